package models.request;

/**
 * An error answered to the client, with its type.
 */
public class CaptureError {

  private final String message;
  private final ERROR_TYPE errorType;

  public CaptureError(String message, ERROR_TYPE errorType) {
    this.message = message;
    this.errorType = errorType;
  }

  public String getMessage() {
    return message;
  }

  public ERROR_TYPE getErrorType() {
    return errorType;
  }
}

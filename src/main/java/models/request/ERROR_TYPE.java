/*
 * Kinds of error sent to the client inside a CaptureError.
 */
package models.request;

public enum ERROR_TYPE {
  JVM_NOT_64
}

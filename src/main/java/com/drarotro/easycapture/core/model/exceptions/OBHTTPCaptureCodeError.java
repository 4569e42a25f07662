package com.drarotro.easycapture.core.model.exceptions;

/**
 * Why the server refuses a request, sent in the CaptureCodeError header for the client to act on.
 */
public enum OBHTTPCaptureCodeError {
  LIMIT_REACHED
}

/*
 * Lists the ways a request can be authenticated; contain lets ANY stand for every mode except
 * DMS_APIKEY, and ANY_WITHOUT_SESSION for BASIC_AUTH and API_KEY.
 */
package controllers.authentication;

public enum OBAuthenticationMode {

  BASIC_AUTH, API_KEY, BEARER_TOKEN, ANY_WITHOUT_SESSION, DMS_APIKEY, ANY;

  boolean contain(OBAuthenticationMode mode) {
    return
      mode == this
      || this == ANY && mode != OBAuthenticationMode.DMS_APIKEY
      || this == ANY_WITHOUT_SESSION && (mode == OBAuthenticationMode.BASIC_AUTH || mode == OBAuthenticationMode.API_KEY);
  }

}

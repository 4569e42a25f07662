package controllers;

import com.drarotro.common.request.OBAttrs;

import controllers.authentication.OBAuthentication;
import controllers.authentication.OBAuthenticationMode;

import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;

public class WSUsers extends Controller {

  /**
   * Signs the user of the request in to its host context.
   * @return the bearer token of the new session
   */
  @OBAuthentication(authenticationMode = OBAuthenticationMode.ANY_WITHOUT_SESSION)
  public Result getTokenAuthentication(Http.Request request) {
    return ok(request.attrs().get(OBAttrs.OB_CONTEXT).getAuthenticationContext().registerElement(request.attrs().get(OBAttrs.USER)));
  }
}

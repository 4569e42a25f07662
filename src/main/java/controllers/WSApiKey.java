package controllers;

import com.google.inject.Inject;
import com.drarotro.common.request.OBAttrs;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.model.exceptions.OBException;
import com.drarotro.easycapture.core.model.users.OBAPIKey;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.user.IOBAPIKeyServiceFactory;

import controllers.authentication.OBAuthentication;
import controllers.authentication.OBAuthenticationMode;

import play.libs.Json;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;

public class WSApiKey extends Controller {

    private final IOBAPIKeyServiceFactory iobapiKeyServiceFactory;

    @Inject
    public WSApiKey(IOBAPIKeyServiceFactory pObapiKeyServiceFactory) {
        this.iobapiKeyServiceFactory = pObapiKeyServiceFactory;
    }

    /**
     * Returns the API keys of the requesting user.
     * @param request The HTTP request
     * @return The list of api key for this specific user. Empty if none found.
     */
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getUserApiKey(Http.Request request){
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final OBUser user = request.attrs().get(OBAttrs.USER);
        return ok(Json.toJson(this.iobapiKeyServiceFactory.create(hostContext).getAPIKeys(user)));
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getAllApiKey(Http.Request request){
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final OBUser user = request.attrs().get(OBAttrs.USER);
        return ok(Json.toJson(this.iobapiKeyServiceFactory.create(hostContext).getAllAPIKey(user)));
    }

    /**
     * Deletes the api key matching with id.
     * @param request The HTTP request
     * @param pID The ID of the API key to delete
     * @return The result of operation (200 for success and 500 for fail). 400 with missing mandatory data.
     */
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result deleteApiKey(Http.Request request, final String pID){
        if(pID == null || pID.isEmpty()) return badRequest("parameter [id] cannot be null or empty");
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final OBUser user = request.attrs().get(OBAttrs.USER);
        if(this.iobapiKeyServiceFactory.create(hostContext).deleteAPIKey(user, pID)) {
            return ok();
        }
        return internalServerError("Cannot delete API key with ID " + pID);
    }

    /**
     * Generates a new API key for the requesting user.
     * @param request The HTTP request
     * @param name The name of the API key
     * @param expirationDate The expiration date of the API key
     * @return The created APIKey with status code 200, 401 without user, or an error message on bad request (400) for all the errors in the OBException thrown.
     */
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getApiKey(Http.Request request,String name, Long expirationDate){
        OBUser user = request.attrs().get(OBAttrs.USER);
        HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

        if(user == null) return unauthorized();

        try {
            OBAPIKey apiKey = iobapiKeyServiceFactory.create(hostContext).generateUserAPIKey(user,name, expirationDate);
            return ok(Json.toJson(apiKey));
        } catch (OBException e) {
            return badRequest(e.getMessage());
        }
    }
}

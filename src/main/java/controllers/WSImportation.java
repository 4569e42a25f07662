/*
 * Serves importation endpoints for one host context: two lookups that return maps of accounting
 * templates and document types for an offer and import language, and a file import that turns a
 * JSON list of paths into a map of produced document IDs. Each handler builds an importation
 * service from the injected factory with the HostContext stored in the request attributes and
 * serializes the map it returns as JSON. Nothing is kept between requests apart from the factory.
 */
package controllers;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.inject.Inject;
import com.drarotro.common.request.OBAttrs;
import com.drarotro.common.services.ftp.OBFTPException;
import com.drarotro.easycapture.core.model.importation.importPath.AImportPath;
import com.drarotro.easycapture.core.services.importation.IImportationServiceFactory;

import controllers.authentication.OBAuthentication;
import controllers.authentication.OBAuthenticationMode;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Singleton;

import models.request.OBImportationLangRequest;

import play.libs.Json;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;

@Singleton
public class WSImportation extends Controller {

    private final IImportationServiceFactory importationServiceFactory;

    @Inject
    public WSImportation(IImportationServiceFactory pImportationServiceFactory) {
        this.importationServiceFactory = pImportationServiceFactory;
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getAccountingTemplates(final Http.Request request, final String obOffer, final OBImportationLangRequest importationLang) throws OBFTPException {
        // The language wrapper is unwrapped before the call; an OBFTPException from the service
        // leaves through the throws clause.
        Map<?, ?> map = this.importationServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).getAccountingTemplates(obOffer, importationLang.getImportationLang());
        return ok(Json.toJson(map));
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getDocTypes(final Http.Request request, final String obOffer, final OBImportationLangRequest importationLang) throws OBFTPException {
        // Same flow as the template lookup, for document types of the offer and language.
        Map<?, ?> map = this.importationServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).getDocTypes(obOffer, importationLang.getImportationLang());
        return ok(Json.toJson(map));
    }

    /**
     * Imports all files described by 'paths' in the json body of the request.
     * @param request The HTTP request who must contain 'paths' in the json.
     * @return A map of the imported docs' objectIDs, an empty string where none was produced
     */
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result importFormat(final Http.Request request){
        JsonNode json = request.body().asJson();
        if(json == null) {
            return badRequest("Expecting Json data");
        }
        // The paths value is rejected when absent, JSON null or an empty string; textValue() is
        // null for an array, so an array passes on to deserialization.
        if(json.get("paths") == null || json.get("paths").isNull() || "".equals(json.get("paths").textValue())) {
            return badRequest("Missing parameter [paths]");
        }

        // The array element type is AImportPath, so each JSON entry is resolved to a concrete path
        // kind during deserialization.
        AImportPath[] paths = Json.fromJson(json.get("paths"), AImportPath[].class);
        Map<String, Optional<String>> mapResult = this.importationServiceFactory
                .create(request.attrs().get(OBAttrs.OB_CONTEXT))
                .importFile(paths, request.attrs().get(OBAttrs.USER));
        // Collectors.toMap rejects null values, so each empty Optional is turned into an empty
        // string: {"a.pdf": Optional.empty, "b.pdf": Optional.of("x")} becomes {"a.pdf": "",
        // "b.pdf": "x"}; keys stay unique because they come from a Map.
        Map<String, String> mapOfIDs = mapResult.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, v -> v.getValue().orElse("")));
        return ok(Json.toJson(mapOfIDs));
    }
}

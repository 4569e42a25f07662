/*
 * A Play controller exposing authenticated HTTP endpoints that read, save, delete, export and
 * import the configuration types: document types, third-party types, ledger types, the default
 * document type and per-user custom displays. Each action reads the host context from the request
 * attributes, plus the user and session ID where it needs them. It then builds a fresh service for
 * that context from the matching injected factory and delegates to it. JSON request bodies are
 * mapped with Play's Json helper, and results are serialized back to JSON. The controller keeps no
 * per-request state, only the five factories.
 */
package controllers;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.drarotro.common.request.OBAttrs;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.facade.types.OBTypesFacade;
import com.drarotro.easycapture.core.model.accounting.LedgerType;
import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.exceptions.OBException;
import com.drarotro.easycapture.core.model.exceptions.OBObjectNotFoundException;
import com.drarotro.easycapture.core.model.general.AppInformation;
import com.drarotro.easycapture.core.model.output.dms.DMSConnector;
import com.drarotro.easycapture.core.model.part.ThirdPartType;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.customdisplay.CustomDisplay;
import com.drarotro.easycapture.core.services.accounting.ILedgerTypeService;
import com.drarotro.easycapture.core.services.accounting.ILedgerTypeServiceFactory;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartTypeService;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartTypeServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentTypeService;
import com.drarotro.easycapture.core.services.document.IDocumentTypeServiceFactory;
import com.drarotro.easycapture.core.services.document.importexport.IDocumentTypeImportExportService;
import com.drarotro.easycapture.core.services.document.importexport.IDocumentTypeImportExportServiceFactory;
import com.drarotro.easycapture.core.services.general.IAppInformationService;
import com.drarotro.easycapture.core.services.general.IAppInformationServiceFactory;
import com.drarotro.easycapture.core.template.DocumentType;
import com.drarotro.easycapture.core.template.DocumentTypeContainer;

import controllers.authentication.OBAuthentication;
import controllers.authentication.OBAuthenticationMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import models.request.OBObjectID;

import play.libs.Json;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;

/**
 * One instance serves all requests, which works because the only state is the final factory
 * references set in the constructor.
 */
@Singleton
public class WSOBTypes extends Controller {

    /**
     * Factories rather than services are held because every service is created per call from that
     * request's HostContext; nothing is cached between requests.
     */
    private final IDocumentTypeServiceFactory         documentTypeServiceFactory;
    private final IThirdPartTypeServiceFactory        thirdPartTypeServiceFactory;
    private final ILedgerTypeServiceFactory           ledgerTypeServiceFactory;
    private final IAppInformationServiceFactory       appInformationServiceFactory;
    private final IDocumentTypeImportExportServiceFactory documentTypeImportExportServiceFactory;

    /**
     * The constructor parameter order (ledger before third-party) differs from the field order,
     * but each field is assigned by name, so reordering either side only needs care in the
     * injection bindings.
     */
    @Inject
    public WSOBTypes(final IDocumentTypeServiceFactory pDocumentTypeServiceFactory, final ILedgerTypeServiceFactory pLedgerTypeServiceFactory,
            final IThirdPartTypeServiceFactory pThirdPartTypeServiceFactory, final IAppInformationServiceFactory pIAppInformationServiceFactory,
            final IDocumentTypeImportExportServiceFactory pDocumentTypeImportExportServiceFactory) {
        this.documentTypeServiceFactory = pDocumentTypeServiceFactory;
        this.ledgerTypeServiceFactory = pLedgerTypeServiceFactory;
        this.thirdPartTypeServiceFactory = pThirdPartTypeServiceFactory;
        this.appInformationServiceFactory = pIAppInformationServiceFactory;
        this.documentTypeImportExportServiceFactory = pDocumentTypeImportExportServiceFactory;
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result deleteThirdPartType(Http.Request request, OBObjectID thirdPartID) throws OBAlreadyProcessingException {
        // The target ID comes from the route, while user and session come from attributes set on
        // the request before this action runs.
        final IThirdPartTypeService thirdPartTypeService = this.thirdPartTypeServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT));
        // Any OBAlreadyProcessingException from sendDelete is not caught here, so it propagates
        // out of the action; otherwise the response is an empty 200 once sendDelete returns.
        thirdPartTypeService.sendDelete(thirdPartID.getId(), request.attrs().get(OBAttrs.USER), request.attrs().get(OBAttrs.SESSION_ID));
        return ok();
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result saveThirdPartType(final Http.Request request) {
        final OBUser user = request.attrs().get(OBAttrs.USER);
        final JsonNode json = request.body().asJson();
        // asJson() yields null when the body is absent or not parsed as JSON, which is reported as
        // 400 before any mapping is attempted.
        if (json == null) {
            return badRequest("Expecting Json data");
        } else {
            // Unlike saveDocumentType, mapping errors here are not caught, so malformed content
            // propagates as an exception instead of a 400 or 500 result.
            final ThirdPartType thirdPartType = Json.fromJson(json, ThirdPartType.class);
            if (thirdPartType != null) {
                this.thirdPartTypeServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).save(thirdPartType, user);
                // The response serializes the same instance that was passed to save, so any fields
                // save sets on it are included in the echo.
                return ok(Json.toJson(thirdPartType));
            } else {
                return badRequest();
            }
        }
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getLedgerType(final Http.Request request) {
        // Despite the singular name, this returns every ledger type the context's service reports,
        // with no filtering.
        return ok(Json.toJson(this.ledgerTypeServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).getAll()));
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getThirdPartType(final Http.Request request) {
        // The empty array is the default passed to the service when the body has no usable
        // documentTypes entry.
        String[] documentsTypeIDs = new String[0];
        final JsonNode json = request.body().asJson();
        // Filtering applies only when the body is JSON and contains a documentTypes node. For
        // example, {"documentTypes":["a","b"]} yields a two-element array, while a missing body or
        // key leaves the array empty.
        if (json != null && json.get("documentTypes") != null && !json.get("documentTypes").toString().isEmpty()) {
            // The body is parsed again here rather than reusing json; both refer to the same
            // request body.
            documentsTypeIDs = Json.fromJson(request.body().asJson().get("documentTypes"), String[].class);
        }

        return ok(Json.toJson(this.thirdPartTypeServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).getThirdPartTypes(documentsTypeIDs)));
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getThirdPartTypeFromBuyer(Http.Request request, OBObjectID pBuyerID) {
        // The buyer ID from the route is unwrapped with getId() and handed to the service as is;
        // no existence check happens here.
        return ok(Json.toJson(this.thirdPartTypeServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).getThirdPartTypesByBuyer(pBuyerID.getId())));
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result deleteLedgerType(Http.Request request, OBObjectID ledgerTypeID) {
        final OBUser user = request.attrs().get(OBAttrs.USER);
        // The service delete takes a list, so the single route ID is wrapped in a one-element
        // immutable list.
        this.ledgerTypeServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).delete(Collections.singletonList(ledgerTypeID.getId()), user);
        return ok();
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result saveLedgerType(final Http.Request request) {
        final OBUser user = request.attrs().get(OBAttrs.USER);
        final JsonNode json = request.body().asJson();
        if (json == null) {
            return badRequest("Expecting Json data");
        } else {
            final LedgerType ledgerType = Json.fromJson(json, LedgerType.class);
            if (ledgerType != null) {
                this.ledgerTypeServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).save(ledgerType, user);
                return ok(Json.toJson(ledgerType));
            } else {
                return badRequest();
            }
        }
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result deleteDocumentType(Http.Request request, OBObjectID documentTypeID) throws OBAlreadyProcessingException {
        final OBUser user = request.attrs().get(OBAttrs.USER);
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final IDocumentTypeService documentTypeService = this.documentTypeServiceFactory.create(hostContext);
        // As with third-party types, deletion goes through sendDelete with the session ID, and
        // OBAlreadyProcessingException propagates to the caller.
        documentTypeService.sendDelete(documentTypeID.getId(), user, request.attrs().get(OBAttrs.SESSION_ID));
        return ok();
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result saveDocumentType(Http.Request request) {
        final OBUser user = request.attrs().get(OBAttrs.USER);
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final String sessionID = request.attrs().get(OBAttrs.SESSION_ID);
        final JsonNode json = request.body().asJson();
        if (json == null) {
            return badRequest("Expecting Json data");
        } else {
            // The broad catch covers both JSON mapping failures and errors thrown by save, turning
            // them into a 500 whose body is the exception message.
            try {
                final DocumentType documentType = Json.fromJson(json, DocumentType.class);
                if (documentType != null) {
                    // A name is required only when the document type has no ID, which is treated
                    // as a new type. For example, a payload with no ID and an empty name returns
                    // 400, while one with a non-empty ID passes this check even with an empty
                    // name.
                    if (documentType.getIdString() == null || documentType.getIdString().isEmpty()) {
                        if (documentType.getName() == null || documentType.getName().isEmpty()) {
                            return badRequest("DOCUMENT TYPE NAME cannot be empty");
                        }
                    }
                    final IDocumentTypeService documentTypeService = this.documentTypeServiceFactory.create(hostContext);
                    documentTypeService.save(documentType, user, sessionID, true);
                    // As with the other save actions, the echoed object is the instance that save
                    // received.
                    return ok(Json.toJson(documentType));
                } else {
                    return badRequest();
                }
            } catch (final Exception e) {
                return internalServerError(e.getMessage());
            }
        }
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getOBTypes(final Http.Request request) {
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        // All three type lists and the app information are fetched from services bound to the same
        // host context, so the combined response describes one context.
        final Iterable<DocumentType> docTypes = this.documentTypeServiceFactory.create(hostContext).getAll();
        final Iterable<LedgerType> ledgerTypes = this.ledgerTypeServiceFactory.create(hostContext).getAll();
        final Iterable<ThirdPartType> thirdPartTypes = this.thirdPartTypeServiceFactory.create(hostContext).getAll();
        final AppInformation appInformation = this.appInformationServiceFactory.create(hostContext).getAppInformation();
        // Lists.newArrayList materializes each Iterable into a list for the facade. When no app
        // information exists, the default document type is sent as an empty string rather than
        // null.
        final OBTypesFacade obTypes = new OBTypesFacade(Lists.newArrayList(docTypes), Lists.newArrayList(thirdPartTypes),
                Lists.newArrayList(ledgerTypes),
                appInformation != null ? appInformation.getDefaultDocumentType() : "");
        return ok(Json.toJson(obTypes));
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result changeDefaultDocType(final Http.Request request, final String docType) {

        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        // The default is changed only if a document type with that ID exists for the context. A
        // null or unknown ID returns 500 rather than 400 or 404.
        if (docType != null && this.documentTypeServiceFactory.create(hostContext).getByID(docType) != null) {
            this.appInformationServiceFactory.create(hostContext).changeDefaultDocType(docType);
            // The body of the success response is the accepted ID as plain text.
            return ok(docType);
        }

        return internalServerError();
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result exportDocumentType(final Http.Request request, OBObjectID docTypeID, Optional<Boolean> exportConnectors) {
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        // Connectors are left out of the export unless the optional query flag is present and
        // true. Here the ID is passed as getObjectId() rather than the getId() used by the delete
        // actions.
        final DocumentTypeContainer documentTypeContainer = this.documentTypeImportExportServiceFactory.create(hostContext).exportDocumentType(docTypeID.getObjectId(), exportConnectors.orElse(false));
        // A null container from the export service is reported as 500 with an empty body.
        if(documentTypeContainer != null){
            return ok(Json.toJson(documentTypeContainer));
        }
        return internalServerError();
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result importDocumentType(final Http.Request request, Optional<Boolean> importConnectors) throws OBException {
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final OBUser user = request.attrs().get(OBAttrs.USER);
        final String pSessionID = request.attrs().get(OBAttrs.SESSION_ID);
        final JsonNode json = request.body().asJson();
        if (json == null) {
            return badRequest("Expecting Json data");
        } else {
            // The container is the only required key; buyers, importConnectors and dmsConnector
            // are all optional.
            if (!json.has("documentTypeContainer")) {
                return badRequest("Missing parameter [documentTypeContainer]");
            } else {
                final DocumentTypeContainer documentTypeContainer =
                        Json.fromJson(json.get("documentTypeContainer"), DocumentTypeContainer.class);
                // Without a buyers key, an empty buyer list is passed to the import.
                final String[] buyerConcerned = json.has("buyers") ? Json.fromJson(json.get("buyers"), String[].class) : new String[0];
                // A missing key, or a value Jackson cannot read as a boolean, counts as false.
                final boolean pImportConnectors = json.has("importConnectors") && json.get("importConnectors").asBoolean(false);
                final DMSConnector dmsConnector = json.has("dmsConnector") ? Json.fromJson(json.get("dmsConnector"), DMSConnector.class) : null;
                List<String> buyers = Arrays.asList(buyerConcerned);
                // Connectors are imported if either the body flag or the query flag is true. For
                // example, body false and query absent gives false, while body false and query
                // true gives true.
                boolean bImportConnectors = pImportConnectors || importConnectors.orElse(false);
                // Supplying a dmsConnector overrides both flags. The container's connectors are
                // replaced by a one-element list holding that connector, and connector import is
                // forced on.
                if(dmsConnector != null) {
                    documentTypeContainer.setConnectors(Collections.singletonList(dmsConnector));
                    bImportConnectors = true;
                }

                // Any OBException from the import propagates; reaching the next line means the
                // import call returned normally, and the reply is the plain text "Success".
                this.documentTypeImportExportServiceFactory.create(hostContext).importDocumentType(documentTypeContainer, user, pSessionID, buyers, bImportConnectors);
                return ok("Success");
            }

        }
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getDisplayableData(Http.Request request, final Optional<String> documentType) {
        // An absent documentType query value is passed to the service as null, and the user is
        // passed so the service can resolve per-user data.
        return ok(Json.toJson(this.documentTypeServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).getDisplayableData(request.attrs().get(OBAttrs.USER), documentType.orElse(null))));
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getCustomDisplay(Http.Request request, final String displayType, final Optional<String> documentTypeID) {
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final OBUser user = request.attrs().get(OBAttrs.USER);
        // Only a null or empty displayType yields the 400 below. A non-empty value that does not
        // match a DISPLAY_TYPE constant makes valueOf throw IllegalArgumentException, which this
        // action does not catch.
        final CustomDisplay.DISPLAY_TYPE display = displayType != null && !displayType.isEmpty() ? CustomDisplay.DISPLAY_TYPE.valueOf(displayType) : null;
        if (display == null) {
            return badRequest("Missing parameter [displayType]");
        } else {
            // An absent documentTypeID is forwarded as null along with the user and the parsed
            // display type.
            return ok(Json.toJson(this.documentTypeServiceFactory.create(hostContext).getCustomDisplay(user, documentTypeID.orElse(null), display)));
        }
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result saveCustomDisplay(Http.Request request) {
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final OBUser user = request.attrs().get(OBAttrs.USER);
        final JsonNode json = request.body().asJson();

        if (json == null) {
            return badRequest("Expecting Json data");
        } else if (!json.has("customDisplay")) {
            return badRequest("Missing parameter [customDisplay]");
        } else {
            final CustomDisplay customDisplay = Json.fromJson(json.get("customDisplay"), CustomDisplay.class);
            // documentTypeID is optional. A missing key or an explicit JSON null both give null,
            // and any other value is taken as its text form.
            final String documentTypeID = json.get("documentTypeID") != null ? json.get("documentTypeID").asText(null) : null;
            // The response is an empty 200 with nothing echoed back, unlike the other save
            // actions.
            this.documentTypeServiceFactory.create(hostContext).saveCustomDisplay(user, documentTypeID, customDisplay);
            return ok();
        }
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getDisplayBehavior(Http.Request request, OBObjectID docTypeID) throws OBObjectNotFoundException {
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        // This guards the route-bound ID against null. OBObjectNotFoundException from
        // getDisplayBehavior is declared and propagates rather than being mapped to a result here.
        if (docTypeID == null) {
            return badRequest("Missing parameter [docTypeID]");
        } else {
            return ok(Json.toJson(this.documentTypeServiceFactory.create(hostContext).getDisplayBehavior(docTypeID.getObjectId())));
        }
    }
}

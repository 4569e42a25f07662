/*
 * Serves the capture application's general web-service endpoints for one host context: sessions,
 * app information, licences, progression indicators, templates, agreements and cleanup. Each
 * handler reads the HostContext, and often the user and session ID, that the @OBAuthentication
 * layer placed in the request attributes. It builds a per-request service from an injected factory
 * with that context and turns the outcome into an HTTP status with a JSON or text body. The
 * controller keeps only final injected collaborators between requests. The one shared private
 * step, applyResetProgression, is used by both removeSession and forceResetProgression, so a
 * terminated session and an explicit reset clear progression indicators the same way.
 */
package controllers;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.inject.Inject;
import com.drarotro.common.license.qlm.exception.QLMInvalidLicenceException;
import com.drarotro.common.license.qlm.exception.QLMInvalidSignatureException;
import com.drarotro.common.license.qlm.exception.QLMNetworkException;
import com.drarotro.common.license.qlm.exception.QLMParseException;
import com.drarotro.common.request.OBAttrs;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.common.utils.log.OBMarkerContext;
import com.drarotro.common.utils.progression.ProgressionIndicator;
import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.actors.heavytask.smartengine.converter.SmartEngineTemplateConverter;
import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.exceptions.OBException;
import com.drarotro.easycapture.core.model.general.AppInformation;
import com.drarotro.easycapture.core.model.licence.ElementRegistered;
import com.drarotro.easycapture.core.model.licence.LicenceInfo;
import com.drarotro.easycapture.core.model.licence.LicencesInfo;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.Rights.PAGE_RIGHT;
import com.drarotro.easycapture.core.model.users.Session;
import com.drarotro.easycapture.core.model.users.agreement.AAgreement;
import com.drarotro.easycapture.core.model.users.agreement.IAgreementVisitor;
import com.drarotro.easycapture.core.services.agreement.IAgreementVisitorServiceFactory;
import com.drarotro.easycapture.core.services.cleaner.CleanObj;
import com.drarotro.easycapture.core.services.cleaner.ICleanerServiceFactory;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentService;
import com.drarotro.easycapture.core.services.document.IDocumentServiceFactory;
import com.drarotro.easycapture.core.services.general.IAppInformationService;
import com.drarotro.easycapture.core.services.general.IAppInformationServiceFactory;
import com.drarotro.easycapture.core.services.license.ILicenceServiceFactory;
import com.drarotro.easycapture.core.template.ITemplateLoader;
import com.drarotro.easycapture.core.template.ITemplateLoaderFactory;
import com.drarotro.easycapture.core.template.Template;

import controllers.authentication.OBAuthentication;
import controllers.authentication.OBAuthenticationMode;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.inject.Singleton;

import models.request.OBObjectID;

import org.bson.types.ObjectId;

import play.libs.Json;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;

/**
 * One instance serves every request, so request data must stay in locals and the fields must stay
 * final collaborators.
 */
@Singleton
public class WSCapture extends Controller {

    /**
     * Each factory below is asked for a fresh service per request by passing the request's
     * HostContext to create, so the controller holds no service instance tied to a previous
     * context.
     */
    private final ITemplateLoaderFactory templateLoaderFactory;
    private final IDocumentServiceFactory documentServiceFactory;
    private final ILicenceServiceFactory licenceServiceFactory;
    private final OBContextManager obContextManager;
    private final IAppInformationServiceFactory appInformationServiceFactory;
    private final IAgreementVisitorServiceFactory agreementVisitorServiceFactory;
    private final ICleanerServiceFactory cleanerServiceFactory;

    @Inject
    public WSCapture(IDBServiceFactory pDbServiceFactory, ITemplateLoaderFactory pTemplateLoaderFactory,
                     IDocumentServiceFactory pIDocumentServiceFactory, ILicenceServiceFactory pLicenceServiceFactory,
                     IAppInformationServiceFactory pAppInformationServiceFactory,
                     IAgreementVisitorServiceFactory agreementVisitorServiceFactory,
                     OBContextManager pOBContextManager,
                     ICleanerServiceFactory pCleanerServiceFactory) {
        this.cleanerServiceFactory = pCleanerServiceFactory;
        this.licenceServiceFactory = pLicenceServiceFactory;
        this.templateLoaderFactory = pTemplateLoaderFactory;
        this.documentServiceFactory = pIDocumentServiceFactory;
        this.obContextManager = pOBContextManager;
        this.appInformationServiceFactory = pAppInformationServiceFactory;
        this.agreementVisitorServiceFactory = agreementVisitorServiceFactory;
    }


    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.ANY_WITHOUT_SESSION)
    public Result killHostContext(Http.Request request, Optional<String> hostContextToKill) {
        HostContext obContext = request.attrs().get(OBAttrs.OB_CONTEXT);

        // With no explicit target, the caller's own domain is used, so the caller's own context is
        // killed; the manager's boolean result selects 200 or 500.
        if (obContextManager.killHostContext(obContext, hostContextToKill.orElse(obContext.getDomain()))) {
            return ok();
        }
        return internalServerError();
    }

    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication
    public Result getInfoServer(Http.Request request) {
        // The service is bound to the caller's context, so the server info returned is the one
        // seen from that host context.
        final IAppInformationService appInformationService = this.appInformationServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT));
        return ok(Json.toJson(appInformationService.getInfoServer()));
    }

    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.ANY_WITHOUT_SESSION)
    public Result getSessions(Http.Request request){
        final OBUser userSession = request.attrs().get(OBAttrs.USER);
        final HostContext obContext = request.attrs().get(OBAttrs.OB_CONTEXT);

        // A missing user and a user without the MANAGE_SESSION page right both get 401 before any
        // session data is read.
        if(userSession == null || !userSession.canAccessPage(PAGE_RIGHT.MANAGE_SESSION))
            return unauthorized();

        final List<Session> resultList = obContext.getAuthenticationContext().getSessions();
        // An empty session list is answered with 500 "No sessions" rather than an empty JSON
        // array.
        if(!resultList.isEmpty()){
            final JsonNode node = Json.toJson(resultList);
            return ok(node);
        }
        return internalServerError("No sessions");
    }

    /**
     * Generic function to remove a session, including any ongoing processes
     *
     * @param request Containing the necessary JSON data {@code session}
     * @return Status {@code OK} once the request is processed, whether or not the session was actually removed.
     *                Status {@code INTERNAL_SERVER_ERROR} if the caller is unknown or does not have the MANAGE SESSION rights.
     *                status {@code BAD_REQUEST} if the JSON data Node or the {@code session} is missing
     */
    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.ANY_WITHOUT_SESSION)
    public Result removeSession(Http.Request request) {
        OBUser userSession = request.attrs().get(OBAttrs.USER);
        HostContext obContext = request.attrs().get(OBAttrs.OB_CONTEXT);

        // The rights check runs before the body is parsed, so a caller without MANAGE_SESSION gets
        // the same 500 whatever the body contains.
        if (userSession == null || !userSession.canAccessPage(PAGE_RIGHT.MANAGE_SESSION)) {
            return internalServerError("Cannot get specified session");
        } else {
            JsonNode json = request.body().asJson();
            if(json == null) return badRequest("Expecting Json data");
            // textValue() is null for a non-text node, so only an empty text value is rejected:
            // {"session":""} gives 400, while {"session":{...}} goes on to deserialization.
            if(json.get("session") == null || "".equals(json.get("session").textValue())) {
                return badRequest("Missing parameter [session]");
            }

            Session session = Json.fromJson(json.get("session"), Session.class);
            // The boolean tells whether the authentication context actually held and dropped this
            // session; the cleanup below depends on it.
            boolean removedSession = obContext.getAuthenticationContext().removeSession(session);

            // If the session was removed
            if(removedSession) {
                // Clean any lock held by that user session
                IDocumentService docService = this.documentServiceFactory.create(obContext);
                // Document locks are released by login and session ID only after a successful
                // removal, so an unknown session triggers no unlocking.
                docService.unlockFromUser(session.getLogin(), session.getSessionID());

                // Also for each progression indicators
                new OBLogger(getClass(), obContext, OBMarkerContext.ProgressionIndicator).debug("removeSession follow by forceResetProgression sessionID={} indicator={}", session.getSessionID(), ProgressionIndicatorType.ALL_INDICATORS);
                // ALL_INDICATORS with the removed session's ID clears every indicator kind for
                // that session; the Result returned by the helper is not used here.
                applyResetProgression(obContext, ProgressionIndicatorType.ALL_INDICATORS, session.getSessionID());
            }

            // 200 is returned whether or not a session was removed.
            return ok("session terminate");
        }
    }

    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getAppInformation(Http.Request request) {
        HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final IAppInformationService appInformationService = this.appInformationServiceFactory.create(hostContext);

        // A null AppInformation from the service is reported as 500 instead of a JSON null.
        final AppInformation appInformation = appInformationService.getAppInformation();
        if(appInformation != null){
            return ok(Json.toJson(appInformation));
        }
        return internalServerError();
    }


    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result editAppInformation(Http.Request request) {

        JsonNode json = request.body().asJson();
        // The body must be JSON and carry an appInformation key, otherwise 400 with no service
        // created.
        if(json == null || json.get("appInformation") == null) {
            return badRequest("bad parameter [appInformation]");
        }

        HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final IAppInformationService appInformationService = this.appInformationServiceFactory.create(hostContext);

        final AppInformation appInfo = Json.fromJson(json.get("appInformation"), AppInformation.class);
        // A null deserialization result is skipped without saving, and the endpoint still answers
        // 200.
        if(appInfo != null) {
            appInformationService.save(appInfo);
        }
        return ok();
    }


    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.ANY)
    public Result getLicenceInfos(Http.Request request) throws Exception {
        HostContext obContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        // Licence service exceptions are not caught here and leave the action through its throws
        // clause.
        LicencesInfo licencesInfo = this.licenceServiceFactory.create(obContext).getLicencesInfo();

        if(licencesInfo != null){
            JsonNode node = Json.toJson(licencesInfo);
            return ok(node);
        }
        // No licence information answers 200 with an empty body, not an error status.
        return ok("");
    }

    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.ANY)
    public Result addNewLicence(Http.Request request) throws QLMInvalidLicenceException, QLMNetworkException, QLMInvalidSignatureException, QLMParseException {
        JsonNode json = request.body().asJson();

        if(json == null) return badRequest("Missing Json parameters");
        if(json.get("activationKey") == null) return badRequest("Missing Json parameter [activationKey]");


        // asText returns the textual form of any node, so a number such as 123 becomes "123".
        String activationKey = json.get("activationKey").asText(); // will never be null because already tested before

        HostContext obContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        OBUser obUser = request.attrs().get(OBAttrs.USER);

        // The QLM exceptions declared on the action come from this call and are left to propagate.
        LicenceInfo licenceInfo = this.licenceServiceFactory.create(obContext).addNewLicence(activationKey, obUser);

        if(licenceInfo != null){
            final JsonNode node = Json.toJson(licenceInfo);
            return ok(node);
        }
        // A null LicenceInfo means the key was not accepted and is answered with 406 Not
        // Acceptable.
        return notAcceptable();
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result unRegisterClient(Http.Request request) {
        final HostContext obContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        // The token comes from the request attributes set during bearer authentication, not from
        // the body.
        final String token = request.attrs().get(OBAttrs.TOKEN);

        // The authentication context unregisters the element tied to that token; failure gives
        // 500.
        if (obContext.getAuthenticationContext().unregistredElement(token)) {
            return ok("OK");
        }

        return internalServerError("Can't delete token: ");
    }

    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication
    public Result getMachineID(final Http.Request request) {
        final HostContext obContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        // A null or empty machine ID is reported as 500 with an empty body.
        final String machineId = obContext.getUidcomputer();
        if (machineId != null && !machineId.isEmpty()) {
            return ok(machineId);
        }
        return internalServerError("");
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getObjectID() {
        // A new BSON ObjectId is generated locally on each call, with no context or storage
        // involved.
        return ok(ObjectId.get().toString());
    }

    /**
     * @param pIndicator string value of a ProgressionIndicatorType; otherwise the indicator of the request session is used
     * @return 200 if everything is ok and a progression indicator is sent back;
     * 400 if no indicator is found
     * 500 if no indicator specified
     */
    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getProgressionState(Http.Request request, String pIndicator) {
        // A null indicator is answered with 500 before the context is read.
        if (pIndicator == null) return internalServerError();
        HostContext obContext = request.attrs().get(OBAttrs.OB_CONTEXT);

        // An unrecognised string gives null here; that case, and any type not used as a getter,
        // falls through to the lookup by session ID.
        ProgressionIndicatorType progressionIndicatorType = ProgressionIndicatorType.getFromValue(pIndicator);

        // Types flagged by useTypeAsGetter have one indicator per context, looked up by type and
        // serialized even if it is null.
        if (progressionIndicatorType != null && progressionIndicatorType.useTypeAsGetter()) {
            // By type
            return ok(Json.toJson(obContext.getProgressionIndicatorFromType(progressionIndicatorType)));
        }
        // By session ID
        String sessionID = request.attrs().get(OBAttrs.SESSION_ID);
        // Otherwise the request's own session ID keys the indicator.
        ProgressionIndicator indicator = obContext.getProgressionIndicatorFromSpecificID(sessionID);
        if (indicator != null) {
            return ok(Json.toJson(indicator));
        }

        // Not found by session ID gives 400 naming the session ID.
        return badRequest("Progression indicator not found : " + sessionID);
    }

    /**
     * @param pIndicator old typed indicator, new sessionID indicator, or ALL_INDICATORS
     * @return 200 if everything is ok (regardless of actual result);
     * 400 if no indicator specified;
     * 500 if no user
     */
    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result forceResetProgression(Http.Request request, String pIndicator) {
        OBUser user = request.attrs().get(OBAttrs.USER);
        HostContext obContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        String sessionID = request.attrs().get(OBAttrs.SESSION_ID);
        // The user is checked after the attributes are read; a missing user gets 500 and nothing
        // is reset.
        if (user == null) return internalServerError();

        JsonNode json = request.body().asJson();
        boolean forceForAll = false;
        // Without a JSON body or the forceForAllUser key, the reset stays limited to the caller's
        // session.
        if (json != null && json.get("forceForAllUser") != null) {
            forceForAll = json.get("forceForAllUser").asBoolean();
        }

        List<ElementRegistered> cRegistered = obContext.getAuthenticationContext().getElementsRegistered();
        // Replacing the session ID with ALL_SESSIONS widens the reset to every session; it also
        // gives a non-null ID, so applyResetProgression does not return early when the request had
        // no session ID.
        if (cRegistered == null || cRegistered.isEmpty() || forceForAll) {
            // No logged user or explicit global force
            sessionID = ProgressionIndicator.ALL_SESSIONS;
        }

        // Debug log
        new OBLogger(getClass(), obContext, OBMarkerContext.ProgressionIndicator)
                .debug("forceResetProgression sessionID={} indicator={}", sessionID, pIndicator);

        // The helper's Result is returned as-is, so a null indicator here surfaces as its 400.
        return applyResetProgression(obContext, pIndicator, sessionID);
    }

    /**
     * Order matters: a null session ID returns 200 before the indicator is checked, so a null
     * indicator with a null session ID still answers 200. getConcernFromValue maps the indicator
     * string to the types it covers; for a list [A, B] where only A uses its type as getter, the
     * session-keyed indicator is deleted because B is not a getter, and then A is reset for the
     * session.
     */
    private Result applyResetProgression(HostContext pOBContext, String pIndicator, String sessionID) {
        if (sessionID == null) return ok(); // Everything that doesn't exist is already reset :shrug:
        if (pIndicator == null) return badRequest();

        List<ProgressionIndicatorType> progressIndicatorTypes = ProgressionIndicatorType.getConcernFromValue(pIndicator);
        // An empty list also falls into this branch, so only the indicator keyed by the session ID
        // is deleted.
        if (progressIndicatorTypes.isEmpty() || progressIndicatorTypes.stream().anyMatch(pi -> !pi.useTypeAsGetter())) {
            // There is a single session ID ProgressionIndicator
            pOBContext.deleteProgressionIndicatorFromSpecificID(sessionID);
        }
        // Only types used as getters have a shared indicator that must be reset per session; the
        // others were covered by the deletion above.
        progressIndicatorTypes.stream().filter(ProgressionIndicatorType::useTypeAsGetter).forEach(pi -> { // There is additional ProgressionIndicator to reset
            // Template progression is held by the template loader rather than the context.
            if (pi == ProgressionIndicatorType.Template) {
                ITemplateLoader templateLoader = templateLoaderFactory.create(pOBContext);
                // The index-update ledger is reset only when the loader reports that it reset
                // progression for this session.
                if (templateLoader.forceProgressionToResetFromSession(sessionID)) {
                    templateLoader.forceResetIndexUpdateLedger();
                }
            } else {
                // A type with no indicator in this context is skipped.
                ProgressionIndicator progressionIndicator = pOBContext.getProgressionIndicatorFromType(pi);
                if (progressionIndicator != null) {
                    progressionIndicator.resetFromSession(sessionID);
                }
            }
        });
        // 200 is returned once both null checks pass, whatever was actually reset.
        return ok();
    }

    @OBAuthentication
    public Result getPublicKey(Http.Request request) throws OBException {
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        // The public key of the context's crypt object is returned as text; an OBException from it
        // leaves through the throws clause.
        return ok(hostContext.getAuthenticationContext().getContextCrypt().getPublicKey());
    }

    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.ANY)
    public Result getMaintenanceLogs(Http.Request request) {
        // The context manager's maintenance report is returned as-is.
        return ok(obContextManager.maintenancePrint());
    }

    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.ANY)
    public Result getIOBTemplate(Http.Request request, OBObjectID typeID) {
        final ITemplateLoader templateLoader = this.templateLoaderFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT));
        // Only the default indexes are loaded for the IOB template
        final Template template = templateLoader.loadDefaultIndexesGenericTemplateByType(typeID.getId());

        if (template != null) {
            // The template is converted to the smart engine format before serialization; a missing
            // template gives 500 naming the requested type ID.
            return ok(Json.toJson(new SmartEngineTemplateConverter(template, null, null).convert()));
        }
        return internalServerError("No template found for type ID: " + typeID.getId());
    }

    @SuppressWarnings("unused") // Normal controller API
    public Result getInstanceStats() {
        // Flat form of the maintenance output from the context manager.
        return ok(obContextManager.maintenancePrintFlat());
    }


    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result saveAgreement(final Http.Request request){
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final OBUser user = request.attrs().get(OBAttrs.USER);

        JsonNode json = request.body().asJson();
        // A missing body or agreement key is rejected with 400 before any visitor is created.
        if(json == null || json.get("agreement") == null) {
            return badRequest("bad parameter [agreement]");
        }

        // Deserialized through the abstract AAgreement type, so the JSON decides the concrete
        // agreement; a null result is a 400.
        AAgreement<?> agreement = Json.fromJson(json.get("agreement"), AAgreement.class);
        if(agreement == null) {
            return badRequest("bad parameter [agreement]");
        }
        // The agreement dispatches itself to a visitor built for this context and user; the cast
        // is needed because the factory returns a wider type, and 200 follows once visit returns.
        agreement.visit((IAgreementVisitor.Visitor) this.agreementVisitorServiceFactory.create(hostContext, user));
        return ok();
    }

    /**
     * Clean all objects in cleanObj array provided.
     * @param request The HTTP Request with 'objectToCleans' in the json.
     * @return 200 if the clean process is successful.
     */
    @SuppressWarnings("unused") // Normal controller API
    @OBAuthentication(authenticationMode = OBAuthenticationMode.ANY)
    public Result cleanCapture(final Http.Request request) throws OBAlreadyProcessingException {
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final OBUser user = request.attrs().get(OBAttrs.USER);
        final String sessionID =  request.attrs().get(OBAttrs.SESSION_ID);

        JsonNode json = request.body().asJson();
        // A missing body or objectToCleans key gives 400 before the cleaner service is created.
        if(json == null || json.get("objectToCleans") == null) {
            return badRequest("bad parameter [objectToCleans]");
        }

        final CleanObj[] cleanObjs = Json.fromJson(json.get("objectToCleans"), CleanObj[].class);
        // The whole array runs through cleanAll inside the request with the caller's user and
        // session ID; OBAlreadyProcessingException declared on the action is left to propagate.
        this.cleanerServiceFactory.create(hostContext).cleanAll(Arrays.stream(cleanObjs).toList(), user, sessionID);
        return ok();
    }
}

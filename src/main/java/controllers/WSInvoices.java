/*
 * Serves the invoice web-service endpoints. It lists, fetches, locks and unlocks documents, stores
 * index-zone customizations, and saves or validates a document's capture data. Every public action
 * is marked for bearer-token authentication and reads the user and the HostContext from the
 * request attributes. Each action turns the injected factories into services bound to that context
 * at call time. getDocument resolves a template, runs the DMS index step and builds a
 * PlayInvoiceDoc. valide updates the stored document and, when validating, picks the success
 * state, fail state and output trigger that the output services receive, after writing any account
 * entries.
 */
package controllers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.inject.Inject;
import com.drarotro.common.request.OBAttrs;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.context.configuration.ApplicationMode;
import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.accounting.entries.TemplateAccountEntry;
import com.drarotro.easycapture.core.accounting.template.export.OBPairValue;
import com.drarotro.easycapture.core.business.flatDetections.FlatDocumentIndexes;
import com.drarotro.easycapture.core.dao.accounting.AccountEntryDAO;
import com.drarotro.easycapture.core.dao.accounting.AccountEntryDAOFactory;
import com.drarotro.easycapture.core.facade.bean.IInvoiceWorkflowFacade;
import com.drarotro.easycapture.core.facade.bean.IInvoiceWorkflowFacadeFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentInfoContainer;
import com.drarotro.easycapture.core.model.bean.DocumentState;
import com.drarotro.easycapture.core.model.bean.InvoiceValidationBean;
import com.drarotro.easycapture.core.model.connectors.output.OutputTrigger;
import com.drarotro.easycapture.core.model.exceptions.OBHTTPCaptureCodeError;
import com.drarotro.easycapture.core.model.licence.LicencesInfo;
import com.drarotro.easycapture.core.model.logs.Log;
import com.drarotro.easycapture.core.model.part.ThirdPart;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.model.users.DMSUser;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.Rights.ACTION_RIGHT;
import com.drarotro.easycapture.core.model.users.Rights.PAGE_RIGHT;
import com.drarotro.easycapture.core.model.users.USER_DISPLAY;
import com.drarotro.easycapture.core.services.accounting.IAccountEntryService;
import com.drarotro.easycapture.core.services.accounting.IAccountEntryServiceFactory;
import com.drarotro.easycapture.core.services.accounting.IAccountServiceFactory;
import com.drarotro.easycapture.core.services.corporate.buyer.IBuyerServiceFactory;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartService;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartServiceFactory;
import com.drarotro.easycapture.core.services.dms.IDMSServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentBeanService;
import com.drarotro.easycapture.core.services.document.IDocumentBeanServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentOutputServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentServiceFactory;
import com.drarotro.easycapture.core.services.license.ILicenceServiceFactory;
import com.drarotro.easycapture.core.services.logs.ILogService;
import com.drarotro.easycapture.core.services.logs.ILogServiceFactory;
import com.drarotro.easycapture.core.services.output.IManageOutputServiceFactory;
import com.drarotro.easycapture.core.services.template.IAssociatedTemplateService;
import com.drarotro.easycapture.core.services.template.IAssociatedTemplateServiceFactory;
import com.drarotro.easycapture.core.services.translation.IMessagesI18n;
import com.drarotro.easycapture.core.services.translation.IMessagesI18nFactory;
import com.drarotro.easycapture.core.template.ITemplateLoader;
import com.drarotro.easycapture.core.template.ITemplateLoaderFactory;
import com.drarotro.easycapture.core.template.Template;
import com.drarotro.easycapture.core.template.ZoneIndexCustomization;

import controllers.authentication.OBAuthentication;
import controllers.authentication.OBAuthenticationMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import javax.inject.Singleton;

import models.invoice.PlayInvoiceDoc;

import org.apache.commons.compress.utils.Lists;
import org.bson.types.ObjectId;

import play.libs.Json;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;

/**
 * One instance serves every request, so the fields hold only the injected factories and the
 * logger; services are created from the factories inside each action and never kept.
 */
@Singleton
public class WSInvoices extends Controller {

    /**
     * Built in the constructor for this class; each call also receives the HostContext of the
     * request being handled.
     */
    private final OBLogger logger;
    /**
     * Each factory below is used as factory.create(hostContext), so every service it yields works
     * on the host of the current request only.
     */
    private final IInvoiceWorkflowFacadeFactory invoiceWorkflowFacadeFactory;
    private final AccountEntryDAOFactory accountEntryDAOFactory;
    private final IManageOutputServiceFactory outputControllerFactory;
    private final ITemplateLoaderFactory templateLoaderFactory;
    private final ILogServiceFactory logServiceFactory;
    private final IMessagesI18nFactory messagesI18nFactory;
    private final IThirdPartServiceFactory thirdPartServiceFactory;
    private final IBuyerServiceFactory buyerServiceFactory;
    private final IAccountServiceFactory accountServiceFactory;
    private final IAssociatedTemplateServiceFactory associatedTemplateServiceFactory;
    private final IDocumentServiceFactory documentServiceFactory;
    private final IDocumentBeanServiceFactory documentBeanServiceFactory;
    private final IAccountEntryServiceFactory accountEntryServiceFactory;
    private final IDocumentOutputServiceFactory documentOutputServiceFactory;
    private final ILicenceServiceFactory licenceServiceFactory;
    private final IDMSServiceFactory dmsServiceFactory;

    /**
     * Guice supplies every factory; the assignments are independent, so their order does not
     * matter.
     */
    @Inject
    public WSInvoices(ILogServiceFactory pLogServiceFactory, IInvoiceWorkflowFacadeFactory pInvoiceFacadeFactory,
                      IThirdPartServiceFactory pThirdPartServiceFactory, IBuyerServiceFactory pBuyerServiceFactory,
                      AccountEntryDAOFactory pAccountEntryDAOFactory, ITemplateLoaderFactory pTemplateLoaderFactory,
                      IManageOutputServiceFactory pIOutputControllerFactory, IMessagesI18nFactory pMessagesI18nFactory,
                      IAccountServiceFactory pAccountServiceFactory, IAssociatedTemplateServiceFactory pIAssociatedTemplateServiceFactory,
                      IDocumentServiceFactory pIDocumentServiceFactory, IDocumentBeanServiceFactory pIDocumentBeanServiceFactory,
                      IAccountEntryServiceFactory pIAccountEntryServiceFactory, IDocumentOutputServiceFactory pIDocumentOutputServiceFactory,
                      ILicenceServiceFactory pIlicenceServiceFactory, IDMSServiceFactory dmsServiceFactory) {
        logServiceFactory = pLogServiceFactory;
        buyerServiceFactory = pBuyerServiceFactory;
        thirdPartServiceFactory = pThirdPartServiceFactory;
        invoiceWorkflowFacadeFactory = pInvoiceFacadeFactory;
        accountEntryDAOFactory = pAccountEntryDAOFactory;
        templateLoaderFactory = pTemplateLoaderFactory;
        outputControllerFactory = pIOutputControllerFactory;
        messagesI18nFactory = pMessagesI18nFactory;
        accountServiceFactory = pAccountServiceFactory;
        associatedTemplateServiceFactory = pIAssociatedTemplateServiceFactory;
        documentServiceFactory = pIDocumentServiceFactory;
        accountEntryServiceFactory = pIAccountEntryServiceFactory;
        documentBeanServiceFactory = pIDocumentBeanServiceFactory;
        documentOutputServiceFactory = pIDocumentOutputServiceFactory;
        licenceServiceFactory = pIlicenceServiceFactory;
        this.dmsServiceFactory = dmsServiceFactory;
        logger = new OBLogger(WSInvoices.class);
    }

    /**
     * The source parameter selects a USER_DISPLAY that the caller must be allowed to see before
     * any query runs. limit and page arrive as strings and go through Integer.parseInt, so a
     * non-numeric value throws before the service is called; a null list result becomes a 500.
     */
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public CompletionStage<Result> listFilteredDocuments(Http.Request request, String limit, String page, String buyer,
                                                         String pDocumentType, String state, String source,
                                                         String text, String taskID,
                                                         String pColumnToSort, Boolean pSortAscending) {

        // getOptional with orElse(null) means a request without a USER attribute reaches the
        // access check with a null user instead of failing here.
        final OBUser user = request.attrs().getOptional(OBAttrs.USER).orElse(null);
        final USER_DISPLAY userDisplay = USER_DISPLAY.getValueFromWS(source);

        // Checked before the service is created, so a refused source costs no lookup and returns
        // 403 with the display value in the message.
        if (!userDisplay.isAccessibleFrom(user)) {
            return CompletableFuture.completedFuture(forbidden("You can not access to this document source : " + userDisplay));
        }

        // For example limit "20" and page "3" are parsed to 20 and 3 and passed on unchanged with
        // the other filters, sort column and sort direction.
        return documentServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT))
                .getFilteredInvoiceDocs(user, Integer.parseInt(limit),
                        Integer.parseInt(page), buyer, pDocumentType,
                        state, userDisplay, text, taskID, pColumnToSort, pSortAscending, false
                ).thenApplyAsync(res -> {
                    if (res != null) {
                        return ok(Json.toJson(res));
                    }
                    return internalServerError("can't serve list of documents.");
                });

    }

    /**
     * Expects a JSON body such as {"documentIDs": ["a", "b"]} and returns the container found for
     * those IDs, or 500 when the service gives null.
     */
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result listIDs(Http.Request request) {

        final JsonNode json = request.body().asJson();

        // A body that is not JSON gives null from asJson, so it is refused with 400 before any key
        // is read.
        if (json == null) {
            return badRequest("Expecting Json data");
        } else if (json.get("documentIDs") == null || json.get("documentIDs").toString().isEmpty()) {
            return badRequest("Missing parameter [documentIDs]");
        }

        // Jackson binds the node to a String array, so ["a","b"] becomes {"a","b"}; a value that
        // cannot bind throws here instead of producing a 400.
        String[] documentIDs = Json.fromJson(json.get("documentIDs"), String[].class);

        // As in the filtered listing, a missing USER attribute is passed to the service as null.
        final OBUser user = request.attrs().getOptional(OBAttrs.USER).orElse(null);

        DocumentInfoContainer res = documentServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT))
                .getByIDs(user, documentIDs);

        if (res != null) {
            return ok(Json.toJson(res));
        }
        return internalServerError("can't serve list of documents.");


    }

    /**
     * limit and page are already ints here, so unlike listFilteredDocuments there is no parsing
     * step. The service's answer is serialized as it is, with no null check. attrs().get throws
     * when the USER attribute is missing.
     */
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result listFilteredDocumentsToExport(Http.Request request, int limit, int page,
                                                String buyer, String pDocumentType,
                                                String connectorID) {

        OBUser user = request.attrs().get(OBAttrs.USER);

        return ok(Json.toJson(documentServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT))
                .getDocumentToExport(user, limit, page, buyer, pDocumentType, connectorID)));
    }

    /**
     * refreshBuyerAndThirdPart loads the bean by id. thenCompose starts the conversion only after
     * fillOutputInformation completes for that same bean, so the PlayInvoiceDoc sees what that
     * step set. A null from the conversion becomes a 500 naming the id.
     */
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public CompletionStage<Result> getDocument(Http.Request request, String id) {
        final OBUser user = request.attrs().get(OBAttrs.USER);
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
        final DocumentBean bean = documentServiceFactory.create(hostContext).refreshBuyerAndThirdPart(id);
        CompletionStage<PlayInvoiceDoc> stage = outputControllerFactory.create(hostContext).fillOutputInformation(bean, user)
                .thenCompose(unused -> beanToPlayInvoiceDoc(hostContext, bean, user));
        return stage
                .thenApply(res -> {
                    if (res != null) {
                        return ok(Json.toJson(res));
                    } else {
                        return internalServerError("can't serve file of document " + id);
                    }
                });
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result lockDocument(Http.Request request, String action) {

        // The body is read as {"idBeans": [...], "force": bool, "forceReinterpret": bool}; the
        // path parameter action must be "LOCK" or "UNLOCK".
        final JsonNode json = request.body().asJson();
        final ObjectNode result = Json.newObject();
        ArrayList<String> idBeans = new ArrayList<>();
        boolean force = false;
        boolean forceReinterpret = false;

        if (json == null) {
            return badRequest("Expecting Json data");
        }
        String sessionID = request.attrs().get(OBAttrs.SESSION_ID);
        // A missing "force" key counts as true; a present one goes through asBoolean, so false
        // gives false and the text "true" gives true.
        if (json.get("force") == null || json.get("force").asBoolean()) {
            force = true;
        }
        // Same rule as force: forceReinterpret defaults to true when the key is absent.
        if (json.get("forceReinterpret") == null || json.get("forceReinterpret").asBoolean()) {
            forceReinterpret = true;
        }

        JsonNode idBeansNode = json.get("idBeans");

        // A non-array value is refused, but an empty array passes and loops over nothing, so the
        // response is SUCCESS with no document touched.
        if (idBeansNode == null || !idBeansNode.isArray()) {
            return badRequest("Missing parameter [idBeans]");
        }

        // asText keeps strings and turns other scalars into text, so an element 12 becomes "12".
        for (final JsonNode node : idBeansNode) {
            idBeans.add(node.asText());
        }

        final OBUser user = request.attrs().get(OBAttrs.USER);

        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

        final IInvoiceWorkflowFacade invoiceFacade = invoiceWorkflowFacadeFactory.create(hostContext);

        try {
            switch (action) {
                case "LOCK":

                    // The first pass only checks, so when any document is already locked the
                    // response is LOCK_FOUND and none of the listed documents gets locked.
                    for (final String idBean : idBeans) {
                        if (invoiceFacade.isLocked(idBean, user, forceReinterpret)) {
                            //Return the status LOCK_FOUND as soon as one document is already locked,
                            //without locking any of them.

                            result.put("status", "LOCK_FOUND");
                            return ok(result);
                        }
                    }
                    // The second pass runs only after every id passed the check, locking each one
                    // for this user and session.
                    for (final String idBean : idBeans) {
                        invoiceFacade.lockForUser(idBean, user, sessionID, forceReinterpret);
                    }

                    break;

                case "UNLOCK":

                    // Every id is tried even after a failure, so documents that did unlock stay
                    // unlocked when the request as a whole is refused with 403.
                    boolean canUnlockAll = true;
                    for (final String idBean : idBeans) {
                        DocumentBean bean = invoiceFacade.unlockForUser(idBean, sessionID, force, user);

                        // A null bean or a bean still reporting locked after the call counts as a
                        // failed unlock.
                        if (bean == null || bean.isLocked()) { // can't unlock from the current user
                            canUnlockAll = false;
                        }
                    }
                    if (!canUnlockAll) { // if it can't unlock all the documents, refuse the request
                        return forbidden("Some documents can not be unlock : only locker can unlock a document.");
                    }
                    break;

                default:
                    return internalServerError("Action doesn't exist");
            }
        } catch (Exception e) {
            logger.error(hostContext, "Error on " + action + " documents", e);
            return internalServerError(e.getMessage());
        }

        // Reached only when the chosen action finished for every id.
        result.put("status", "SUCCESS");
        return ok(result);
    }

    /**
     * Returns a completed null for a null bean, or when resolving the template throws; the error
     * is logged first. Otherwise it runs the DMS user-group interpretation on the bean's indexes
     * with the resolved template. When that completes, it builds the PlayInvoiceDoc from the bean,
     * its third party, buyer, template and the last account entries of the document.
     */
    private CompletableFuture<PlayInvoiceDoc> beanToPlayInvoiceDoc(HostContext pHostContext, DocumentBean bean, OBUser user) {
        Template template;
        if (bean != null) {
            try {
                // The template may be null here when the bean has no document type; that null is
                // passed on to the DMS step and to the PlayInvoiceDoc.
                template = getFreshTemplateFromBean(pHostContext, bean);
            } catch (Exception e) {
                logger.error(pHostContext, "Cannot get template for bean", e);
                return CompletableFuture.completedFuture(null);
            }

            return dmsServiceFactory.create(pHostContext).manageUserGroupInterpretation(
                    bean.getFlatDocumentIndexes(), template, user)
                    .thenApply(flatIndexes -> new PlayInvoiceDoc(bean,
                            bean.getThirdPart(),
                            bean.getBuyer(),
                            template,
                            accountEntryDAOFactory.create(pHostContext).getLastFromDocumentBean(bean.getIdString())));
        }
        return CompletableFuture.completedFuture(null);
    }

    /**
     * Loads the template associated with the bean, falling back to the default generic template of its type.
     *
     * @param pHostContext the HostContext
     * @param bean         the invoice you want
     * @return The template, or null when the bean has no document type
     */
    private Template getFreshTemplateFromBean(HostContext pHostContext, DocumentBean bean) {
        Template template = null;
        ITemplateLoader templateLoader = templateLoaderFactory.create(pHostContext);
        // With no document type there is nothing to fall back on, so the method returns null
        // without touching the bean.
        if (bean.getDocumentType() != null) {

            final IAssociatedTemplateService associatedTemplateService = associatedTemplateServiceFactory.create(pHostContext);

            // A null or empty template ID is replaced in the bean with the parent ID of the
            // default generic template of its type. Only the in-memory bean changes; nothing here
            // saves it.
            if (bean.getTemplateID() == null || bean.getTemplateID().isEmpty()) {
                bean.setTemplateID(templateLoader.loadDefaultIndexesGenericTemplateByType(
                        bean.getDocumentType()).getParentID());
            }

            // The associated template is chosen for this buyer and third party. When none is
            // found, the default generic template of the type is returned, so a typed bean always
            // gets that default as its last resort.
            template = associatedTemplateService.loadTemplate(bean.getTemplateID(), bean.getBuyer(), bean.getThirdPart());
            if (template == null) {
                template = templateLoader.loadDefaultIndexesGenericTemplateByType(bean.getDocumentType());
            }
        }

        return template;
    }

    /**
     * Stores the customized index zones of one template for a buyer and optional third party.
     * Requires the CUSTOM_INDEX action right and answers 200 with an empty body. Exceptions from
     * the loader propagate to the caller.
     */
    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result validateZone(Http.Request request) throws Exception {

        final JsonNode json = request.body().asJson();

        if (json == null) {
            return badRequest("Expecting Json data");
        } else if (json.get("buyerID") == null || json.get("buyerID").asText().isEmpty()) {
            return badRequest("Missing parameter [buyerID]");
        } else if (json.get("templateID") == null || json.get("templateID").asText().isEmpty()) {
            return badRequest("Missing parameter [templateID]");
        } else if (json.get("customizedZones") == null || json.get("customizedZones").toString().isEmpty()) {
            return badRequest("Missing parameter [customizedZones]");
        }

        // path(...).asText(null) yields null, so a missing or JSON null third party is passed on as null.
        String thirdPartID = json.path("thirdPartID").asText(null);
        String buyerID = json.get("buyerID").asText();
        String templateID = json.get("templateID").asText();

        // Bound before the rights check, so a malformed zone array fails even for a user who lacks
        // the right.
        ZoneIndexCustomization[] customizedZones = Json.fromJson(json.get("customizedZones"), ZoneIndexCustomization[].class);

        OBUser user = request.attrs().get(OBAttrs.USER);

        // A user without CUSTOM_INDEX gets 401 and nothing is stored.
        if (!user.canMakeAction(ACTION_RIGHT.CUSTOM_INDEX)) {
            return unauthorized("Unauthorized to custom index");
        }

        templateLoaderFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT))
                .SetIndexZoneParamsForIndex(user, templateID, customizedZones, buyerID, thirdPartID);

        return ok();
    }

    @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result valide(Http.Request request, String id) {
        final JsonNode json = request.body().asJson();
        final HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

        if (json == null) {
            return badRequest("Expecting Json data");
        } else if (json.get("data") == null || json.get("data").toString().isEmpty()) {
            return badRequest("Missing parameter [data]");
        } else if (json.get("validDocument") == null || json.get("validDocument").asText().isEmpty()) {
            return badRequest("Missing parameter [validDocument]");
        }

        logger.debug(hostContext, "Valide Document");

        // Json.fromJson on a JSON null gives null, which is answered with 400 at the end of the
        // method.
        InvoiceValidationBean wsObject = Json.fromJson(json.get("data"), InvoiceValidationBean.class);

        if (wsObject != null) {

            // asBoolean yields true for JSON true or the text "true"; anything else, such as 1 or
            // "yes", is treated as a plain save.
            boolean validDocument = json.get("validDocument").asBoolean();
            final OBUser user = request.attrs().get(OBAttrs.USER);
            DocumentState failState;
            DocumentState successState;
            OutputTrigger trigger;
            final IThirdPartService thirdPartService = thirdPartServiceFactory.create(hostContext);

            final DocumentBean bean = documentServiceFactory.create(hostContext).getDocument(id);

            // The licence information comes from the authentication context, and both the save and
            // the validate path need it; a null context gives a 500 before the bean is touched.
            final LicencesInfo licencesInfo = hostContext == null || hostContext.getAuthenticationContext() == null ?
                    null : hostContext.getAuthenticationContext().getLicencesInfo();

            if (licencesInfo == null) {
                return internalServerError("Can't find licence to allow validation");
            }

            if (bean == null) {
                return internalServerError("Can not find document with id: " + id);
            }
            final AccountEntryDAO accountEntryDAO = accountEntryDAOFactory.create(hostContext);
            final ILogService logService = logServiceFactory.create(hostContext);
            final IMessagesI18n messagesI18n = messagesI18nFactory.create(hostContext);
            final IDocumentBeanService documentBeanService = documentBeanServiceFactory.create(hostContext);

            // The locked objects are always replaced by the payload's, so a payload without them
            // clears the bean's list.
            if (wsObject.getLockedObjects() != null) {
                bean.setLockedObjects(wsObject.getLockedObjects());
            } else {
                bean.setLockedObjects(null);
            }

            // Only the buyer ID is taken from the payload and reloaded; without an ID the buyer
            // stays null and is stored as null below.
            Buyer selectedBuyer = null;
            if (wsObject.getIdBuyer() != null) {
                selectedBuyer = buyerServiceFactory.create(hostContext)
                        .getBuyerByID(wsObject.getIdBuyer());
            }

            ThirdPart selectedThirdPart = null;
            // Only the ID of the payload's third party is used for the lookup. Its template
            // account entries and default template are read later, when the third party is
            // updated.
            if (wsObject.getThirdPart() != null) {
                selectedThirdPart = thirdPartService
                        .getThirdPartById(wsObject.getThirdPart().getIdString());
            }

            // The log is sent before the licence check, so a request later refused with 403 has
            // still been logged as validated.
            pushValidationLog(user, logService, messagesI18n, wsObject.getFlatDocumentIndexes(),
                    selectedBuyer, selectedThirdPart, bean.getIdString(), validDocument);

            if (wsObject.getFlatDocumentIndexes() != null) {
                // The indexes are formatted with the host configuration before they replace the
                // bean's own.
                wsObject.getFlatDocumentIndexes().formatIndexes(hostContext.getHostConfiguration());
                bean.setFlatDocumentIndexes(wsObject.getFlatDocumentIndexes());
            }

            // Waiting comments are applied only when the bean already has an outputs object;
            // otherwise they are dropped.
            if (wsObject.getWaitingDmsComments() != null && bean.getDocumentOutputs() != null) {
                bean.getDocumentOutputs().setWaitingComments(wsObject.getWaitingDmsComments());
            }

            // The bean's current document type is the fallback here, read before the template
            // overwrites it below.
            Template template = getTemplateFromValidation(wsObject.getTemplateParentID(), hostContext, bean,
                    selectedThirdPart, selectedBuyer);

            // save third part, buyer and template in the bean
            bean.setThirdPart(selectedThirdPart);
            bean.setBuyer(selectedBuyer);
            // A null template clears both the template ID and the document type of the bean.
            bean.setTemplateID(template != null ? template.getParentID() : null);
            bean.setDocumentType(template != null ? template.getDocumentType() : null);

            // Runs with the template just resolved, so the bean's buyer, third party and type are
            // the new ones.
            documentBeanService.checkDuplicate(bean, template);

            if (validDocument) {
                // When the licence refuses to count the document, the answer is 403 with header
                // CaptureCodeError set to LIMIT_REACHED; the bean has been changed in memory but
                // not saved.
                if (!licenceServiceFactory.create(hostContext).countBeanInLicence(bean, template)) {
                    return forbidden("Document limit reached")
                            .withHeader("CaptureCodeError", OBHTTPCaptureCodeError.LIMIT_REACHED.name());
                }

                // These defaults hold unless an accounting branch below replaces them. For
                // example, a document in VIDEOCODAGE application mode keeps success
                // VIDEOCODAGE_DONE, fail WORKFLOW_DONE and trigger AFTER_VIDEOCODAGE.
                bean.setSaved(false);
                successState = DocumentState.VIDEOCODAGE_DONE;
                failState = DocumentState.WORKFLOW_DONE;
                trigger = OutputTrigger.AFTER_VIDEOCODAGE;

                // The accounting path needs a mode other than VIDEOCODAGE and an advanced licence.
                // A null template also enters it, but then the inner test fails and only the
                // VIDEOCODAGE_DONE check at its end runs.
                if (!hostContext.getHostConfiguration().getApplicationMode().equals(ApplicationMode.VIDEOCODAGE)
                        && licencesInfo.isAdvancedMode()
                        && (template == null || template.getAccountingEnable())) {

                    if (template != null && template.getAccountingEnable()) {

                        // One new hex ObjectId is stamped on every entry of this validation, so
                        // the entries of one validation share an ID.
                        final String uniqueValidationID = ObjectId.get().toHexString();

                        List<AccountEntry> validAccountEntries = wsObject.getValidAccountEntries();
                        // Each pair holds the entry itself and a copy made before cleanEntries
                        // runs below. The first element is cleaned in place afterwards, while the
                        // second keeps the values as received.
                        List<OBPairValue<AccountEntry, AccountEntry>> clonedList
                                = validAccountEntries.stream()
                                .map(a -> new OBPairValue<>(a, new AccountEntry(a)))
                                .collect(Collectors.toList());

                        validAccountEntries.forEach(a -> {
                            a.cleanEntries();
                            a.setUniqueValidationID(uniqueValidationID);
                            a.setDocumentBeanId(bean.getIdString());
                        });

                        final IAccountEntryService accountEntryService = accountEntryServiceFactory
                                .create(hostContext);

                        // The buyer-specific filter may drop entries; the lists below are built
                        // from its result only.
                        validAccountEntries = accountEntryService
                                .filterValidAccountEntry(validAccountEntries, selectedBuyer);

                        // Entries with a checksum modification are rewritten through the service;
                        // the others are re-saved as they are.
                        final List<AccountEntry> modifiedAccountEntries =
                                validAccountEntries.stream().filter(AccountEntry::hasChecksumModification).collect(Collectors.toList());

                        if (!modifiedAccountEntries.isEmpty()) {
                            // Membership is tested by reference, so an entry is unmodified only if
                            // that exact object is absent from the modified list.
                            final List<AccountEntry> unModifiedAccountEntries = validAccountEntries.stream()
                                    .filter(a -> modifiedAccountEntries.stream().noneMatch(aa -> aa == a))
                                    .collect(Collectors.toList());

                            // The user's page rights pick one branch: accounts entry first, then
                            // analytical breakdown, else no entries are written.
                            if (user.canAccessPage(PAGE_RIGHT.ACCOUNTS_ENTRY)) {

                                bean.getDocStatesManager().addDocState(user,
                                        DocumentState.ENTRY_DONE,
                                        wsObject.getValidationDuration());

                                TemplateAccountEntry newTemplateAccountEntry = wsObject.getTemplateAccountEntry();
                                // With the save flag, the template account entry is rebuilt from
                                // the payload's template and the original/copy pairs; without it,
                                // the payload's template is used as it is.
                                if (wsObject.getSaveTemplateAccountEntry()) {
                                    newTemplateAccountEntry = accountServiceFactory.create(hostContext)
                                            .changeTemplateAccountEntries(wsObject.getTemplateAccountEntry(), clonedList,
                                                    selectedBuyer.getIdString(), bean.getFlatDocumentIndexes(),
                                                    bean.getDocumentType());

                                    // The third party's templates are updated only when no
                                    // modified entry carries a checksum.
                                    if (selectedThirdPart != null && modifiedAccountEntries.stream().noneMatch(a -> a.getChecksum() != null)) {

                                        // The third party is reloaded by ID, so the saved record
                                        // is the stored one with the payload's template entries
                                        // and default template merged into it, not the partial
                                        // payload object.
                                        final ThirdPart completeThirdPart = thirdPartService.getThirdPartById(selectedThirdPart.getIdString());

                                        if (completeThirdPart != null) {
                                            completeThirdPart.keepTemplateAccountEntry(wsObject.getThirdPart().getTemplateAccountEntry());
                                            completeThirdPart.addMissingTemplateAccountEntry(wsObject.getThirdPart().getTemplateAccountEntry());
                                            completeThirdPart.replaceOrAddTemplateAccountEntry(newTemplateAccountEntry);
                                            completeThirdPart.updateDefaultTemplate(wsObject.getThirdPart().getDefaultAccountTemplate());
                                            thirdPartService.saveThirdPart(completeThirdPart);
                                        }
                                    }
                                }
                                // A lone modified entry without a bundle ID inherits the bundle of
                                // the single previous entry. For example, a previous entry in
                                // bundle B gives the new entry bundle B, with the previous entry's
                                // ID recorded as its source.
                                if (modifiedAccountEntries.size() == 1 && (modifiedAccountEntries.get(0).getBundleID() == null || modifiedAccountEntries.get(0).getBundleID().isEmpty())) {
                                    // Read before the delete below; after the delete this lookup
                                    // could no longer see the previous entry.
                                    final List<AccountEntry> olAccountEntries = Lists.newArrayList(accountEntryDAO.getLastFromDocumentBean(bean.getIdString()).iterator());

                                    if (olAccountEntries.size() == 1) {
                                        modifiedAccountEntries.get(0).setBundleID(olAccountEntries.get(0).getBundleID());
                                        modifiedAccountEntries.get(0).setAccountEntrySourceIfModified(olAccountEntries.get(0).getIdString());
                                    }
                                }

                                // Current entries are removed first, then unmodified ones go back
                                // through the DAO and modified ones through the service with the
                                // user.
                                accountEntryDAO.deleteCurrentAccountEntryByDocummentBean(bean.getIdString());

                                for (AccountEntry accountEntry : unModifiedAccountEntries) {
                                    accountEntryDAO.save(accountEntry);
                                }

                                for (AccountEntry accountEntry : modifiedAccountEntries) {
                                    // The VAT account comes from the template part whose ID the
                                    // entry references, in the template chosen above.
                                    accountEntry.selectVatAccountFromTemplateAccountEntries(
                                            newTemplateAccountEntry.getTemplateAEPartsByID(accountEntry.getTemplateAEPartID()));
                                    accountEntryService.saveAccountsEntries(user, accountEntry);
                                    // One validate log per modified entry, tied to the entry's
                                    // document ID.
                                    logService.sendAddLog(new Log(
                                            messagesI18n.getMessage("log.message.document.validate.account.entry"),
                                            Log.ACTION.VALIDATE,
                                            Log.TOPIC.DOCUMENTS,
                                            accountEntry.getDocumentBeanId(),
                                            user.getLogin()));
                                }

                                // After accounts entry, success becomes ENTRY_DONE and fail falls
                                // back to VIDEOCODAGE_DONE.
                                trigger = OutputTrigger.AFTER_ACCOUNTS_ENTRY;
                                failState = DocumentState.VIDEOCODAGE_DONE;
                                successState = DocumentState.ENTRY_DONE;
                            } else if (user.canAccessPage(PAGE_RIGHT.ANALYTICALBREACKDOWN)) {
                                // The same delete and re-save as above, but without bundle
                                // inheritance or VAT selection.
                                accountEntryDAO.deleteCurrentAccountEntryByDocummentBean(bean.getIdString());

                                for (AccountEntry accountEntry : unModifiedAccountEntries) {
                                    accountEntryDAO.save(accountEntry);
                                }
                                bean.getDocStatesManager().addDocState(user,
                                        DocumentState.ANALYTICAL_BREAKDOWN_DONE,
                                        wsObject.getValidationDuration());
                                for (AccountEntry accountEntry : modifiedAccountEntries) {
                                    accountEntryService.saveAccountsEntries(user, accountEntry);
                                    logService.sendAddLog(new Log(
                                            messagesI18n.getMessage("log.message.document.validate.analytical_breakdown"),
                                            Log.ACTION.VALIDATE,
                                            Log.TOPIC.DOCUMENTS,
                                            accountEntry.getDocumentBeanId(),
                                            user.getLogin()));
                                }

                                // Success becomes ANALYTICAL_BREAKDOWN_DONE and fail ENTRY_DONE,
                                // with the accounts-entry trigger.
                                trigger = OutputTrigger.AFTER_ACCOUNTS_ENTRY;
                                failState = DocumentState.ENTRY_DONE;
                                successState = DocumentState.ANALYTICAL_BREAKDOWN_DONE;
                            } else {
                                // Without either right, both states keep the bean's current state
                                // and the trigger stays AFTER_VIDEOCODAGE. No entry is deleted or
                                // saved; only VIDEOCODAGE_DONE is recorded.
                                failState = bean.getState();
                                successState = bean.getState();
                                bean.getDocStatesManager().addDocState(user,
                                        DocumentState.VIDEOCODAGE_DONE,
                                        wsObject.getValidationDuration());
                            }
                        } else if (!validAccountEntries.isEmpty()) {
                            // With valid but unmodified entries, nothing is written here. Only the
                            // targets change: success ENTRY_DONE and fail the current state.
                            trigger = OutputTrigger.AFTER_ACCOUNTS_ENTRY;
                            failState = bean.getState();
                            successState = DocumentState.ENTRY_DONE;
                        }
                        // Adds VIDEOCODAGE_DONE only when the history lacks it, so a branch that
                        // already recorded it does not record it twice; a null history is left
                        // alone.
                        if (bean.getDocStatesManager().getDocStateStatus() != null
                                && bean.getDocStatesManager()
                                .getDocStateStatus().stream()
                                .noneMatch(d -> d.getState() == DocumentState.VIDEOCODAGE_DONE)) {
                            bean.getDocStatesManager().addDocState(user,
                                    DocumentState.VIDEOCODAGE_DONE,
                                    wsObject.getValidationDuration());
                        }
                    }

                } else {
                    // Outside the accounting path, success is DOCUMENT_FINAL while fail and
                    // trigger keep their defaults.
                    successState = DocumentState.DOCUMENT_FINAL;
                    bean.getDocStatesManager().addDocState(user,
                            DocumentState.VIDEOCODAGE_DONE,
                            wsObject.getValidationDuration());
                }

                // successState can be null only when it was copied from a bean with no state. Then
                // the bean is set to VIDEOCODAGE_DONE, unlocked and saved without starting any
                // output.
                if (successState != null) {
                    // The states, trigger and template are set on the bean's output before
                    // sendOutput runs.
                    documentOutputServiceFactory.create(hostContext).initOutput(hostContext, bean, successState, failState, trigger, template);

                    // A validation task is attached only for a DMS user whose payload includes
                    // one.
                    if (user instanceof DMSUser && wsObject.getValidationTask() != null) {
                        bean.addDMSValidationTask(wsObject.getValidationTask(), (DMSUser) user);
                    }
                    // The payload decides whether output is sent synchronously.
                    outputControllerFactory.create(hostContext).sendOutput(bean, user, false, wsObject.getSendOutputSynchrone());
                } else {
                    bean.changeState(DocumentState.VIDEOCODAGE_DONE);
                    bean.setLocked(false);
                    documentServiceFactory.create(hostContext).save(bean);
                }
            } else {
                if (bean.getState() == DocumentState.WORKFLOW_DONE) { //a document already in WORKFLOW_DONE is marked as saved
                    bean.setSaved(true);
                }
                // A plain save keeps the chosen buyer, third party, template and indexes without
                // changing the state.
                documentServiceFactory.create(hostContext).save(bean);
            }
        } else {
            // Reached when the data node binds to null.
            return badRequest("Can't validate data");
        }
        return ok("OK");
    }

    /**
     * Like getFreshTemplateFromBean, this tries the associated template for the given buyer and
     * third party first and falls back to the default generic template of the bean's type. Here
     * the parent ID comes from the payload and the bean's template ID is not filled in.
     */
    private Template getTemplateFromValidation(String templateParentID, HostContext hostContext, DocumentBean bean,
                                               ThirdPart selectedThirdPart, Buyer selectedBuyer) {

        final IAssociatedTemplateService iAssociatedTemplateService = associatedTemplateServiceFactory.create(hostContext);

        Template template = iAssociatedTemplateService
                .loadTemplate(templateParentID, selectedBuyer, selectedThirdPart);

        if (template == null) {
            template = templateLoaderFactory.create(hostContext)
                    .loadDefaultIndexesGenericTemplateByType(bean.getDocumentType());
        }

        return template;
    }

    /**
     * Writes one VALIDATE log for the document, whether it was validated or only saved. Only the
     * message key differs between the two cases. The message ends with a JSON summary of whichever
     * of buyer, third party and index infos are present.
     */
    private void pushValidationLog(OBUser user, ILogService logService, IMessagesI18n messagesI18n, FlatDocumentIndexes indexes, Buyer buyer, ThirdPart thirdPart, String beanID, boolean validDocument) {
        // For example, with only a buyer the summary is {"buyer":{"id":...,"name":...}}; with
        // nothing present it is {}.
        Map<String, Object> values = new HashMap<>();

        if (buyer != null) {
            // Map.of throws NullPointerException on a null ID or name, so both must be set on any
            // buyer or third party logged here.
            values.put("buyer", Map.of("id", buyer.getIdString(), "name", buyer.getName()));
        }

        if (thirdPart != null) {
            values.put("thirdPart", Map.of("id", thirdPart.getIdString(), "name", thirdPart.getName()));
        }

        if (indexes != null) {
            values.put("indexInfos", indexes.getIndexInfos());
        }

        // The key "log.message.document.validate" marks a validation and
        // "log.message.document.save" a plain save; both use Log.ACTION.VALIDATE and the DOCUMENTS
        // topic.
        if (validDocument) {
            logService.sendAddLog(new Log(
                    messagesI18n.getMessage("log.message.document.validate") + ": " + Json.toJson(values),
                    Log.ACTION.VALIDATE,
                    Log.TOPIC.DOCUMENTS,
                    beanID,
                    user.getLogin()));
        } else {
            logService.sendAddLog(new Log(
                    messagesI18n.getMessage("log.message.document.save") + ": " + Json.toJson(values),
                    Log.ACTION.VALIDATE,
                    Log.TOPIC.DOCUMENTS,
                    beanID,
                    user.getLogin()));
        }
    }
}

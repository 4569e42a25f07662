package controllers;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.Lists;
import com.google.common.collect.Streams;
import com.google.inject.Inject;
import com.drarotro.common.request.OBAttrs;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.actors.context.input.DMSConfigChangedCommand;
import com.drarotro.easycapture.core.actors.context.input.dms.DMSInputKey;
import com.drarotro.easycapture.core.actors.context.input.dms.DMSManualTriggerCommand;
import com.drarotro.easycapture.core.dao.bean.DMSConfigDAOFactory;
import com.drarotro.easycapture.core.dao.connectors.OutputConnectorDAOFactory;
import com.drarotro.easycapture.core.dao.corporate.buyer.BuyerDAOFactory;
import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.connectors.output.OutputTrigger;
import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.output.dms.DMSComment;
import com.drarotro.easycapture.core.model.output.dms.DMSConfig;
import com.drarotro.easycapture.core.model.output.dms.DMSConnector;
import com.drarotro.easycapture.core.model.output.dms.DMSFolder;
import com.drarotro.easycapture.core.model.output.dms.DMSItem;
import com.drarotro.easycapture.core.model.output.dms.list.DMSListMappingItem;
import com.drarotro.easycapture.core.model.output.dms.metadatas.DMSMetadataValue;
import com.drarotro.easycapture.core.model.output.dms.type.DMSMappingVariable;
import com.drarotro.easycapture.core.model.output.dms.type.DMSType;
import com.drarotro.easycapture.core.model.output.dms.type.DMSTypeBind;
import com.drarotro.easycapture.core.model.output.dms.workflow.DMSTaskValidation;
import com.drarotro.easycapture.core.model.users.DMSUser;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.dms.DMS_DELETE_OPTION;
import com.drarotro.easycapture.core.services.dms.IDMSService;
import com.drarotro.easycapture.core.services.dms.IDMSServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentBeanServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentTypeService;
import com.drarotro.easycapture.core.services.document.IDocumentTypeServiceFactory;
import com.drarotro.easycapture.core.services.input.dms.IDMSAbsorptionServiceFactory;
import com.drarotro.easycapture.core.template.DocumentType;
import com.drarotro.easycapture.core.template.ITemplateLoaderFactory;
import com.drarotro.easycapture.core.template.Template;
import com.drarotro.easycapture.core.template.index.display.DisplayBehavior;

import controllers.authentication.OBAuthentication;
import controllers.authentication.OBAuthenticationMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Singleton;

import org.apache.pekko.actor.typed.ActorRef;

import play.libs.Json;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;

/**
 * WS for managing DMS
 */
@Singleton
public class WSDMS extends Controller {

	private final DMSConfigDAOFactory dmsConfigDAOFactory;
	private final UserDAOFactory userDAOFactory;
	private final IDMSServiceFactory dmsServiceFactory;
	private final ITemplateLoaderFactory templateLoaderFactory;
	private final IDocumentTypeServiceFactory documentTypeServiceFactory;
	private final IDocumentBeanServiceFactory documentBeanServiceFactory;
	private final IDMSAbsorptionServiceFactory idmsAbsorptionServiceFactory;
	private final OutputConnectorDAOFactory outputConnectorDAOFactory;
	private final BuyerDAOFactory buyerDAOFactory;
	
	private final ActorRef<OBCommand> captureActorSystem;
	
	@Inject
	public WSDMS(DMSConfigDAOFactory pDMSConfigDAOFactory, UserDAOFactory pUserDAOFactory,
				 ITemplateLoaderFactory pTemplateLoaderFactory, IDMSServiceFactory dmsServiceFactory,
				 IDocumentTypeServiceFactory documentTypeServiceFactory, IDocumentBeanServiceFactory pIDocumentBeanServiceFactory,
				 IDMSAbsorptionServiceFactory idmsAbsorptionServiceFactory,
				 OutputConnectorDAOFactory outputConnectorDAOFactory, BuyerDAOFactory buyerDAOFactory,
				 ActorRef<OBCommand> pCaptureActorSystem)
	{
		this.dmsConfigDAOFactory = pDMSConfigDAOFactory;
		this.userDAOFactory = pUserDAOFactory;
		this.dmsServiceFactory = dmsServiceFactory;
		this.templateLoaderFactory = pTemplateLoaderFactory;
		this.documentTypeServiceFactory = documentTypeServiceFactory;
		this.documentBeanServiceFactory = pIDocumentBeanServiceFactory;
		this.idmsAbsorptionServiceFactory = idmsAbsorptionServiceFactory;
		this.outputConnectorDAOFactory = outputConnectorDAOFactory;
		this.buyerDAOFactory = buyerDAOFactory;
		this.captureActorSystem = pCaptureActorSystem;
	}

	/**
	 * Return if the dms choice is valid with authentification information provided in the request
	 * A Json must be provided in the Request which :
	 * must contain a "dmsConfig" field
	 * @param request http
	 * @return return Ok if success, BadRequest if cannot parse Json, Internal Server Error if the connection failed
	 */
	@OBAuthentication
	public CompletionStage<Result> checkConnexion(Http.Request request) {
		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

		// Get json
		JsonNode json = request.body().asJson();
		if (json == null) return CompletableFuture.completedFuture(badRequest("Expecting Json data"));

		// Get fields
		DMSConfig dmsConfig = json.has("dmsConfig") ? Json.fromJson(json.get("dmsConfig"), DMSConfig.class) : null;

		return dmsServiceFactory.create(hostContext).checkConnexion(dmsConfig, false)
				.thenApplyAsync(result -> {
					// A false result from the check is reported as a 500, not as a bad request.
					if (result) return ok("Connexion OK");
					else return internalServerError("Connexion Failed");
				});
	}
		
	/**
	 * Return all dms's types
	 * @param request http
	 * @param pDMSConfigID String 
	 * @param loadLists Boolean
	 * @return return ok with the types if success, internal server error if the DMS config is not found
	 */
	@OBAuthentication
	public CompletionStage<Result> getDMSTypes(Http.Request request, String pDMSConfigID, Optional<Boolean> loadLists) {
		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
		
		//Get the DMSConfig by its id
        final DMSConfig dmsConf = dmsConfigDAOFactory.create(hostContext).getByID(pDMSConfigID);        
        // A config id that is not found is answered with a 500 rather than a 404.
        if(dmsConf==null) return CompletableFuture.completedFuture(internalServerError("DMS not configure yet"));

        IDMSService idmsService = dmsServiceFactory.create(hostContext);
		return idmsService.getDMSTypes(dmsConf).thenComposeAsync(dmsTypes -> {
			// loadLists is an optional query flag; an absent value behaves like false, so lists
			// are loaded only when the caller explicitly passes true.
			if (!loadLists.isEmpty() && loadLists.get()) {
				// Each type is replaced by the instance returned from loadDMSTypeLists, so the
				// response keeps the original order of dmsTypes but carries the enriched objects.
				List<CompletableFuture<DMSType>> dmstypes = dmsTypes.stream()
						.map(t -> idmsService.loadDMSTypeLists(dmsConf.getIdString(), t).toCompletableFuture()).toList();
				// All list loads run concurrently; join() below cannot block because allOf
				// completes only after every future has finished, and if any load fails the whole
				// response fails with it.
				return CompletableFuture.allOf(dmstypes.toArray(new CompletableFuture[0]))
						.thenApply(unused -> ok(Json.toJson(dmstypes.stream()
								.map(CompletableFuture::join).toList())));
			}
			else {
				return CompletableFuture.completedFuture(ok(Json.toJson(dmsTypes)));
			}
		});
	}
	
	/**
     * Return the dmsMappingVariables that matches the specified idType
	 * A Json must be provided in the Request which :
	 * must contain a "documentTypeID" field or a "template" field
     * @param request http
     * @return return ok if success, bad request , internal server error
     */
    @SuppressWarnings("unchecked")
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
    public Result getTypeVariablesPOST(Http.Request request) {
        JsonNode json = request.body().asJson();
        if (json == null) 
            return badRequest("Expecting Json data");
        String idType = json.has("documentTypeID") ? json.get("documentTypeID").asText() : null;
        Template template = json.has("template") ? Json.fromJson(json.get("template"), Template.class) : null;
        return getTypeVariablesDMS(request.attrs().get(OBAttrs.OB_CONTEXT), idType, template);
    }
	
    /**
	 * Return the dmsMappingVariables that matches the specified idType
     * @param hostContext HostContext
     * @param idType String corresponding to the id of the type searched
	 * @param template template of the search
     * @return return ok if success, bad request , internal server error
     */
    private Result getTypeVariablesDMS(HostContext hostContext, String idType, Template template) {
        // At least one of a non-empty idType or a template is required.
        if ((idType == null || idType.isEmpty()) && template == null) {
            return badRequest("Missing parameter idType or template");
        }

        // Get all variables corresponding to the type
        IDMSService dmsService = dmsServiceFactory.create(hostContext);

        if (dmsService == null) {
            return internalServerError("Can't connect with DMS");
        }

        List<DMSMappingVariable> variables = dmsService.getTypeVariables(idType, template);

        return variables != null ? ok(Json.toJson(variables)) : internalServerError("Can't find variables");
    }
    	    
	/**
	 * Return the DMS configs, as stored encrypted in DB when no user is authenticated
	 * @param request http
	 * @return ok with the DMS configs
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.ANY, isMandatory = false)
	public Result getDMSConfig(Http.Request request) {
		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
		OBUser user = request.attrs().get(OBAttrs.USER);
		IDMSService service = dmsServiceFactory.create(hostContext);
		// With no authenticated user, the configs are returned in their stored encrypted form;
		// with a user, the service's normal view is returned.
		var dmsConfigs = user == null ? service.getDmsConfigsCryptedFromDB() : service.getDmsConfigs();
		return ok(Json.toJson(dmsConfigs));
	}

	/**
	 * Return the type details
	 * Most of the time it's the metadata definitions
	 * @param request with http 
	 * @param dmsConfigID of web service
	 * @param idType id of the type to displayed
	 * @return return the metadata of this type
	 * 
	 **/	
	@OBAuthentication
	public CompletionStage<Result> getDMSMetadatas(Http.Request request, String dmsConfigID, String idType)
	{
		// The id is echoed back in the error message so the caller can see the rejected value,
		// including null.
		if(idType == null || idType.isEmpty()) 
			return CompletableFuture.completedFuture(badRequest("Invalid parameter id: " + idType));

		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

		IDMSService idmsService = dmsServiceFactory.create(hostContext);
		var list = idmsService.getDMSType(idmsService.getDmsConfig(dmsConfigID), idType, true);
		// Asynchronously wait the completion of the porcess and when ends do
		return list.thenApplyAsync(l -> {
			if(l != null) return ok(Json.toJson(l));
			return internalServerError("Can't find metadatas for id: " + idType);
		});
	}
	
	/**
	 * Build a DMSTypeBind object according to the posted json data.
	 * @param request with http
	 * @return ok with the built DMSTypeBind
	 */
	@OBAuthentication
	public Result buildNewDMSMapping(Http.Request request) {
		JsonNode json = request.body().asJson();
		if (json == null)
			return badRequest("Expecting Json data");
		// toString() of a present JSON node is never empty, so these checks in practice only catch
		// a missing field; an explicit JSON null still passes.
		if (json.get("DMSType") == null || json.get("DMSType").toString().isEmpty()) {
			return badRequest("Missing parameter [DMSType]");
		}
		if (json.get("DocTypeID") == null || json.get("DocTypeID").toString().isEmpty())
			return badRequest("Missing parameter [DocTypeID]");
		if (json.get("DMSConfigID") == null || json.get("DMSConfigID").toString().isEmpty())
			return badRequest("Missing parameter [DMSConfigID]");

		DMSType pDMSType = Json.fromJson(json.get("DMSType"), DMSType.class);
		String pDMSConfigID = json.get("DMSConfigID").asText(null);
		Template template = json.has("template") ? Json.fromJson(json.get("template"), Template.class) : null;
		// containThirdPart defaults to true when the field is absent.
		boolean containThirdPart = !json.has("containThirdPart") || json.get("containThirdPart").asBoolean(true);
		String docTypeID = json.get("DocTypeID").asText();

		if (pDMSType == null && (docTypeID == null || template == null)) {
			return badRequest("Expecting Json data");
		} else {
			HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

			IDMSService dmsService = dmsServiceFactory.create(hostContext);
			if (dmsService == null) {
				return internalServerError("Capture DMS Service unavailable");
			}
			// Without a template the binding is built from the document type id; with a template
			// it is built from the template and containThirdPart.
			DMSTypeBind dmsTypeBind = template == null ? dmsService.buildDMSTypeBind(pDMSConfigID, pDMSType, docTypeID)
					: dmsService.buildDMSTypeBind(pDMSConfigID, pDMSType, template, containThirdPart);
			return ok(Json.toJson(dmsTypeBind));
		}
	}
	
	/**
	 * Save the new DMSConfig
	 * A Json must be provided in the Request which :
	 * must be the DMSConfig
	 * @param request given
	 * @param autoGenerateAPIKey whether an API key is generated
	 * @return return 200 ok if success
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public Result saveDMSConfig(Http.Request request, Optional<Boolean> autoGenerateAPIKey) {
		// Get json
		JsonNode json = request.body().asJson();
		if (json == null || json.toString().isEmpty()) return badRequest("Expecting Json data");

		// Get fields
		DMSConfig dmsConfig = Json.fromJson(json, DMSConfig.class);
		OBUser user = request.attrs().get(OBAttrs.USER);

		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

		if (dmsConfig == null) return badRequest("Invalid json body");

		// The third argument is always true here; the API key is generated only when
		// autoGenerateAPIKey is explicitly true.
		boolean result = dmsServiceFactory.create(hostContext).saveDMSConfig(user, dmsConfig, true, autoGenerateAPIKey.orElse(false));
		// The change notification is sent whether or not the save succeeded.
		captureActorSystem.tell(new DMSConfigChangedCommand(hostContext, dmsConfig));
		return result ? ok(Json.toJson(dmsConfig)) : internalServerError();
	}

	/**
	 * delete a dms config given in parameter
	 * @param request from client
	 * @param dmsConfigID id of the wsDMS to delete
	 * @return ok if success
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public Result deleteDMSConfig(Http.Request request, String dmsConfigID) {
		OBUser user = request.attrs().get(OBAttrs.USER);

		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

		if (dmsServiceFactory.create(hostContext).deleteDMSConfig(user, dmsConfigID)) {
			return ok();
		}
		return internalServerError();
	}
	
	/**
	 * Send a document manually to the DMS
	 * A Json must be provided in the Request which :
	 * must contain a "idDMS" field
	 * must contain a "idDMSType" field
	 * must contain a "idDocument" field
	 * must contain a "values" field
	 * @param request given
	 * @return return 200 ok if success, else 400 Bad request
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public Result sendManually(Http.Request request) {
		OBUser user = request.attrs().get(OBAttrs.USER);

		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

		// Get json
		JsonNode json = request.body().asJson();
		if (json == null) return badRequest("Expecting Json data");

		// Get fields
		if (json.get("idDMS") == null || json.get("idDMS").toString().isEmpty()) {
			return badRequest("Missing parameter [idDMS]");
		}

		if (json.get("idDMSType") == null || json.get("idDMSType").toString().isEmpty()) {
			return badRequest("Missing parameter [idDMSType]");
		}

		if (json.get("idDocument") == null || json.get("idDocument").toString().isEmpty()) {
			return badRequest("Missing parameter [idDocument]");
		}

		if (json.get("values") == null || json.get("values").toString().isEmpty()) {
			return badRequest("Missing parameter [values]");
		}

		String idDMS = json.get("idDMS").asText();
		String idDMSType = json.get("idDMSType").asText();
		String idDocument = json.get("idDocument").asText();
		// The values array becomes a fixed-size list view, so the service cannot add to it or
		// remove from it.
		DMSMetadataValue[] pValues = Json.fromJson(json.get("values"), DMSMetadataValue[].class);
		List<DMSMetadataValue> pairValues = Arrays.asList(pValues);

		IDMSService dmsService = dmsServiceFactory.create(hostContext);

		if (dmsService == null) {
			return internalServerError("DMS Service unavailable");
		} else {
			// The callback removes the local document; the service decides whether and when to run
			// it, and the response is sent without waiting for the transfer.
			dmsService.sendManually(idDMS, idDMSType, idDocument, pairValues, user,
					() -> documentBeanServiceFactory.create(hostContext).remove(idDocument, false, false, DMS_DELETE_OPTION.NOT_MY_DECISION)
			);
			return ok("OK");
		}
	}

	/**
	 * Return list of all users available on dms, it might return existing users whose dmsconfig id doesn't exists anymore
	 * @param request
	 * @param dmsConfigID id of the current dms
	 * @return list of all dms users not in actual OB users
	 */
	@OBAuthentication
	public CompletionStage<Result> getDMSUsers(Http.Request request, String dmsConfigID) {
		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

		//Get the first DMSConfig in DB
		final DMSConfig dmsConf = dmsConfigDAOFactory.create(hostContext).getOne();
		if(dmsConf==null) return CompletableFuture.completedFuture(internalServerError("DMS not configure yet"));

		// These lists are created per request and filled inside the async callback; they are not
		// shared between calls.
		ArrayList<DMSUser> returnedUsers = new ArrayList<>();
		ArrayList<DMSUser> knownUsers = new ArrayList<>();

		IDMSService dmsService = dmsServiceFactory.create(hostContext);

		if (dmsService == null) {
			return CompletableFuture.completedFuture(internalServerError("DMS service unavailable"));
		}
		return dmsService.getDMSUsers(dmsConfigID).thenApplyAsync(dmsUsers -> {
			Iterable<OBUser> users = userDAOFactory.create(hostContext).getAll();
			for (OBUser user : users) {
				if (user instanceof DMSUser)
					knownUsers.add((DMSUser) user);
			}
			// A DMS user is returned only when no local user has both the same full name and the
			// same DMS config id; either value may be null, and null matches null.
			for (DMSUser dmsUser : dmsUsers) {
				if (knownUsers.parallelStream().noneMatch(u -> Objects.equals(u.getFullName(), dmsUser.getFullName()) &&
						Objects.equals(u.getIdDMSConfig(), dmsUser.getIdDMSConfig()))) {
					returnedUsers.add(dmsUser);
				}
			}
			// An empty result is reported as a server error rather than as an empty list, so
			// callers cannot tell "all users already imported" apart from a failure.
			if (!returnedUsers.isEmpty()) {
				return ok(Json.toJson(returnedUsers));
			} else {
				return internalServerError("No users found");
			}
		});
	}

	/**
	 * Return ok if success else internal server Error if something wrong occured
	 * @param request with http 
	 * @param dmsConfigID dms config id to be used
	 * @param idDMSFolder parent folder
	 * @return ok if everything went good
	 * @throws Exception if something goes wrong
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public CompletionStage<Result> getDMSItems(Http.Request request, String dmsConfigID, Optional<String> idDMSFolder) throws Exception
	{
		IDMSService idmsService;

		if(dmsConfigID==null || dmsConfigID.isEmpty())return CompletableFuture.completedFuture(internalServerError("dmsConfigID can not be empty"));
		idmsService = dmsServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT));

		String idDMSF = idDMSFolder.orElse("");

		// An absent folder id, an empty one, or "_" all mean the DMS root folder.
		DMSFolder dmsFolder = !idDMSF.isEmpty() && !"_".equals(idDMSF) ? new DMSFolder(idDMSF , dmsConfigID) : idmsService.getDMSRootFolder(dmsConfigID);
		return idmsService.getContentOfDMSFolder(dmsFolder, true).thenApplyAsync(dmsItems -> ok(Json.toJson(dmsItems)));

	}
	
	/**
	 * Create a new folder into DMS and return this folder, or rename it if it already exists in the DMS
	 * A Json must be provided in the Request which :
	 * must contain a "DMSFolder" field
	 * must contain a "DMSParentFolder" field when creating
	 * @param request given
	 * @return return 200 ok if success, else 400 Bad request
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public CompletionStage<Result> createDMSFolder(Http.Request request) {
		OBUser user = request.attrs().get(OBAttrs.USER);

		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);

		// Get json
		JsonNode json = request.body().asJson();
		DMSFolder pDMSParentFolder = null;
		CompletionStage<? extends DMSItem> newFolder = null;
		if (json == null) return CompletableFuture.completedFuture(badRequest("Expecting Json data"));

		// Get fields
		if (json.get("DMSFolder") == null || json.get("DMSFolder").toString().isEmpty()) {
			return CompletableFuture.completedFuture(badRequest("Missing parameter [DMSFolder]"));
		}

		if (json.get("DMSParentFolder") != null && !json.get("DMSParentFolder").toString().isEmpty()) {
			pDMSParentFolder = Json.fromJson(json.get("DMSParentFolder"), DMSFolder.class);
		}

		DMSFolder pDMSFolder = Json.fromJson(json.get("DMSFolder"), DMSFolder.class);

		if (pDMSFolder == null) {
			return CompletableFuture.completedFuture(badRequest("Bad parameter [DMSFolder]"));
		}

		IDMSService dmsService = dmsServiceFactory.create(hostContext);

		if (dmsService == null) {
			return CompletableFuture.completedFuture(internalServerError("DMS service unavailable"));
		} else {
			// A folder that already has a DMS id is renamed; a parent folder is required only when
			// creating a new one.
			if (pDMSFolder.getIDDMS() != null && !pDMSFolder.getIDDMS().isEmpty())
				newFolder = dmsService.renameDMSItem(pDMSFolder, pDMSFolder.getName(), user);
			else {
				if (pDMSParentFolder == null)
					return CompletableFuture.completedFuture(badRequest("Bad parameter [DMSParentFolder]"));
				newFolder = dmsService.createFolder(pDMSParentFolder, pDMSFolder.getName(), user);
			}
			// A null stage from the service is treated as a failure to create or rename.
			if (newFolder != null) return newFolder.thenApplyAsync(i -> ok(Json.toJson(i)));
			else return CompletableFuture.completedFuture(internalServerError("Fail to create new DMSFolder"));
		}
	}
	
	/**
	 * Trigger capture for idBuyer
	 * @param request with http
	 * @param idBuyer idBuyer to trigger
	 * @return ok if everything went good
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public CompletionStage<Result> absorbDocuments(Http.Request request, String idBuyer) {
		// A null idBuyer is let through to the absorption service, while an empty string is
		// rejected.
		if(idBuyer != null && idBuyer.isEmpty()) return CompletableFuture.completedFuture(badRequest());

		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
		OBUser user = request.attrs().get(OBAttrs.USER);
		
		return idmsAbsorptionServiceFactory.create(hostContext).getNBDocumentsToAbsorb(idBuyer)
				.thenApplyAsync(docsToAbsorb -> {
					// Only inputs with at least one pending document get a manual trigger; entries
					// with a count of 0 or less send no message to the actor system.
					docsToAbsorb.entrySet().stream().filter(docToAbsorb -> docToAbsorb.getValue() > 0).forEach(docToAbsorb ->
							captureActorSystem.tell(new DMSManualTriggerCommand(hostContext, new DMSInputKey(docToAbsorb.getKey()), docToAbsorb.getKey())));
					// The total counts every value, not just the triggered entries; for example
					// {a:3, b:0} reports 3. An empty map gives 0.
					Integer absorbedDocuments = docsToAbsorb.values().stream().reduce(Integer::sum).orElse(0);
					OBLogger logger = new OBLogger(WSDMS.class, hostContext);
					// "NC" stands in for the login when the request has no authenticated user.
					logger.info("DMS manual absorption trigger for buyer: {}, by user: {}, file found: {}", idBuyer, user != null
							? user.getLogin() : "NC", absorbedDocuments);
					return ok(Integer.toString(absorbedDocuments));
				});
	}

	/**
	 * Create new OB types and compatible connectors for each DMS typedefinition
	 * @param request with Json
	 * @return ok if everything went good
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public CompletionStage<Result> createOBTypeFromDMSTypes(Http.Request request) {
		JsonNode json = request.body().asJson();
		OBUser user = request.attrs().get(OBAttrs.USER);
		String sessionID = request.attrs().get(OBAttrs.SESSION_ID);
		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
		// The config id is read before the null check on json, so it is guarded on its own here.
		String dmsConfigID = json != null && json.get("dmsConfigID") != null ? json.get("dmsConfigID").asText(null) : null;

		// Get json
		if(json == null) return CompletableFuture.completedFuture(badRequest("Expecting Json data"));

		// Get fields
		if(json.get("DMSTypes") == null || json.get("DMSTypes").toString().isEmpty())
			return CompletableFuture.completedFuture(badRequest("Missing parameter [DMSTypes]"));
		if(dmsConfigID == null || dmsConfigID.isEmpty())
			return CompletableFuture.completedFuture(badRequest("Missing parameter [dmsConfigID]"));

		DMSType[] pDMSTypes = Json.fromJson(json.get("DMSTypes"), DMSType[].class);

		// An array that parses to empty is rejected the same way as one that cannot be parsed.
		if(pDMSTypes != null && pDMSTypes.length != 0) {

			IDMSService dmsService = dmsServiceFactory.create(hostContext);

			if(dmsService != null) {
				IDocumentTypeService documentTypeService = documentTypeServiceFactory.create(hostContext);

				// Each DMS type yields one document type and one connector; the futures are
				// collected so the response waits for every connector to be saved.
				List<CompletableFuture<Void>> stages = Arrays.stream(pDMSTypes).map(pDMSType -> {
					DocumentType documentType = new DocumentType(null, pDMSType.getNameType(), null, null, new DisplayBehavior());
					// The document type is saved once before the lists load so that it has an id;
					// documentType.getIdString() is then passed into the connector below.
					documentTypeService.save(documentType, user, sessionID, false);
					return dmsService.loadDMSTypeLists(dmsConfigID, pDMSType).thenAccept(dmsType -> {
						DMSTypeBind dmsTypeBind = templateLoaderFactory.create(hostContext).addExtractorsFromDMSType(dmsType, documentType);
						List<String> buyerIds = Streams.stream(buyerDAOFactory.create(hostContext).getAll()).map(OBRecordableObject::getIdString)
								.collect(Collectors.toList());
						// The connector is enabled for every buyer known at this moment; buyers
						// created later are not in buyerIds and are not covered by this connector.
						DMSConnector dmsConnector = new DMSConnector(dmsType.getNameType(), true, 0, buyerIds,
								documentType.getIdString(), OutputTrigger.AFTER_VIDEOCODAGE,
								Collections.emptyList(), dmsConfigID, dmsTypeBind);
						outputConnectorDAOFactory.create(hostContext).save(dmsConnector);
						// The second save happens after the extractors have been added from the
						// DMS type, so it persists the state of documentType as changed by
						// addExtractorsFromDMSType.
						documentTypeService.save(documentType, user, sessionID, true);
					}).toCompletableFuture();
				}).toList();

				// A failure in any single type fails the combined future, but connectors and
				// document types already saved for the other types stay saved.
				return CompletableFuture.allOf(stages.toArray(new CompletableFuture[0]))
						.thenApply(unused -> ok());

			} else return CompletableFuture.completedFuture(internalServerError("DMS service unavailable"));
		} else return CompletableFuture.completedFuture(badRequest("Unparsable parameter [DMSTypes]"));
	}

	/**
	 * Get all workflows templates on all dms
	 * @param request with http
	 * @return ok if everything went good
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public CompletionStage<Result> getDMSWorkflow(Http.Request request) {
		return dmsServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).getWorkflows()
				.thenApplyAsync(workflows -> ok(Json.toJson(workflows)));
	}
	
	/**
	 * Get all comments linked to the document
	 * @param request to display document
	 * @param idDocument id
	 * @param idDMS id of the document in the DMS
	 * @return ok if everything went good
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public CompletionStage<Result> getComments(Http.Request request, String idDocument, String idDMS) {
		// Only null ids are rejected here; empty strings are passed on to the lookup.
		if (idDocument == null) return CompletableFuture.completedFuture(badRequest("Invalid argument docID"));
		if(idDMS == null) return CompletableFuture.completedFuture(badRequest("Invalid argument idDMS"));

		HostContext hostContext = request.attrs().get(OBAttrs.OB_CONTEXT);
		
		DocumentBean doc = documentBeanServiceFactory.create(hostContext).getDocById(idDocument);
		if (doc == null) return CompletableFuture.completedFuture(internalServerError());

		return dmsServiceFactory.create(hostContext).getDMSCommentsFromDocument(doc, idDMS)
				.thenApplyAsync(dmsComments -> {
					Stream<DMSComment> streamComments = dmsComments.stream();
					OBUser user = request.attrs().get(OBAttrs.USER);
					// Waiting comments held on the document for this user's DMS config are added
					// after the comments fetched from the DMS.
					if (user instanceof DMSUser && doc.getDocumentOutputs() != null) {
						DMSUser dmsUser = (DMSUser)user;
						List<DMSComment> docComments = doc.getDocumentOutputs().getWaitingComments(dmsUser.getIdDMSConfig());
						if (docComments != null) {
							streamComments = Stream.concat(streamComments, docComments.stream());
						}
					}
					return ok(Json.toJson(streamComments.collect(Collectors.toList())));
				});
	}
	
	/**
	 * Add a new comment to a given node, or edit it if it already has an id
	 * A Json must be provided in the Request which :
	 * must contain a "idDocument" field
	 * must contain a "dmsComment" field
	 * must contain a "dmsConfigID" field
	 * may contain a "idTask" field
	 * @param request given
	 * @return ok if everything went good
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public Result saveComment(Http.Request request) {
		JsonNode json = request.body().asJson();
		OBUser user = request.attrs().get(OBAttrs.USER);

		// Only DMS-backed users may add, edit or delete comments, because the cast to DMSUser
		// below depends on it.
		if (!(user instanceof DMSUser))
			return forbidden("You're not authorized to edit comment on DMS");

		// Get json
		if(json == null) return badRequest("Expecting Json data");

		// Get fields
		if(json.get("idDocument") == null || json.get("idDocument").toString().isEmpty()) 
			return badRequest("Missing parameter [idDocument]");
		if(json.get("dmsComment") == null || json.get("dmsComment").toString().isEmpty())
			return badRequest("Missing parameter [dmsComment]");
		if(json.get("dmsConfigID") == null || json.get("dmsConfigID").toString().isEmpty())
			return badRequest("Missing parameter [dmsConfigID]");
		
		String idDocument = json.get("idDocument").asText();
		String dmsConfigID = json.get("dmsConfigID").asText();
		// An absent or null idTask is passed on as null, which the service receives as no task.
		String idTask = json.get("idTask") == null || json.get("idTask").toString().isEmpty() ? null : json.get("idTask").asText();
		DMSComment pDMSComment = Json.fromJson(json.get("dmsComment"), DMSComment.class);
				

		if(pDMSComment == null) return badRequest("cannot add null comment");
		
		IDMSService dmsService = dmsServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT));

		if(dmsService==null) return internalServerError();
		DMSConfig dmsConfig = dmsService.getDmsConfig(dmsConfigID);
		
		// A comment id of zero or less marks a new comment; a positive id edits an existing one.
		if(pDMSComment.getId() <= 0)
		{
			int result = dmsService.addNewComment(dmsConfig,idDocument, pDMSComment, (DMSUser) user, idTask);
			// The add call returns an HTTP-style status; both 401 and 403 are mapped to forbidden,
			// and any other code that is not 200 or 201 becomes a server error.
			if(result == 200 || result == 201)
				return ok();
			else if (result == 403)
				return forbidden();
			else if (result == 401) {
				return forbidden();
			}

			return internalServerError();
		}
		else
		{
			if(dmsService.editComment(dmsConfig, pDMSComment, (DMSUser)user))
				return ok();
			else return internalServerError();
		}
	}	
	
	/**
	 * Delete comments
	 * A Json must be provided in the Request which :
	 * must contain a "ids" field
	 * must contain a "dmsConfigID" field
	 * @param request given
	 * @return ok if everything went good
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public Result deleteComment(Http.Request request) {
		
		JsonNode json = request.body().asJson();
		OBUser user = request.attrs().get(OBAttrs.USER);
		// The same DMSUser check guards the cast used for the delete call.
		if (!(user instanceof DMSUser))
			return forbidden("You're not authorized to delete comment on DMS");

		// Get json
		if(json == null) return badRequest("Expecting Json data");

		// Get fields
		if(json.get("ids") == null || json.get("ids").toString().isEmpty())
			return badRequest("Missing parameter [ids]");
		if(json.get("dmsConfigID") == null || json.get("dmsConfigID").toString().isEmpty())
			return badRequest("Missing parameter [dmsConfigID]");
		
		String dmsConfigID = json.get("dmsConfigID").asText();
		// An empty ids array passes this check and is still sent to the service.
		String[] ids = Json.fromJson(json.get("ids"), String[].class);
		
		if(ids == null) return badRequest("cannot delete null comment");
		
		IDMSService idmsService = dmsServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT));

		if (idmsService == null || !idmsService.deleteDMSComments(idmsService.getDmsConfig(dmsConfigID), Lists.newArrayList(ids), (DMSUser)user))
		{
			return internalServerError();
		}else return ok();
	}	
	
	/**
	 * Validate a task on DMS
	 * @param request from client
	 * @return ok if everything went good
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public Result validateDMSTask(Http.Request request)
	{
		JsonNode json = request.body().asJson();
		if(json == null) return badRequest("Expecting Json data");
		if(json.get("dmsTaskValidation") == null || json.get("dmsTaskValidation").toString().isEmpty()) 
			return badRequest("Missing parameter [dmsTaskValidation]");
		
		OBUser user = request.attrs().get(OBAttrs.USER);
		DMSTaskValidation dmsTaskValidation = Json.fromJson(json.get("dmsTaskValidation"), DMSTaskValidation.class);
		IDMSService idmsService = dmsServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT));
		
		if(idmsService == null) return internalServerError("DMS service unavailable");
		
		DMSTaskValidation result = idmsService.handleExternTaskValidation(user, dmsTaskValidation);
		
		return result != null ? 
				ok(Json.toJson(result)) : internalServerError("Cannot handle task validation");
	}
	
	/**
	 * Return the lists saved in DMS
	 * @param request http
	 * @param dmsConfigID dmsConfigID
	 * @return OK Action and ok body
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public Result getDMSList(Http.Request request, String dmsConfigID) {
		IDMSService idmsService = dmsServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT));
		return ok(Json.toJson(idmsService.getDMSLists(idmsService.getDmsConfig(dmsConfigID), false)));
	}
	
	/**
	 * Return all capture items
	 * @param request http
	 * @return ok Action and ok body
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public Result getDMSCaptureItems(Http.Request request) {
		return ok(Json.toJson(dmsServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).getCaptureItems()));
	}

	/**
	 * Refresh users groups
	 * @param request from client
	 * @return ok action on success
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public CompletionStage<Result> refreshUserGroups(Http.Request request) {
		return dmsServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT)).refreshUsersGroups(true)
				.thenApply(unused -> ok());
	}

	/**
	 * Synchronize dms lists with the given mapping items
	 * @param request from client
	 * @return ok action on success
	 * @throws OBAlreadyProcessingException if you call this method while already processing
	 */
	@OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
	public Result synchronizeDMSList(Http.Request request) throws OBAlreadyProcessingException {

		JsonNode json = request.body().asJson();
		List<DMSListMappingItem> listMappingItems = null;
		boolean deleteOldValues = false;
		OBUser user = request.attrs().get(OBAttrs.USER);
		String sessionID = request.attrs().get(OBAttrs.SESSION_ID);

		if (json == null) return badRequest("Expecting Json data");
		if (json.get("dmsConfigID") == null || json.get("dmsConfigID").toString().isEmpty())
			return badRequest("Missing parameter [dmsConfigID]");
		String dmsConfigID = json.get("dmsConfigID").asText();
		// Old values are deleted only when the flag is present and true.
		deleteOldValues = json.get("deleteOldValues") != null && json.get("deleteOldValues").asBoolean(false);
		// Without listMappingItems the synchronisation runs with a null list.
		if (json.get("listMappingItems") != null)
			listMappingItems = Arrays.asList(Json.fromJson(json.get("listMappingItems"), DMSListMappingItem[].class));
		IDMSService idmsService = dmsServiceFactory.create(request.attrs().get(OBAttrs.OB_CONTEXT));
		// The call runs synchronously, and an OBAlreadyProcessingException from a concurrent run
		// leaves this method uncaught.
		idmsService.synchronizeList(idmsService.getDmsConfig(dmsConfigID), listMappingItems, deleteOldValues, user, sessionID);

		return ok();
	}
}

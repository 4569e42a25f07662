/*
 * Links the host context to external document management systems, each described by a stored
 * DMSConfig and reached through a DMSClient built per call from that config with its password
 * decrypted. Configs are stored with only an encrypted password, made with the context's key pair,
 * and decrypted in place whenever they are read for use. Through the DMS API the service reads
 * types, lists, users, folders, workflows and comments, sends captured documents with metadata,
 * and keeps stored DMS users' groups and DMS lists in step with the DMS and with the capture's
 * buyers and document types. Methods either return completion stages or block on them with join.
 */
package com.drarotro.easycapture.core.services.dms;

import com.drarotro.common.utils.file.OBFileUtil;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.common.utils.progression.ProgressionIndicator;
import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.ContextCrypt;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.business.document.builder.DocIndexExtractor;
import com.drarotro.easycapture.core.business.document.builder.DocIndexExtractorImpl;
import com.drarotro.easycapture.core.business.document.builder.usergroup.DMSUserGroupConfig;
import com.drarotro.easycapture.core.business.flatDetections.FlatDocumentIndexes;
import com.drarotro.easycapture.core.dao.bean.DMSConfigDAO;
import com.drarotro.easycapture.core.dao.bean.DMSConfigDAOFactory;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.dao.corporate.buyer.BuyerDAOFactory;
import com.drarotro.easycapture.core.dao.user.UserDAO;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.output.dms.DMSComment;
import com.drarotro.easycapture.core.model.output.dms.DMSConfig;
import com.drarotro.easycapture.core.model.output.dms.DMSFolder;
import com.drarotro.easycapture.core.model.output.dms.DMSItem;
import com.drarotro.easycapture.core.model.output.dms.list.DMSList;
import com.drarotro.easycapture.core.model.output.dms.list.DMSListMappingItem.CaptureItem;
import com.drarotro.easycapture.core.model.output.dms.list.DMSListMappingItem;
import com.drarotro.easycapture.core.model.output.dms.metadatas.DMSMetadata;
import com.drarotro.easycapture.core.model.output.dms.metadatas.DMSMetadataValue;
import com.drarotro.easycapture.core.model.output.dms.type.DMSMappingVariable;
import com.drarotro.easycapture.core.model.output.dms.type.DMSType;
import com.drarotro.easycapture.core.model.output.dms.type.DMSTypeBind;
import com.drarotro.easycapture.core.model.output.dms.workflow.DMSTaskValidation;
import com.drarotro.easycapture.core.model.output.dms.workflow.DMSWorkflow;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.model.users.DMSUser;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.document.IDocumentTypeServiceFactory;
import com.drarotro.easycapture.core.template.DocumentType;
import com.drarotro.easycapture.core.template.ITemplateLoaderFactory;
import com.drarotro.easycapture.core.template.Template;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

import play.libs.Json;

public class DMSService implements IDMSService {

  private final HostContext hostContext;
  /**
   * Only the config DAO is made once; the other DAOs and services come from these factories at
   * each use.
   */
  private final DMSConfigDAO dmsConfigDAO;
  private final DocumentBeanDaoFactory documentBeanDaoFactory;
  private final UserDAOFactory userDAOFactory;
  private final BuyerDAOFactory buyerDAOFactory;
  private final IDocumentTypeServiceFactory documentTypeServiceFactory;
  private final ITemplateLoaderFactory templateLoaderFactory;
  private final OBLogger logger;

  @Inject
  public DMSService(DMSConfigDAOFactory dmsConfigDAOFactory, DocumentBeanDaoFactory documentBeanDaoFactory, UserDAOFactory userDAOFactory,
      BuyerDAOFactory buyerDAOFactory, IDocumentTypeServiceFactory documentTypeServiceFactory, ITemplateLoaderFactory templateLoaderFactory,
      @Assisted HostContext hostContext) {
    this.hostContext = hostContext;
    this.dmsConfigDAO = dmsConfigDAOFactory.create(hostContext);
    this.documentBeanDaoFactory = documentBeanDaoFactory;
    this.userDAOFactory = userDAOFactory;
    this.buyerDAOFactory = buyerDAOFactory;
    this.documentTypeServiceFactory = documentTypeServiceFactory;
    this.templateLoaderFactory = templateLoaderFactory;
    this.logger = new OBLogger(DMSService.class, hostContext);
  }

  // Configs

  /** The secret decrypted (encrypted when encrypt) with the context's key pair. */
  private String crypt(String secret, boolean encrypt) {
    // The key pair belongs to the host context's authentication context, so cipher text made under
    // one context only decrypts under that same context.
    ContextCrypt contextCrypt = hostContext.getAuthenticationContext().getContextCrypt();
    try {
      return encrypt ? contextCrypt.encrypt(secret) : contextCrypt.decrypt(secret);
    } catch (GeneralSecurityException e) {
      // Crypto failures surface unchecked, so callers need not declare them.
      throw new IllegalStateException("Cannot " + (encrypt ? "encrypt" : "decrypt") + " a DMS password", e);
    }
  }

  /** The config with its password in clear, from its stored form when it has no other. */
  private DMSConfig clear(DMSConfig config) {
    // Decrypts only when no clear password is set and a stored one exists, writing onto the object
    // itself; a null config passes through unchanged.
    if (config != null && config.getPassword() == null && config.getCryptedPassword() != null) {
      config.setPassword(crypt(config.getCryptedPassword(), false));
    }
    return config;
  }

  @Override
  public List<DMSConfig> getDmsConfigs() {
    return dmsConfigDAO.getAll().stream().map(this::clear).collect(Collectors.toList());
  }

  @Override
  public List<DMSConfig> getDmsConfigsCryptedFromDB() {
    // Configs come back as stored, so one saved through saveDMSConfig has a null password and only
    // its encrypted form.
    return dmsConfigDAO.getAll();
  }

  @Override
  public DMSConfig getDmsConfig(String id) {
    return clear(dmsConfigDAO.getByID(id));
  }

  private DMSClient client(DMSConfig config) {
    if (config == null) {
      // An id that matches no config ends here, because getDmsConfig gives null for it.
      throw new IllegalArgumentException("Unknown DMS config");
    }
    // Clears again, since callers may pass configs straight from getDmsConfigsCryptedFromDB.
    return new DMSClient(clear(config));
  }

  private DMSClient client(String dmsConfigID) {
    return client(getDmsConfig(dmsConfigID));
  }

  @Override
  public CompletionStage<Boolean> checkConnexion(DMSConfig config, boolean passwordCrypted) {
    if (config == null) {
      return CompletableFuture.completedFuture(false);
    }
    if (passwordCrypted) {
      // Here the password field holds cipher text and is replaced by its clear form on the
      // caller's object.
      config.setPassword(crypt(config.getPassword(), false));
    }
    return client(config).send("GET", "ping", null)
        .handle((response, e) -> e == null && response.statusCode() == 200);
  }

  @Override
  public boolean saveDMSConfig(OBUser user, DMSConfig config, boolean checkConnexion, boolean generateAPIKey) {
    // The check runs before encryption because it needs the clear password, which the lines below
    // set to null; it blocks until the DMS answers.
    if (checkConnexion && !checkConnexion(config, false).toCompletableFuture().join()) {
      logger.warn("DMS config of {} not saved: the DMS refuses its connexion", config.getUrl());
      return false;
    }
    if (generateAPIKey) {
      // A fresh random key replaces any previous one, so clients holding the old key must get the
      // new one.
      config.setApiKey(UUID.randomUUID().toString());
    }
    // Only the cipher text is stored and the caller's object loses its clear password; with no new
    // password, the encrypted one the object already carries is saved as it is.
    if (config.getPassword() != null) {
      config.setCryptedPassword(crypt(config.getPassword(), true));
      config.setPassword(null);
    }
    dmsConfigDAO.save(config);
    logger.info("DMS config {} saved by {}", config.getIdString(), user.getLogin());
    return true;
  }

  @Override
  public boolean deleteDMSConfig(OBUser user, String id) {
    boolean deleted = dmsConfigDAO.delete(id);
    logger.info("DMS config {} deleted by {}: {}", id, user.getLogin(), deleted);
    return deleted;
  }

  // Types and mappings

  @Override
  public CompletionStage<List<DMSType>> getDMSTypes(DMSConfig config) {
    // The stage fails on any non-2xx answer, through DMSClient.call.
    return client(config).call("GET", "types", null).thenApply(types -> Arrays.asList(Json.fromJson(types, DMSType[].class)));
  }

  @Override
  public CompletionStage<DMSType> getDMSType(DMSConfig config, String id, boolean withMetadata) {
    // Unlike getDMSTypes, a null config or any status other than 200 gives null instead of a
    // failed stage.
    if (config == null) {
      return CompletableFuture.completedFuture(null);
    }
    return client(config).send("GET", "types/" + id, null).thenApply(response -> {
      if (response.statusCode() != 200) {
        return null;
      }
      DMSType type = Json.fromJson(Json.parse(response.body()), DMSType.class);
      if (!withMetadata) {
        // An empty list rather than null; bind treats an empty list as a reason to fetch the type
        // again with its metadata.
        type.setMetadatas(new ArrayList<>());
      }
      return type;
    });
  }

  @Override
  public CompletionStage<DMSType> loadDMSTypeLists(String dmsConfigID, DMSType type) {
    DMSConfig config = getDmsConfig(dmsConfigID);
    // The type and the DMS lists are fetched at the same time and joined once both arrive.
    return getDMSType(config, type.getId(), true).thenCombine(lists(config), (loaded, lists) -> {
      // Lists are keyed by id; two lists with the same id make toMap throw and the stage fail.
      Map<String, List<String>> values = lists.stream().collect(Collectors.toMap(DMSList::getId, DMSList::getValues));
      for (DMSMetadata metadata : loaded.getMetadatas()) {
        // Metadata without a list id keep their values, and an unknown list id gives an empty
        // list.
        if (metadata.getIdList() != null) {
          metadata.setValues(values.getOrDefault(metadata.getIdList(), new ArrayList<>()));
        }
      }
      return loaded;
    });
  }

  /** What a document of the template can give: its buyer, its third part if it has one, and the template's indexes. */
  private static List<DMSMappingVariable> variables(Template template, boolean containThirdPart) {
    // Order is buyer, then third part when asked, then the template's indexes in template order;
    // bind's first-match rule follows this order.
    List<DMSMappingVariable> variables = new ArrayList<>();
    variables.add(new DMSMappingVariable(DMSMappingVariable.BUYER, null));
    if (containThirdPart) {
      variables.add(new DMSMappingVariable(DMSMappingVariable.THIRD_PART, null));
    }
    for (DocIndexExtractor index : template.getIndexes()) {
      variables.add(new DMSMappingVariable(index.getName(), null));
    }
    return variables;
  }

  @Override
  public List<DMSMappingVariable> getTypeVariables(String documentTypeID, Template template) {
    // A given template wins over the document type's default generic template; when neither exists
    // the result is null, not an empty list.
    Template source = template != null ? template : templateLoaderFactory.create(hostContext).loadDefaultIndexesGenericTemplateByType(documentTypeID);
    return source == null ? null : variables(source, true);
  }

  @Override
  public DMSTypeBind buildDMSTypeBind(String dmsConfigID, DMSType dmsType, String documentTypeID) {
    Template template = templateLoaderFactory.create(hostContext).loadDefaultIndexesGenericTemplateByType(documentTypeID);
    // Without a default template there are no variables, so the bind holds no bound metadata.
    return bind(dmsConfigID, dmsType, template == null ? new ArrayList<>() : variables(template, true));
  }

  @Override
  public DMSTypeBind buildDMSTypeBind(String dmsConfigID, DMSType dmsType, Template template, boolean containThirdPart) {
    return bind(dmsConfigID, dmsType, variables(template, containThirdPart));
  }

  /** Binds each metadata of the type (loaded from its DMS when not given) to the variable of its name, ignoring case. */
  private DMSTypeBind bind(String dmsConfigID, DMSType dmsType, List<DMSMappingVariable> variables) {
    List<DMSMetadata> metadatas = dmsType.getMetadatas();
    // Metadata are fetched from the DMS, blocking, only when the given type carries none; if the
    // type or its config is not found, the empty list stays and nothing is bound.
    if (metadatas.isEmpty()) {
      DMSType loaded = getDMSType(getDmsConfig(dmsConfigID), dmsType.getId(), true).toCompletableFuture().join();
      metadatas = loaded == null ? metadatas : loaded.getMetadatas();
    }
    List<DMSMappingVariable> bound = new ArrayList<>();
    for (DMSMetadata metadata : metadatas) {
      // The first variable whose name equals the metadata name ignoring case is bound: index
      // "invoiceNumber" and metadata "InvoiceNumber" with id "m7" give (invoiceNumber, m7).
      // Unmatched metadata are left out, and one variable may bind several metadata.
      variables.stream().filter(v -> v.getName().equalsIgnoreCase(metadata.getName())).findFirst()
          .ifPresent(v -> bound.add(new DMSMappingVariable(v.getName(), metadata.getId())));
    }
    return new DMSTypeBind(dmsType.getId(), bound);
  }

  // Documents

  @Override
  public CompletionStage<String> sendDocument(DMSConfig config, String idDMSType, DocumentBean document, List<DMSMetadataValue> values) {
    byte[] content;
    try {
      content = OBFileUtil.readDocumentFile(document.getFileName());
    } catch (IOException e) {
      // A read failure is thrown from this method itself, not through the returned stage.
      throw new UncheckedIOException(e);
    }
    // The name falls back to the document id; the content falls back to its getRpages text joined
    // by form feeds when the file read returns null, and is sent as Base64.
    ObjectNode body = Json.newObject().put("type", idDMSType).put("name", document.getFileName() != null ? document.getFileName() : document.getIdString())
        .put("content", Base64.getEncoder().encodeToString(content != null ? content
            : String.join("\f", document.getRpages()).getBytes(StandardCharsets.UTF_8)));
    ObjectNode metadata = body.putObject("metadata");
    // Values are keyed by metadata id, so for a repeated id the last value wins.
    values.forEach(v -> metadata.put(v.getIdMetadata(), v.getValue()));
    // The DMS answer must carry the new document's id, which the stage yields.
    return client(config).call("POST", "documents", body).thenApply(sent -> sent.get("id").asText());
  }

  @Override
  public void sendManually(String idDMSConfig, String idDMSType, String idDocument, List<DMSMetadataValue> values, OBUser user, Runnable afterSent) {
    DocumentBean document = documentBeanDaoFactory.create(hostContext).getByID(idDocument);
    // A missing document is only logged, and afterSent does not run.
    if (document == null) {
      logger.warn("No document {} to send to DMS {}", idDocument, idDMSConfig);
      return;
    }
    // An unknown config id throws from this call, via client, after the file is read, rather than
    // being logged by the handler below.
    sendDocument(getDmsConfig(idDMSConfig), idDMSType, document, values).whenComplete((idDMS, e) -> {
      if (e != null) {
        logger.error(hostContext, "Cannot send document " + idDocument + " to DMS " + idDMSConfig, e);
      } else {
        logger.info("Document {} sent by {} to DMS {} as {}", idDocument, user.getLogin(), idDMSConfig, idDMS);
        // Runs only after the DMS has accepted the document, possibly on the HTTP client's thread.
        afterSent.run();
      }
    });
  }

  // Users, folders and workflows

  @Override
  public CompletionStage<List<DMSUser>> getDMSUsers(String dmsConfigID) {
    DMSConfig config = getDmsConfig(dmsConfigID);
    if (config == null) {
      // An unknown config gives an empty list, not a failed stage.
      return CompletableFuture.completedFuture(new ArrayList<>());
    }
    return client(config).call("GET", "users", null).thenApply(users -> list(users, u -> {
      DMSUser user = new DMSUser();
      user.setLogin(u.path("login").asText());
      user.setFullName(u.path("fullName").asText());
      u.path("groups").forEach(g -> user.getGroups().add(g.asText()));
      // Tagging each user with its config id lets refreshUsersGroups tell apart users with the
      // same login on different DMS.
      user.setIdDMSConfig(dmsConfigID);
      return user;
    }));
  }

  private static <T> List<T> list(JsonNode array, Function<JsonNode, T> element) {
    List<T> list = new ArrayList<>();
    // An array gives its elements; an object node would give its field values and a scalar
    // nothing.
    array.forEach(node -> list.add(element.apply(node)));
    return list;
  }

  private static DMSItem item(JsonNode node, String dmsConfigID) {
    // A missing or false "folder" flag gives a plain DMSItem, so casts to DMSFolder need the DMS
    // to set it.
    Class<? extends DMSItem> type = node.path("folder").asBoolean() ? DMSFolder.class : DMSItem.class;
    DMSItem item = Json.fromJson(node, type);
    item.setIdDMSConfig(dmsConfigID);
    return item;
  }

  @Override
  public DMSFolder getDMSRootFolder(String dmsConfigID) {
    // Blocks until the DMS answers; a failed call throws CompletionException.
    return (DMSFolder) item(client(dmsConfigID).call("GET", "folders/root", null).toCompletableFuture().join(), dmsConfigID);
  }

  @Override
  public CompletionStage<List<DMSItem>> getContentOfDMSFolder(DMSFolder folder, boolean withDocuments) {
    return client(folder.getIdDMSConfig()).call("GET", "folders/" + folder.getIDDMS() + "/items", null).thenApply(items -> {
      List<DMSItem> content = list(items, i -> item(i, folder.getIdDMSConfig()));
      // Without documents, every item whose isFolder is false is removed, keeping only the
      // folders.
      content.removeIf(i -> !withDocuments && !i.isFolder());
      return content;
    });
  }

  @Override
  public CompletionStage<DMSItem> renameDMSItem(DMSItem item, String name, OBUser user) {
    // Logged when the request is made, before and whatever the DMS answers.
    logger.info("DMS item {} renamed {} by {}", item.getIDDMS(), name, user.getLogin());
    return client(item.getIdDMSConfig()).call("PUT", "items/" + item.getIDDMS(), Json.newObject().put("name", name))
        .thenApply(renamed -> item(renamed, item.getIdDMSConfig()));
  }

  @Override
  public CompletionStage<DMSFolder> createFolder(DMSFolder parent, String name, OBUser user) {
    logger.info("DMS folder {} created in {} by {}", name, parent.getIDDMS(), user.getLogin());
    // The new folder is posted to the parent's items, and the answer is cast to DMSFolder.
    return client(parent.getIdDMSConfig()).call("POST", "folders/" + parent.getIDDMS() + "/items", Json.newObject().put("name", name))
        .thenApply(created -> (DMSFolder) item(created, parent.getIdDMSConfig()));
  }

  @Override
  public CompletionStage<List<DMSWorkflow>> getWorkflows() {
    // Asks every stored config and merges the answers in config order; one failing DMS fails the
    // whole stage.
    return DMSClient.onEvery(getDmsConfigs(), config -> client(config).call("GET", "workflows", null).thenApply(workflows -> list(workflows, w -> {
      DMSWorkflow workflow = Json.fromJson(w, DMSWorkflow.class);
      workflow.setIdDMSConfig(config.getIdString());
      return workflow;
    })));
  }

  // Comments and tasks

  @Override
  public CompletionStage<List<DMSComment>> getDMSCommentsFromDocument(DocumentBean document, String idDMS) {
    // Every config is asked for the comments of the same DMS id; a non-200 answer counts as no
    // comments, while an unreachable DMS fails the whole stage.
    return DMSClient.onEvery(getDmsConfigs(), config -> client(config).send("GET", "documents/" + idDMS + "/comments", null)
        .thenApply(response -> response.statusCode() != 200 ? new ArrayList<DMSComment>()
            : Arrays.asList(Json.fromJson(Json.parse(response.body()), DMSComment[].class))));
  }

  private static ObjectNode comment(DMSComment comment, DMSUser user) {
    // The common body of new and edited comments: the author's login and the text.
    return Json.newObject().put("author", user.getLogin()).put("text", comment.getText());
  }

  @Override
  public int addNewComment(DMSConfig config, String idDocument, DMSComment comment, DMSUser user, String idTask) {
    // The DMS status is returned as is, 503 when the DMS cannot be reached; a null task id is sent
    // as JSON null.
    return client(config).status("POST", "documents/" + idDocument + "/comments", comment(comment, user).put("task", idTask));
  }

  @Override
  public boolean editComment(DMSConfig config, DMSComment comment, DMSUser user) {
    // Only an exact 200 counts as success.
    return client(config).status("PUT", "comments/" + comment.getId(), comment(comment, user)) == 200;
  }

  @Override
  public boolean deleteDMSComments(DMSConfig config, List<String> ids, DMSUser user) {
    DMSClient client = client(config);
    // The login is URL-encoded because it goes into the query string.
    String author = URLEncoder.encode(user.getLogin(), StandardCharsets.UTF_8);
    // Deletes one by one and stops at the first non-200, leaving later ids in place; an empty list
    // gives true.
    return ids.stream().allMatch(id -> client.status("DELETE", "comments/" + id + "?author=" + author, null) == 200);
  }

  @Override
  public DMSTaskValidation handleExternTaskValidation(OBUser user, DMSTaskValidation validation) {
    ObjectNode body = Json.newObject().put("user", user.getLogin()).put("approved", validation.isApproved()).put("comment", validation.getComment());
    // Uses send, not call, so an error answer is handled below; an unreachable DMS still throws
    // from join.
    HttpResponse<String> response = client(validation.getIdDMSConfig()).send("POST", "tasks/" + validation.getIdTask(), body).toCompletableFuture().join();
    if (response.statusCode() != 200) {
      logger.warn("Task {} not validated by {}: {}", validation.getIdTask(), user.getLogin(), response.body());
      return null;
    }
    // The state comes from the answer's "state" field, or is "" when it is absent.
    validation.setState(Json.parse(response.body()).path("state").asText());
    return validation;
  }

  // Lists and groups

  private CompletionStage<List<DMSList>> lists(DMSConfig config) {
    return client(config).call("GET", "lists", null).thenApply(lists -> Arrays.asList(Json.fromJson(lists, DMSList[].class)));
  }

  @Override
  public List<DMSList> getDMSLists(DMSConfig config, boolean withValues) {
    List<DMSList> lists = lists(config).toCompletableFuture().join();
    if (!withValues) {
      // The lists are still fetched with their values, which are then replaced by empty lists.
      lists.forEach(l -> l.setValues(new ArrayList<>()));
    }
    return lists;
  }

  private List<String> captureValues(CaptureItem item) {
    // The switch has no default, so a new CaptureItem constant fails compilation here until it
    // gets a case.
    return switch (item) {
      case BUYER -> buyerDAOFactory.create(hostContext).getAll().stream().map(Buyer::getName).collect(Collectors.toList());
      case DOCUMENT_TYPE -> documentTypeServiceFactory.create(hostContext).getAll().stream().map(DocumentType::getName).collect(Collectors.toList());
    };
  }

  @Override
  public Map<String, List<String>> getCaptureItems() {
    // Keys are constant names, kept in enum declaration order.
    Map<String, List<String>> items = new LinkedHashMap<>();
    for (CaptureItem item : CaptureItem.values()) {
      items.put(item.name(), captureValues(item));
    }
    return items;
  }

  @Override
  public CompletionStage<Void> refreshUsersGroups(boolean clearUnknownUsers) {
    UserDAO userDAO = userDAOFactory.create(hostContext);
    // All users of all configs are fetched first; one unreachable DMS or error answer fails the
    // stage before any user is saved.
    return DMSClient.onEvery(getDmsConfigs(), config -> getDMSUsers(config.getIdString())).thenAccept(dmsUsers -> {
      for (OBUser user : userDAO.getAll()) {
        // Stored users are matched on both login and config id; one not found keeps its groups, or
        // gets none when clearUnknownUsers is set. Every DMS user is saved, changed or not.
        if (user instanceof DMSUser dmsUser) {
          List<String> groups = dmsUsers.stream().filter(u -> u.getLogin().equals(dmsUser.getLogin()) && u.getIdDMSConfig().equals(dmsUser.getIdDMSConfig()))
              .findFirst().map(DMSUser::getGroups).orElse(clearUnknownUsers ? new ArrayList<>() : dmsUser.getGroups());
          dmsUser.setGroups(groups);
          userDAO.save(dmsUser);
        }
      }
      logger.info("Groups of the DMS users refreshed");
    });
  }

  @Override
  public void synchronizeList(DMSConfig config, List<DMSListMappingItem> items, boolean deleteOldValues, OBUser user, String sessionID)
      throws OBAlreadyProcessingException {
    ProgressionIndicator indicator = hostContext.getProgressionIndicatorFromType(ProgressionIndicatorType.SynchronizeDMSList);
    // Started outside the try, so a refused start, while this kind of sync already runs, does not
    // end the running one's indicator.
    indicator.start(sessionID);
    try {
      // With null items nothing is sent, but the sync is still logged.
      if (items != null) {
        // Current list values are read once before any update, and a repeated list id makes toMap
        // throw.
        Map<String, List<String>> old = lists(config).toCompletableFuture().join().stream().collect(Collectors.toMap(DMSList::getId, DMSList::getValues));
        for (DMSListMappingItem item : items) {
          // Old values come first, then capture values, without duplicates: old ["A","B"] with
          // buyers ["B","C"] give ["A","B","C"], or ["B","C"] when deleteOldValues is set.
          Set<String> values = new LinkedHashSet<>(deleteOldValues ? List.of() : old.getOrDefault(item.getIdList(), List.of()));
          values.addAll(captureValues(item.getCaptureItem()));
          ObjectNode body = Json.newObject();
          body.set("values", Json.toJson(values));
          // Lists are replaced one at a time; a failing PUT throws out of the loop, leaving
          // earlier lists updated and later ones not, while finally still ends the indicator.
          client(config).call("PUT", "lists/" + item.getIdList(), body).toCompletableFuture().join();
        }
      }
      logger.info("DMS lists synchronized by {}", user.getLogin());
    } finally {
      indicator.end();
    }
  }

  // Indexes as a DMS user may see them

  @Override
  public CompletableFuture<FlatDocumentIndexes> manageUserGroupInterpretation(FlatDocumentIndexes flatIndexes, Template template, OBUser user) {
    // Only a DMS user with both a template and indexes is filtered; any other case returns the
    // indexes unchanged.
    if (user instanceof DMSUser && template != null && flatIndexes != null) {
      DMSUser dmsUser = (DMSUser) user;
      // Only DocIndexExtractorImpl indexes carry a DMS group config, so other indexes are always
      // shown.
      Set<String> hidden = template.getIndexes().stream()
          .filter(i -> i instanceof DocIndexExtractorImpl && hiddenFrom(((DocIndexExtractorImpl) i).getDmsUserGroupConfig(), dmsUser))
          .map(DocIndexExtractor::getName).collect(Collectors.toSet());
      // Index infos are removed by name, in place, from the object that is returned.
      flatIndexes.getIndexInfos().removeIf(i -> hidden.contains(i.getName()));
    }
    return CompletableFuture.completedFuture(flatIndexes);
  }

  private static boolean hiddenFrom(DMSUserGroupConfig groups, DMSUser user) {
    // Hidden when the config names the user's DMS and the user shares none of its groups: groups
    // ["finance"] hide the index from a user in ["sales"] but not from one in ["finance","sales"].
    // An empty group list hides it from every user of that DMS.
    return groups != null && groups.getIdDMSConfig() != null && groups.getIdDMSConfig().equals(user.getIdDMSConfig())
        && groups.getGroups().stream().noneMatch(user.getGroups()::contains);
  }
}

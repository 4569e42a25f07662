package com.drarotro.easycapture.core.services.dms;

import com.drarotro.easycapture.core.business.flatDetections.FlatDocumentIndexes;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.output.dms.DMSComment;
import com.drarotro.easycapture.core.model.output.dms.DMSConfig;
import com.drarotro.easycapture.core.model.output.dms.DMSFolder;
import com.drarotro.easycapture.core.model.output.dms.DMSItem;
import com.drarotro.easycapture.core.model.output.dms.list.DMSList;
import com.drarotro.easycapture.core.model.output.dms.list.DMSListMappingItem;
import com.drarotro.easycapture.core.model.output.dms.metadatas.DMSMetadataValue;
import com.drarotro.easycapture.core.model.output.dms.type.DMSMappingVariable;
import com.drarotro.easycapture.core.model.output.dms.type.DMSType;
import com.drarotro.easycapture.core.model.output.dms.type.DMSTypeBind;
import com.drarotro.easycapture.core.model.output.dms.workflow.DMSTaskValidation;
import com.drarotro.easycapture.core.model.output.dms.workflow.DMSWorkflow;
import com.drarotro.easycapture.core.model.users.DMSUser;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.template.Template;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

/**
 * The DMSs of a host context: their configs, and what capture asks them, at the address and with
 * the credentials of each config. A config given to a call may hold its password in clear or only
 * in its stored form.
 */
public interface IDMSService {

  /**
   * Whether the DMS of the config accepts its credentials; false for no config.
   * @param passwordCrypted whether the config's password was encrypted with the context's public key
   */
  CompletionStage<Boolean> checkConnexion(DMSConfig config, boolean passwordCrypted);

  /** The types of the DMS, without their metadata. */
  CompletionStage<List<DMSType>> getDMSTypes(DMSConfig config);

  /** The type of the id in the DMS, with its metadata or not; null when the config or type is unknown. */
  CompletionStage<DMSType> getDMSType(DMSConfig config, String id, boolean withMetadata);

  /** The type with its metadata, list metadata holding the values of their list. */
  CompletionStage<DMSType> loadDMSTypeLists(String dmsConfigID, DMSType type);

  /** What a document of the type (or of the template) can give DMS metadata; null when the type has no template. */
  List<DMSMappingVariable> getTypeVariables(String documentTypeID, Template template);

  /** The configs, passwords in clear. */
  List<DMSConfig> getDmsConfigs();

  /** The configs as stored: passwords only encrypted with the context's ContextCrypt. */
  List<DMSConfig> getDmsConfigsCryptedFromDB();

  /** The config of the id, password in clear, or null. */
  DMSConfig getDmsConfig(String id);

  /** Binds each metadata of the DMS type to the variable of the same name of the document type's generic template. */
  DMSTypeBind buildDMSTypeBind(String dmsConfigID, DMSType dmsType, String documentTypeID);

  /** Binds each metadata of the DMS type to the variable of the same name of the template. */
  DMSTypeBind buildDMSTypeBind(String dmsConfigID, DMSType dmsType, Template template, boolean containThirdPart);

  /**
   * Stores the config, its password (given in clear, or else kept) only encrypted.
   * @param checkConnexion whether a config whose DMS refuses its credentials is refused
   * @param generateAPIKey whether it gets a new API key
   * @return whether it was stored
   */
  boolean saveDMSConfig(OBUser user, DMSConfig config, boolean checkConnexion, boolean generateAPIKey);

  /** Whether the config of the id was there and is deleted. */
  boolean deleteDMSConfig(OBUser user, String id);

  /** Sends the document's file to the DMS as a document of the type with the metadata values; answers its id there. */
  CompletionStage<String> sendDocument(DMSConfig config, String idDMSType, DocumentBean document, List<DMSMetadataValue> values);

  /** Sends the document to the DMS of the config id in the background, then runs afterSent once it is there. */
  void sendManually(String idDMSConfig, String idDMSType, String idDocument, List<DMSMetadataValue> values, OBUser user, Runnable afterSent);

  /** The users of the DMS, with their groups; none for an unknown config. */
  CompletionStage<List<DMSUser>> getDMSUsers(String dmsConfigID);

  DMSFolder getDMSRootFolder(String dmsConfigID);

  /** The folders, and documents if asked, in the folder. */
  CompletionStage<List<DMSItem>> getContentOfDMSFolder(DMSFolder folder, boolean withDocuments);

  CompletionStage<DMSItem> renameDMSItem(DMSItem item, String name, OBUser user);

  CompletionStage<DMSFolder> createFolder(DMSFolder parent, String name, OBUser user);

  /** The workflow templates of every DMS. */
  CompletionStage<List<DMSWorkflow>> getWorkflows();

  /** The comments on the document of the id in the DMSs that hold it, shown with the capture document. */
  CompletionStage<List<DMSComment>> getDMSCommentsFromDocument(DocumentBean document, String idDMS);

  /** Adds the user's comment on the document of the DMS, on his task if any; answers the DMS's HTTP status. */
  int addNewComment(DMSConfig config, String idDocument, DMSComment comment, DMSUser user, String idTask);

  /** Whether the DMS took the new text of the user's comment. */
  boolean editComment(DMSConfig config, DMSComment comment, DMSUser user);

  /** Whether the DMS deleted every one of the user's comments. */
  boolean deleteDMSComments(DMSConfig config, List<String> ids, DMSUser user);

  /** The validation done by the user on the task of its DMS, with the task's new state; null when the DMS refuses it. */
  DMSTaskValidation handleExternTaskValidation(OBUser user, DMSTaskValidation validation);

  /** The lists of the DMS, with their values or not. */
  List<DMSList> getDMSLists(DMSConfig config, boolean withValues);

  /** The names of each kind of capture item (DMSListMappingItem.CaptureItem) a DMS list can hold. */
  Map<String, List<String>> getCaptureItems();

  /**
   * Refreshes the groups of the DMS users from their DMS.
   * @param clearUnknownUsers whether users their DMS no longer has lose their groups
   */
  CompletionStage<Void> refreshUsersGroups(boolean clearUnknownUsers);

  /**
   * Fills each DMS list of the items with the names of its capture item, after its old values or
   * instead of them.
   * @throws OBAlreadyProcessingException while a synchronisation runs
   */
  void synchronizeList(DMSConfig config, List<DMSListMappingItem> items, boolean deleteOldValues, OBUser user, String sessionID)
      throws OBAlreadyProcessingException;

  /**
   * The indexes as a DMS user may see them: the indexes of the template whose DMS groups (for his
   * DMS config) hold none of his groups are taken out; other users see them all.
   */
  CompletableFuture<FlatDocumentIndexes> manageUserGroupInterpretation(FlatDocumentIndexes flatIndexes, Template template, OBUser user);
}

package com.drarotro.easycapture.core.services.document;

import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentInfoContainer;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.USER_DISPLAY;

import java.util.concurrent.CompletionStage;

public interface IDocumentService {

  /** Unlocks the documents the user locked in that session. */
  void unlockFromUser(String login, String sessionID);

  /**
   * A page (from 1) of the documents in the trash or out of it matching the filters, "_" standing
   * for no filter: buyer id, document type id, state, text (in the pages and index values) and DMS
   * task; the DMS display shows a DMS user the documents with tasks of his DMS. Sorted on a field
   * ("_": newest first).
   */
  CompletionStage<DocumentInfoContainer> getFilteredInvoiceDocs(OBUser user, int limit, int page, String buyer, String documentType,
      String state, USER_DISPLAY userDisplay, String text, String taskID, String columnToSort, Boolean sortAscending, boolean inTrash);

  DocumentInfoContainer getByIDs(OBUser user, String[] ids);

  /** A page of the validated documents matching the filters that the connector has not sent yet. */
  DocumentInfoContainer getDocumentToExport(OBUser user, int limit, int page, String buyer, String documentType, String connectorID);

  /** The document with its buyer and third party as they are stored now, or null. */
  DocumentBean refreshBuyerAndThirdPart(String id);

  DocumentBean getDocument(String id);

  void save(DocumentBean bean);
}

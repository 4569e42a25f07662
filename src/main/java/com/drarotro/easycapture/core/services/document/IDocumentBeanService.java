package com.drarotro.easycapture.core.services.document;

import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.services.dms.DMS_DELETE_OPTION;
import com.drarotro.easycapture.core.template.Template;

public interface IDocumentBeanService {

  /**
   * Records on the document the other documents, out of the trash, with the same buyer, third
   * party, type and index values.
   */
  void checkDuplicate(DocumentBean bean, Template template);

  /** Deletes, with their files, the documents in the trash for longer than hostcontext.trash.retentiondays. */
  void deleteWastedDocumentsInTrash();

  /** The document of the id, or null. */
  DocumentBean getDocById(String id);

  /**
   * Removes the document: to the trash, or for good with its file unless keepFile.
   * @param dmsDeleteOption what becomes of its copy in a DMS
   */
  void remove(String id, boolean toTrash, boolean keepFile, DMS_DELETE_OPTION dmsDeleteOption);
}

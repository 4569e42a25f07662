package com.drarotro.easycapture.core.services.document;

import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.template.Template;

public interface IDocumentBeanService {

  /**
   * Records on the document the other documents, out of the trash, with the same buyer, third
   * party, type and index values.
   */
  void checkDuplicate(DocumentBean bean, Template template);

  /** Deletes, with their files, the documents in the trash for longer than hostcontext.trash.retentiondays. */
  void deleteWastedDocumentsInTrash();
}

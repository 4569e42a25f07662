package com.drarotro.easycapture.core.services.document;

public interface IDocumentBeanService {

  /** Deletes, with their files, the documents in the trash for longer than hostcontext.trash.retentiondays. */
  void deleteWastedDocumentsInTrash();
}

package com.drarotro.easycapture.core.services.document;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDao;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import javax.inject.Inject;

/**
 * The documents of a host context as users work on them. A user locks a document under his
 * session: userEditingID is the session, userEditingName his login.
 */
public class DocumentService implements IDocumentService {

  private final DocumentBeanDao documentBeanDao;

  @Inject
  public DocumentService(DocumentBeanDaoFactory documentBeanDaoFactory, @Assisted HostContext hostContext) {
    this.documentBeanDao = documentBeanDaoFactory.create(hostContext);
  }

  @Override
  public void unlockFromUser(String login, String sessionID) {
    documentBeanDao.unlockDocuments(Filters.and(Filters.eq("userEditingName", login), Filters.eq("userEditingID", sessionID)));
  }
}

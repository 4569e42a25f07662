/*
 * Every call loads the document bean by id, decides from its lock fields, and saves any change
 * with saveWithoutRpage. Ownership in lockedByAnother is judged by user id (userEditingIDUser),
 * while unlocking is judged by session (userEditingID). An unknown id gives false, does nothing,
 * or returns null.
 */
package com.drarotro.easycapture.core.facade.bean;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDao;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

public class InvoiceWorkflowFacade implements IInvoiceWorkflowFacade {

  /** The name the server locks a document under while it reinterprets it. */
  private static final String SYSTEM_USER = "SYSTEM_CAPTURE_SERVER";

  private final DocumentBeanDao documentBeanDao;

  @Inject
  public InvoiceWorkflowFacade(DocumentBeanDaoFactory documentBeanDaoFactory, @Assisted HostContext hostContext) {
    this.documentBeanDao = documentBeanDaoFactory.create(hostContext);
  }

  private static boolean lockedByAnother(DocumentBean bean, OBUser user, boolean forceReinterpret) {
    // For example, a lock held by user u1 in session s1 does not block u1 in another session.
    // Under forceReinterpret, a lock whose session field holds SYSTEM_USER does not block anyone.
    return bean.isLocked() && !user.getIdString().equals(bean.getUserEditingIDUser())
        && !(forceReinterpret && SYSTEM_USER.equals(bean.getUserEditingID()));
  }

  @Override
  public boolean isLocked(String id, OBUser user, boolean forceReinterpret) {
    DocumentBean bean = documentBeanDao.getByID(id);
    return bean != null && lockedByAnother(bean, user, forceReinterpret);
  }

  @Override
  public void lockForUser(String id, OBUser user, String sessionID, boolean forceReinterpret) {
    DocumentBean bean = documentBeanDao.getByID(id);
    // When the same user locks again, the session and name are overwritten with the new ones.
    if (bean != null && !lockedByAnother(bean, user, forceReinterpret)) {
      bean.setLocked(true);
      bean.setUserEditingID(sessionID);
      bean.setUserEditingIDUser(user.getIdString());
      bean.setUserEditingName(user.getLogin());
      documentBeanDao.saveWithoutRpage(bean);
    }
  }

  @Override
  public DocumentBean unlockForUser(String id, String sessionID, boolean force, OBUser user) {
    DocumentBean bean = documentBeanDao.getByID(id);
    // && binds tighter than ||, so force alone is enough; otherwise the lock's session must equal
    // sessionID, and another session of the same user cannot unlock.
    if (bean != null && bean.isLocked() && (force || bean.getUserEditingID() != null && bean.getUserEditingID().equals(sessionID))) {
      bean.unlock();
      documentBeanDao.saveWithoutRpage(bean);
    }
    return bean;
  }
}

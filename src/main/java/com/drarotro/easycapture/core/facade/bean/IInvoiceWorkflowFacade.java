package com.drarotro.easycapture.core.facade.bean;

import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.users.OBUser;

public interface IInvoiceWorkflowFacade {

  /**
   * Whether another user has the document locked. With forceReinterpret, the lock the server takes
   * while it reinterprets a document does not count.
   */
  boolean isLocked(String id, OBUser user, boolean forceReinterpret);

  /** Locks the document for the user's session, unless another user has it locked. */
  void lockForUser(String id, OBUser user, String sessionID, boolean forceReinterpret);

  /** Unlocks the document if the session locked it, or if forced; answers it (null if unknown). */
  DocumentBean unlockForUser(String id, String sessionID, boolean force, OBUser user);
}

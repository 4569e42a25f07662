package com.drarotro.easycapture.core.services.agreement;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.agreement.IAgreementVisitor;

public interface IAgreementVisitorServiceFactory {

  /** The visitor that records the agreements of the user. */
  IAgreementVisitor create(HostContext hostContext, OBUser user);
}

/*
 * Implements the agreement visitor for one host context and one user, both fixed when the factory
 * builds it. The terms-of-use agreement is the only kind with a visit here, and it goes to record.
 * Each record reloads the user from the DAO by id and saves that stored copy, not the user object
 * passed to the constructor.
 */
package com.drarotro.easycapture.core.services.agreement;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.user.UserDAO;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.agreement.AAgreement;
import com.drarotro.easycapture.core.model.users.agreement.IAgreementVisitor;
import com.drarotro.easycapture.core.model.users.agreement.TermsOfUseAgreement;
import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Records each agreement visited in the user's stored agreements, dated.
 */
public class AgreementVisitorService implements IAgreementVisitor, IAgreementVisitor.Visitor {

  private final UserDAO userDAO;
  private final OBUser user;

  @Inject
  public AgreementVisitorService(UserDAOFactory userDAOFactory, @Assisted HostContext hostContext, @Assisted OBUser user) {
    this.userDAO = userDAOFactory.create(hostContext);
    this.user = user;
  }

  @Override
  public void visit(TermsOfUseAgreement agreement) {
    record(agreement);
  }

  /**
   * Appends to the stored user's agreements rather than the given object's, so agreements saved
   * since that object was loaded are kept. The date is set on the visited agreement itself, which
   * also changes the caller's object.
   */
  private void record(AAgreement<?> agreement) {
    OBUser stored = userDAO.getByID(user.getIdString());
    agreement.setDate(System.currentTimeMillis());
    stored.getAgreements().add(agreement);
    userDAO.save(stored);
  }
}

package com.drarotro.easycapture.core.model.users.agreement;

/**
 * What handles agreements, through its Visitor: one method per kind of agreement.
 */
public interface IAgreementVisitor {

  interface Visitor {

    void visit(TermsOfUseAgreement agreement);
  }
}

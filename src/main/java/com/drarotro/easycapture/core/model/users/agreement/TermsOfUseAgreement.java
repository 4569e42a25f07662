package com.drarotro.easycapture.core.model.users.agreement;

/**
 * The user agrees to the terms of use of the version given as value.
 */
public class TermsOfUseAgreement extends AAgreement<String> {

  @Override
  public void visit(IAgreementVisitor.Visitor visitor) {
    visitor.visit(this);
  }
}

package com.drarotro.easycapture.core.model.users.agreement;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Something a user agrees to, with the value agreed (such as a version) and when.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(@JsonSubTypes.Type(value = TermsOfUseAgreement.class, name = "termsOfUse"))
public abstract class AAgreement<T> {

  private T value;
  private long date;

  /** Hands the agreement to the visitor's method of its kind. */
  public abstract void visit(IAgreementVisitor.Visitor visitor);

  public T getValue() {
    return value;
  }

  public void setValue(T value) {
    this.value = value;
  }

  public long getDate() {
    return date;
  }

  public void setDate(long date) {
    this.date = date;
  }
}

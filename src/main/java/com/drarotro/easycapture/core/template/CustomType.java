package com.drarotro.easycapture.core.template;

/**
 * A type of its own that the user gives a template's documents.
 */
public class CustomType {

  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}

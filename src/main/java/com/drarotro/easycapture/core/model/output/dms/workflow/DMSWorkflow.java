/*
 * Names one DMS workflow by its id and display name.
 */
package com.drarotro.easycapture.core.model.output.dms.workflow;

/**
 * A workflow template of a DMS.
 */
public class DMSWorkflow {

  private String id;
  private String name;
  /**
   * The id of the DMS config the workflow belongs to, so workflows from several configs can be
   * told apart.
   */
  private String idDMSConfig;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getIdDMSConfig() {
    return idDMSConfig;
  }

  public void setIdDMSConfig(String idDMSConfig) {
    this.idDMSConfig = idDMSConfig;
  }
}

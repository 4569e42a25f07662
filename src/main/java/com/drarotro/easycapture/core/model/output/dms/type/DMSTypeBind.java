package com.drarotro.easycapture.core.model.output.dms.type;

import java.util.ArrayList;
import java.util.List;

/**
 * How a capture document becomes a document of a DMS type: the variables bound to the type's
 * metadata.
 */
public class DMSTypeBind {

  private String idDMSType;
  private List<DMSMappingVariable> variables = new ArrayList<>();

  public DMSTypeBind() {
  }

  public DMSTypeBind(String idDMSType, List<DMSMappingVariable> variables) {
    this.idDMSType = idDMSType;
    this.variables = variables;
  }

  public String getIdDMSType() {
    return idDMSType;
  }

  public void setIdDMSType(String idDMSType) {
    this.idDMSType = idDMSType;
  }

  public List<DMSMappingVariable> getVariables() {
    return variables;
  }

  public void setVariables(List<DMSMappingVariable> variables) {
    this.variables = variables;
  }
}

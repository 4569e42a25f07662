package com.drarotro.easycapture.core.services.scripting;

/**
 * A JavaScript script run on the values of a document (index value, consistency checks).
 */
public class OBJSEngine {

  private String script;

  public String getScript() {
    return script;
  }

  public void setScript(String script) {
    this.script = script;
  }
}

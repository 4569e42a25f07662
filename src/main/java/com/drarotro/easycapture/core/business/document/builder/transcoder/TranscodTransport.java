package com.drarotro.easycapture.core.business.document.builder.transcoder;

/**
 * A transcoding of an index: a value found (source) is given out as the target.
 */
public class TranscodTransport {

  private String source;
  private String target;

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }
}

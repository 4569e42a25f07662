/*
 * Holds a template's detector rules as a list that is read and replaced whole.
 */
package com.drarotro.easycapture.core.business.document.builder.detector;

import com.drarotro.easycapture.core.business.document.builder.rules.detector.DetectorRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Recognises the documents of a template by its rules.
 */
public class Detector {

  /**
   * Starts empty, so a detector built without rules gives an empty list.
   */
  private List<DetectorRule> rules = new ArrayList<>();

  public List<DetectorRule> getRules() {
    return rules;
  }

  public void setRules(List<DetectorRule> rules) {
    this.rules = rules;
  }
}

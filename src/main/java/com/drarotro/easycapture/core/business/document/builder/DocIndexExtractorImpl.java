package com.drarotro.easycapture.core.business.document.builder;

import com.drarotro.easycapture.core.business.document.builder.extractor.obregex.AOBRegex;
import com.drarotro.easycapture.core.business.document.builder.rules.ARuleIndex;
import com.drarotro.easycapture.core.business.document.builder.transcoder.TranscodTransport;
import com.drarotro.easycapture.core.business.document.builder.usergroup.DMSUserGroupConfig;
import com.drarotro.easycapture.core.model.bean.DocIndexType;

import java.util.ArrayList;
import java.util.List;

/**
 * The index kind templates hold: its values are found by its regexes, within its limit position,
 * chosen by its rules, transcoded, and given out as its output type.
 */
public class DocIndexExtractorImpl implements DocIndexExtractor {

  /** Where in the document the index is looked for. */
  public enum LIMIT_POSITION {
    NONE,
    FIRST_PAGE,
    LAST_PAGE
  }

  private String id;
  private String name;
  private DocIndexType outputType;
  private LIMIT_POSITION limitPosition = LIMIT_POSITION.NONE;
  private List<AOBRegex> regexes = new ArrayList<>();
  private List<ARuleIndex> rules = new ArrayList<>();
  private List<TranscodTransport> transcods = new ArrayList<>();
  private DMSUserGroupConfig dmsUserGroupConfig;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public DocIndexType getOutputType() {
    return outputType;
  }

  public void setOutputType(DocIndexType outputType) {
    this.outputType = outputType;
  }

  public LIMIT_POSITION getLimitPosition() {
    return limitPosition;
  }

  public void setLimitPosition(LIMIT_POSITION limitPosition) {
    this.limitPosition = limitPosition;
  }

  public List<AOBRegex> getRegexes() {
    return regexes;
  }

  public void setRegexes(List<AOBRegex> regexes) {
    this.regexes = regexes;
  }

  public List<ARuleIndex> getRules() {
    return rules;
  }

  public void setRules(List<ARuleIndex> rules) {
    this.rules = rules;
  }

  public List<TranscodTransport> getTranscods() {
    return transcods;
  }

  public void setTranscods(List<TranscodTransport> transcods) {
    this.transcods = transcods;
  }

  /** The DMS groups whose users may see the index (null: every user). */
  public DMSUserGroupConfig getDmsUserGroupConfig() {
    return dmsUserGroupConfig;
  }

  public void setDmsUserGroupConfig(DMSUserGroupConfig dmsUserGroupConfig) {
    this.dmsUserGroupConfig = dmsUserGroupConfig;
  }
}

package com.drarotro.easycapture.core.model.part.keyword;

import com.drarotro.easycapture.core.model.part.keyword.interfaces.ITemplateKeyword;

/**
 * The keyword kind templates hold: a word of the text.
 */
public class TemplateKeyword implements ITemplateKeyword {

  private String word;

  public String getWord() {
    return word;
  }

  public void setWord(String word) {
    this.word = word;
  }
}

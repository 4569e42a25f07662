package com.drarotro.easycapture.core.business.document.builder.sorter;

/** The order in which the articles of a document are read. */
public enum ArticleDirection {
  TOP_TO_BOTTOM,
  BOTTOM_TO_TOP
}

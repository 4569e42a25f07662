package com.drarotro.easycapture.core.business.document.builder;

/**
 * An index of a template: what is looked for in a document, under its name.
 */
public interface DocIndexExtractor {

  String getName();
}

package com.drarotro.easycapture.core.model.part.keyword.interfaces;

import com.drarotro.easycapture.core.model.part.keyword.TemplateKeyword;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A keyword of a template, found in the text of its documents.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(@JsonSubTypes.Type(value = TemplateKeyword.class, name = "keyword"))
public interface ITemplateKeyword {
}

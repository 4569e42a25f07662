package com.drarotro.easycapture.core.business.document.builder.rules;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A rule of an index, choosing its value among the candidates its regexes found.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(@JsonSubTypes.Type(value = OccurrenceRule.class, name = "occurrence"))
public abstract class ARuleIndex {
}

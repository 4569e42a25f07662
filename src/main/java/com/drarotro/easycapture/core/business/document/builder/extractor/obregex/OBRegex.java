package com.drarotro.easycapture.core.business.document.builder.extractor.obregex;

/**
 * The regex kind indexes hold: the value is what the pattern matches.
 */
public class OBRegex extends AOBRegex {
}

package com.drarotro.easycapture.core.accounting.template.export;

/**
 * Two values that go together.
 */
public record OBPairValue<K, V>(K first, V second) {
}

package com.drarotro.easycapture.core.model.bean;

import java.util.List;

/**
 * A page of documents, with how many match in all.
 */
public record DocumentInfoContainer(List<DocumentBean> documents, long total) {
}

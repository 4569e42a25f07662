package com.drarotro.easycapture.core.services.input.dms;

import com.drarotro.easycapture.core.actors.context.input.dms.DMSInputKey;
import com.drarotro.easycapture.core.model.bean.DocumentBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;

/**
 * The inputs of a host context: the input folders of its DMSs, each feeding one buyer with the
 * documents waiting in it.
 */
public interface IDMSAbsorptionService {

  /** The number of waiting documents by input key, of the inputs feeding the buyer (every buyer when null). */
  CompletionStage<Map<String, Integer>> getNBDocumentsToAbsorb(String idBuyer);

  /**
   * Takes the waiting documents of the input out of its DMS into new documents of its buyer, of the
   * default document type, to interpret.
   */
  List<DocumentBean> absorbDocuments(DMSInputKey inputKey);
}

package com.drarotro.easycapture.core.actors.heavytask.smartengine.converter;

import com.drarotro.easycapture.core.business.document.builder.DocIndexExtractor;
import com.drarotro.easycapture.core.model.part.ThirdPart;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.template.Template;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import play.libs.Json;

/**
 * Gives a template in the interpretation engine's form: its type and the names of its indexes,
 * with the buyer and third party it is applied for, when given.
 */
public class SmartEngineTemplateConverter {

  private final Template template;
  private final Buyer buyer;
  private final ThirdPart thirdPart;

  public SmartEngineTemplateConverter(Template template, Buyer buyer, ThirdPart thirdPart) {
    this.template = template;
    this.buyer = buyer;
    this.thirdPart = thirdPart;
  }

  public ObjectNode convert() {
    ObjectNode engineTemplate = Json.newObject()
        .put("id", template.getIdString())
        .put("name", template.getName())
        .put("documentType", template.getDocumentType())
        .put("buyer", buyer == null ? null : buyer.getIdString())
        .put("thirdPart", thirdPart == null ? null : thirdPart.getIdString());
    ArrayNode indexes = engineTemplate.putArray("indexes");
    for (DocIndexExtractor index : template.getIndexes()) {
      indexes.addObject().put("name", index.getName());
    }
    return engineTemplate;
  }
}

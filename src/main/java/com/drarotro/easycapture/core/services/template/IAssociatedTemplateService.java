package com.drarotro.easycapture.core.services.template;

import com.drarotro.easycapture.core.model.part.ThirdPart;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.template.Template;

public interface IAssociatedTemplateService {

  /**
   * The template of the family parentID associated to the buyer and third party, else to the
   * buyer alone, else the family's generic template; null when the family is unknown.
   */
  Template loadTemplate(String parentID, Buyer buyer, ThirdPart thirdPart);
}

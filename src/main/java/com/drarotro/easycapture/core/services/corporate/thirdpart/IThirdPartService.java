/*
 * Reads one third part by its id and saves a third part.
 */
package com.drarotro.easycapture.core.services.corporate.thirdpart;

import com.drarotro.easycapture.core.model.part.ThirdPart;

public interface IThirdPartService {

  ThirdPart getThirdPartById(String id);

  void saveThirdPart(ThirdPart thirdPart);
}

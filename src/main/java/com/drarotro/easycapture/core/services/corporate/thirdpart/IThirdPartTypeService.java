package com.drarotro.easycapture.core.services.corporate.thirdpart;

import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.part.ThirdPartType;
import com.drarotro.easycapture.core.model.users.OBUser;

import java.util.List;

public interface IThirdPartTypeService {

  /** Inserts the type, giving it an id, or replaces the stored one. */
  void save(ThirdPartType thirdPartType, OBUser user);

  /**
   * Deletes the type of the id.
   * @throws OBAlreadyProcessingException while a delete of third-part type runs
   */
  void sendDelete(String id, OBUser user, String sessionID) throws OBAlreadyProcessingException;

  List<ThirdPartType> getAll();

  /** The types used on one of the document types, or all types when none is given. */
  List<ThirdPartType> getThirdPartTypes(String[] documentTypeIDs);

  /** The types whose buyers hold the buyer. */
  List<ThirdPartType> getThirdPartTypesByBuyer(String buyerID);
}

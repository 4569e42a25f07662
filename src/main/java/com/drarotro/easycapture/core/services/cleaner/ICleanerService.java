package com.drarotro.easycapture.core.services.cleaner;

import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.users.OBUser;

import java.util.List;

public interface ICleanerService {

  /**
   * Deletes every stored object of the kinds listed (documents with their files).
   * @throws OBAlreadyProcessingException while the session runs a clean
   */
  void cleanAll(List<CleanObj> objectsToClean, OBUser user, String sessionID) throws OBAlreadyProcessingException;
}

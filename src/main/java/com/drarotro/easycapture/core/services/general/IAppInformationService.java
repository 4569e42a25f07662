package com.drarotro.easycapture.core.services.general;

import com.drarotro.easycapture.core.model.general.AppInformation;

public interface IAppInformationService {

  /** The stored information of the context, or null when none was saved yet. */
  AppInformation getAppInformation();

  /** Makes the document type of the id the default one. */
  void changeDefaultDocType(String documentTypeID);
}

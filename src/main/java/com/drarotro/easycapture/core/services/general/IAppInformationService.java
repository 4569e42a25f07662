package com.drarotro.easycapture.core.services.general;

import java.util.Map;

import com.drarotro.easycapture.core.model.general.AppInformation;

public interface IAppInformationService {

  /** The stored information of the context, or null when none was saved yet. */
  AppInformation getAppInformation();

  /** The server's version, JVM, processors and memory. */
  Map<String, Object> getInfoServer();

  /** Stores the information as the context's one document. */
  void save(AppInformation appInformation);

  /** Makes the document type of the id the default one. */
  void changeDefaultDocType(String documentTypeID);
}

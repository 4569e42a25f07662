package com.drarotro.easycapture.core.services.document;

public interface IDocumentService {

  /** Unlocks the documents the user locked in that session. */
  void unlockFromUser(String login, String sessionID);
}

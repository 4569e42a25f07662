package com.drarotro.easycapture.core.services.output;

import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.users.OBUser;

import java.util.concurrent.CompletionStage;

public interface IManageOutputService {

  /** Records on the document (if any) the names of the connectors of its type that send it. */
  CompletionStage<Void> fillOutputInformation(DocumentBean bean, OBUser user);

  /**
   * Sends the validated document with the connectors of its type whose trigger is the one its
   * validation prepared (again by the ones that sent it already, when resend), then moves it to its
   * success state, or to its failure state when one fails, unlocked. Waits for it when synchronous.
   */
  void sendOutput(DocumentBean bean, OBUser user, boolean resend, boolean synchronous);
}

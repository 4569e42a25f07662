package com.drarotro.easycapture.core.actors.context.interpret;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.actors.heavytask.HeavyTaskPriority;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.users.OBUser;

/**
 * Interprets one document through the interpretation engine. Without forceInterpretation a locked
 * document is left alone; with doOnlyDocumentAlreadyOnReinterpretation, so is a document that has
 * left reinterpretation meanwhile. Every interpretation runs at the same priority, for any user.
 */
public class InterpretOrchestratorSingleDocumentCommand implements OBCommand {

  private final HostContext hostContext;
  private final DocumentBean bean;
  private final boolean forceInterpretation;
  private final boolean doOnlyDocumentAlreadyOnReinterpretation;

  public InterpretOrchestratorSingleDocumentCommand(HostContext hostContext, HeavyTaskPriority priority, OBUser user, DocumentBean bean,
      boolean forceInterpretation, boolean doOnlyDocumentAlreadyOnReinterpretation) {
    this.hostContext = hostContext;
    this.bean = bean;
    this.forceInterpretation = forceInterpretation;
    this.doOnlyDocumentAlreadyOnReinterpretation = doOnlyDocumentAlreadyOnReinterpretation;
  }

  public HostContext getHostContext() {
    return hostContext;
  }

  public DocumentBean getBean() {
    return bean;
  }

  public boolean isForceInterpretation() {
    return forceInterpretation;
  }

  public boolean isDoOnlyDocumentAlreadyOnReinterpretation() {
    return doOnlyDocumentAlreadyOnReinterpretation;
  }
}

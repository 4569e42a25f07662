package com.drarotro.easycapture.core.services.document;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentState;
import com.drarotro.easycapture.core.model.connectors.output.OutputTrigger;
import com.drarotro.easycapture.core.template.Template;

public interface IDocumentOutputService {

  /**
   * Prepares the output of a validated document: the trigger its connectors run on, the state it
   * goes to when they all send it and the one when one fails, and the connectors of its template's
   * type that will send it.
   */
  void initOutput(HostContext hostContext, DocumentBean bean, DocumentState successState, DocumentState failState, OutputTrigger trigger,
      Template template);
}

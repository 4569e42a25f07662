/*
 * Prepares what a document must go through on output. It records the trigger and the states to set
 * on success and on failure, then lists the output connectors that apply to the document. The host
 * context given to the constructor is not kept; a connector DAO is built from the context passed
 * to each call.
 */
package com.drarotro.easycapture.core.services.document;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.connectors.OutputConnectorDAOFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentState;
import com.drarotro.easycapture.core.model.connectors.output.OutputTrigger;
import com.drarotro.easycapture.core.model.output.dms.DMSConnector;
import com.drarotro.easycapture.core.template.Template;
import com.google.inject.assistedinject.Assisted;

import java.util.List;

import javax.inject.Inject;

public class DocumentOutputService implements IDocumentOutputService {

  private final OutputConnectorDAOFactory outputConnectorDAOFactory;

  @Inject
  public DocumentOutputService(OutputConnectorDAOFactory outputConnectorDAOFactory, @Assisted HostContext hostContext) {
    this.outputConnectorDAOFactory = outputConnectorDAOFactory;
  }

  @Override
  public void initOutput(HostContext hostContext, DocumentBean bean, DocumentState successState, DocumentState failState, OutputTrigger trigger,
      Template template) {
    bean.getDocumentOutputs().init(trigger, successState, failState);
    // Without a template no connector applies. Otherwise the connectors are those matching the
    // document, its template's document type and the trigger, and only their names are kept.
    bean.getDocumentOutputs().setConnectors(template == null ? List.of() : outputConnectorDAOFactory.create(hostContext)
        .getForDocument(bean, template.getDocumentType(), trigger).stream().map(DMSConnector::getName).toList());
  }
}

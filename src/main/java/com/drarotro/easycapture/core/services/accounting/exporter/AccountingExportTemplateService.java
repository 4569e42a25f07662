/*
 * Plugs CSV export into the scheduled template runner: the constructor hands the base class a DAO
 * over the export templates' collection, the account entry DAO, the capture actor system and the
 * export schedule id. In run, the entries the DAO reports as not exported are turned into lines
 * following the template's columns, written to one file, and only then flagged exported and saved
 * back, so the flag decides what the next run picks up.
 */
package com.drarotro.easycapture.core.services.accounting.exporter;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.accounting.template.export.AccountingExportTemplate;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.actors.scheduled.ScheduledID;
import com.drarotro.easycapture.core.dao.accounting.AccountEntryDAOFactory;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.services.accounting.AccountingTemplateRunner;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.pekko.actor.typed.ActorRef;

import play.libs.Json;

/**
 * A run writes the account entries not exported yet to a new .csv file of the template's folder,
 * one a line, then marks them exported.
 */
public class AccountingExportTemplateService extends AccountingTemplateRunner<AccountingExportTemplate>
    implements IAccountingExportTemplateService {

  @Inject
  public AccountingExportTemplateService(IDBServiceFactory dbServiceFactory, AccountEntryDAOFactory accountEntryDAOFactory,
      ActorRef<OBCommand> captureActorSystem, @Assisted HostContext hostContext) {
    super(hostContext, new MongoDAO<>(dbServiceFactory.create(hostContext), AccountingExportTemplate.COLLECTION, AccountingExportTemplate.class),
        accountEntryDAOFactory.create(hostContext), captureActorSystem, ScheduledID.ACCOUNTING_EXPORT);
  }

  @Override
  protected void run(AccountingExportTemplate template) throws IOException {
    List<AccountEntry> entries = accountEntryDAO.getNotExported();
    // With nothing to export, no file is created and nothing is logged.
    if (entries.isEmpty()) {
      return;
    }
    List<String> lines = entries.stream().map(e -> {
      JsonNode entry = Json.toJson(e);
      // Each column name is looked up in the entry's JSON form: a missing field gives "" and a
      // null one gives "null", so columns [account, amount] with ";" give "601;12.5"; values are
      // written without quoting.
      return template.getColumns().stream().map(c -> entry.path(c).asText()).collect(Collectors.joining(template.getSeparator()));
    }).toList();
    // The template name plus the current epoch milliseconds gives each run its own file in the
    // template's folder.
    Path file = Paths.get(template.getFolder(), template.getName() + "-" + System.currentTimeMillis() + ".csv");
    // The folder is created when missing, so a first run does not fail on it.
    Files.createDirectories(file.getParent());
    // Lines are written as UTF-8, each followed by the platform line separator.
    Files.write(file, lines);
    // Entries are flagged only after the file is written: a failed write leaves them all for the
    // next run, and a save that fails part way leaves the rest unflagged, so they are written
    // again.
    entries.forEach(e -> {
      e.setExported(true);
      accountEntryDAO.save(e);
    });
    logger.info("{} account entries exported to {}", entries.size(), file);
  }
}

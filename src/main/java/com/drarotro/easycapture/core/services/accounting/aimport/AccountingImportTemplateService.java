/*
 * Plugs CSV import into the scheduled template runner: the constructor hands the base class a DAO
 * over the import templates' collection, the account entry DAO, the capture actor system and the
 * import schedule id. The runner base owns the scheduling and calls run for a template; run only
 * reads the files and writes the entries through the inherited DAO and logger.
 */
package com.drarotro.easycapture.core.services.accounting.aimport;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.accounting.template.aimport.AccountingImportTemplate;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.actors.scheduled.ScheduledID;
import com.drarotro.easycapture.core.dao.accounting.AccountEntryDAOFactory;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.services.accounting.AccountingTemplateRunner;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.apache.pekko.actor.typed.ActorRef;

import play.libs.Json;

/**
 * A run reads each .csv file of the template's folder into account entries, one a line, then
 * marks the file .imported.
 */
public class AccountingImportTemplateService extends AccountingTemplateRunner<AccountingImportTemplate>
    implements IAccountingImportTemplateService {

  @Inject
  public AccountingImportTemplateService(IDBServiceFactory dbServiceFactory, AccountEntryDAOFactory accountEntryDAOFactory,
      ActorRef<OBCommand> captureActorSystem, @Assisted HostContext hostContext) {
    super(hostContext, new MongoDAO<>(dbServiceFactory.create(hostContext), AccountingImportTemplate.COLLECTION, AccountingImportTemplate.class),
        accountEntryDAOFactory.create(hostContext), captureActorSystem, ScheduledID.ACCOUNTING_IMPORT);
  }

  @Override
  protected void run(AccountingImportTemplate template) throws IOException {
    // The paths are gathered into a list so the directory stream is closed before any file is
    // renamed; the listing is not recursive.
    List<Path> files;
    try (Stream<Path> paths = Files.list(Paths.get(template.getFolder()))) {
      // Only names ending in ".csv" are kept, so a file already renamed "x.csv.imported" is
      // skipped by later runs.
      files = paths.filter(p -> p.toString().endsWith(".csv")).toList();
    }
    for (Path file : files) {
      // Each file is read whole, as UTF-8, before any of its lines is saved.
      for (String line : Files.readAllLines(file)) {
        // Pattern.quote makes the separator literal, so "|" or "." is not read as a regex; the -1
        // limit keeps trailing empty fields, so "601;12.5;;" gives four values, not two.
        String[] values = line.split(Pattern.quote(template.getSeparator()), -1);
        ObjectNode entry = Json.newObject();
        // Values are matched to column names by position: with columns [account, amount],
        // "601;12.5;x" gives {account:"601", amount:"12.5"}, the extra value is dropped, and short
        // lines leave later columns unset.
        for (int i = 0; i < values.length && i < template.getColumns().size(); i++) {
          entry.put(template.getColumns().get(i), values[i]);
        }
        // Blank or whitespace-only lines save nothing; every value is a string, and Json.fromJson
        // fails the run when one cannot become its AccountEntry field.
        if (!line.isBlank()) {
          accountEntryDAO.save(Json.fromJson(entry, AccountEntry.class));
        }
      }
      // The rename comes only after every line is saved, so a file whose read or save fails stays
      // .csv and is read whole again next run; the move throws if the ".imported" name already
      // exists.
      Files.move(file, file.resolveSibling(file.getFileName() + ".imported"));
      logger.info("Accounting file {} imported with template {}", file, template.getName());
    }
  }
}

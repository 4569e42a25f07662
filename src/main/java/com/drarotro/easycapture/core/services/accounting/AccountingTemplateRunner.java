/*
 * Base for runners of one kind of accounting template in a host context: startScheduledRunner
 * reads every stored template once and, for each template with a schedule, asks the capture actor
 * system to repeat the subclass's run. Subclasses supply the DAO, the scheduled id and run, and
 * the logger is built for the concrete class and the context.
 */
package com.drarotro.easycapture.core.services.accounting;

import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.accounting.template.AccountingTemplate;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.actors.scheduled.ScheduledID;
import com.drarotro.easycapture.core.actors.scheduled.command.RepeatScheduledCommand;
import com.drarotro.easycapture.core.dao.accounting.AccountEntryDAO;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;

import java.io.IOException;
import java.time.Duration;

import org.apache.pekko.actor.typed.ActorRef;

/**
 * Runs every scheduleMinutes, from now on, each stored accounting template of a host context that
 * carries a schedule.
 */
public abstract class AccountingTemplateRunner<T extends AccountingTemplate> {

  protected final HostContext hostContext;
  protected final AccountEntryDAO accountEntryDAO;
  protected final OBLogger logger;
  private final MongoDAO<T> templateDAO;
  private final ActorRef<OBCommand> captureActorSystem;
  private final ScheduledID scheduledID;

  protected AccountingTemplateRunner(HostContext hostContext, MongoDAO<T> templateDAO, AccountEntryDAO accountEntryDAO,
      ActorRef<OBCommand> captureActorSystem, ScheduledID scheduledID) {
    this.hostContext = hostContext;
    this.templateDAO = templateDAO;
    this.accountEntryDAO = accountEntryDAO;
    this.captureActorSystem = captureActorSystem;
    this.scheduledID = scheduledID;
    this.logger = new OBLogger(getClass(), hostContext);
  }

  public void startScheduledRunner() {
    // Templates are read once, at this call, so templates added or rescheduled later are not
    // picked up until it is called again. Each repeat is keyed by domain, a slash and template id,
    // so domain d1 and id t1 give d1/t1; templates without scheduleMinutes are skipped.
    templateDAO.getAll().stream().filter(t -> t.getScheduleMinutes() != null).forEach(template ->
        captureActorSystem.tell(new RepeatScheduledCommand(hostContext.getDomain() + "/" + template.getIdString(), scheduledID, Duration.ZERO,
            Duration.ofMinutes(10), Duration.ofMinutes(template.getScheduleMinutes()), () -> {
              try {
                run(template);
              } catch (IOException e) {
                // Only IOException is caught and logged, with the template name; other exceptions
                // from run are not caught here.
                logger.error("Accounting template {} cannot run: {}", template.getName(), e.toString());
              }
            })));
  }

  /** One run of the template on its folder. */
  protected abstract void run(T template) throws IOException;
}

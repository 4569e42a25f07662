/*
 * Builds the root actor's behaviour, which routes each OBCommand. Scheduling commands become Pekko
 * timers that send RunScheduled back to the actor, and gateway creation spawns a child actor.
 * Every other handled command hands its blocking work to a cached daemon thread pool, so the actor
 * returns at once. The inputs map, written from pool threads, records per domain which DMS config
 * ids may absorb documents. absorb checks this map before pulling documents, then passes each
 * document to interpret, which runs the engine on the document's template and text and saves the
 * bean. Failures on the pool are logged, not replied.
 */
package com.drarotro.easycapture.core.actors;

import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.actors.context.gateway.GatewayBehavior;
import com.drarotro.easycapture.core.actors.context.gateway.command.GatewayCreateActorCommand;
import com.drarotro.easycapture.core.actors.context.gateway.response.GatewayActorCreatedResponse;
import com.drarotro.easycapture.core.actors.context.input.DMSConfigChangedCommand;
import com.drarotro.easycapture.core.actors.context.input.RefreshInputCommand;
import com.drarotro.easycapture.core.actors.context.input.dms.DMSManualTriggerCommand;
import com.drarotro.easycapture.core.actors.context.interpret.InterpretOrchestratorSingleDocumentCommand;
import com.drarotro.easycapture.core.actors.heavytask.HeavyTaskPriority;
import com.drarotro.easycapture.core.actors.heavytask.command.GetClusterModuleStateCommand;
import com.drarotro.easycapture.core.actors.heavytask.smartengine.SmartEngineClient;
import com.drarotro.easycapture.core.actors.heavytask.smartengine.converter.SmartEngineTemplateConverter;
import com.drarotro.easycapture.core.actors.scheduled.command.RepeatScheduledCommand;
import com.drarotro.easycapture.core.actors.scheduled.command.ScheduledCommand;
import com.drarotro.easycapture.core.business.flatDetections.FlatDocumentIndexes.IndexInfo;
import com.drarotro.easycapture.core.business.flatDetections.FlatDocumentIndexes;
import com.drarotro.easycapture.core.dao.bean.DMSConfigDAOFactory;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDao;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentState;
import com.drarotro.easycapture.core.services.input.dms.IDMSAbsorptionServiceFactory;
import com.drarotro.easycapture.core.services.template.IAssociatedTemplateServiceFactory;
import com.drarotro.easycapture.core.template.ITemplateLoaderFactory;
import com.drarotro.easycapture.core.template.Template;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.pekko.actor.typed.ActorRef;
import org.apache.pekko.actor.typed.Behavior;
import org.apache.pekko.actor.typed.javadsl.Behaviors;
import org.apache.pekko.actor.typed.javadsl.TimerScheduler;

/**
 * The root of the capture actor system: it handles every command told or asked to it. Blocking
 * work (scheduled tasks, calls to the interpretation engine, database) runs off the actor, on its
 * own threads.
 */
public class OBRootBehavior {

  private static final OBLogger LOGGER = new OBLogger(OBRootBehavior.class);

  /** A scheduled run that is due. */
  private record RunScheduled(ScheduledCommand command) implements OBCommand {
  }

  /**
   * A cached pool creates threads on demand for the blocking work; daemon threads named
   * capture-task do not keep the JVM alive.
   */
  private final Executor executor = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "capture-task");
    thread.setDaemon(true);
    return thread;
  });
  /** The DMS configs feeding documents into each host context, by domain. */
  private final Map<String, Set<String>> inputs = new ConcurrentHashMap<>();
  private final SmartEngineClient engine;
  private final DocumentBeanDaoFactory documentBeanDaoFactory;
  private final DMSConfigDAOFactory dmsConfigDAOFactory;
  private final ITemplateLoaderFactory templateLoaderFactory;
  private final IAssociatedTemplateServiceFactory associatedTemplateServiceFactory;
  private final IDMSAbsorptionServiceFactory absorptionServiceFactory;

  @Inject
  public OBRootBehavior(SmartEngineClient engine, DocumentBeanDaoFactory documentBeanDaoFactory, DMSConfigDAOFactory dmsConfigDAOFactory,
      ITemplateLoaderFactory templateLoaderFactory, IAssociatedTemplateServiceFactory associatedTemplateServiceFactory,
      IDMSAbsorptionServiceFactory absorptionServiceFactory) {
    this.engine = engine;
    this.documentBeanDaoFactory = documentBeanDaoFactory;
    this.dmsConfigDAOFactory = dmsConfigDAOFactory;
    this.templateLoaderFactory = templateLoaderFactory;
    this.associatedTemplateServiceFactory = associatedTemplateServiceFactory;
    this.absorptionServiceFactory = absorptionServiceFactory;
  }

  public Behavior<OBCommand> create() {
    // Timers are keyed by the command's key, so starting one under a key already in use replaces
    // the earlier timer.
    return Behaviors.setup(actor -> Behaviors.withTimers(timers -> Behaviors.receive(OBCommand.class)
        .onMessage(RepeatScheduledCommand.class, c -> {
          // RepeatScheduledCommand is handed to RunScheduled as a ScheduledCommand, so it matches
          // both cases; it must stay before the ScheduledCommand case, because the first matching
          // case wins and it would otherwise fire only once.
          timers.startTimerAtFixedRate(c.getKey(), new RunScheduled(c), c.getInitialDelay(), c.getInterval());
          return Behaviors.same();
        })
        .onMessage(ScheduledCommand.class, c -> {
          timers.startSingleTimer(c.getKey(), new RunScheduled(c), c.getInitialDelay());
          return Behaviors.same();
        })
        .onMessage(RunScheduled.class, r -> run(r.command()))
        .onMessage(GetClusterModuleStateCommand.class, c -> {
          // isUp runs on the pool and the reply is a one-entry map; if isUp throws, thenAccept is
          // skipped and no reply is sent.
          CompletableFuture.supplyAsync(engine::isUp, executor).thenAccept(up -> c.getReplyTo().tell(Map.of("interpretationEngine", up)));
          return Behaviors.same();
        })
        .onMessage(RefreshInputCommand.class, c -> async(() -> refreshInputs(c.getHostContext())))
        .onMessage(DMSConfigChangedCommand.class, c -> async(() -> refreshInput(c)))
        .onMessage(DMSManualTriggerCommand.class, c -> async(() -> absorb(c)))
        .onMessage(InterpretOrchestratorSingleDocumentCommand.class, c -> async(() -> interpret(c)))
        .onMessage(GatewayCreateActorCommand.class, c -> {
          // Each gateway connection gets its own anonymous child; the reply carries the socket
          // flow wired to that child.
          ActorRef<GatewayBehavior.Message> gateway = actor.spawnAnonymous(GatewayBehavior.create(c));
          c.replyTo().tell(new GatewayActorCreatedResponse(GatewayBehavior.flow(gateway)));
          return Behaviors.same();
        })
        .build()));
  }

  private Behavior<OBCommand> async(Runnable work) {
    // The actor returns at once while the work runs on the pool; an exception is only logged.
    CompletableFuture.runAsync(work, executor).exceptionally(e -> {
      LOGGER.error("Capture task failed", e);
      return null;
    });
    return Behaviors.same();
  }

  private Behavior<OBCommand> run(ScheduledCommand command) {
    if (command.isLogged()) {
      LOGGER.info("Scheduled run {} started", command.getKey());
    }
    // orTimeout completes the future with TimeoutException but does not stop the task, which keeps
    // its thread; hence the "still going" warning. Task failures arrive wrapped in
    // CompletionException and take the error branch.
    CompletableFuture.runAsync(command.getTask(), executor).orTimeout(command.getTimeout().toMillis(), TimeUnit.MILLISECONDS)
        .whenComplete((done, e) -> {
          if (e instanceof TimeoutException) {
            LOGGER.warn("Scheduled run {} still going after {}", command.getKey(), command.getTimeout());
          } else if (e != null) {
            LOGGER.error("Scheduled run " + command.getKey() + " failed", e);
          }
        });
    return Behaviors.same();
  }

  private void refreshInputs(HostContext hostContext) {
    // The domain's set is replaced with the ids of every stored DMS config. It is a concurrent key
    // set because refreshInput adds and removes ids from other pool threads.
    Set<String> dmsInputs = dmsConfigDAOFactory.create(hostContext).getAll().stream().map(c -> c.getIdString())
        .collect(Collectors.toCollection(ConcurrentHashMap::newKeySet));
    inputs.put(hostContext.getDomain(), dmsInputs);
    LOGGER.info("[{}] Document inputs refreshed: {} DMS input(s)", hostContext.getDomain(), dmsInputs.size());
  }

  /** Keeps the DMS config among the context's inputs while it is stored. */
  private void refreshInput(DMSConfigChangedCommand command) {
    String id = command.getDmsConfig().getIdString();
    // A domain never refreshed starts with an empty set.
    Set<String> dmsInputs = inputs.computeIfAbsent(command.getHostContext().getDomain(), d -> ConcurrentHashMap.newKeySet());
    // An id still found in the database is kept; otherwise it is removed. The null check matters
    // because a ConcurrentHashMap key set throws on remove(null).
    if (dmsConfigDAOFactory.create(command.getHostContext()).getByID(id) != null) {
      dmsInputs.add(id);
    } else if (id != null) {
      dmsInputs.remove(id);
    }
  }

  /** The input of a DMS config of the context absorbs its waiting documents, then each is interpreted. */
  private void absorb(DMSManualTriggerCommand command) {
    HostContext hostContext = command.getHostContext();
    // An unknown domain defaults to an empty set, so absorption is refused with only a warning.
    if (!inputs.getOrDefault(hostContext.getDomain(), Set.of()).contains(command.getInputKey().idDMSConfig())) {
      LOGGER.warn("[{}] No input {}", hostContext.getDomain(), command.getName());
      return;
    }
    // Absorbed documents are interpreted one after another on this same pool thread.
    for (DocumentBean bean : absorptionServiceFactory.create(hostContext).absorbDocuments(command.getInputKey())) {
      interpret(new InterpretOrchestratorSingleDocumentCommand(hostContext, HeavyTaskPriority.NORMAL, null, bean, false, false));
    }
  }

  /**
   * Sends the template of the document, in the engine's form, and its text to the engine; the
   * values found become the document's indexes, and the document is done and unlocked.
   */
  private void interpret(InterpretOrchestratorSingleDocumentCommand command) {
    HostContext hostContext = command.getHostContext();
    DocumentBeanDao documentBeanDao = documentBeanDaoFactory.create(hostContext);
    // The bean is reloaded by id, so the checks below see its stored state, not the command's
    // copy.
    DocumentBean bean = documentBeanDao.getByID(command.getBean().getObjectId());
    // && binds tighter than ||. The document is skipped when it is missing, when only
    // reinterpretation was asked and its state is not REINTERPRETATION, or when it is locked and
    // interpretation is not forced.
    if (bean == null || command.isDoOnlyDocumentAlreadyOnReinterpretation() && bean.getState() != DocumentState.REINTERPRETATION
        || !command.isForceInterpretation() && bean.isLocked()) {
      return;
    }
    // The template tied to the buyer and third party is tried first; the generic default template
    // for the document type is the fallback.
    Template template = bean.getTemplateID() == null ? null
        : associatedTemplateServiceFactory.create(hostContext).loadTemplate(bean.getTemplateID(), bean.getBuyer(), bean.getThirdPart());
    if (template == null) {
      template = templateLoaderFactory.create(hostContext).loadDefaultIndexesGenericTemplateByType(bean.getDocumentType());
    }
    try {
      // Thrown inside the try so a missing template is logged like an engine failure, and the bean
      // is still unlocked and saved.
      if (template == null) {
        throw new IllegalStateException("No template for document type " + bean.getDocumentType());
      }
      Map<String, String> values = engine.interpret(new SmartEngineTemplateConverter(template, bean.getBuyer(), bean.getThirdPart()).convert(),
          String.join("\n", bean.getRpages()));
      bean.setFlatDocumentIndexes(new FlatDocumentIndexes(values.entrySet().stream()
          .map(v -> new IndexInfo(v.getKey(), v.getValue())).collect(Collectors.toList())));
      // Indexes and WORKFLOW_DONE are set only when the engine call succeeds; on failure both stay
      // as they were.
      bean.changeState(DocumentState.WORKFLOW_DONE);
    } catch (Exception e) {
      LOGGER.error(hostContext, "Cannot interpret document " + bean.getIdString(), e);
    }
    // Runs after success and after a caught failure alike, so an interpreted document is saved
    // unlocked either way.
    bean.unlock();
    documentBeanDao.save(bean);
  }
}

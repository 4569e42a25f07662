/*
 * Runs the application's start and stop work once the injector builds it. It clears capture temp
 * files, records JVM facts, and tells the capture actor to schedule the recurring jobs: the
 * birthday licence reset, the trash purge, the licence check and the cluster status poll. For each
 * host context it starts the accounting import and export runners and asks the actor to refresh
 * input. If enabled, it also queues a one-off check that unlocks, restarts or errors stuck
 * documents. The scheduled handlers reread contexts from the context manager on each run, while
 * the startup check and the stop hook reuse the iterable fetched in the constructor.
 */
package com.drarotro.easycapture;

import com.drarotro.common.utils.OBConfiguration;
import com.drarotro.common.utils.file.OBFileUtil;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.actors.context.input.RefreshInputCommand;
import com.drarotro.easycapture.core.actors.context.interpret.InterpretOrchestratorSingleDocumentCommand;
import com.drarotro.easycapture.core.actors.heavytask.HeavyTaskPriority;
import com.drarotro.easycapture.core.actors.heavytask.command.GetClusterModuleStateCommand;
import com.drarotro.easycapture.core.actors.scheduled.ScheduledID;
import com.drarotro.easycapture.core.actors.scheduled.command.RepeatScheduledCommand;
import com.drarotro.easycapture.core.actors.scheduled.command.ScheduledCommand;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDao;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentState;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.services.accounting.aimport.IAccountingImportTemplateServiceFactory;
import com.drarotro.easycapture.core.services.accounting.exporter.IAccountingExportTemplateServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentBeanServiceFactory;
import com.drarotro.easycapture.core.services.license.ILicenceService;
import com.drarotro.easycapture.core.services.license.ILicenceServiceFactory;
import com.drarotro.easycapture.core.services.logs.ILogServiceFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import org.apache.pekko.actor.typed.ActorRef;
import org.apache.pekko.actor.typed.Scheduler;
import org.apache.pekko.actor.typed.javadsl.AskPattern;

import play.Logger;
import play.inject.ApplicationLifecycle;

/**
 * start function of the application
 */
public class OBGlobal {
	private final DocumentBeanDaoFactory							documentBeanDaoFactory;
    private final IDocumentBeanServiceFactory 						documentBeanServiceFactory;
    private final IAccountingImportTemplateServiceFactory 			accountingImportServiceFactory;
    private final IAccountingExportTemplateServiceFactory			accountingExportTemplateServiceFactory;
	private final OBContextManager									contextManager;
	private final ILicenceServiceFactory 							licencesFactory;

	/**
	 * Single actor reference that receives every scheduling, refresh, interpretation and
	 * cluster-state command sent from here.
	 */
	private final ActorRef<OBCommand>				            	captureActorSystem;
	
	private final Scheduler 												akkaScheduler;
	/**
	 * Used both as the cluster poll interval and as the ask timeout for each poll.
	 */
	private final int														checkClusterStatusSecondes;

	
	@Inject
	public OBGlobal(
			final ApplicationLifecycle 								pLifecycle,
			final ILogServiceFactory 								logServiceFactory,
			final DocumentBeanDaoFactory							pDocumentBeanDaoFactory,
			final IDocumentBeanServiceFactory 						documentBeanServiceFactory,
			final OBContextManager 									pOBContextManager,
			final ILicenceServiceFactory 							pILicenceServiceFactory,
			final OBConfiguration									config,
			final ActorRef<OBCommand>								captureActorSystem,
			final Scheduler 										akkaScheduler,
			final IAccountingImportTemplateServiceFactory 			accountingImportServiceFactory,
			final IAccountingExportTemplateServiceFactory			accountingExportTemplateServiceFactory
			) {
		this.documentBeanDaoFactory 			= pDocumentBeanDaoFactory;
		this.contextManager					 	= pOBContextManager;
		this.licencesFactory 					= pILicenceServiceFactory;
		this.captureActorSystem					= captureActorSystem;
		this.documentBeanServiceFactory 		= documentBeanServiceFactory;
		this.accountingImportServiceFactory		= accountingImportServiceFactory;
		this.accountingExportTemplateServiceFactory = accountingExportTemplateServiceFactory;
		this.akkaScheduler 						= akkaScheduler;
		
		// Only the text "true", in any case, enables the check; it defaults to "true", so leaving
		// the key unset keeps it on.
		boolean  										checkDocumentOnStartup 	= config.getString("hostcontext.document.checkonstartup", "true").equalsIgnoreCase("true");
		checkClusterStatusSecondes 								= config.getInt("application.obcluster.checkstatus.intervalseconds", 3);

		
		logger.info("On Start");
		
		// Clears leftovers from a previous run before any job is scheduled; the stop hook clears
		// them again.
		OBFileUtil.removeCaptureTemp();
		
		// Check JVM
		checkJVMCompatibility();
		
		// Init Runner
		startRunners();
		
		//Refresh data
		Iterable<HostContext>	hostContexts	= contextManager.getAllContext();
		
		contextManager.getTotalServerDocuments();
		
		// Each context gets its own import and export runners and its own input refresh command.
		hostContexts.forEach(h -> {		
			accountingImportServiceFactory.create(h).startScheduledRunner();
			accountingExportTemplateServiceFactory.create(h).startScheduledRunner();
			
			this.captureActorSystem.tell(new RefreshInputCommand(h));		
		});
		
		if(checkDocumentOnStartup) {
			logger.info("On Start : Check HostContext documents");
			// Runs once, at once (a run still going after 30 minutes is logged), and walks the same
			// host contexts captured at construction.
			captureActorSystem.tell(new ScheduledCommand(null, ScheduledID.CHECK_DOCUMENTS, Duration.ZERO, Duration.ofMinutes(30), () -> {
				hostContexts.forEach(this::checkDocuments);
			}));
		}
	
		// Returns an already completed future, so the stop hook's work is done synchronously
		// inside the lambda before shutdown continues.
		pLifecycle.addStopHook(() -> {
			
			hostContexts.forEach(h -> {			
				logServiceFactory.create(h).sendPurgeLogService();
			});
			
			logger.debug("Delete temp files");
			OBFileUtil.removeCaptureTemp();			
			logger.debug("On Stop");
			return CompletableFuture.completedFuture(null);
		});
	}
	
	private void checkJVMCompatibility() {
		String jvmModel		= System.getProperty("sun.arch.data.model");
		// Comparing from the literal means a JVM without this property yields false instead of
		// throwing.
		boolean isJVM64		= "64".equalsIgnoreCase(jvmModel);
		
		this.contextManager.setJvm64(isJVM64);

		logger.info("JVM64 => " + isJVM64);
		
		logger.info("Available proc => " + Runtime.getRuntime().availableProcessors());
		
		logger.info("Max memory => " + Runtime.getRuntime().maxMemory());
	}
	

	/**
	 * initialize all the scheduler for actions
	 */
	private void startRunners() {
		// The calendar starts at the current time; the next lines move it to 00:00:42 of the next
		// day.
		Calendar 	date				= new GregorianCalendar();
		long 		today 				= date.getTimeInMillis();
		
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE	 , 0);
		date.set(Calendar.SECOND	 , 42);
		date.set(Calendar.MILLISECOND, 0);
		date.add(Calendar.DATE, 1);
		
		long tomorrowMidnight	= date.getTimeInMillis();
		// Integer division truncates the delay: at 22:30:00 the target is 00:00:42, a gap of 30
		// min 42 s, logged as 30 minutes.
		logger.info("Scheduler trigger in : " + ((tomorrowMidnight - today) / (1000 * 60)) + " minutes");
		
		// Daily jobs get the computed gap as their first delay; the matching one-off job at
		// Duration.ZERO covers the time before that first midnight run.
		this.captureActorSystem.tell(new RepeatScheduledCommand(null, ScheduledID.CHECK_BIRTHDATE, Duration.ofMillis(tomorrowMidnight - today), Duration.ofMinutes(10), Duration.ofDays(1), this::handleOnBirthDate));
		
		this.captureActorSystem.tell(new ScheduledCommand(null, ScheduledID.CHECK_BIRTHDATE_ON_START , Duration.ZERO, Duration.ofMinutes(10), this::handleOnBirthDate));
		
		this.captureActorSystem.tell(new RepeatScheduledCommand(null, ScheduledID.DELETE_WASTED_DOCUMENTS_IN_TRASH, Duration.ofMillis(tomorrowMidnight - today), Duration.ofMinutes(30), Duration.ofDays(1), this::handleDeleteWasteDocumentsInTrash));
		this.captureActorSystem.tell(new ScheduledCommand(null, ScheduledID.DELETE_WASTED_DOCUMENTS_IN_TRASH_ON_START, Duration.ZERO, Duration.ofMinutes(30), this::handleDeleteWasteDocumentsInTrash));
		
		// The licence check starts at once, so unlike the others it has no separate start-up
		// entry.
		this.captureActorSystem.tell(new RepeatScheduledCommand(null, ScheduledID.CHECK_LICENCES, Duration.ZERO, Duration.ofMinutes(10), Duration.ofDays(1), this::handleCheckLicences));
		
		this.captureActorSystem.tell(new RepeatScheduledCommand(null, ScheduledID.REFRESH_CLUSTER_STATUS, Duration.ZERO, Duration.ofMinutes(1), Duration.ofSeconds(checkClusterStatusSecondes), () -> {
			// The ask builds the command from the reply reference; if no reply comes within the
			// timeout the future fails, thenAccept is skipped, and the last cluster state stays on
			// the context manager.
			AskPattern.ask(
					captureActorSystem,
					GetClusterModuleStateCommand::new,
					Duration.ofSeconds(checkClusterStatusSecondes),
					akkaScheduler
					
					)
			.thenAccept(moduleState -> this.contextManager.setClusterState(moduleState));
		}, false));
	}
	
	/**
	 * Takes a fresh snapshot of contexts on each run, so contexts added after start-up are
	 * included.
	 */
	private void handleDeleteWasteDocumentsInTrash() 
	{
		if (contextManager != null)
		{
			contextManager.getAllContext().forEach(c -> documentBeanServiceFactory.create(c).deleteWastedDocumentsInTrash());
		}
	}

	private void handleCheckLicences()
	{
		if (contextManager != null)
		{
			contextManager.getAllContext().forEach(this::handleCheckLicences);
		}
	}

	/**
	 * Unlike the birthday reset, an exception here is not caught, so one failing context ends the
	 * loop for the contexts after it.
	 */
	private void handleCheckLicences(final HostContext pContext)
	{

		if (licencesFactory != null)
		{
			final ILicenceService licenceService = this.licencesFactory.create(pContext);

			licenceService.checkLicences();
		}
	}

	private void handleOnBirthDate() {
		if (contextManager != null) {
			this.contextManager.getAllContext().forEach(this::handleOnBirthDate);
		}
	}
			
	/**
	 * Catches per context, so a failure in one context is logged and the remaining contexts are
	 * still reset.
	 */
	private void handleOnBirthDate(final HostContext pContext) {
		if (this.licencesFactory != null) {
			try {
				ILicenceService licenceService = this.licencesFactory.create(pContext);
				licenceService.resetLicenceOnBirthDate();
			}
			catch (Exception e) {
				logger.error("Can not get Licenses Information", e);
			}
		}
	}
	
	/**
	 * The order matters: locks are cleared first, reinterpretation then relocks only the documents
	 * it restarts, and invalid states are handled last.
	 */
	private void checkDocuments(HostContext pHostContext) {
		unlockDocuments(pHostContext);
		restartDocumentReinterpretation(pHostContext);
		putInvalideDocumentStateInError(pHostContext);
	}
	
	private void putInvalideDocumentStateInError(HostContext pHostContext) {
		// The DAO returns how many documents it changed; only that count is logged.
		int docPutInError  = documentBeanDaoFactory.create(pHostContext).pushInvalidDocumentStateInError();
		logger.info("[{}] Documents put in error because of invalid state : {}", pHostContext.getDomain(), docPutInError);
	}
	
	private void unlockDocuments(HostContext pHostContext) {
		int unlocked  = documentBeanDaoFactory.create(pHostContext).unlockDocuments();
		logger.info("[{}] Documents Unlocked : {}", pHostContext.getDomain(), unlocked);
	}
	
	/**
	 * Documents found in reinterpretation either restart under a system lock when they have a
	 * buyer, or are closed as WORKFLOW_DONE when they do not; the two lists only collect ids for
	 * the counts logged at the end.
	 */
	private void restartDocumentReinterpretation(HostContext pHostContext) {
		logger.info("[{}] Restart documents in reinterpretation", pHostContext.getDomain());
		final ArrayList<String>	 			reinterpretation			= new ArrayList<>();
		final ArrayList<String>  			resetStatus 	 			= new ArrayList<>();
		
		DocumentBeanDao 				documentBeanDao 			= documentBeanDaoFactory.create(pHostContext);
		Iterable<DocumentBean>	beanIterable 						= documentBeanDao.getDocumentOnReinterpretation();
		
		// A null result skips the whole step, including both count logs.
		if(beanIterable != null) {
			beanIterable.forEach(bean -> {

				Buyer buyer =  bean.getBuyer();
				
				if(buyer != null) {
					// The bean is marked as locked by the system and saved before the command is
					// sent, so the stored document already shows the system as its editor when
					// interpretation starts.
					bean.setLocked(true);
					bean.setUserEditingID("SYSTEM_CAPTURE_SERVER"); 
					bean.setUserEditingIDUser(null);
					bean.setUserEditingName("SYSTEM_CAPTURE_SERVER");
					documentBeanDao.saveWithoutRpage(bean);					
					// Sent at normal priority for the single document; the result is not awaited
					// here.
					captureActorSystem.tell(new InterpretOrchestratorSingleDocumentCommand(pHostContext, HeavyTaskPriority.NORMAL, null, bean, true, true));
					reinterpretation.add(bean.getIdString());
				}
				else {
					// A document without a buyer is not reinterpreted; its state is forced to
					// WORKFLOW_DONE and saved through the plain save.
					bean.changeState(DocumentState.WORKFLOW_DONE);
					documentBeanDao.save(bean); 
					resetStatus.add(bean.getIdString());
				}
				
			});
		
		
			logger.info("[{}] Document reInterpretation Restart : {}", pHostContext.getDomain(), reinterpretation.size());
			logger.info("[{}] Document reInterpretation reset Status : {}", pHostContext.getDomain(), resetStatus.size());
		}
	}
	
	/**
	 * Shared by the constructor, the stop hook and every scheduled handler.
	 */
	private static final  Logger.ALogger 				logger 					= Logger.of(OBGlobal.class);
}

/*
 * Wires Guice for the application: configure installs one assisted-inject factory for each service
 * and DAO, so callers inject a factory and build instances with per-call arguments rather than
 * getting the service itself. OBGlobal is bound as an eager singleton, created as soon as the
 * injector is built. The two provider methods add singletons: a MongoClient closed by a Play stop
 * hook, and the typed ActorRef of the root capture actor, spawned once into the classic
 * ActorSystem.
 */
package com.drarotro.easycapture;

import com.drarotro.common.utils.OBConfiguration;
import com.drarotro.easycapture.core.actors.OBRootBehavior;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.dao.accounting.AccountEntryDAOFactory;
import com.drarotro.easycapture.core.dao.bean.DMSConfigDAOFactory;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.dao.connectors.OutputConnectorDAOFactory;
import com.drarotro.easycapture.core.dao.corporate.buyer.BuyerDAOFactory;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.facade.bean.IInvoiceWorkflowFacade;
import com.drarotro.easycapture.core.facade.bean.IInvoiceWorkflowFacadeFactory;
import com.drarotro.easycapture.core.facade.bean.InvoiceWorkflowFacade;
import com.drarotro.easycapture.core.model.users.agreement.IAgreementVisitor;
import com.drarotro.easycapture.core.services.accounting.AccountEntryService;
import com.drarotro.easycapture.core.services.accounting.AccountService;
import com.drarotro.easycapture.core.services.accounting.IAccountEntryService;
import com.drarotro.easycapture.core.services.accounting.IAccountEntryServiceFactory;
import com.drarotro.easycapture.core.services.accounting.IAccountService;
import com.drarotro.easycapture.core.services.accounting.IAccountServiceFactory;
import com.drarotro.easycapture.core.services.accounting.ILedgerTypeService;
import com.drarotro.easycapture.core.services.accounting.ILedgerTypeServiceFactory;
import com.drarotro.easycapture.core.services.accounting.LedgerTypeService;
import com.drarotro.easycapture.core.services.accounting.aimport.AccountingImportTemplateService;
import com.drarotro.easycapture.core.services.accounting.aimport.IAccountingImportTemplateService;
import com.drarotro.easycapture.core.services.accounting.aimport.IAccountingImportTemplateServiceFactory;
import com.drarotro.easycapture.core.services.accounting.exporter.AccountingExportTemplateService;
import com.drarotro.easycapture.core.services.accounting.exporter.IAccountingExportTemplateService;
import com.drarotro.easycapture.core.services.accounting.exporter.IAccountingExportTemplateServiceFactory;
import com.drarotro.easycapture.core.services.agreement.AgreementVisitorService;
import com.drarotro.easycapture.core.services.agreement.IAgreementVisitorServiceFactory;
import com.drarotro.easycapture.core.services.cleaner.CleanerService;
import com.drarotro.easycapture.core.services.cleaner.ICleanerService;
import com.drarotro.easycapture.core.services.cleaner.ICleanerServiceFactory;
import com.drarotro.easycapture.core.services.corporate.buyer.BuyerService;
import com.drarotro.easycapture.core.services.corporate.buyer.IBuyerService;
import com.drarotro.easycapture.core.services.corporate.buyer.IBuyerServiceFactory;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartService;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartServiceFactory;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartTypeService;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartTypeServiceFactory;
import com.drarotro.easycapture.core.services.corporate.thirdpart.ThirdPartService;
import com.drarotro.easycapture.core.services.corporate.thirdpart.ThirdPartTypeService;
import com.drarotro.easycapture.core.services.db.DBService;
import com.drarotro.easycapture.core.services.db.IDBService;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.drarotro.easycapture.core.services.dms.DMSService;
import com.drarotro.easycapture.core.services.dms.IDMSService;
import com.drarotro.easycapture.core.services.dms.IDMSServiceFactory;
import com.drarotro.easycapture.core.services.document.DocumentBeanService;
import com.drarotro.easycapture.core.services.document.DocumentOutputService;
import com.drarotro.easycapture.core.services.document.DocumentService;
import com.drarotro.easycapture.core.services.document.DocumentTypeService;
import com.drarotro.easycapture.core.services.document.IDocumentBeanService;
import com.drarotro.easycapture.core.services.document.IDocumentBeanServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentOutputService;
import com.drarotro.easycapture.core.services.document.IDocumentOutputServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentService;
import com.drarotro.easycapture.core.services.document.IDocumentServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentTypeService;
import com.drarotro.easycapture.core.services.document.IDocumentTypeServiceFactory;
import com.drarotro.easycapture.core.services.document.importexport.DocumentTypeImportExportService;
import com.drarotro.easycapture.core.services.document.importexport.IDocumentTypeImportExportService;
import com.drarotro.easycapture.core.services.document.importexport.IDocumentTypeImportExportServiceFactory;
import com.drarotro.easycapture.core.services.gateway.GatewayService;
import com.drarotro.easycapture.core.services.gateway.IGatewayService;
import com.drarotro.easycapture.core.services.gateway.IGatewayServiceFactory;
import com.drarotro.easycapture.core.services.general.AppInformationService;
import com.drarotro.easycapture.core.services.general.IAppInformationService;
import com.drarotro.easycapture.core.services.general.IAppInformationServiceFactory;
import com.drarotro.easycapture.core.services.importation.IImportationService;
import com.drarotro.easycapture.core.services.importation.IImportationServiceFactory;
import com.drarotro.easycapture.core.services.importation.ImportationService;
import com.drarotro.easycapture.core.services.input.dms.DMSAbsorptionService;
import com.drarotro.easycapture.core.services.input.dms.IDMSAbsorptionService;
import com.drarotro.easycapture.core.services.input.dms.IDMSAbsorptionServiceFactory;
import com.drarotro.easycapture.core.services.license.ILicenceService;
import com.drarotro.easycapture.core.services.license.ILicenceServiceFactory;
import com.drarotro.easycapture.core.services.license.LicenceService;
import com.drarotro.easycapture.core.services.logs.ILogService;
import com.drarotro.easycapture.core.services.logs.ILogServiceFactory;
import com.drarotro.easycapture.core.services.logs.LogService;
import com.drarotro.easycapture.core.services.output.IManageOutputService;
import com.drarotro.easycapture.core.services.output.IManageOutputServiceFactory;
import com.drarotro.easycapture.core.services.output.ManageOutputService;
import com.drarotro.easycapture.core.services.template.AssociatedTemplateService;
import com.drarotro.easycapture.core.services.template.IAssociatedTemplateService;
import com.drarotro.easycapture.core.services.template.IAssociatedTemplateServiceFactory;
import com.drarotro.easycapture.core.services.translation.IMessagesI18n;
import com.drarotro.easycapture.core.services.translation.IMessagesI18nFactory;
import com.drarotro.easycapture.core.services.translation.MessagesI18n;
import com.drarotro.easycapture.core.services.user.IOBAPIKeyService;
import com.drarotro.easycapture.core.services.user.IOBAPIKeyServiceFactory;
import com.drarotro.easycapture.core.services.user.IUserService;
import com.drarotro.easycapture.core.services.user.IUserServiceFactory;
import com.drarotro.easycapture.core.services.user.OBAPIKeyService;
import com.drarotro.easycapture.core.services.user.UserService;
import com.drarotro.easycapture.core.template.ITemplateLoader;
import com.drarotro.easycapture.core.template.ITemplateLoaderFactory;
import com.drarotro.easycapture.core.template.TemplateLoader;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import java.util.concurrent.CompletableFuture;

import org.apache.pekko.actor.ActorSystem;
import org.apache.pekko.actor.typed.ActorRef;
import org.apache.pekko.actor.typed.javadsl.Adapter;

import play.inject.ApplicationLifecycle;

/**
 * The application's bindings: the factories of the host-context services and DAOs, the shared
 * MongoDB client, the capture actor system (Play binds its typed Scheduler), and OBGlobal, the start
 * of the application.
 */
public class OBModule extends AbstractModule {

  /**
   * Guice runs this once while building the injector. Each factory interface is installed only
   * once here, which Guice requires: a second install of the same factory type would fail as a
   * duplicate binding when the injector is created.
   */
  @Override
  protected void configure() {
    // With FactoryModuleBuilder, every factory method returning IDBService builds a new DBService;
    // the method's arguments fill the constructor parameters marked @Assisted and Guice injects
    // the rest. Instances are not cached, so each factory call yields a fresh object.
    factory(IDBService.class, DBService.class, IDBServiceFactory.class);
    // If a factory method's parameters do not match the @Assisted parameters of the
    // implementation's constructor, the injector fails at startup rather than at the call, so a
    // change to one must follow the other.
    factory(IUserService.class, UserService.class, IUserServiceFactory.class);
    factory(IOBAPIKeyService.class, OBAPIKeyService.class, IOBAPIKeyServiceFactory.class);
    // Two assisted parameters of the same type must be told apart with @Assisted names on both the
    // factory method and the constructor; otherwise Guice cannot tell which argument goes where.
    factory(IDocumentBeanService.class, DocumentBeanService.class, IDocumentBeanServiceFactory.class);
    factory(ILicenceService.class, LicenceService.class, ILicenceServiceFactory.class);
    factory(ILogService.class, LogService.class, ILogServiceFactory.class);
    // The generic bound on the helper makes the compiler reject an implementation class that does
    // not implement the interface, so a mismatch on these long lines shows up at build time.
    factory(IAccountingImportTemplateService.class, AccountingImportTemplateService.class, IAccountingImportTemplateServiceFactory.class);
    factory(IAccountingExportTemplateService.class, AccountingExportTemplateService.class, IAccountingExportTemplateServiceFactory.class);
    factory(ITemplateLoader.class, TemplateLoader.class, ITemplateLoaderFactory.class);
    factory(IAssociatedTemplateService.class, AssociatedTemplateService.class, IAssociatedTemplateServiceFactory.class);
    factory(IDocumentService.class, DocumentService.class, IDocumentServiceFactory.class);
    factory(ICleanerService.class, CleanerService.class, ICleanerServiceFactory.class);
    // Here the produced type is the model interface IAgreementVisitor, built as
    // AgreementVisitorService; methods of IAgreementVisitorServiceFactory must return
    // IAgreementVisitor for this mapping to apply.
    factory(IAgreementVisitor.class, AgreementVisitorService.class, IAgreementVisitorServiceFactory.class);
    factory(IGatewayService.class, GatewayService.class, IGatewayServiceFactory.class);
    // A factory method returning a type with no implement mapping would have Guice construct that
    // type directly, so the mapping decides which class a facade call gets.
    factory(IInvoiceWorkflowFacade.class, InvoiceWorkflowFacade.class, IInvoiceWorkflowFacadeFactory.class);
    factory(IBuyerService.class, BuyerService.class, IBuyerServiceFactory.class);
    factory(IThirdPartService.class, ThirdPartService.class, IThirdPartServiceFactory.class);
    factory(IMessagesI18n.class, MessagesI18n.class, IMessagesI18nFactory.class);
    factory(IAccountEntryService.class, AccountEntryService.class, IAccountEntryServiceFactory.class);
    factory(IAccountService.class, AccountService.class, IAccountServiceFactory.class);
    factory(IManageOutputService.class, ManageOutputService.class, IManageOutputServiceFactory.class);
    factory(IDocumentOutputService.class, DocumentOutputService.class, IDocumentOutputServiceFactory.class);
    // A DAO factory is installed with no implement mapping: its methods must return classes Guice
    // can construct, each with a constructor annotated for injection whose assisted parameters
    // match the method's arguments.
    factory(UserDAOFactory.class);
    factory(DMSConfigDAOFactory.class);
    factory(DocumentBeanDaoFactory.class);
    factory(AccountEntryDAOFactory.class);
    // Its place in this list does not matter: Guice creates eager singletons only after all
    // bindings are known, so OBGlobal may inject any factory installed after this line, as well as
    // the MongoClient and ActorRef providers.
    bind(OBGlobal.class).asEagerSingleton();
    // The type, third-party type and ledger type services follow the same pattern; adding a
    // service means adding its interface, implementation and factory here in one call.
    factory(IDocumentTypeService.class, DocumentTypeService.class, IDocumentTypeServiceFactory.class);
    factory(IThirdPartTypeService.class, ThirdPartTypeService.class, IThirdPartTypeServiceFactory.class);
    factory(ILedgerTypeService.class, LedgerTypeService.class, ILedgerTypeServiceFactory.class);
    factory(IAppInformationService.class, AppInformationService.class, IAppInformationServiceFactory.class);
    factory(IDocumentTypeImportExportService.class, DocumentTypeImportExportService.class, IDocumentTypeImportExportServiceFactory.class);
    factory(OutputConnectorDAOFactory.class);
    factory(IImportationService.class, ImportationService.class, IImportationServiceFactory.class);
    factory(IDMSService.class, DMSService.class, IDMSServiceFactory.class);
    factory(IDMSAbsorptionService.class, DMSAbsorptionService.class, IDMSAbsorptionServiceFactory.class);
    factory(BuyerDAOFactory.class);
  }

  /**
   * Wraps a FactoryModuleBuilder in its own module: implement tells the built factory which
   * concrete class to create for methods returning type, and build binds factoryType to a
   * generated implementation of that interface. factoryType is unchecked, so a factory whose
   * methods return another type is only caught when the injector is created.
   */
  private <T> void factory(Class<T> type, Class<? extends T> implementation, Class<?> factoryType) {
    install(new FactoryModuleBuilder().implement(type, implementation).build(factoryType));
  }

  /**
   * Used when the factory methods already return concrete classes, so no interface-to-class
   * mapping is needed.
   */
  private void factory(Class<?> factoryType) {
    install(new FactoryModuleBuilder().build(factoryType));
  }

  @Provides
  @Singleton
  MongoClient mongoClient(OBConfiguration config, ApplicationLifecycle lifecycle) {
    MongoClient client = MongoClients.create(config.getString("mongodb.uri", "mongodb://localhost:27017"));
    // Play runs stop hooks when the application stops; close is synchronous, so the hook returns
    // an already completed future to signal that shutdown may go on.
    lifecycle.addStopHook(() -> {
      client.close();
      return CompletableFuture.completedFuture(null);
    });
    return client;
  }

  @Provides
  @Singleton
  ActorRef<OBCommand> captureActorSystem(ActorSystem actorSystem, OBRootBehavior rootBehavior) {
    return Adapter.spawn(actorSystem, rootBehavior.create(), "capture");
  }
}

/*
 * Checks that the application's routes and its reverse routers match, against a shared running
 * test app. The first test resolves each reverse Call through the injected Router and checks that
 * it reaches the named controller method. It then compares the set of verb and path pairs those
 * calls reach with every route in the router's documentation. The second test renders each
 * JavaScript reverse route and checks that the script carries the verb and fixed path parts of
 * every documented route for that method.
 */
package controllers

import java.util.Optional
import java.util.regex.Pattern

import com.drarotro.easycapture.core.model.importation.ImportationLang
import models.request.{OBImportationLangRequest, OBObjectID}
import org.bson.types.ObjectId
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.mvc.{Call, Handler}
import play.api.routing.{HandlerDef, JavaScriptReverseRouter, Router}
import play.api.test.FakeRequest
import support.TestApp

/** Every route of conf/routes is built back by the committed reverse routers. */
class ReverseRoutesTest {

  /**
   * One app is shared across test classes, so the router and its routes are read from the same
   * running instance.
   */
  private val app = TestApp.shared().app
  private val router = app.injector.instanceOf(classOf[Router])
  /**
   * A fresh ObjectId is used as the typed argument for every route that binds an OBObjectID
   * parameter.
   */
  private val id = new OBObjectID(ObjectId.get())
  /**
   * The importation language argument for the two WSImportation calls; only its binding into the
   * URL matters here.
   */
  private val lang = new OBImportationLangRequest(ImportationLang.EN)

  // Each reverse call with the controller method its URL must reach.
  private val calls: Seq[(Call, String)] = Seq(
    routes.WSUsers.getTokenAuthentication() -> "WSUsers.getTokenAuthentication",
    routes.WSApiKey.getUserApiKey() -> "WSApiKey.getUserApiKey",
    routes.WSApiKey.getAllApiKey() -> "WSApiKey.getAllApiKey",
    routes.WSApiKey.deleteApiKey("k") -> "WSApiKey.deleteApiKey",
    routes.WSApiKey.getApiKey("k", -1) -> "WSApiKey.getApiKey",
    routes.WSApiKey.getApiKey("k", 1700) -> "WSApiKey.getApiKey",
    routes.WSOBTypes.saveDocumentType() -> "WSOBTypes.saveDocumentType",
    routes.WSOBTypes.deleteDocumentType(id) -> "WSOBTypes.deleteDocumentType",
    routes.WSOBTypes.changeDefaultDocType("t") -> "WSOBTypes.changeDefaultDocType",
    routes.WSOBTypes.getDisplayBehavior(id) -> "WSOBTypes.getDisplayBehavior",
    routes.WSOBTypes.getOBTypes() -> "WSOBTypes.getOBTypes",
    routes.WSOBTypes.saveThirdPartType() -> "WSOBTypes.saveThirdPartType",
    routes.WSOBTypes.getThirdPartType() -> "WSOBTypes.getThirdPartType",
    routes.WSOBTypes.getThirdPartTypeFromBuyer(id) -> "WSOBTypes.getThirdPartTypeFromBuyer",
    routes.WSOBTypes.deleteThirdPartType(id) -> "WSOBTypes.deleteThirdPartType",
    routes.WSOBTypes.saveLedgerType() -> "WSOBTypes.saveLedgerType",
    routes.WSOBTypes.getLedgerType() -> "WSOBTypes.getLedgerType",
    routes.WSOBTypes.deleteLedgerType(id) -> "WSOBTypes.deleteLedgerType",
    routes.WSOBTypes.exportDocumentType(id, Optional.of(true)) -> "WSOBTypes.exportDocumentType",
    routes.WSOBTypes.importDocumentType(Optional.empty()) -> "WSOBTypes.importDocumentType",
    routes.WSOBTypes.getDisplayableData(Optional.of("t")) -> "WSOBTypes.getDisplayableData",
    routes.WSOBTypes.getCustomDisplay("LIST", Optional.empty()) -> "WSOBTypes.getCustomDisplay",
    routes.WSOBTypes.saveCustomDisplay() -> "WSOBTypes.saveCustomDisplay",
    routes.WSInvoices.listFilteredDocuments("10", "1", "_", "_", "_", "CAPTURE", "_", "_", "_", true) -> "WSInvoices.listFilteredDocuments",
    routes.WSInvoices.listFilteredDocuments("10", "1", "_", "_", "_", "CAPTURE", "_", "_", "state", false) -> "WSInvoices.listFilteredDocuments",
    routes.WSInvoices.listIDs() -> "WSInvoices.listIDs",
    routes.WSInvoices.listFilteredDocumentsToExport(10, 1, "_", "_", "c") -> "WSInvoices.listFilteredDocumentsToExport",
    routes.WSInvoices.lockDocument("LOCK") -> "WSInvoices.lockDocument",
    routes.WSInvoices.lockDocument("UNLOCK") -> "WSInvoices.lockDocument",
    routes.WSInvoices.validateZone() -> "WSInvoices.validateZone",
    routes.WSInvoices.getDocument("d") -> "WSInvoices.getDocument",
    routes.WSInvoices.valide("d") -> "WSInvoices.valide",
    routes.WSCapture.killHostContext(Optional.of("d")) -> "WSCapture.killHostContext",
    routes.WSCapture.getInfoServer() -> "WSCapture.getInfoServer",
    routes.WSCapture.getSessions() -> "WSCapture.getSessions",
    routes.WSCapture.removeSession() -> "WSCapture.removeSession",
    routes.WSCapture.getAppInformation() -> "WSCapture.getAppInformation",
    routes.WSCapture.editAppInformation() -> "WSCapture.editAppInformation",
    routes.WSCapture.getLicenceInfos() -> "WSCapture.getLicenceInfos",
    routes.WSCapture.addNewLicence() -> "WSCapture.addNewLicence",
    routes.WSCapture.unRegisterClient() -> "WSCapture.unRegisterClient",
    routes.WSCapture.getMachineID() -> "WSCapture.getMachineID",
    routes.WSCapture.getObjectID() -> "WSCapture.getObjectID",
    routes.WSCapture.getProgressionState("p") -> "WSCapture.getProgressionState",
    routes.WSCapture.forceResetProgression("p") -> "WSCapture.forceResetProgression",
    routes.WSCapture.getPublicKey() -> "WSCapture.getPublicKey",
    routes.WSCapture.getMaintenanceLogs() -> "WSCapture.getMaintenanceLogs",
    routes.WSCapture.getInstanceStats() -> "WSCapture.getInstanceStats",
    routes.WSCapture.getIOBTemplate(id) -> "WSCapture.getIOBTemplate",
    routes.WSCapture.saveAgreement() -> "WSCapture.saveAgreement",
    routes.WSCapture.cleanCapture() -> "WSCapture.cleanCapture",
    routes.WSocket.getGateways() -> "WSocket.getGateways",
    routes.WSocket.socket("s", Optional.of("t"), Optional.empty(), Optional.of("1.2.3"), Optional.of("n")) -> "WSocket.socket",
    routes.WSImportation.getDocTypes("STANDARD", lang) -> "WSImportation.getDocTypes",
    routes.WSImportation.getAccountingTemplates("STANDARD", lang) -> "WSImportation.getAccountingTemplates",
    routes.WSImportation.importFormat() -> "WSImportation.importFormat",
    routes.WSDMS.checkConnexion() -> "WSDMS.checkConnexion",
    routes.WSDMS.saveDMSConfig(Optional.of(true)) -> "WSDMS.saveDMSConfig",
    routes.WSDMS.getDMSConfig() -> "WSDMS.getDMSConfig",
    routes.WSDMS.deleteDMSConfig("c") -> "WSDMS.deleteDMSConfig",
    routes.WSDMS.getDMSTypes("c", Optional.empty()) -> "WSDMS.getDMSTypes",
    routes.WSDMS.getTypeVariablesPOST() -> "WSDMS.getTypeVariablesPOST",
    routes.WSDMS.buildNewDMSMapping() -> "WSDMS.buildNewDMSMapping",
    routes.WSDMS.createOBTypeFromDMSTypes() -> "WSDMS.createOBTypeFromDMSTypes",
    routes.WSDMS.getDMSMetadatas("c", "t") -> "WSDMS.getDMSMetadatas",
    routes.WSDMS.sendManually() -> "WSDMS.sendManually",
    routes.WSDMS.absorbDocuments("b") -> "WSDMS.absorbDocuments",
    routes.WSDMS.getDMSUsers("c") -> "WSDMS.getDMSUsers",
    routes.WSDMS.refreshUserGroups() -> "WSDMS.refreshUserGroups",
    routes.WSDMS.getDMSItems("c", Optional.of("f")) -> "WSDMS.getDMSItems",
    routes.WSDMS.createDMSFolder() -> "WSDMS.createDMSFolder",
    routes.WSDMS.getDMSWorkflow() -> "WSDMS.getDMSWorkflow",
    routes.WSDMS.getComments("d", "x") -> "WSDMS.getComments",
    routes.WSDMS.saveComment() -> "WSDMS.saveComment",
    routes.WSDMS.deleteComment() -> "WSDMS.deleteComment",
    routes.WSDMS.validateDMSTask() -> "WSDMS.validateDMSTask",
    routes.WSDMS.getDMSCaptureItems() -> "WSDMS.getDMSCaptureItems",
    routes.WSDMS.synchronizeDMSList() -> "WSDMS.synchronizeDMSList",
    routes.WSDMS.getDMSList("c") -> "WSDMS.getDMSList",
  )

  /**
   * One JavaScript reverse route per controller method, not per route, so methods called twice in
   * calls, such as getApiKey, appear here once.
   */
  private val javascriptRoutes = Seq(
    routes.javascript.WSUsers.getTokenAuthentication,
    routes.javascript.WSApiKey.getUserApiKey, routes.javascript.WSApiKey.getAllApiKey,
    routes.javascript.WSApiKey.deleteApiKey, routes.javascript.WSApiKey.getApiKey,
    routes.javascript.WSOBTypes.saveDocumentType, routes.javascript.WSOBTypes.deleteDocumentType,
    routes.javascript.WSOBTypes.changeDefaultDocType, routes.javascript.WSOBTypes.getDisplayBehavior,
    routes.javascript.WSOBTypes.getOBTypes, routes.javascript.WSOBTypes.saveThirdPartType,
    routes.javascript.WSOBTypes.getThirdPartType, routes.javascript.WSOBTypes.getThirdPartTypeFromBuyer,
    routes.javascript.WSOBTypes.deleteThirdPartType, routes.javascript.WSOBTypes.saveLedgerType,
    routes.javascript.WSOBTypes.getLedgerType, routes.javascript.WSOBTypes.deleteLedgerType,
    routes.javascript.WSOBTypes.exportDocumentType, routes.javascript.WSOBTypes.importDocumentType,
    routes.javascript.WSOBTypes.getDisplayableData, routes.javascript.WSOBTypes.getCustomDisplay,
    routes.javascript.WSOBTypes.saveCustomDisplay,
    routes.javascript.WSInvoices.listFilteredDocuments, routes.javascript.WSInvoices.listIDs,
    routes.javascript.WSInvoices.listFilteredDocumentsToExport, routes.javascript.WSInvoices.lockDocument,
    routes.javascript.WSInvoices.validateZone, routes.javascript.WSInvoices.getDocument, routes.javascript.WSInvoices.valide,
    routes.javascript.WSCapture.killHostContext, routes.javascript.WSCapture.getInfoServer,
    routes.javascript.WSCapture.getSessions, routes.javascript.WSCapture.removeSession,
    routes.javascript.WSCapture.getAppInformation, routes.javascript.WSCapture.editAppInformation,
    routes.javascript.WSCapture.getLicenceInfos, routes.javascript.WSCapture.addNewLicence,
    routes.javascript.WSCapture.unRegisterClient, routes.javascript.WSCapture.getMachineID,
    routes.javascript.WSCapture.getObjectID, routes.javascript.WSCapture.getProgressionState,
    routes.javascript.WSCapture.forceResetProgression, routes.javascript.WSCapture.getPublicKey,
    routes.javascript.WSCapture.getMaintenanceLogs, routes.javascript.WSCapture.getInstanceStats,
    routes.javascript.WSCapture.getIOBTemplate, routes.javascript.WSCapture.saveAgreement,
    routes.javascript.WSCapture.cleanCapture,
    routes.javascript.WSocket.getGateways, routes.javascript.WSocket.socket,
    routes.javascript.WSImportation.getDocTypes, routes.javascript.WSImportation.getAccountingTemplates,
    routes.javascript.WSImportation.importFormat,
    routes.javascript.WSDMS.checkConnexion, routes.javascript.WSDMS.saveDMSConfig, routes.javascript.WSDMS.getDMSConfig,
    routes.javascript.WSDMS.deleteDMSConfig, routes.javascript.WSDMS.getDMSTypes, routes.javascript.WSDMS.getTypeVariablesPOST,
    routes.javascript.WSDMS.buildNewDMSMapping, routes.javascript.WSDMS.createOBTypeFromDMSTypes, routes.javascript.WSDMS.getDMSMetadatas,
    routes.javascript.WSDMS.sendManually, routes.javascript.WSDMS.absorbDocuments, routes.javascript.WSDMS.getDMSUsers,
    routes.javascript.WSDMS.refreshUserGroups, routes.javascript.WSDMS.getDMSItems, routes.javascript.WSDMS.createDMSFolder,
    routes.javascript.WSDMS.getDMSWorkflow, routes.javascript.WSDMS.getComments, routes.javascript.WSDMS.saveComment,
    routes.javascript.WSDMS.deleteComment, routes.javascript.WSDMS.validateDMSTask, routes.javascript.WSDMS.getDMSCaptureItems,
    routes.javascript.WSDMS.synchronizeDMSList, routes.javascript.WSDMS.getDMSList,
  )

  /**
   * Resolves a Call to the HandlerDef of the route it reaches, by routing a fake request built
   * from the call's verb and URL.
   */
  private def handlerDef(call: Call): HandlerDef = {
    val request = FakeRequest(call.method, call.url)
    // handlerFor returns None when no route matches the verb and URL; fail then throws, so the
    // test stops with the call in its message.
    val handler = router.handlerFor(request).getOrElse(fail(s"no route for $call"))
    // The HandlerDef attribute is only present on the request after the handler's stages have run,
    // so applyStages is needed first; reading attrs with apply throws if the key is absent.
    Handler.applyStages(request, handler)._1.attrs(Router.Attrs.HandlerDef)
  }

  /**
   * Passes only if each call reaches its expected method and the calls together reach exactly the
   * documented routes, with none missing and none extra.
   */
  @Test
  def everyRouteIsBuiltBack(): Unit = {
    // Each call is checked as it is mapped, so the first wrong target fails before the set
    // comparison below.
    val reached = calls.map { case (call, method) =>
      val definition = handlerDef(call)
      // Compares fully qualified names, so "WSApiKey.getApiKey" must equal the resolved
      // "controllers.WSApiKey.getApiKey"; the message names the call that failed.
      assertEquals("controllers." + method, definition.controller + "." + definition.method, call.toString)
      // The reached route is kept as its verb and path pattern, the same shape that
      // router.documentation lists.
      definition.verb -> definition.path
    }.toSet
    // Documentation entries are verb, path pattern and controller invocation; the invocation is
    // dropped so the pairs line up with those reached above.
    val written = router.documentation.map { case (verb, path, _) => verb -> path }.toSet
    // Both sides are sets, so calls reaching the same verb and path count once, and the assertion
    // fails both for a documented route that no call reaches and for a reached route missing from
    // the documentation.
    assertEquals(written, reached)
  }

  /**
   * Renders each JavaScript route on its own and checks it against every documented route of that
   * controller method.
   */
  @Test
  def javascriptRoutesRender(): Unit = javascriptRoutes.foreach { route =>
    // The router is named jsRoutes, with no custom ajax method and host localhost; only the
    // rendered body text is inspected.
    val script = JavaScriptReverseRouter("jsRoutes", None, "localhost", route).body
    // The "(" after the name keeps one method from matching another that shares its prefix, so
    // getThirdPartType does not pick up getThirdPartTypeFromBuyer's routes.
    val written = router.documentation.filter(_._3.startsWith(route.name + "("))
    // An empty match means the JavaScript route names a method with no documented route.
    assertFalse(written.isEmpty, route.name)
    written.foreach { case (verb, path, _) =>
      // The fixed parts of the path, in order, in the same call as the method.
      val fixed = path.drop(1).split("""\$[^<]+<[^>]+>""").filter(_.nonEmpty)
      // Each part becomes a lazy gap followed by a quoted string literal joined with " + ", and
      // Pattern.quote keeps any regex characters in the part literal; the parts "a/" and "/b"
      // require " + "a/"" and then " + "/b"" later in the script.
      val url = fixed.map(part => """.*? \+ """" + Pattern.quote(part) + "\"").mkString
      // The dot does not cross line breaks, so the verb, the opening "/" and every fixed part must
      // appear in that order on one line of the script; a path with no fixed part only needs
      // url:"/" after the verb.
      assertTrue(s"""method:"$verb", url:"/"$url""".r.findFirstIn(script).isDefined, s"$verb $path by ${route.name}")
    }
  }
}

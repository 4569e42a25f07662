/*
 * Builds Play Call values, each an HTTP verb plus a URL, for the application's routes, so callers
 * get a URL from a method call instead of writing paths by hand. Each class groups the routes of
 * one area and receives a by-name prefix. Its _defaultPrefix puts a slash between that prefix and
 * the route path unless the prefix already ends in one. Path arguments are turned into text by
 * Play's PathBindable and encoded by dynamicString; query arguments go through QueryStringBindable
 * and queryString. No request is sent and no state is kept: every method returns a new Call, which
 * callers use for redirects, links or requests.
 */
package controllers

import java.util.Optional

import models.request.OBImportationLangRequest
import models.request.OBObjectID
import play.api.mvc.Call

/**
 * Builds URLs for files under the assets path. The prefix is a by-name parameter, so it is
 * evaluated again on every use rather than fixed when the object is built; if the prefix changes
 * between calls, later URLs show the new value.
 */
class ReverseAssets(_prefix: => String) {
  /**
   * Returns the separator between prefix and route path: "" when the prefix already ends in "/",
   * otherwise "/". With prefix "/" a route becomes "/assets/x"; with "/app" it becomes
   * "/app/assets/x". Either way there is neither a doubled nor a missing slash. An empty prefix
   * yields "/", so the URL still starts at the root. The by-name prefix is read here and read
   * again where the Call is built, so both reads must return the same text.
   */
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  /**
   * Unlike the path arguments in the other classes, the file name is not passed through
   * dynamicString, so slashes inside it stay path separators. With prefix "/", at("css/main.css")
   * yields GET "/assets/css/main.css".
   */
  def at( file:String): Call = {
    // Builds a ReverseRouteContext that holds the fixed path value "/public" for this route and
    // forces the lazy value by naming it. The Call string is built from the prefix and the file
    // name alone.
    implicit lazy val _rrc = new play.core.routing.ReverseRouteContext(Map(("path", "/public"))); _rrc
    Call("GET", _prefix + { _defaultPrefix } + "assets/" + implicitly[play.api.mvc.PathBindable[String]].unbind("file", file))
  }

}

/**
 * Builds document routes under ws/document plus one route under ws/template. Some paths are shared
 * between verbs: ws/document/{id} is built with GET by getDocument and with PUT by valide. The
 * verb stored in the Call is therefore what tells such routes apart, and changing it points the
 * Call at another route.
 */
class ReverseWSInvoices(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  /**
   * The id goes through dynamicString, which percent-encodes it as a single path segment. An id
   * containing "/" stays inside one segment and adds no extra levels to the path.
   */
  def getDocument( id:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/document/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  /**
   * The path order differs from the argument order, because page comes before limit. limit=20,
   * page=3, buyer "b", documentType "t" and connectorID "c" give
   * ".../ws/document/export/list/3/20/b/t/c". The Int values are unbound to their decimal text, so
   * a negative page appears as "-1".
   */
  def listFilteredDocumentsToExport( limit:Int, page:Int, buyer:String, documentType:String, connectorID:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/document/export/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Int]].unbind("page", page)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Int]].unbind("limit", limit)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("buyer", buyer)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("documentType", documentType)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("connectorID", connectorID)))
  }

  /**
   * Chooses the path from the action text: "LOCK" gives ws/document/lock and "UNLOCK" gives
   * ws/document/unlock, both with PUT. The match is case-sensitive and has no fallback case, so
   * "lock", an empty string or any other value throws a MatchError instead of returning a Call.
   */
  def lockDocument( action:String): Call = {
    action match {
  
      case action if action == "LOCK" =>
        // Records the action value this branch stands for. The action itself is not written into
        // the URL, because the path alone already carries it.
        implicit lazy val _rrc = new play.core.routing.ReverseRouteContext(Map(("action", "LOCK"))); _rrc
        Call("PUT", _prefix + { _defaultPrefix } + "ws/document/lock")
      
      case action if action == "UNLOCK" =>
        // Same as the LOCK branch, with "UNLOCK" recorded. The two branches differ only in their
        // last path segment.
        implicit lazy val _rrc = new play.core.routing.ReverseRouteContext(Map(("action", "UNLOCK"))); _rrc
        Call("PUT", _prefix + { _defaultPrefix } + "ws/document/unlock")
      
    }
  }

  /**
   * No argument reaches the URL. The Call fixes the verb POST and the path, and anything else must
   * travel in the body of the request the caller sends.
   */
  def listIDs(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/document/list/getByJson")
  }

  /**
   * Builds one of two path shapes. The pair ("_", true) drops the last two segments:
   * ".../list/{page}/{limit}/{buyer}/{documentType}/{state}/{source}/{text}/{taskID}". Any other
   * pair appends the column and the flag, so ("date", false) ends in ".../{taskID}/date/false".
   * The pair ("_", false) also takes the longer branch and ends in "/_/false". As elsewhere, page
   * comes before limit in the path.
   */
  def listFilteredDocuments( limit:String, page:String, buyer:String, documentType:String, state:String, source:String, text:String, taskID:String, column:String, sort:Boolean): Call = {
    (column,sort) match {
  
      // Default sorting: the column and sort segments are left out of the path
      case (column, sort) if column == "_" && sort == true =>
        // Records the default column and sort values for this branch. Neither value is written
        // into the URL.
        implicit lazy val _rrc = new play.core.routing.ReverseRouteContext(Map(("column", "_"), ("sort", true))); _rrc
        Call("GET", _prefix + { _defaultPrefix } + "ws/document/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("page", page)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("limit", limit)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("buyer", buyer)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("documentType", documentType)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("state", state)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("source", source)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("text", text)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("taskID", taskID)))
      
      // The column is unbound under the key columnToSort and the flag under sortAscending, as the
      // text "true" or "false". Every one of the ten segments is encoded separately by
      // dynamicString.
      case (column, sort) =>
        Call("GET", _prefix + { _defaultPrefix } + "ws/document/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("page", page)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("limit", limit)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("buyer", buyer)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("documentType", documentType)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("state", state)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("source", source)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("text", text)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("taskID", taskID)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("columnToSort", column)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Boolean]].unbind("sortAscending", sort)))
      
    }
  }

  /**
   * Grouped with the document routes, although its path lies under ws/template/index rather than
   * ws/document.
   */
  def validateZone(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/template/index/zone")
  }

  /**
   * Builds the same path as getDocument but with PUT, so the two Calls differ in verb alone. The
   * id is encoded as one segment.
   */
  def valide( id:String): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

}

/**
 * Builds the routes under ws/account: accounts, ledgers, bundles, import and export templates,
 * financial periods, variables and account entries. Several paths are built with more than one
 * verb. ws/account/list is built with GET by getAccountJSON and with POST by editAccounts, and
 * ws/account/importTemplate/default is built with GET and with PUT. Keeping each verb as it is
 * matters as much as keeping the path.
 */
class ReverseWSAccounts(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  /**
   * Builds a path with no buyer segment; getNbUnexportedEntriesFromBuyer builds the same path with
   * the buyer id added as a last segment.
   */
  def getNbUnexportedEntries(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/accountEntries/count/unexported")
  }

  /**
   * Builds a DELETE on ws/account/bundle/{id}, with the id encoded as one segment.
   */
  def deleteBundle( id:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/account/bundle/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  /**
   * Needs an implicit PathBindable[OBObjectID] in scope at compile time; its unbind decides the
   * text of the bundle segment, which dynamicString then encodes. The status follows as a second
   * segment: ".../ws/account/bundle/export/status/{pBundleID}/{pStatus}".
   */
  def setExportBundleStatus( pBundleID:OBObjectID, pStatus:String): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/account/bundle/export/status/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("pBundleID", pBundleID)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pStatus", pStatus)))
  }

  /**
   * Builds a PUT on the same path that getDefaultImportTemplates builds with GET.
   */
  def changeImportTemplateDefault(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/account/importTemplate/default")
  }

  def importImportTemplate(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/importTemplate/import")
  }

  def getAllExportTemplates(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/exportTemplate/list")
  }

  def getAllLedgerFromBuyer( buyerId:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/ledger/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("buyerId", buyerId)))
  }

  /**
   * Builds a POST on ws/account/bundle/export. It takes no arguments, unlike
   * setExportBundleStatus, which adds the bundle and status segments after "status/".
   */
  def exportBundle(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/bundle/export")
  }

  def getEncodagesToExport(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/encodage/export")
  }

  def getAccountJSON(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/list")
  }

  /**
   * The Boolean flag is unbound as "true" or "false". Id "e1" with true gives
   * ".../ws/account/exportTemplate/e1/true". getExportTemplateById builds the same path without
   * the flag segment.
   */
  def getExportTemplateByIdAndOutput( id:String, outputFile:Boolean): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/exportTemplate/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Boolean]].unbind("outputFile", outputFile)))
  }

  def editLedger(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/ledger")
  }

  def getDefaultImportTemplates(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/importTemplate/default")
  }

  /**
   * Builds a POST although the method name reads as a lookup. The URL carries no arguments.
   */
  def getCurrentBundle(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/bundle/getByJson")
  }

  /**
   * Builds a DELETE on ws/account/{id}. getAccount builds a longer GET path under the same
   * ws/account/ root, with three segments.
   */
  def deleteAccount( id:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/account/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  /**
   * Works like getExportTemplateByIdAndOutput, but under importTemplate: id "i1" with false gives
   * ".../ws/account/importTemplate/i1/false".
   */
  def getImportTemplateByIdAndOutput( id:String, outputFile:Boolean): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/importTemplate/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Boolean]].unbind("outputFile", outputFile)))
  }

  /**
   * The path order differs from the argument order: buyerId, type, textToSearch, searchMode,
   * pSortField, limit, page. The argument _pf_escape_type is written under the key "type".
   * Arguments ("b", "x", "10", "m", "t", "2", "s") give ".../ws/account/list/b/t/x/m/s/10/2". An
   * empty string leaves an empty segment, as in "b//x".
   */
  def getAccountGET( buyerId:String, textToSearch:String, limit:String, searchMode:String, _pf_escape_type:String, page:String, pSortField:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("buyerId", buyerId)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("type", _pf_escape_type)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("textToSearch", textToSearch)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("searchMode", searchMode)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pSortField", pSortField)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("limit", limit)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("page", page)))
  }

  /**
   * Builds three segments: buyer, account number and a Boolean flag. ("b", "401", false) gives
   * ".../ws/account/b/401/false".
   */
  def getAccount( pBuyerId:String, accountNumber:String, isPersonalAccount:Boolean): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pBuyerId", pBuyerId)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("accountNumber", accountNumber)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Boolean]].unbind("isPersonalAccount", isPersonalAccount)))
  }

  /**
   * Builds a POST on the path that getAccountJSON builds with GET.
   */
  def editAccounts(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/list")
  }

  def editFinancialPeriod(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/financialPeriod")
  }

  def getAllImportTemplates(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/importTemplate/list")
  }

  def getAccountAdditionalInformationID(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/additionalInformationID/list")
  }

  /**
   * Builds a DELETE on ws/account/list/{pBuyerId}. It shares the ws/account/list root with
   * getAccountJSON and editAccounts but adds the buyer segment.
   */
  def deleteAccounts( pBuyerId:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/account/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pBuyerId", pBuyerId)))
  }

  def analyzeFECFile(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/analyzeFEC")
  }

  def getLabelFromFormat(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/labelFromFormat")
  }

  /**
   * Builds a DELETE with no arguments in the URL. Nothing in the path narrows which entries are
   * meant.
   */
  def deleteAccountEntries(): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/account/accountEntries/list")
  }

  /**
   * An id of "default" produces the same GET URL as getDefaultImportTemplates, and an id of "list"
   * the same URL as getAllImportTemplates, since all three share the importTemplate/ root.
   */
  def getImportTemplateById( id:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/importTemplate/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  def generateAccountEntry(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/accountEntries/generation")
  }

  /**
   * The same rule holds here: an id of "default" or "list" yields the URL of
   * getDefaultExportTemplate or getAllExportTemplates.
   */
  def getExportTemplateById( id:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/exportTemplate/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  /**
   * Builds a DELETE on the path that getExportTemplateById builds with GET.
   */
  def deleteExportTemplate( id:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/account/exportTemplate/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  def getDefaultExportTemplate(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/exportTemplate/default")
  }

  def importAccount(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/import")
  }

  /**
   * pType is encoded as one segment after list/, so getExportTemplates("a/b") keeps "a/b" inside a
   * single segment.
   */
  def getExportTemplates( pType:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/exportTemplate/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pType", pType)))
  }

  def editImportTemplates(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/importTemplate")
  }

  def importExportTemplate(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/exportTemplate/import")
  }

  def editExportTemplate(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/exportTemplate")
  }

  def prepareImportAccount(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/prepareImport")
  }

  /**
   * The buyer id goes through the implicit PathBindable[OBObjectID], not the String binder, before
   * dynamicString encodes it.
   */
  def getNbUnexportedEntriesFromBuyer( buyerId:OBObjectID): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/accountEntries/count/unexported/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("buyerId", buyerId)))
  }

  /**
   * Builds two segments, the third party as an OBObjectID and then the account id as a String:
   * ".../ws/account/thirdpart/personalAccount/{thirdPartID}/{accountID}".
   */
  def setPersonalAccountToThirdPart( thirdPartID:OBObjectID, accountID:String): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/account/thirdpart/personalAccount/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("thirdPartID", thirdPartID)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("accountID", accountID)))
  }

  def editAccountingConfiguration(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/accountingConfiguration")
  }

  def deleteImportTemplate( id:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/account/importTemplate/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  def autoApplyAnalyticalBreakDown(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/accountEntries/autoApplyAnalyticalBreakDown")
  }

  /**
   * Builds ws/account/variables/label/{ledgerTypeID}. getColumnVariables builds the same shape
   * under column/.
   */
  def getLabelVariables( ledgerTypeID:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/variables/label/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("ledgerTypeID", ledgerTypeID)))
  }

  /**
   * Builds a PUT on the path that getDefaultExportTemplate builds with GET.
   */
  def changeExportTemplateDefault(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/account/exportTemplate/default")
  }

  /**
   * Builds a POST although the method name reads as a listing; the URL carries no arguments.
   */
  def getBundles(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/account/bundle/list/getByJson")
  }

  /**
   * Builds two segments in argument order:
   * ".../exportTemplate/additionalInformation/{id}/{buyerID}".
   */
  def getExportTemplateInformation( id:String, buyerID:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/exportTemplate/additionalInformation/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("buyerID", buyerID)))
  }

  def getColumnVariables( docTypeID:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/variables/column/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("docTypeID", docTypeID)))
  }

  def getVariablesToBind(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/variables/export")
  }

  /**
   * As in getAccountGET, the argument _pf_escape_type is unbound under the key "type"; the value
   * fills the segment after list/.
   */
  def getImportTemplates( _pf_escape_type:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/importTemplate/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("type", _pf_escape_type)))
  }

  /**
   * Builds a GET on ws/account/collectiveAccount/{pBuyerId}. refreshCollectiveAccount builds the
   * same path with PUT.
   */
  def getCollectivesAccounts( pBuyerId:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/collectiveAccount/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pBuyerId", pBuyerId)))
  }

  /**
   * Same path as getCollectivesAccounts, with PUT. The two calls differ in verb alone.
   */
  def refreshCollectiveAccount( pBuyerID:String): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/account/collectiveAccount/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pBuyerID", pBuyerID)))
  }

  /**
   * Builds ws/account/financialPeriod/list/{buyerId}. editFinancialPeriod builds a POST on
   * ws/account/financialPeriod, without list/.
   */
  def getAllFinancialPeriodFromBuyer( buyerId:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/financialPeriod/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("buyerId", buyerId)))
  }

  def getAccountingConfiguration(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/account/accountingConfiguration")
  }

}

/**
 * Builds the routes under ws/maintenance. Every method here takes no arguments, so each Call's
 * verb and path are fixed and the prefix is the one part that can vary.
 */
class ReverseWSMaintenance(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def restartCluster(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/maintenance/restartCluster")
  }

  def saveDB(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/maintenance/saveDB")
  }

  def getDB(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/maintenance/getDB")
  }

  def setDownloadDBState(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/maintenance/downloadDBState")
  }

  def cleanDB(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/maintenance/cleanDB")
  }

}

/**
 * Builds the routes under ws/importation. Two of them take a language value bound through an
 * implicit PathBindable[OBImportationLangRequest], which must be in scope when this compiles.
 */
class ReverseWSImportation(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  /**
   * lang is unbound before obOffer, the reverse of the argument order. getDocTypes("o", l) gives
   * ".../ws/importation/docTypes/{lang}/o", where the lang text comes from the implicit binder.
   */
  def getDocTypes( obOffer:String, lang:OBImportationLangRequest): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/importation/docTypes/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBImportationLangRequest]].unbind("lang", lang)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("obOffer", obOffer)))
  }

  /**
   * Uses the same order as getDocTypes, lang and then obOffer, under accountingTemplates/.
   */
  def getAccountingTemplates( obOffer:String, lang:OBImportationLangRequest): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/importation/accountingTemplates/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBImportationLangRequest]].unbind("lang", lang)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("obOffer", obOffer)))
  }

  def importFormat(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/importation/import")
  }

}

/**
 * Builds the routes for ws/analyticalBreakdown/{buyerId}. All three methods build that same path,
 * with POST, DELETE and GET, so the verb alone separates them.
 */
class ReverseWSAnalyticalBreakdown(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def addAnalyticalBreakdownPartToBuyer( buyerId:OBObjectID): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/analyticalBreakdown/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("buyerId", buyerId)))
  }

  def removeBuyerAnalyticalBreakdown( buyerId:OBObjectID): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/analyticalBreakdown/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("buyerId", buyerId)))
  }

  def getAnalyticalBreakdown( buyerId:OBObjectID): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/analyticalBreakdown/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("buyerId", buyerId)))
  }

}

/**
 * Builds the routes under ws/trash: one filtered listing with path parameters and two fixed paths.
 */
class ReverseWSTrash(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  /**
   * The path order puts page before limit, the reverse of the argument order. ("20", "1", "b",
   * "t", "s", "x") gives ".../ws/trash/list/1/20/b/t/s/x". limit and page are Strings here, so
   * nothing checks that they are numbers.
   */
  def listFilteredDocumentsInTrash( limit:String, page:String, buyer:String, documentType:String, state:String, text:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/trash/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("page", page)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("limit", limit)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("buyer", buyer)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("documentType", documentType)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("state", state)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("text", text)))
  }

  /**
   * Builds a DELETE on ws/trash/flush. The URL carries no selection.
   */
  def deleteTrashDocument(): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/trash/flush")
  }

  def restoreDocumentsFromTrash(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/trash/restore")
  }

}

/**
 * Builds the routes under ws/gateway and ws/websocket. The socket route carries its arguments in
 * the query string rather than the path.
 */
class ReverseWSocket(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def getGateways(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/gateway")
  }

  /**
   * Passes every argument through queryString. sender_id always yields an entry; an empty Optional
   * unbinds to nothing and is dropped. The remaining entries are joined with "&" after a single
   * "?", so "s" with token "t" and the other three empty gives
   * ".../ws/websocket?sender_id=s&token=t".
   */
  def socket( sender_id:String, token:Optional[String], api_key:Optional[String], version:Optional[String], name:Optional[String]): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/websocket" + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[String]].unbind("sender_id", sender_id)), Some(implicitly[play.api.mvc.QueryStringBindable[Optional[String]]].unbind("token", token)), Some(implicitly[play.api.mvc.QueryStringBindable[Optional[String]]].unbind("api_key", api_key)), Some(implicitly[play.api.mvc.QueryStringBindable[Optional[String]]].unbind("version", version)), Some(implicitly[play.api.mvc.QueryStringBindable[Optional[String]]].unbind("name", name)))))
  }

}

/**
 * Builds routes under ws/capture, ws/general and ws/licence. ws/general/appInformation is built
 * with GET and with PUT, and ws/licence with GET and with POST.
 */
class ReverseWSCapture(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def editAppInformation(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/general/appInformation")
  }

  def getMachineID(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/licence/machineID")
  }

  def getInfoServer(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/capture/serverInformation")
  }

  def saveAgreement(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/capture/agreement")
  }

  /**
   * Builds ws/capture/progression/{pIndicator}. forceResetProgression builds a PUT that inserts
   * reset/ before the same indicator.
   */
  def getProgressionState( pIndicator:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/capture/progression/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pIndicator", pIndicator)))
  }

  def getInstanceStats(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/capture/serverStats")
  }

  def unRegisterClient(): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/general/unRegisterClient")
  }

  def getLicenceInfos(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/licence")
  }

  def getMaintenanceLogs(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/capture/maintenanceLogs")
  }

  def getPublicKey(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/capture/publicKey")
  }

  /**
   * The type id is bound through the implicit PathBindable[OBObjectID] and then encoded as the
   * last segment under convert/obtemplate/.
   */
  def getIOBTemplate( typeID:OBObjectID): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/capture/convert/obtemplate/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("typeID", typeID)))
  }

  def getObjectID(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/capture/objectID")
  }

  /**
   * Builds ws/capture/progression/reset/{pIndicator} with PUT. An indicator of "reset" passed to
   * getProgressionState gives a different URL, because that path has one fewer segment.
   */
  def forceResetProgression( pIndicator:String): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/capture/progression/reset/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pIndicator", pIndicator)))
  }

  /**
   * Builds a DELETE on ws/capture/session. getSessions reads from ws/capture/session/list, which
   * has an extra segment.
   */
  def removeSession(): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/capture/session")
  }

  def getAppInformation(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/general/appInformation")
  }

  def addNewLicence(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/licence")
  }

  def cleanCapture(): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/capture/cleanObj")
  }

  /**
   * The one argument is an Optional query value. Optional.empty() yields the bare
   * ".../ws/capture/hostContext/kill" with no "?", and Optional.of("h") yields
   * "...?hostContextToKill=h".
   */
  def killHostContext( hostContextToKill:Optional[String]): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/capture/hostContext/kill" + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Optional[String]]].unbind("hostContextToKill", hostContextToKill)))))
  }

  def getSessions(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/capture/session/list")
  }

}

/**
 * Builds the routes under ws/dms: configurations, types and mappings, folders, comments, users,
 * workflows and documents. Some of them mix required path segments with optional query values.
 */
class ReverseWSDMS(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  /**
   * Builds a POST on ws/dms/folder. getDMSItems builds a GET on the same path and adds a query
   * string.
   */
  def createDMSFolder(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/dms/folder")
  }

  def synchronizeDMSList(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/dms/list/synchronize")
  }

  /**
   * dmsConfigID always appears in the query; idDMSFolder appears only when present. ("c", empty)
   * gives ".../ws/dms/folder?dmsConfigID=c", and ("c", Optional.of("f")) gives
   * "...?dmsConfigID=c&idDMSFolder=f".
   */
  def getDMSItems( dmsConfigID:String, idDMSFolder:Optional[String]): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/dms/folder" + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[String]].unbind("dmsConfigID", dmsConfigID)), Some(implicitly[play.api.mvc.QueryStringBindable[Optional[String]]].unbind("idDMSFolder", idDMSFolder)))))
  }

  def checkConnexion(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/dms/connexion/check")
  }

  def getTypeVariablesPOST(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/dms/type/variable/list")
  }

  def createOBTypeFromDMSTypes(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/dms/type/capture")
  }

  def validateDMSTask(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/dms/task")
  }

  def getDMSWorkflow(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/dms/workflow/list")
  }

  /**
   * autoGenerateAPIKey is an Optional of a boxed java.lang.Boolean. Empty gives the bare
   * ".../ws/dms/dmsConfig", and Optional.of(true) gives "...?autoGenerateAPIKey=true".
   */
  def saveDMSConfig( autoGenerateAPIKey:Optional[java.lang.Boolean]): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/dms/dmsConfig" + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Optional[java.lang.Boolean]]].unbind("autoGenerateAPIKey", autoGenerateAPIKey)))))
  }

  /**
   * Builds a GET on ws/dms/document/list/{idBuyer}, with the buyer id encoded as one segment.
   */
  def absorbDocuments( idBuyer:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/dms/document/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("idBuyer", idBuyer)))
  }

  def getDMSConfig(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/dms/dmsConfig/list")
  }

  /**
   * Builds a DELETE on ws/dms/comment, the path that saveComment builds with POST. The URL names
   * no comment.
   */
  def deleteComment(): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/dms/comment")
  }

  def buildNewDMSMapping(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/dms/type/mapping")
  }

  /**
   * Builds two segments in argument order: ".../ws/dms/comment/list/{id}/{idDMS}".
   */
  def getComments( id:String, idDMS:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/dms/comment/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("idDMS", idDMS)))
  }

  /**
   * The query string is appended directly after the last segment, with no slash between them.
   * ("c1", Optional.of(true)) gives ".../ws/dms/type/list/c1?loadLists=true", and an empty
   * Optional gives ".../ws/dms/type/list/c1".
   */
  def getDMSTypes( pDMSConfigID:String, loadLists:Optional[java.lang.Boolean]): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/dms/type/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pDMSConfigID", pDMSConfigID)) + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Optional[java.lang.Boolean]]].unbind("loadLists", loadLists)))))
  }

  def sendManually(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/dms/document/manual")
  }

  /**
   * Builds a DELETE on ws/dms/dmsConfig/{dmsConfigID}. getDMSConfig reads from
   * ws/dms/dmsConfig/list instead.
   */
  def deleteDMSConfig( dmsConfigID:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/dms/dmsConfig/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("dmsConfigID", dmsConfigID)))
  }

  def getDMSUsers( dmsConfigID:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/dms/user/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("dmsConfigID", dmsConfigID)))
  }

  def refreshUserGroups(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/dms/userGroup/refresh")
  }

  def getDMSCaptureItems(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/dms/list/captureItems")
  }

  def saveComment(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/dms/comment")
  }

  /**
   * Builds two segments under ws/dms/type/: the configuration id, then the item id. ("c", "list")
   * gives ".../ws/dms/type/c/list".
   */
  def getDMSMetadatas( pDMSConfigID:String, id:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/dms/type/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pDMSConfigID", pDMSConfigID)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  /**
   * Builds ws/dms/list/{dmsConfigID}. A config id of "captureItems" yields the same path as
   * getDMSCaptureItems; both are GET.
   */
  def getDMSList( dmsConfigID:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/dms/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("dmsConfigID", dmsConfigID)))
  }

}

/**
 * Builds the routes under ws/type: document, ledger and third-party types, their import and
 * export, and per-user display settings. Ids of these types are bound through the implicit
 * PathBindable[OBObjectID].
 */
class ReverseWSOBTypes(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  /**
   * The document type here is a plain String segment, unlike deleteDocumentType, which takes an
   * OBObjectID.
   */
  def changeDefaultDocType( documentType:String): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/type/documentType/default/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("documentType", documentType)))
  }

  def getLedgerType(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/type/ledgerType/list")
  }

  /**
   * Builds a GET on ws/type/thirdPartType/{buyerID}. deleteThirdPartType builds a DELETE on the
   * same shape with a type id, so the verb decides what the segment stands for.
   */
  def getThirdPartTypeFromBuyer( buyerID:OBObjectID): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/type/thirdPartType/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("buyerID", buyerID)))
  }

  def saveThirdPartType(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/type/thirdPartType")
  }

  def saveCustomDisplay(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/type/user/profile/customDisplay")
  }

  /**
   * displayType always appears; documentTypeID is dropped when empty. ("grid", empty) gives
   * ".../customDisplay?displayType=grid".
   */
  def getCustomDisplay( displayType:String, documentTypeID:Optional[String]): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/type/user/profile/customDisplay" + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[String]].unbind("displayType", displayType)), Some(implicitly[play.api.mvc.QueryStringBindable[Optional[String]]].unbind("documentTypeID", documentTypeID)))))
  }

  def deleteThirdPartType( thirdPartType:OBObjectID): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/type/thirdPartType/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("thirdPartType", thirdPartType)))
  }

  def saveLedgerType(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/type/ledgerType")
  }

  def getThirdPartType(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/type/thirdPartType")
  }

  /**
   * Optional.empty() yields a plain POST to ".../ws/type/import"; Optional.of(false) adds
   * "?importConnectors=false".
   */
  def importDocumentType( importConnectors:Optional[java.lang.Boolean]): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/type/import" + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Optional[java.lang.Boolean]]].unbind("importConnectors", importConnectors)))))
  }

  /**
   * The OBObjectID segment is followed directly by the optional query: (id, Optional.of(true))
   * gives ".../ws/type/export/{id}?exportConnectors=true".
   */
  def exportDocumentType( documentType:OBObjectID, exportConnectors:Optional[java.lang.Boolean]): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/type/export/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("documentType", documentType)) + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Optional[java.lang.Boolean]]].unbind("exportConnectors", exportConnectors)))))
  }

  /**
   * With an empty Optional, the URL is ".../ws/type/user/profile/displayableData" with no query
   * string.
   */
  def getDisplayableData( documentTypeID:Optional[String]): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/type/user/profile/displayableData" + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Optional[String]]].unbind("documentTypeID", documentTypeID)))))
  }

  def getOBTypes(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/type/list")
  }

  /**
   * The path segment is spelled display-behavior, with a hyphen, unlike the camelCase segments
   * used elsewhere; the type id follows it.
   */
  def getDisplayBehavior( docTypeID:OBObjectID): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/type/documentType/display-behavior/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("docTypeID", docTypeID)))
  }

  def saveDocumentType(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/type/documentType")
  }

  def deleteDocumentType( documentType:OBObjectID): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/type/documentType/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("documentType", documentType)))
  }

  def deleteLedgerType( ledgerType:OBObjectID): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/type/ledgerType/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("ledgerType", ledgerType)))
  }

}

class ReverseWSScript(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def evaluateScriptIndex(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/script/index/evaluate")
  }

  def debugScript(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/script/debug")
  }

}

/**
 * Builds the routes under ws/apikey. The key name and an optional expiration are written into the
 * path.
 */
class ReverseWSApiKey(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  /**
   * Builds a DELETE on ws/apikey/{id}. getApiKey builds a POST on ws/apikey/{name}, the same shape
   * with another verb.
   */
  def deleteApiKey( id:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/apikey/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  def getUserApiKey(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/apikey")
  }

  def getAllApiKey(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/apikey/list")
  }

  /**
   * The value -1 means no expiration, and no segment is written for it. Any other value, including
   * 0 and other negatives, is appended under the key expirationDate as decimal text. ("ci", 86400)
   * gives ".../ws/apikey/ci/86400", and ("ci", -1) gives ".../ws/apikey/ci".
   */
  def getApiKey( name:String, expiration:Long): Call = {
  
    // An expiration of -1 means no expiration date in the path
    if (expiration == -1) {
      // Records the -1 sentinel for the shorter path. The value is not written into the URL.
      implicit lazy val _rrc = new play.core.routing.ReverseRouteContext(Map(("expiration", -1))); _rrc
      Call("POST", _prefix + { _defaultPrefix } + "ws/apikey/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("name", name)))
    
    } else {
      Call("POST", _prefix + { _defaultPrefix } + "ws/apikey/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("name", name)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Long]].unbind("expirationDate", expiration)))
    }
  
  }

}

/**
 * Builds routes for third parties (ws/thirdPart), buyers (ws/buyer) and shared or customized
 * templates (ws/template). Some of them use the same path with different verbs, such as
 * ws/buyer/conf/{id} with GET and DELETE.
 */
class ReverseWSThirdParts(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def getThirdPart( thirdPartID:OBObjectID): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/thirdPart/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("thirdPartID", thirdPartID)))
  }

  def getBuyerConfigurationOCR( id:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/buyer/conf/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  def saveBuyerConfigurationOCR(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/buyer/conf")
  }

  def addThirdPart(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/thirdPart")
  }

  /**
   * Builds a POST on ws/template/thirdPart/share. unshareTemplates builds a DELETE on the same
   * path.
   */
  def shareTemplates(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/template/thirdPart/share")
  }

  def checkifShared( idTemplate:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/template/share/check/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("idTemplate", idTemplate)))
  }

  def setTemplateAccountEntry(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/thirdPart/templateAccountEntry/list")
  }

  def unshareTemplates(): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/template/thirdPart/share")
  }

  def getThirdPartJSON(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/thirdPart/list")
  }

  def importThirdPart(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/thirdPart/import")
  }

  def getAllBuyers(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/buyer/list")
  }

  def resetBuyerConfigurationOCR( id:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/buyer/conf/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  /**
   * Builds four query entries. The first three are Strings and always written; thirdPartID is
   * dropped when empty. ("p", "i", "b", empty) gives
   * ".../zone/reset?parentTemplateId=p&indexID=i&buyerID=b".
   */
  def resetOneCustomizedIndexZone( parentTemplateId:String, indexID:String, buyerID:String, thirdPartID:Optional[String]): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/template/index/zone/reset" + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[String]].unbind("parentTemplateId", parentTemplateId)), Some(implicitly[play.api.mvc.QueryStringBindable[String]].unbind("indexID", indexID)), Some(implicitly[play.api.mvc.QueryStringBindable[String]].unbind("buyerID", buyerID)), Some(implicitly[play.api.mvc.QueryStringBindable[Optional[String]]].unbind("thirdPartID", thirdPartID)))))
  }

  def deleteBuyer( id:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/buyer/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  def getBuyer( id:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/buyer/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  /**
   * The path order differs from the argument order: buyerId, pThirdPartType, textToSearch,
   * searchMode, pSortField, limit, page, then includeTAE as "true" or "false". ("b", "x", "10",
   * "m", "t", "2", "s", true) gives ".../ws/thirdPart/list/b/t/x/m/s/10/2/true".
   */
  def getThirdPartGET( buyerId:String, textToSearch:String, limit:String, searchMode:String, pThirdPartType:String, page:String, pSortField:String, includeTAE:Boolean): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/thirdPart/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("buyerId", buyerId)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pThirdPartType", pThirdPartType)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("textToSearch", textToSearch)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("searchMode", searchMode)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pSortField", pSortField)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("limit", limit)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("page", page)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Boolean]].unbind("includeTAE", includeTAE)))
  }

  /**
   * Writes the third party id under the key "ThirdPart" and then the Boolean flag. ("tp1", true)
   * gives ".../ws/thirdPart/tp1/true".
   */
  def deleteThirdPart( ThirdPart:String, deletePermanently:Boolean): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/thirdPart/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("ThirdPart", ThirdPart)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Boolean]].unbind("deletePermanently", deletePermanently)))
  }

  def editBuyerList(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/buyer")
  }

  /**
   * Builds a POST on ws/thirdPart/list, the path that getThirdPartJSON builds with GET.
   */
  def addThirdParts(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/thirdPart/list")
  }

  /**
   * Builds a POST although the method name reads as a lookup. The URL carries no arguments.
   */
  def getSharedTemplate(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/template/share/suggested")
  }

  /**
   * Builds two segments after reset/all/:
   * ".../ws/template/index/zone/reset/all/{id}/{templateID}". resetOneCustomizedIndexZone uses
   * query parameters on the shorter reset path instead.
   */
  def resetCustomizedIndexZone( id:String, templateID:String): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/template/index/zone/reset/all/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("templateID", templateID)))
  }

  def getBuyers(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/buyer/list/userLimited")
  }

}

/**
 * Builds the routes under ws/connector. Connector and document type ids are bound through the
 * implicit PathBindable[OBObjectID].
 */
class ReverseWSOutputConnectors(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def getMustacheVariables(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/connector/mustache/variables")
  }

  def getVariables( documentTypeID:OBObjectID): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/connector/condition/variables/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("documentTypeID", documentTypeID)))
  }

  def saveConnector(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/connector")
  }

  def getConnectors(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/connector/list")
  }

  /**
   * Builds a DELETE on ws/connector/{connectorID}. saveConnector posts to ws/connector, without
   * the id segment.
   */
  def delete( connectorID:OBObjectID): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/connector/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("connectorID", connectorID)))
  }

}

/**
 * Builds the routes under ws/logs: lookups, integrity checks and a filtered listing.
 */
class ReverseWSLogs(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def getLogFromIdDMSes(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/logs/list/byIDDMS")
  }

  /**
   * Builds a PUT on ws/logs/list/integrity with no arguments. checkLogIntegrity builds a GET for a
   * single log id instead.
   */
  def checkAllLogsIntegrity(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/logs/list/integrity")
  }

  def checkLogIntegrity( logID:OBObjectID): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/logs/integrity/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[OBObjectID]].unbind("logID", logID)))
  }

  /**
   * Builds eight segments in argument order. The dates are Strings and are encoded as given; limit
   * and page are Ints written as decimal text. ("t", "p", "a", "u", "s", "e", 50, 0) gives
   * ".../ws/logs/list/t/p/a/u/s/e/50/0".
   */
  def getLogs( targetID:String, topic:String, action:String, user:String, startDate:String, endDate:String, limit:Int, page:Int): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/logs/list/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("targetID", targetID)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("topic", topic)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("action", action)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("user", user)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("startDate", startDate)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("endDate", endDate)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Int]].unbind("limit", limit)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Int]].unbind("page", page)))
  }

}

/**
 * Builds the routes under ws/ftp. Every method here takes no arguments, and ws/ftp/knowhosts is
 * built with POST, DELETE and GET.
 */
class ReverseWSFTP(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  /**
   * Builds a PUT although the method name reads as a lookup. The URL carries no arguments.
   */
  def getContentList(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/ftp/list/getByJson")
  }

  def setKnowHosts(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/ftp/knowhosts")
  }

  def deleteKnowHostsFile(): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/ftp/knowhosts")
  }

  def getKnowHosts(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/ftp/knowhosts")
  }

  def testFTPConnexion(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/ftp/testFTPConnexion")
  }

  def editItem(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/ftp/editItem")
  }

}

/**
 * Builds the routes under ws/user, plus one under ws/capture. ws/user/keepConnexion and
 * ws/user/authentication are each built with GET and with PUT, so the verb picks between reading
 * and setting.
 */
class ReverseWSUsers(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def getPageRight(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/user/pageRight")
  }

  /**
   * Builds a DELETE on ws/user/{id}. getUserByID builds a GET on the same shape.
   */
  def deleteUser( id:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/user/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  def checkKeepConnexionActivated(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/user/keepConnexion")
  }

  def editGroup(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/user/group")
  }

  def getUser(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/user")
  }

  def getActionRight(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/user/actionRight")
  }

  def getGroups(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/user/group/list")
  }

  def setAuthentification(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/user/authentication")
  }

  def deleteGroup( id:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/user/group/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  def changePassword(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/user/changePassword")
  }

  def setKeepConnexion(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/user/keepConnexion")
  }

  def getUsers(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/user/list")
  }

  def editUser(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/user")
  }

  /**
   * Builds a PUT on ws/capture/beefree, outside the ws/user root the other methods here use.
   */
  def beeFree(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/capture/beefree")
  }

  def checkAuthentificationActivated(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/user/authentication")
  }

  /**
   * Builds a GET on ws/user/{userID}. A userID of "list" or "group" gives a path whose first two
   * segments match other routes here; "list" gives the exact URL of getUsers.
   */
  def getUserByID( userID:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/user/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("userID", userID)))
  }

  def getTokenAuthentication(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/user/tokenAuthentication")
  }

  def getUserTypes(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/user/type/list")
  }

}

/**
 * Builds document routes under ws/document plus two under ws/template/index. ws/document/error is
 * built with GET, PUT, POST and DELETE, and ws/document/list with PUT and DELETE, so the verbs
 * must be kept exactly as they are.
 */
class ReverseWSDocuments(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def merge(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/merge")
  }

  /**
   * Builds a POST on ws/document/send/{sourceProduct}. A sourceProduct of "manual" gives the same
   * URL as sendDocumentsManual.
   */
  def sendDocuments( sourceProduct:String): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/document/send/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("sourceProduct", sourceProduct)))
  }

  def simulateSmartSplit(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/smartSplit/test")
  }

  /**
   * Builds two path segments, then an optional base64 flag. ("d", "1", Optional.of(true)) gives
   * ".../ws/document/image/d/1?base64=true", and an empty flag leaves no query string.
   */
  def getPreviewOfDocument( id:String, page:String, base64:Optional[java.lang.Boolean]): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/document/image/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("page", page)) + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Optional[java.lang.Boolean]]].unbind("base64", base64)))))
  }

  /**
   * Builds one segment plus the optional base64 flag: ("d", empty) gives ".../ws/document/file/d".
   */
  def getSourceFile( id:String, base64:Optional[java.lang.Boolean]): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/document/file/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)) + play.core.routing.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Optional[java.lang.Boolean]]].unbind("base64", base64)))))
  }

  def reinterpretDocument(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/reinterpret/list")
  }

  /**
   * Builds a GET on ws/document/error. reinterpretErrorDocuments, downloadErrorDocuments and
   * deleteErrorDocuments use the same path with PUT, POST and DELETE.
   */
  def getDocumentInError(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/document/error")
  }

  def reinterpretErrorDocuments(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/error")
  }

  /**
   * Builds a PUT although the method name reads as a lookup. The path is
   * ws/document/unexport/list.
   */
  def getDocumentExportNotSend(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/unexport/list")
  }

  /**
   * Builds a path under ws/template/index, not ws/document, although the method belongs to this
   * group.
   */
  def getLimitPosition(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/template/index/limitPosition/list")
  }

  def validateOneClicDocuments(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/list")
  }

  def checkAccountingExport(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/accountingExport/list")
  }

  def getDuplicatedDocuments(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/duplicated/list")
  }

  /**
   * Builds a DELETE on ws/document/list, the same path that validateOneClicDocuments builds with
   * PUT.
   */
  def deleteInvoices(): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/document/list")
  }

  def downloadErrorDocuments(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/document/error")
  }

  def split(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/split")
  }

  def rotateDocumentPage(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/page/rotate")
  }

  def deleteErrorDocuments(): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/document/error")
  }

  def sendDocumentsManual(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/document/send/manual")
  }

  /**
   * Builds three segments: the id, then the two Boolean flags in argument order. ("d", true,
   * false) gives ".../ws/document/reinterpret/d/true/false".
   */
  def reinterpretOneDocument( pId:String, forceInterpretation:Boolean, doOnlyDocumentAlreadyOnReinterpretation:Boolean): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/reinterpret/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("pId", pId)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Boolean]].unbind("forceInterpretation", forceInterpretation)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[Boolean]].unbind("doOnlyDocumentAlreadyOnReinterpretation", doOnlyDocumentAlreadyOnReinterpretation)))
  }

  def getDocIndexType(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/template/index/type/list")
  }

  /**
   * Builds the same path as getDocument and valide, with DELETE.
   */
  def deleteInvoice( id:String): Call = {
    
    Call("DELETE", _prefix + { _defaultPrefix } + "ws/document/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  def searchTextInDocument(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/search")
  }

  /**
   * Each of the three Strings is encoded as its own segment. An area text containing "/" stays
   * inside the last segment instead of adding a level.
   */
  def getTextOfAreaFromDocument( id:String, page:String, area:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/document/text/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("page", page)) + "/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("area", area)))
  }

  def getExportDataFile( id:String): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/document/export/file/" + play.core.routing.dynamicString(implicitly[play.api.mvc.PathBindable[String]].unbind("id", id)))
  }

  def folderExportDocuments(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "ws/document/export/folder")
  }

}

/**
 * Builds a single path, ws/configuration, with two verbs: GET for reading and POST for editing.
 */
class ReverseWSConfiguration(_prefix: => String) {
  def _defaultPrefix: String = {
    if (_prefix.endsWith("/")) "" else "/"
  }

  def getHostConfiguration(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "ws/configuration")
  }

  def editHostConfiguration(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "ws/configuration")
  }

}

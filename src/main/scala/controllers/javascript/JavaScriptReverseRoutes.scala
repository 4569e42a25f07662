/*
 * Builds, for each server action, a JavaScriptReverseRoute that pairs the action's dotted name
 * with JavaScript source text; run in the browser, that text returns _wA({method, url}) for the
 * action. Each class takes a by-name URL prefix and joins it to a fixed path through its own
 * _defaultPrefix. Path arguments pass through the inlined javascriptUnbind snippet of a Play
 * PathBindable and then, except in the assets route, through encodeURIComponent. Query arguments
 * go through a QueryStringBindable snippet and are joined by _qS. No state is kept: every route is
 * a def that rebuilds its string from the current prefix each time. Many routes share one path and
 * differ only by HTTP method or segment count, and a few emit if-branches that choose the URL from
 * argument values.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, JavascriptLiteral }
import play.api.routing.JavaScriptReverseRoute

package controllers.javascript {

  /**
   * The prefix is a by-name parameter, so it is read again every time a route is built, and every
   * route is a def, so each access builds a new JavaScriptReverseRoute. The prefix text is pasted
   * as-is inside a JavaScript double-quoted literal, so it must not contain a double quote, a
   * backslash or a line break, or the emitted function will not parse.
   */
  class ReverseAssets(_prefix: => String) {

    /**
     * Adds a separator only when the prefix lacks one. "/" gives "" and so "/assets/…". "/ctx"
     * gives "/" and so "/ctx/assets/…". An empty prefix does not end with "/", so it also gives
     * "/assets/…". Every class below repeats this rule.
     */
    def _defaultPrefix: String = {
      // With _prefix "/app/" the test is true and the result is "", so the URL starts
      // "/app/assets/" with no doubled slash. "ctx" gives "/" and a relative "ctx/assets/…".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * The Scala literal that ends in four quotes keeps the last quote, so the prefix lands inside
     * an open JS string: url:"/ctx/" + "assets/" + (…). The binder's JavaScript unbind function is
     * inlined in parentheses and called with the parameter name and value. Unlike every other
     * route here, the result is not passed through encodeURIComponent, so "js/app.js" keeps its
     * slash and becomes ".../assets/js/app.js". The first argument is the dotted name the function
     * is published under and must stay in step with the controller method.
     */
    def at: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.Assets.at",
      """
        function(file1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + (""" +implicitly[PathBindable[String]].javascriptUnbind + """)("file", file1)})
        }
      """
    )
  
  }

  /**
   * Each route below produces a method and a URL. Any request body is left to the caller.
   */
  class ReverseWSInvoices(_prefix: => String) {

    /**
     * This class runs the same trailing-slash test as ReverseAssets. It is evaluated inside each
     * route's concatenation, so every route build reads _prefix twice: once directly and once
     * here.
     */
    def _defaultPrefix: String = {
      // Prefix "/api/" gives "", so getDocument("9") yields "/api/ws/document/9". Prefix "/api"
      // gives "/" and yields exactly the same URL.
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * The path ws/document/{id} is shared with valide (PUT) and with
     * ReverseWSDocuments.deleteInvoice (DELETE), so only the method tells them apart.
     * encodeURIComponent turns "a/b" into "a%2Fb", which keeps the id in one segment.
     */
    def getDocument: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSInvoices.getDocument",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * Argument order and URL order differ. The function takes limit before page, but the URL puts
     * page first. limit0=20, page1=3, buyer "b", type "t", connector "c" gives
     * ".../ws/document/export/list/3/20/b/t/c". Callers pass values in the function's order, so
     * reordering either side swaps the paging values without any error. page and limit go through
     * the Int binder here, while listFilteredDocuments uses the String binder.
     */
    def listFilteredDocumentsToExport: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSInvoices.listFilteredDocumentsToExport",
      """
        function(limit0,page1,buyer2,documentType3,connectorID4) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/export/list/" + encodeURIComponent((""" +implicitly[PathBindable[Int]].javascriptUnbind + """)("page", page1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Int]].javascriptUnbind + """)("limit", limit0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("buyer", buyer2)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("documentType", documentType3)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("connectorID", connectorID4))})
        }
      """
    )
  
    /**
     * One function serves two URLs, chosen by action0. "LOCK" sends PUT to ws/document/lock and
     * "UNLOCK" sends it to ws/document/unlock. The action itself is never put in the URL. Any
     * other value, including "lock" in lower case, matches neither branch, and the function
     * returns undefined.
     */
    def lockDocument: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSInvoices.lockDocument",
      """
        function(action0) {
        
          if (action0 == """ + implicitly[JavascriptLiteral[String]].to("LOCK") + """) {
            return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/lock"})
          }
        
          if (action0 == """ + implicitly[JavascriptLiteral[String]].to("UNLOCK") + """) {
            return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/unlock"})
          }
        
        }
      """
    )
  
    /**
     * This sends POST with no argument. The path ends in the literal getByJson, which makes it
     * three segments below ws/document and keeps it off the single-segment ws/document/{id}
     * routes.
     */
    def listIDs: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSInvoices.listIDs",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/list/getByJson"})
        }
      """
    )
  
    /**
     * The function builds two URL shapes. When column8 is "_" and sort9 is true, the URL stops
     * after taskID. Any other pair falls to the always-true branch, which appends columnToSort and
     * sortAscending as two more segments. The test uses JavaScript ==, so loose equality applies.
     * As in the export list, limit is the first argument but page is the first segment.
     */
    def listFilteredDocuments: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSInvoices.listFilteredDocuments",
      """
        function(limit0,page1,buyer2,documentType3,state4,source5,text6,taskID7,column8,sort9) {
        
          if (column8 == """ + implicitly[JavascriptLiteral[String]].to("_") + """ && sort9 == """ + implicitly[JavascriptLiteral[Boolean]].to(true) + """) {
            return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("page", page1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("limit", limit0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("buyer", buyer2)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("documentType", documentType3)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("state", state4)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("source", source5)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("text", text6)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("taskID", taskID7))})
          }
        
          if (true) {
            return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("page", page1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("limit", limit0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("buyer", buyer2)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("documentType", documentType3)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("state", state4)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("source", source5)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("text", text6)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("taskID", taskID7)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("columnToSort", column8)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Boolean]].javascriptUnbind + """)("sortAscending", sort9))})
          }
        
        }
      """
    )
  
    /**
     * The path sits under ws/template even though the controller is WSInvoices.
     */
    def validateZone: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSInvoices.validateZone",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/template/index/zone"})
        }
      """
    )
  
    /**
     * This is the same path as getDocument. PUT rather than GET selects this action.
     */
    def valide: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSInvoices.valide",
      """
        function(id0) {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
  }

  /**
   * Several URLs here differ only by HTTP method or by segment count, so keep the method and every
   * segment exact when editing.
   */
  class ReverseWSAccounts(_prefix: => String) {

    /**
     * The result is only ever "" or "/". Because _prefix is by-name, a prefix expression that
     * changes at run time is seen by the next route built.
     */
    def _defaultPrefix: String = {
      // Prefix "" gives "/", so getAccountJSON builds "/ws/account/list" rather than the relative
      // "ws/account/list".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This is the buyer-less form. getNbUnexportedEntriesFromBuyer adds the buyer as one more
     * segment.
     */
    def getNbUnexportedEntries: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getNbUnexportedEntries",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/accountEntries/count/unexported"})
        }
      """
    )
  
    /**
     * The String binder returns the value unchanged, then encodeURIComponent escapes it.
     * deleteBundle("b 7") sends DELETE to ".../ws/account/bundle/b%207".
     */
    def deleteBundle: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.deleteBundle",
      """
        function(id0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/bundle/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * pBundleID goes through the OBObjectID binder and pStatus through the String binder, in
     * argument order: ".../bundle/export/status/{pBundleID}/{pStatus}".
     */
    def setExportBundleStatus: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.setExportBundleStatus",
      """
        function(pBundleID0,pStatus1) {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/bundle/export/status/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("pBundleID", pBundleID0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pStatus", pStatus1))})
        }
      """
    )
  
    /**
     * This is the same path as getDefaultImportTemplates. PUT changes the default and GET reads
     * it.
     */
    def changeImportTemplateDefault: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.changeImportTemplateDefault",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/importTemplate/default"})
        }
      """
    )
  
    /**
     * This sends POST with nothing after import. importExportTemplate uses the same import suffix
     * under exportTemplate, so only the parent segment separates the two.
     */
    def importImportTemplate: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.importImportTemplate",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/importTemplate/import"})
        }
      """
    )
  
    /**
     * This URL has no type segment. getExportTemplates appends pType to the same list path.
     */
    def getAllExportTemplates: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getAllExportTemplates",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/exportTemplate/list"})
        }
      """
    )
  
    /**
     * This sends GET ws/account/ledger/list/{buyerId}. An empty buyerId still emits the slash
     * after list, so the URL ends in "list/".
     */
    def getAllLedgerFromBuyer: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getAllLedgerFromBuyer",
      """
        function(buyerId0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/ledger/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("buyerId", buyerId0))})
        }
      """
    )
  
    /**
     * This sends POST ws/account/bundle/export with no id. setExportBundleStatus extends this path
     * with status/{bundle}/{status} and uses PUT instead.
     */
    def exportBundle: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.exportBundle",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/bundle/export"})
        }
      """
    )
  
    /**
     * This sends GET to a fixed path with no parameters, so for a given prefix every call yields
     * the same URL, for example "/ws/account/encodage/export" with prefix "/".
     */
    def getEncodagesToExport: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getEncodagesToExport",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/encodage/export"})
        }
      """
    )
  
    /**
     * This is the same path as editAccounts. GET reads the list and POST writes it.
     */
    def getAccountJSON: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getAccountJSON",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/list"})
        }
      """
    )
  
    /**
     * The id is followed by outputFile through the Boolean binder. Both segments are required.
     */
    def getExportTemplateByIdAndOutput: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getExportTemplateByIdAndOutput",
      """
        function(id0,outputFile1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/exportTemplate/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Boolean]].javascriptUnbind + """)("outputFile", outputFile1))})
        }
      """
    )
  
    /**
     * This sends POST ws/account/ledger. getAllLedgerFromBuyer reads one level deeper, at
     * ledger/list/{buyerId}, with GET.
     */
    def editLedger: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.editLedger",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/ledger"})
        }
      """
    )
  
    /**
     * This is the GET side of the path that changeImportTemplateDefault writes with PUT.
     */
    def getDefaultImportTemplates: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getDefaultImportTemplates",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/importTemplate/default"})
        }
      """
    )
  
    /**
     * This uses POST rather than GET on bundle/getByJson. getBundles posts to
     * bundle/list/getByJson, which differs only by the list segment.
     */
    def getCurrentBundle: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getCurrentBundle",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/bundle/getByJson"})
        }
      """
    )
  
    /**
     * ws/account/{id} has one segment. getAccount uses three segments under the same root, so
     * segment count keeps them apart.
     */
    def deleteAccount: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.deleteAccount",
      """
        function(id0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This has the same shape as getExportTemplateByIdAndOutput, under importTemplate instead.
     */
    def getImportTemplateByIdAndOutput: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getImportTemplateByIdAndOutput",
      """
        function(id0,outputFile1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/importTemplate/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Boolean]].javascriptUnbind + """)("outputFile", outputFile1))})
        }
      """
    )
  
    /**
     * The arguments come in the order (buyerId, textToSearch, limit, searchMode, type, page,
     * pSortField). The URL order is buyerId/type/textToSearch/searchMode/pSortField/limit/page.
     * Every segment is required, so an empty value leaves an empty path segment between two
     * slashes.
     */
    def getAccountGET: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getAccountGET",
      """
        function(buyerId0,textToSearch1,limit2,searchMode3,type4,page5,pSortField6) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("buyerId", buyerId0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("type", type4)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("textToSearch", textToSearch1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("searchMode", searchMode3)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pSortField", pSortField6)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("limit", limit2)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("page", page5))})
        }
      """
    )
  
    /**
     * Three required segments in argument order: buyer, account number, then isPersonalAccount
     * through the Boolean binder.
     */
    def getAccount: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getAccount",
      """
        function(pBuyerId0,accountNumber1,isPersonalAccount2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pBuyerId", pBuyerId0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("accountNumber", accountNumber1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Boolean]].javascriptUnbind + """)("isPersonalAccount", isPersonalAccount2))})
        }
      """
    )
  
    /**
     * This is the POST side of ws/account/list, which getAccountJSON reads with GET.
     */
    def editAccounts: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.editAccounts",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/list"})
        }
      """
    )
  
    /**
     * This sends POST ws/account/financialPeriod with no id. getAllFinancialPeriodFromBuyer reads
     * under financialPeriod/list/{buyerId}.
     */
    def editFinancialPeriod: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.editFinancialPeriod",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/financialPeriod"})
        }
      """
    )
  
    /**
     * This sends GET ws/account/importTemplate/list with no argument. With prefix "/x/" the URL is
     * "/x/ws/account/importTemplate/list".
     */
    def getAllImportTemplates: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getAllImportTemplates",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/importTemplate/list"})
        }
      """
    )
  
    /**
     * This sends GET with no argument. With prefix "/app" the URL is
     * "/app/ws/account/additionalInformationID/list".
     */
    def getAccountAdditionalInformationID: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getAccountAdditionalInformationID",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/additionalInformationID/list"})
        }
      """
    )
  
    /**
     * This DELETE carries the buyer as one segment under ws/account/list.
     */
    def deleteAccounts: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.deleteAccounts",
      """
        function(pBuyerId0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pBuyerId", pBuyerId0))})
        }
      """
    )
  
    /**
     * This sends POST ws/account/analyzeFEC. The function has no parameter, so nothing from the
     * caller enters the URL.
     */
    def analyzeFECFile: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.analyzeFECFile",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/analyzeFEC"})
        }
      """
    )
  
    /**
     * This sends POST to ws/account/labelFromFormat and carries no path or query argument.
     */
    def getLabelFromFormat: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getLabelFromFormat",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/labelFromFormat"})
        }
      """
    )
  
    /**
     * This sends DELETE on accountEntries/list. Its siblings count/unexported, generation and
     * autoApplyAnalyticalBreakDown sit under the same accountEntries root, so the method and the
     * next segment select the action.
     */
    def deleteAccountEntries: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.deleteAccountEntries",
      """
        function() {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/accountEntries/list"})
        }
      """
    )
  
    /**
     * Get, delete and the id-plus-output variant all share ws/account/importTemplate/{id}. Only
     * the method or an extra segment differs.
     */
    def getImportTemplateById: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getImportTemplateById",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/importTemplate/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This sends POST ws/account/accountEntries/generation. The URL carries no argument, so it is
     * fixed for a given prefix.
     */
    def generateAccountEntry: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.generateAccountEntry",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/accountEntries/generation"})
        }
      """
    )
  
    /**
     * This is the same path as deleteExportTemplate. GET reads it and DELETE removes it.
     */
    def getExportTemplateById: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getExportTemplateById",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/exportTemplate/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * The id is bound as a String and then encoded. deleteExportTemplate("a/b") gives
     * ".../exportTemplate/a%2Fb", a single segment, so it never matches the two-segment
     * id-plus-output shape.
     */
    def deleteExportTemplate: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.deleteExportTemplate",
      """
        function(id0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/exportTemplate/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This is the GET side of exportTemplate/default, which changeExportTemplateDefault writes
     * with PUT.
     */
    def getDefaultExportTemplate: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getDefaultExportTemplate",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/exportTemplate/default"})
        }
      """
    )
  
    /**
     * This sends POST ws/account/import. prepareImportAccount posts to ws/account/prepareImport, a
     * separate single literal segment.
     */
    def importAccount: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.importAccount",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/import"})
        }
      """
    )
  
    /**
     * pType is appended to the same path that getAllExportTemplates uses bare.
     */
    def getExportTemplates: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getExportTemplates",
      """
        function(pType0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/exportTemplate/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pType", pType0))})
        }
      """
    )
  
    /**
     * This sends POST to ws/account/importTemplate itself. Adding an id segment gives the URL that
     * getImportTemplateById reads and deleteImportTemplate removes.
     */
    def editImportTemplates: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.editImportTemplates",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/importTemplate"})
        }
      """
    )
  
    /**
     * This sends POST to exportTemplate/import, which has the same shape as importImportTemplate
     * under the export root.
     */
    def importExportTemplate: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.importExportTemplate",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/exportTemplate/import"})
        }
      """
    )
  
    /**
     * This sends POST to ws/account/exportTemplate with no id. The id-bearing routes add one or
     * two segments after this root.
     */
    def editExportTemplate: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.editExportTemplate",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/exportTemplate"})
        }
      """
    )
  
    /**
     * This sends POST ws/account/prepareImport with no argument. With prefix "/" it is
     * "/ws/account/prepareImport".
     */
    def prepareImportAccount: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.prepareImportAccount",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/prepareImport"})
        }
      """
    )
  
    /**
     * buyerId uses the OBObjectID binder, not the String binder.
     */
    def getNbUnexportedEntriesFromBuyer: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getNbUnexportedEntriesFromBuyer",
      """
        function(buyerId0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/accountEntries/count/unexported/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("buyerId", buyerId0))})
        }
      """
    )
  
    /**
     * thirdPartID goes through the OBObjectID binder and accountID through the String binder, in
     * that order.
     */
    def setPersonalAccountToThirdPart: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.setPersonalAccountToThirdPart",
      """
        function(thirdPartID0,accountID1) {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/thirdpart/personalAccount/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("thirdPartID", thirdPartID0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("accountID", accountID1))})
        }
      """
    )
  
    /**
     * This sends POST to the same URL that getAccountingConfiguration reads with GET, so only the
     * method tells them apart.
     */
    def editAccountingConfiguration: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.editAccountingConfiguration",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/accountingConfiguration"})
        }
      """
    )
  
    /**
     * This sends DELETE ws/account/importTemplate/{id}. deleteImportTemplate("7") gives
     * ".../importTemplate/7", the same URL that getImportTemplateById requests with GET.
     */
    def deleteImportTemplate: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.deleteImportTemplate",
      """
        function(id0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/importTemplate/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This sends POST to a fixed path under accountEntries. No argument reaches the URL.
     */
    def autoApplyAnalyticalBreakDown: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.autoApplyAnalyticalBreakDown",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/accountEntries/autoApplyAnalyticalBreakDown"})
        }
      """
    )
  
    /**
     * The segment after variables chooses the action: label/{ledgerTypeID} here,
     * column/{docTypeID} in getColumnVariables, and the fixed export in getVariablesToBind.
     */
    def getLabelVariables: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getLabelVariables",
      """
        function(ledgerTypeID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/variables/label/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("ledgerTypeID", ledgerTypeID0))})
        }
      """
    )
  
    /**
     * This sends PUT with no argument, so nothing in the URL names a template. The literal default
     * segment sits where the id routes place an id.
     */
    def changeExportTemplateDefault: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.changeExportTemplateDefault",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/exportTemplate/default"})
        }
      """
    )
  
    /**
     * This sends POST to bundle/list/getByJson. It has one more segment than getCurrentBundle's
     * bundle/getByJson and the same method.
     */
    def getBundles: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getBundles",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/bundle/list/getByJson"})
        }
      """
    )
  
    /**
     * Two required segments: the template id, then buyerID.
     */
    def getExportTemplateInformation: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getExportTemplateInformation",
      """
        function(id0,buyerID1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/exportTemplate/additionalInformation/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("buyerID", buyerID1))})
        }
      """
    )
  
    /**
     * docTypeID goes through the String binder here. getDisplayBehavior in ReverseWSOBTypes binds
     * a parameter of the same name through OBObjectID.
     */
    def getColumnVariables: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getColumnVariables",
      """
        function(docTypeID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/variables/column/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("docTypeID", docTypeID0))})
        }
      """
    )
  
    /**
     * This sends GET ws/account/variables/export. Nothing follows export, unlike the label and
     * column variable routes.
     */
    def getVariablesToBind: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getVariablesToBind",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/variables/export"})
        }
      """
    )
  
    /**
     * type is appended to the path that getAllImportTemplates uses bare.
     */
    def getImportTemplates: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getImportTemplates",
      """
        function(type0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/importTemplate/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("type", type0))})
        }
      """
    )
  
    /**
     * This is the same path as refreshCollectiveAccount. GET reads and PUT refreshes. The
     * parameter names differ only in case, and the names are passed to the binder, not sent.
     */
    def getCollectivesAccounts: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getCollectivesAccounts",
      """
        function(pBuyerId0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/collectiveAccount/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pBuyerId", pBuyerId0))})
        }
      """
    )
  
    /**
     * This is the PUT side of ws/account/collectiveAccount/{buyer}.
     */
    def refreshCollectiveAccount: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.refreshCollectiveAccount",
      """
        function(pBuyerID0) {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/collectiveAccount/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pBuyerID", pBuyerID0))})
        }
      """
    )
  
    /**
     * This sends GET financialPeriod/list/{buyerId}. buyerId "b1" gives
     * ".../ws/account/financialPeriod/list/b1".
     */
    def getAllFinancialPeriodFromBuyer: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getAllFinancialPeriodFromBuyer",
      """
        function(buyerId0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/financialPeriod/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("buyerId", buyerId0))})
        }
      """
    )
  
    /**
     * This sends GET with no argument, and editAccountingConfiguration posts to this same URL.
     */
    def getAccountingConfiguration: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAccounts.getAccountingConfiguration",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/account/accountingConfiguration"})
        }
      """
    )
  
  }

  /**
   * This class has five routes under ws/maintenance, none taking an argument, so each URL depends
   * only on the prefix and the fixed last segment.
   */
  class ReverseWSMaintenance(_prefix: => String) {

    /**
     * This is evaluated on each route build. With prefix "/admin" it returns "/", so
     * restartCluster builds "/admin/ws/maintenance/restartCluster".
     */
    def _defaultPrefix: String = {
      // Only the final character is tested. "/admin//" ends with "/", so it gives "" and any
      // doubled slash inside the prefix is kept as given.
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This sends PUT ws/maintenance/restartCluster. Repeated calls build the same URL.
     */
    def restartCluster: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSMaintenance.restartCluster",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/maintenance/restartCluster"})
        }
      """
    )
  
    /**
     * This sends POST saveDB. getDB reads with GET under a different last segment, so the two
     * never share a URL.
     */
    def saveDB: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSMaintenance.saveDB",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/maintenance/saveDB"})
        }
      """
    )
  
    /**
     * This sends GET with no argument. With prefix "/" the URL is "/ws/maintenance/getDB".
     */
    def getDB: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSMaintenance.getDB",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/maintenance/getDB"})
        }
      """
    )
  
    /**
     * This sends POST ws/maintenance/downloadDBState, with no query string and no path argument.
     */
    def setDownloadDBState: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSMaintenance.setDownloadDBState",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/maintenance/downloadDBState"})
        }
      """
    )
  
    /**
     * This uses PUT, the same method as restartCluster, so only the last segment, cleanDB,
     * separates the two actions.
     */
    def cleanDB: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSMaintenance.cleanDB",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/maintenance/cleanDB"})
        }
      """
    )
  
  }

  /**
   * lang is bound by OBImportationLangRequest, so its URL form comes from that binder.
   */
  class ReverseWSImportation(_prefix: => String) {

    /**
     * This class has the same trailing-slash rule as the others. Both lang-bearing routes below
     * call it once per build, right after reading _prefix.
     */
    def _defaultPrefix: String = {
      // Prefix "/i" gives "/", so getDocTypes builds "/i/ws/importation/docTypes/…". Prefix "/i/"
      // gives "" and the same URL.
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * obOffer is the first argument but the second segment. lang goes first in the URL and uses
     * the OBImportationLangRequest path binder.
     */
    def getDocTypes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSImportation.getDocTypes",
      """
        function(obOffer0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/importation/docTypes/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBImportationLangRequest]].javascriptUnbind + """)("lang", lang1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("obOffer", obOffer0))})
        }
      """
    )
  
    /**
     * The segment order is the same as in getDocTypes: lang first, then obOffer, even though
     * obOffer is the first argument.
     */
    def getAccountingTemplates: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSImportation.getAccountingTemplates",
      """
        function(obOffer0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/importation/accountingTemplates/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBImportationLangRequest]].javascriptUnbind + """)("lang", lang1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("obOffer", obOffer0))})
        }
      """
    )
  
    /**
     * This sends POST ws/importation/import. Unlike the two reads above, it takes neither lang nor
     * obOffer.
     */
    def importFormat: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSImportation.importFormat",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/importation/import"})
        }
      """
    )
  
  }

  /**
   * All three routes share ws/analyticalBreakdown/{buyerId} with the OBObjectID binder. POST adds,
   * DELETE removes and GET reads.
   */
  class ReverseWSAnalyticalBreakdown(_prefix: => String) {

    /**
     * This is recomputed per route, so the three routes of this class can see different prefixes
     * if the by-name expression changes between calls.
     */
    def _defaultPrefix: String = {
      // An empty prefix gives "/", so the routes start "/ws/analyticalBreakdown/".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * The buyerId passes through the OBObjectID binder's JavaScript and then encodeURIComponent,
     * so its URL form is whatever that binder's snippet returns.
     */
    def addAnalyticalBreakdownPartToBuyer: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAnalyticalBreakdown.addAnalyticalBreakdownPartToBuyer",
      """
        function(buyerId0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/analyticalBreakdown/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("buyerId", buyerId0))})
        }
      """
    )
  
    /**
     * This is the same URL as addAnalyticalBreakdownPartToBuyer. Only DELETE tells it apart.
     */
    def removeBuyerAnalyticalBreakdown: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAnalyticalBreakdown.removeBuyerAnalyticalBreakdown",
      """
        function(buyerId0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/analyticalBreakdown/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("buyerId", buyerId0))})
        }
      """
    )
  
    /**
     * This sends GET and is the third method on the shared ws/analyticalBreakdown/{buyerId} URL.
     */
    def getAnalyticalBreakdown: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSAnalyticalBreakdown.getAnalyticalBreakdown",
      """
        function(buyerId0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/analyticalBreakdown/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("buyerId", buyerId0))})
        }
      """
    )
  
  }

  /**
   * This class has three routes under ws/trash: a six-segment filtered list read with GET, a
   * DELETE on flush and a PUT on restore.
   */
  class ReverseWSTrash(_prefix: => String) {

    /**
     * This is evaluated inside each route string, so the trash URLs follow the current prefix.
     */
    def _defaultPrefix: String = {
      // Prefix "/t" gives "/", so restoreDocumentsFromTrash builds "/t/ws/trash/restore".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * limit is the first argument, but page is the first segment, as in the other document lists.
     * All six segments are required and bound as strings.
     */
    def listFilteredDocumentsInTrash: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSTrash.listFilteredDocumentsInTrash",
      """
        function(limit0,page1,buyer2,documentType3,state4,text5) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/trash/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("page", page1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("limit", limit0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("buyer", buyer2)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("documentType", documentType3)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("state", state4)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("text", text5))})
        }
      """
    )
  
    /**
     * No id is in the URL. The DELETE targets ws/trash/flush as a whole.
     */
    def deleteTrashDocument: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSTrash.deleteTrashDocument",
      """
        function() {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/trash/flush"})
        }
      """
    )
  
    /**
     * This sends PUT ws/trash/restore. Like deleteTrashDocument, it puts no document id in the
     * URL.
     */
    def restoreDocumentsFromTrash: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSTrash.restoreDocumentsFromTrash",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/trash/restore"})
        }
      """
    )
  
  }

  /**
   * This class has two GET routes: ws/gateway with no argument, and ws/websocket, whose arguments
   * all go into the query string.
   */
  class ReverseWSocket(_prefix: => String) {

    /**
     * This uses the same rule as every class here. Its result is only ever "" or "/".
     */
    def _defaultPrefix: String = {
      // Prefix "/" gives "", so getGateways builds "/ws/gateway" and not "//ws/gateway".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This sends GET ws/gateway and builds a URL with no path or query arguments.
     */
    def getGateways: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSocket.getGateways",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/gateway"})
        }
      """
    )
  
    /**
     * Every argument goes into the query string, in this order, rather than the path. sender_id
     * uses the plain String binder. token, api_key, version and name use the Optional binder.
     */
    def socket: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSocket.socket",
      """
        function(sender_id0,token1,api_key2,version3,name4) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/websocket" + _qS([(""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("sender_id", sender_id0), (""" + implicitly[QueryStringBindable[java.util.Optional[String]]].javascriptUnbind + """)("token", token1), (""" + implicitly[QueryStringBindable[java.util.Optional[String]]].javascriptUnbind + """)("api_key", api_key2), (""" + implicitly[QueryStringBindable[java.util.Optional[String]]].javascriptUnbind + """)("version", version3), (""" + implicitly[QueryStringBindable[java.util.Optional[String]]].javascriptUnbind + """)("name", name4)])})
        }
      """
    )
  
  }

  /**
   * The routes span the ws/capture, ws/general and ws/licence roots, so the root segment does not
   * tell which class builds a URL.
   */
  class ReverseWSCapture(_prefix: => String) {

    /**
     * This is evaluated on every route build and reads _prefix once per call.
     */
    def _defaultPrefix: String = {
      // Prefix "/c/" gives "", so getMachineID builds "/c/ws/licence/machineID".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This is the same path as getAppInformation. PUT writes and GET reads.
     */
    def editAppInformation: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.editAppInformation",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/general/appInformation"})
        }
      """
    )
  
    /**
     * This sends GET ws/licence/machineID. getLicenceInfos and addNewLicence use ws/licence
     * without this segment.
     */
    def getMachineID: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getMachineID",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/licence/machineID"})
        }
      """
    )
  
    /**
     * This sends GET ws/capture/serverInformation. getInstanceStats uses the sibling serverStats
     * under the same root.
     */
    def getInfoServer: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getInfoServer",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/serverInformation"})
        }
      """
    )
  
    /**
     * This sends POST ws/capture/agreement with no argument in the path or query.
     */
    def saveAgreement: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.saveAgreement",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/agreement"})
        }
      """
    )
  
    /**
     * Same root as forceResetProgression, which inserts "reset" before the indicator and uses PUT.
     */
    def getProgressionState: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getProgressionState",
      """
        function(pIndicator0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/progression/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pIndicator", pIndicator0))})
        }
      """
    )
  
    /**
     * This sends GET ws/capture/serverStats with no argument. With prefix "/" it is
     * "/ws/capture/serverStats".
     */
    def getInstanceStats: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getInstanceStats",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/serverStats"})
        }
      """
    )
  
    /**
     * This sends DELETE under ws/general, the root it shares with the appInformation routes. The
     * URL is fixed.
     */
    def unRegisterClient: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.unRegisterClient",
      """
        function() {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/general/unRegisterClient"})
        }
      """
    )
  
    /**
     * ws/licence is shared with addNewLicence. GET reads and POST adds.
     */
    def getLicenceInfos: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getLicenceInfos",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/licence"})
        }
      """
    )
  
    /**
     * This sends GET ws/capture/maintenanceLogs with no argument. It is a capture-root path, not
     * one under ws/maintenance.
     */
    def getMaintenanceLogs: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getMaintenanceLogs",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/maintenanceLogs"})
        }
      """
    )
  
    /**
     * This sends GET ws/capture/publicKey. No argument reaches the URL.
     */
    def getPublicKey: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getPublicKey",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/publicKey"})
        }
      """
    )
  
    /**
     * typeID goes through the OBObjectID binder. The fixed segments convert/obtemplate come before
     * it.
     */
    def getIOBTemplate: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getIOBTemplate",
      """
        function(typeID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/convert/obtemplate/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("typeID", typeID0))})
        }
      """
    )
  
    /**
     * This sends GET ws/capture/objectID with no argument, so the URL is the same on every call
     * for a given prefix.
     */
    def getObjectID: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getObjectID",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/objectID"})
        }
      """
    )
  
    /**
     * The indicator is the last segment, after "reset".
     */
    def forceResetProgression: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.forceResetProgression",
      """
        function(pIndicator0) {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/progression/reset/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pIndicator", pIndicator0))})
        }
      """
    )
  
    /**
     * DELETE on ws/capture/session. getSessions reads the separate ws/capture/session/list path.
     */
    def removeSession: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.removeSession",
      """
        function() {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/session"})
        }
      """
    )
  
    /**
     * This takes no argument. With prefix "/x/" the URL is "/x/ws/general/appInformation", because
     * _defaultPrefix returns "".
     */
    def getAppInformation: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getAppInformation",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/general/appInformation"})
        }
      """
    )
  
    /**
     * This sends POST ws/licence, one segment shorter than getMachineID's licence/machineID.
     */
    def addNewLicence: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.addNewLicence",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/licence"})
        }
      """
    )
  
    /**
     * This sends DELETE ws/capture/cleanObj with no id, so the URL does not vary between calls.
     */
    def cleanCapture: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.cleanCapture",
      """
        function() {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/cleanObj"})
        }
      """
    )
  
    /**
     * The only argument is an optional query parameter. The path ws/capture/hostContext/kill is
     * fixed.
     */
    def killHostContext: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.killHostContext",
      """
        function(hostContextToKill0) {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/hostContext/kill" + _qS([(""" + implicitly[QueryStringBindable[java.util.Optional[String]]].javascriptUnbind + """)("hostContextToKill", hostContextToKill0)])})
        }
      """
    )
  
    /**
     * This sends GET with the literal list segment after session and no argument.
     */
    def getSessions: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSCapture.getSessions",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/session/list"})
        }
      """
    )
  
  }

  /**
   * This class has routes under ws/dms. Several mix path segments with optional query parameters
   * joined by _qS, and the folder and comment paths each serve two methods.
   */
  class ReverseWSDMS(_prefix: => String) {

    /**
     * This is the same trailing-slash rule, evaluated once per route build.
     */
    def _defaultPrefix: String = {
      // Prefix "/d" gives "/", so createDMSFolder builds "/d/ws/dms/folder".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * POST to ws/dms/folder. getDMSItems uses GET on the same path and adds query parameters.
     */
    def createDMSFolder: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.createDMSFolder",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/folder"})
        }
      """
    )
  
    /**
     * The segment after list and the method pick the action: synchronize here with PUT,
     * captureItems and {dmsConfigID} elsewhere with GET.
     */
    def synchronizeDMSList: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.synchronizeDMSList",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/list/synchronize"})
        }
      """
    )
  
    /**
     * dmsConfigID uses the plain String query binder and idDMSFolder the Optional binder, and both
     * go into the query string in that order.
     */
    def getDMSItems: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.getDMSItems",
      """
        function(dmsConfigID0,idDMSFolder1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/folder" + _qS([(""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("dmsConfigID", dmsConfigID0), (""" + implicitly[QueryStringBindable[java.util.Optional[String]]].javascriptUnbind + """)("idDMSFolder", idDMSFolder1)])})
        }
      """
    )
  
    /**
     * This sends PUT to a fixed URL. No argument is placed in the path or the query.
     */
    def checkConnexion: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.checkConnexion",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/connexion/check"})
        }
      """
    )
  
    /**
     * This sends POST ws/dms/type/variable/list. It is one of five routes under ws/dms/type and
     * takes no argument.
     */
    def getTypeVariablesPOST: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.getTypeVariablesPOST",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/type/variable/list"})
        }
      """
    )
  
    /**
     * This sends POST ws/dms/type/capture with no argument.
     */
    def createOBTypeFromDMSTypes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.createOBTypeFromDMSTypes",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/type/capture"})
        }
      """
    )
  
    /**
     * This sends POST ws/dms/task, and the URL carries nothing from the caller.
     */
    def validateDMSTask: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.validateDMSTask",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/task"})
        }
      """
    )
  
    /**
     * This sends GET ws/dms/workflow/list with no argument.
     */
    def getDMSWorkflow: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.getDMSWorkflow",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/workflow/list"})
        }
      """
    )
  
    /**
     * autoGenerateAPIKey is an optional Boolean query parameter. The path carries no id.
     */
    def saveDMSConfig: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.saveDMSConfig",
      """
        function(autoGenerateAPIKey0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/dmsConfig" + _qS([(""" + implicitly[QueryStringBindable[java.util.Optional[java.lang.Boolean]]].javascriptUnbind + """)("autoGenerateAPIKey", autoGenerateAPIKey0)])})
        }
      """
    )
  
    /**
     * This sends GET ws/dms/document/list/{idBuyer}. sendManually posts to the sibling literal
     * document/manual.
     */
    def absorbDocuments: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.absorbDocuments",
      """
        function(idBuyer0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/document/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("idBuyer", idBuyer0))})
        }
      """
    )
  
    /**
     * This sends GET ws/dms/dmsConfig/list with no argument. saveDMSConfig posts to dmsConfig and
     * deleteDMSConfig deletes dmsConfig/{id}.
     */
    def getDMSConfig: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.getDMSConfig",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/dmsConfig/list"})
        }
      """
    )
  
    /**
     * This is the same path as saveComment, with DELETE instead of POST. No comment id is placed
     * in the URL.
     */
    def deleteComment: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.deleteComment",
      """
        function() {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/comment"})
        }
      """
    )
  
    /**
     * This sends POST ws/dms/type/mapping, a fixed URL under the type root.
     */
    def buildNewDMSMapping: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.buildNewDMSMapping",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/type/mapping"})
        }
      """
    )
  
    /**
     * Two required segments: id, then idDMS.
     */
    def getComments: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.getComments",
      """
        function(id0,idDMS1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/comment/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("idDMS", idDMS1))})
        }
      """
    )
  
    /**
     * pDMSConfigID is a path segment, and loadLists follows as an optional Boolean query
     * parameter.
     */
    def getDMSTypes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.getDMSTypes",
      """
        function(pDMSConfigID0,loadLists1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/type/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pDMSConfigID", pDMSConfigID0)) + _qS([(""" + implicitly[QueryStringBindable[java.util.Optional[java.lang.Boolean]]].javascriptUnbind + """)("loadLists", loadLists1)])})
        }
      """
    )
  
    /**
     * This sends POST ws/dms/document/manual with no argument.
     */
    def sendManually: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.sendManually",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/document/manual"})
        }
      """
    )
  
    /**
     * DELETE by one id segment. getDMSConfig lists under dmsConfig/list.
     */
    def deleteDMSConfig: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.deleteDMSConfig",
      """
        function(dmsConfigID0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/dmsConfig/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("dmsConfigID", dmsConfigID0))})
        }
      """
    )
  
    /**
     * This sends GET ws/dms/user/list/{dmsConfigID}. "c 1" becomes ".../user/list/c%201".
     */
    def getDMSUsers: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.getDMSUsers",
      """
        function(dmsConfigID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/user/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("dmsConfigID", dmsConfigID0))})
        }
      """
    )
  
    /**
     * This sends PUT ws/dms/userGroup/refresh with a fixed URL.
     */
    def refreshUserGroups: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.refreshUserGroups",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/userGroup/refresh"})
        }
      """
    )
  
    /**
     * This sends GET ws/dms/list/captureItems, a literal where getDMSList puts a config id.
     */
    def getDMSCaptureItems: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.getDMSCaptureItems",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/list/captureItems"})
        }
      """
    )
  
    /**
     * This sends POST ws/dms/comment. DELETE on the same URL is deleteComment, and GET with two
     * segments under comment/list is getComments.
     */
    def saveComment: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.saveComment",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/comment"})
        }
      """
    )
  
    /**
     * Two required segments: the config id first, then the type id.
     */
    def getDMSMetadatas: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.getDMSMetadatas",
      """
        function(pDMSConfigID0,id1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/type/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pDMSConfigID", pDMSConfigID0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id1))})
        }
      """
    )
  
    /**
     * This sends GET ws/dms/list/{dmsConfigID}. "abc" gives ".../ws/dms/list/abc".
     */
    def getDMSList: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDMS.getDMSList",
      """
        function(dmsConfigID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/dms/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("dmsConfigID", dmsConfigID0))})
        }
      """
    )
  
  }

  /**
   * Routes under ws/type. The parameter name documentType is bound as String in one route and as
   * OBObjectID in others, so check the binder per route.
   */
  class ReverseWSOBTypes(_prefix: => String) {

    /**
     * This is evaluated each time a route below is built, so no prefix is cached.
     */
    def _defaultPrefix: String = {
      // Prefix "types" gives "/", producing the relative "types/ws/type/…" because nothing adds a
      // leading slash.
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * documentType uses the String binder here. The delete and export routes bind it as
     * OBObjectID.
     */
    def changeDefaultDocType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.changeDefaultDocType",
      """
        function(documentType0) {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/documentType/default/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("documentType", documentType0))})
        }
      """
    )
  
    /**
     * This sends GET ws/type/ledgerType/list. saveLedgerType posts to ledgerType and
     * deleteLedgerType deletes ledgerType/{id}.
     */
    def getLedgerType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.getLedgerType",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/ledgerType/list"})
        }
      """
    )
  
    /**
     * buyerID uses the OBObjectID binder. getThirdPartType uses the same root without a segment.
     */
    def getThirdPartTypeFromBuyer: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.getThirdPartTypeFromBuyer",
      """
        function(buyerID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/thirdPartType/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("buyerID", buyerID0))})
        }
      """
    )
  
    /**
     * This sends POST ws/type/thirdPartType, the no-segment path that getThirdPartType reads with
     * GET.
     */
    def saveThirdPartType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.saveThirdPartType",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/thirdPartType"})
        }
      """
    )
  
    /**
     * This sends POST with no query string. Unlike getCustomDisplay, it takes no argument.
     */
    def saveCustomDisplay: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.saveCustomDisplay",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/user/profile/customDisplay"})
        }
      """
    )
  
    /**
     * This is the same path as saveCustomDisplay, with GET instead of POST. displayType is a
     * required query parameter and documentTypeID an optional one.
     */
    def getCustomDisplay: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.getCustomDisplay",
      """
        function(displayType0,documentTypeID1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/user/profile/customDisplay" + _qS([(""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("displayType", displayType0), (""" + implicitly[QueryStringBindable[java.util.Optional[String]]].javascriptUnbind + """)("documentTypeID", documentTypeID1)])})
        }
      """
    )
  
    /**
     * This is the same path shape as getThirdPartTypeFromBuyer, so DELETE rather than GET selects
     * removal.
     */
    def deleteThirdPartType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.deleteThirdPartType",
      """
        function(thirdPartType0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/thirdPartType/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("thirdPartType", thirdPartType0))})
        }
      """
    )
  
    /**
     * This sends POST ws/type/ledgerType with no id.
     */
    def saveLedgerType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.saveLedgerType",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/ledgerType"})
        }
      """
    )
  
    /**
     * This sends GET ws/type/thirdPartType with no segment after it.
     */
    def getThirdPartType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.getThirdPartType",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/thirdPartType"})
        }
      """
    )
  
    /**
     * importConnectors is an optional Boolean query parameter.
     */
    def importDocumentType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.importDocumentType",
      """
        function(importConnectors0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/import" + _qS([(""" + implicitly[QueryStringBindable[java.util.Optional[java.lang.Boolean]]].javascriptUnbind + """)("importConnectors", importConnectors0)])})
        }
      """
    )
  
    /**
     * The OBObjectID path segment is followed by exportConnectors as an optional Boolean query
     * parameter.
     */
    def exportDocumentType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.exportDocumentType",
      """
        function(documentType0,exportConnectors1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/export/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("documentType", documentType0)) + _qS([(""" + implicitly[QueryStringBindable[java.util.Optional[java.lang.Boolean]]].javascriptUnbind + """)("exportConnectors", exportConnectors1)])})
        }
      """
    )
  
    /**
     * documentTypeID is the only argument and goes into the query string through the Optional
     * String binder. The path is fixed.
     */
    def getDisplayableData: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.getDisplayableData",
      """
        function(documentTypeID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/user/profile/displayableData" + _qS([(""" + implicitly[QueryStringBindable[java.util.Optional[String]]].javascriptUnbind + """)("documentTypeID", documentTypeID0)])})
        }
      """
    )
  
    /**
     * This sends GET ws/type/list with no argument.
     */
    def getOBTypes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.getOBTypes",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/list"})
        }
      """
    )
  
    /**
     * docTypeID goes through the OBObjectID binder under documentType/display-behavior. The hyphen
     * is part of the literal path and is not encoded.
     */
    def getDisplayBehavior: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.getDisplayBehavior",
      """
        function(docTypeID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/documentType/display-behavior/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("docTypeID", docTypeID0))})
        }
      """
    )
  
    /**
     * This sends POST ws/type/documentType. changeDefaultDocType and deleteDocumentType extend
     * this root with default/{id} and {id}.
     */
    def saveDocumentType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.saveDocumentType",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/documentType"})
        }
      """
    )
  
    /**
     * The OBObjectID binder is used, unlike changeDefaultDocType, which takes a String for the
     * same name.
     */
    def deleteDocumentType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.deleteDocumentType",
      """
        function(documentType0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/documentType/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("documentType", documentType0))})
        }
      """
    )
  
    /**
     * This sends DELETE ws/type/ledgerType/{ledgerType} through the OBObjectID binder, the same
     * binder deleteDocumentType uses.
     */
    def deleteLedgerType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOBTypes.deleteLedgerType",
      """
        function(ledgerType0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/type/ledgerType/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("ledgerType", ledgerType0))})
        }
      """
    )
  
  }

  /**
   * This class has two POST routes under ws/script, and neither takes an argument.
   */
  class ReverseWSScript(_prefix: => String) {

    /**
     * This uses the same rule as the other classes, and its result is only "" or "/".
     */
    def _defaultPrefix: String = {
      // Prefix "/s/" gives "", so debugScript builds "/s/ws/script/debug".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This sends POST ws/script/index/evaluate with a fixed URL.
     */
    def evaluateScriptIndex: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSScript.evaluateScriptIndex",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/script/index/evaluate"})
        }
      """
    )
  
    /**
     * This sends POST ws/script/debug with a fixed URL.
     */
    def debugScript: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSScript.debugScript",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/script/debug"})
        }
      """
    )
  
  }

  /**
   * Routes under ws/apikey. getApiKey emits two branches and chooses the URL length from its
   * expiration argument.
   */
  class ReverseWSApiKey(_prefix: => String) {

    /**
     * This is evaluated inside both branches of getApiKey, so each branch reads the prefix on its
     * own.
     */
    def _defaultPrefix: String = {
      // Prefix "/k" gives "/", so getAllApiKey builds "/k/ws/apikey/list".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * DELETE on ws/apikey/{id}. getApiKey uses POST on the same shape with a name, so the method
     * keeps the two apart.
     */
    def deleteApiKey: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSApiKey.deleteApiKey",
      """
        function(id0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/apikey/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This sends GET ws/apikey with no segment. deleteApiKey and getApiKey add segments after it.
     */
    def getUserApiKey: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSApiKey.getUserApiKey",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/apikey"})
        }
      """
    )
  
    /**
     * This sends GET ws/apikey/list with no argument.
     */
    def getAllApiKey: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSApiKey.getAllApiKey",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/apikey/list"})
        }
      """
    )
  
    /**
     * An expiration of exactly -1 leaves out the expirationDate segment, so ("k", -1) ends at
     * ".../ws/apikey/k". Any other number, including 0, is appended as a further segment. The name
     * is encoded, so a "/" in it stays within one segment.
     */
    def getApiKey: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSApiKey.getApiKey",
      """
        function(name0,expiration1) {
        
          if (expiration1 == """ + implicitly[JavascriptLiteral[Long]].to(-1L) + """) {
            return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/apikey/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("name", name0))})
          }
        
          if (true) {
            return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/apikey/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("name", name0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Long]].javascriptUnbind + """)("expirationDate", expiration1))})
          }
        
        }
      """
    )
  
  }

  /**
   * The routes span three roots, ws/thirdPart, ws/buyer and ws/template, and several URLs differ
   * only by method.
   */
  class ReverseWSThirdParts(_prefix: => String) {

    /**
     * This uses the same trailing-slash rule and runs once per route build.
     */
    def _defaultPrefix: String = {
      // Prefix "/" gives "", so getAllBuyers builds "/ws/buyer/list".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * thirdPartID goes through the OBObjectID binder. deleteThirdPart uses two segments and binds
     * its id through the String binder.
     */
    def getThirdPart: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.getThirdPart",
      """
        function(thirdPartID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/thirdPart/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("thirdPartID", thirdPartID0))})
        }
      """
    )
  
    /**
     * This is the same path as resetBuyerConfigurationOCR. GET reads and DELETE resets.
     * saveBuyerConfigurationOCR uses PUT without the id.
     */
    def getBuyerConfigurationOCR: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.getBuyerConfigurationOCR",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/buyer/conf/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This sends PUT ws/buyer/conf with no id segment.
     */
    def saveBuyerConfigurationOCR: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.saveBuyerConfigurationOCR",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/buyer/conf"})
        }
      """
    )
  
    /**
     * This sends POST ws/thirdPart. addThirdParts posts to thirdPart/list, so the list segment
     * alone separates the two.
     */
    def addThirdPart: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.addThirdPart",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/thirdPart"})
        }
      """
    )
  
    /**
     * This is the same path as unshareTemplates. POST shares and DELETE unshares.
     */
    def shareTemplates: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.shareTemplates",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/template/thirdPart/share"})
        }
      """
    )
  
    /**
     * This sends GET ws/template/share/check/{idTemplate}. The String binder plus encoding keep
     * the id in one segment.
     */
    def checkifShared: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.checkifShared",
      """
        function(idTemplate0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/template/share/check/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("idTemplate", idTemplate0))})
        }
      """
    )
  
    /**
     * This sends PUT thirdPart/templateAccountEntry/list, and no argument enters the URL.
     */
    def setTemplateAccountEntry: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.setTemplateAccountEntry",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/thirdPart/templateAccountEntry/list"})
        }
      """
    )
  
    /**
     * This sends DELETE with no argument, so the URL does not name any template.
     */
    def unshareTemplates: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.unshareTemplates",
      """
        function() {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/template/thirdPart/share"})
        }
      """
    )
  
    /**
     * This sends GET ws/thirdPart/list. getThirdPartGET appends eight segments to this same path.
     */
    def getThirdPartJSON: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.getThirdPartJSON",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/thirdPart/list"})
        }
      """
    )
  
    /**
     * This sends POST ws/thirdPart/import with no argument.
     */
    def importThirdPart: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.importThirdPart",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/thirdPart/import"})
        }
      """
    )
  
    /**
     * This sends GET ws/buyer/list. getBuyers adds the literal userLimited after it.
     */
    def getAllBuyers: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.getAllBuyers",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/buyer/list"})
        }
      """
    )
  
    /**
     * This sends DELETE ws/buyer/conf/{id}. resetBuyerConfigurationOCR("x") gives
     * ".../ws/buyer/conf/x".
     */
    def resetBuyerConfigurationOCR: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.resetBuyerConfigurationOCR",
      """
        function(id0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/buyer/conf/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * parentTemplateId, indexID and buyerID are required query parameters. thirdPartID is
     * optional.
     */
    def resetOneCustomizedIndexZone: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.resetOneCustomizedIndexZone",
      """
        function(parentTemplateId0,indexID1,buyerID2,thirdPartID3) {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/template/index/zone/reset" + _qS([(""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("parentTemplateId", parentTemplateId0), (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("indexID", indexID1), (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("buyerID", buyerID2), (""" + implicitly[QueryStringBindable[java.util.Optional[String]]].javascriptUnbind + """)("thirdPartID", thirdPartID3)])})
        }
      """
    )
  
    /**
     * This is the same path as getBuyer, so DELETE selects removal.
     */
    def deleteBuyer: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.deleteBuyer",
      """
        function(id0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/buyer/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This sends GET ws/buyer/{id}. An id containing "/" is encoded to %2F, so it never forms the
     * two-segment ws/buyer/conf/{id} shape.
     */
    def getBuyer: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.getBuyer",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/buyer/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * Argument order differs from URL order, as in getAccountGET. The URL takes buyerId, then
     * pThirdPartType (the fifth argument), then textToSearch, searchMode, pSortField, limit and
     * page, and ends with includeTAE through the Boolean binder.
     */
    def getThirdPartGET: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.getThirdPartGET",
      """
        function(buyerId0,textToSearch1,limit2,searchMode3,pThirdPartType4,page5,pSortField6,includeTAE7) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/thirdPart/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("buyerId", buyerId0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pThirdPartType", pThirdPartType4)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("textToSearch", textToSearch1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("searchMode", searchMode3)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pSortField", pSortField6)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("limit", limit2)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("page", page5)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Boolean]].javascriptUnbind + """)("includeTAE", includeTAE7))})
        }
      """
    )
  
    /**
     * Two required segments: the third part, then deletePermanently through the Boolean binder.
     */
    def deleteThirdPart: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.deleteThirdPart",
      """
        function(ThirdPart0,deletePermanently1) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/thirdPart/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("ThirdPart", ThirdPart0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Boolean]].javascriptUnbind + """)("deletePermanently", deletePermanently1))})
        }
      """
    )
  
    /**
     * This sends POST ws/buyer with no segment after it.
     */
    def editBuyerList: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.editBuyerList",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/buyer"})
        }
      """
    )
  
    /**
     * This is the same path as getThirdPartJSON. POST adds and GET reads.
     */
    def addThirdParts: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.addThirdParts",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/thirdPart/list"})
        }
      """
    )
  
    /**
     * This sends POST ws/template/share/suggested. checkifShared uses share/check/{id} with GET.
     */
    def getSharedTemplate: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.getSharedTemplate",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/template/share/suggested"})
        }
      """
    )
  
    /**
     * Two required segments: id, then templateID.
     */
    def resetCustomizedIndexZone: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.resetCustomizedIndexZone",
      """
        function(id0,templateID1) {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/template/index/zone/reset/all/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("templateID", templateID1))})
        }
      """
    )
  
    /**
     * This sends GET ws/buyer/list/userLimited, one segment deeper than getAllBuyers.
     */
    def getBuyers: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSThirdParts.getBuyers",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/buyer/list/userLimited"})
        }
      """
    )
  
  }

  /**
   * This class has five routes under ws/connector. Only the condition-variables read and delete
   * carry an id, and both bind it through OBObjectID.
   */
  class ReverseWSOutputConnectors(_prefix: => String) {

    /**
     * This is evaluated per route, reading _prefix again each time.
     */
    def _defaultPrefix: String = {
      // Prefix "/o" gives "/", so getConnectors builds "/o/ws/connector/list".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This sends GET ws/connector/mustache/variables with no argument.
     */
    def getMustacheVariables: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOutputConnectors.getMustacheVariables",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/connector/mustache/variables"})
        }
      """
    )
  
    /**
     * This sends GET ws/connector/condition/variables/{documentTypeID}, with the id in the last
     * segment.
     */
    def getVariables: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOutputConnectors.getVariables",
      """
        function(documentTypeID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/connector/condition/variables/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("documentTypeID", documentTypeID0))})
        }
      """
    )
  
    /**
     * This sends POST ws/connector. delete uses DELETE with an id after the same root.
     */
    def saveConnector: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOutputConnectors.saveConnector",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/connector"})
        }
      """
    )
  
    /**
     * This sends GET ws/connector/list with no argument.
     */
    def getConnectors: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOutputConnectors.getConnectors",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/connector/list"})
        }
      """
    )
  
    /**
     * connectorID goes through the OBObjectID binder.
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSOutputConnectors.delete",
      """
        function(connectorID0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/connector/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("connectorID", connectorID0))})
        }
      """
    )
  
  }

  /**
   * This class has four routes under ws/logs, and getLogs is the only one with several path
   * segments.
   */
  class ReverseWSLogs(_prefix: => String) {

    /**
     * This is the same trailing-slash rule, and its result is either "" or "/".
     */
    def _defaultPrefix: String = {
      // Prefix "/l/" gives "", so checkAllLogsIntegrity builds "/l/ws/logs/list/integrity".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This sends POST logs/list/byIDDMS. getLogs starts with the same logs/list prefix but then
     * has eight segments.
     */
    def getLogFromIdDMSes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSLogs.getLogFromIdDMSes",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/logs/list/byIDDMS"})
        }
      """
    )
  
    /**
     * This sends PUT logs/list/integrity with no argument. checkLogIntegrity uses GET on
     * logs/integrity/{logID}.
     */
    def checkAllLogsIntegrity: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSLogs.checkAllLogsIntegrity",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/logs/list/integrity"})
        }
      """
    )
  
    /**
     * logID uses the OBObjectID binder.
     */
    def checkLogIntegrity: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSLogs.checkLogIntegrity",
      """
        function(logID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/logs/integrity/" + encodeURIComponent((""" +implicitly[PathBindable[models.request.OBObjectID]].javascriptUnbind + """)("logID", logID0))})
        }
      """
    )
  
    /**
     * Unlike the other lists, the arguments follow the URL order. All eight segments are required.
     * limit and page use the Int binder, while the dates are passed as plain strings.
     */
    def getLogs: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSLogs.getLogs",
      """
        function(targetID0,topic1,action2,user3,startDate4,endDate5,limit6,page7) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/logs/list/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("targetID", targetID0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("topic", topic1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("action", action2)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("user", user3)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("startDate", startDate4)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("endDate", endDate5)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Int]].javascriptUnbind + """)("limit", limit6)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Int]].javascriptUnbind + """)("page", page7))})
        }
      """
    )
  
  }

  /**
   * This class has six routes under ws/ftp, none taking an argument, so every URL is fixed for a
   * given prefix.
   */
  class ReverseWSFTP(_prefix: => String) {

    /**
     * This is evaluated on each route build, so a changed prefix takes effect on the next access.
     */
    def _defaultPrefix: String = {
      // Prefix "" gives "/", so editItem builds "/ws/ftp/editItem".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This list read uses PUT, not GET.
     */
    def getContentList: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSFTP.getContentList",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/ftp/list/getByJson"})
        }
      """
    )
  
    /**
     * ws/ftp/knowhosts serves three routes. POST sets, DELETE removes and GET reads.
     */
    def setKnowHosts: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSFTP.setKnowHosts",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/ftp/knowhosts"})
        }
      """
    )
  
    /**
     * This sends DELETE on ws/ftp/knowhosts, the second of the three methods sharing that path.
     */
    def deleteKnowHostsFile: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSFTP.deleteKnowHostsFile",
      """
        function() {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/ftp/knowhosts"})
        }
      """
    )
  
    /**
     * This sends GET on ws/ftp/knowhosts, the read side of the shared path.
     */
    def getKnowHosts: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSFTP.getKnowHosts",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/ftp/knowhosts"})
        }
      """
    )
  
    /**
     * This sends POST ws/ftp/testFTPConnexion, and no argument enters the URL.
     */
    def testFTPConnexion: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSFTP.testFTPConnexion",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/ftp/testFTPConnexion"})
        }
      """
    )
  
    /**
     * This sends POST ws/ftp/editItem with no argument.
     */
    def editItem: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSFTP.editItem",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/ftp/editItem"})
        }
      """
    )
  
  }

  /**
   * Routes under ws/user, plus beeFree under ws/capture. Several pairs share a path and differ
   * only by method.
   */
  class ReverseWSUsers(_prefix: => String) {

    /**
     * This uses the same rule as every class here and is evaluated once per route build.
     */
    def _defaultPrefix: String = {
      // Prefix "/u" gives "/", so getUsers builds "/u/ws/user/list".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This sends GET ws/user/pageRight. getActionRight uses the sibling actionRight.
     */
    def getPageRight: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.getPageRight",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/pageRight"})
        }
      """
    )
  
    /**
     * This is the same shape as getUserByID, which uses GET. The parameter names differ but the
     * URLs match.
     */
    def deleteUser: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.deleteUser",
      """
        function(id0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This is the same path as setKeepConnexion. GET checks and PUT sets.
     */
    def checkKeepConnexionActivated: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.checkKeepConnexionActivated",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/keepConnexion"})
        }
      """
    )
  
    /**
     * This sends POST ws/user/group with no id.
     */
    def editGroup: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.editGroup",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/group"})
        }
      """
    )
  
    /**
     * ws/user is also used by editUser with POST.
     */
    def getUser: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.getUser",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user"})
        }
      """
    )
  
    /**
     * This sends GET ws/user/actionRight with no argument.
     */
    def getActionRight: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.getActionRight",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/actionRight"})
        }
      """
    )
  
    /**
     * This sends GET ws/user/group/list, one segment deeper than editGroup's path.
     */
    def getGroups: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.getGroups",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/group/list"})
        }
      """
    )
  
    /**
     * This is the same path as checkAuthentificationActivated. PUT sets and GET checks.
     */
    def setAuthentification: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.setAuthentification",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/authentication"})
        }
      """
    )
  
    /**
     * DELETE by id. editGroup posts to ws/user/group without one.
     */
    def deleteGroup: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.deleteGroup",
      """
        function(id0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/group/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This sends PUT ws/user/changePassword. No argument enters the URL, so no password text
     * appears in it.
     */
    def changePassword: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.changePassword",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/changePassword"})
        }
      """
    )
  
    /**
     * This sends PUT ws/user/keepConnexion, the write side of the path that
     * checkKeepConnexionActivated reads.
     */
    def setKeepConnexion: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.setKeepConnexion",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/keepConnexion"})
        }
      """
    )
  
    /**
     * This sends GET ws/user/list with no argument.
     */
    def getUsers: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.getUsers",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/list"})
        }
      """
    )
  
    /**
     * This sends POST ws/user, the same URL that getUser reads with GET.
     */
    def editUser: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.editUser",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user"})
        }
      """
    )
  
    /**
     * The path sits under ws/capture even though the controller is WSUsers.
     */
    def beeFree: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.beeFree",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/capture/beefree"})
        }
      """
    )
  
    /**
     * This sends GET ws/user/authentication with no argument.
     */
    def checkAuthentificationActivated: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.checkAuthentificationActivated",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/authentication"})
        }
      """
    )
  
    /**
     * This sends GET ws/user/{userID}. The binder name userID differs from deleteUser's id, but
     * binder names never enter the path.
     */
    def getUserByID: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.getUserByID",
      """
        function(userID0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("userID", userID0))})
        }
      """
    )
  
    /**
     * This sends GET ws/user/tokenAuthentication with no argument.
     */
    def getTokenAuthentication: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.getTokenAuthentication",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/tokenAuthentication"})
        }
      """
    )
  
    /**
     * This sends GET ws/user/type/list with no argument.
     */
    def getUserTypes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSUsers.getUserTypes",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/user/type/list"})
        }
      """
    )
  
  }

  /**
   * Routes mostly under ws/document, with two reads under ws/template/index. Many are fixed PUT
   * URLs, and ws/document/error alone serves four methods.
   */
  class ReverseWSDocuments(_prefix: => String) {

    /**
     * This is evaluated inside each route string, reading _prefix on every build.
     */
    def _defaultPrefix: String = {
      // Prefix "/doc/" gives "", so merge builds "/doc/ws/document/merge".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This sends PUT ws/document/merge. merge, split and simulateSmartSplit all use PUT with fixed
     * paths.
     */
    def merge: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.merge",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/merge"})
        }
      """
    )
  
    /**
     * sourceProduct is a required path segment. sendDocumentsManual posts to the fixed path
     * send/manual.
     */
    def sendDocuments: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.sendDocuments",
      """
        function(sourceProduct0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/send/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("sourceProduct", sourceProduct0))})
        }
      """
    )
  
    /**
     * This sends PUT ws/document/smartSplit/test with no argument.
     */
    def simulateSmartSplit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.simulateSmartSplit",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/smartSplit/test"})
        }
      """
    )
  
    /**
     * id and page are String path segments. base64 follows as an optional Boolean query parameter.
     */
    def getPreviewOfDocument: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.getPreviewOfDocument",
      """
        function(id0,page1,base642) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/image/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("page", page1)) + _qS([(""" + implicitly[QueryStringBindable[java.util.Optional[java.lang.Boolean]]].javascriptUnbind + """)("base64", base642)])})
        }
      """
    )
  
    /**
     * base64 is an optional Boolean query parameter after the id segment.
     */
    def getSourceFile: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.getSourceFile",
      """
        function(id0,base641) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/file/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + _qS([(""" + implicitly[QueryStringBindable[java.util.Optional[java.lang.Boolean]]].javascriptUnbind + """)("base64", base641)])})
        }
      """
    )
  
    /**
     * This sends PUT reinterpret/list. reinterpretOneDocument uses three segments after
     * reinterpret instead of the literal list.
     */
    def reinterpretDocument: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.reinterpretDocument",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/reinterpret/list"})
        }
      """
    )
  
    /**
     * ws/document/error serves four routes. GET reads, PUT reinterprets, POST downloads and DELETE
     * deletes.
     */
    def getDocumentInError: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.getDocumentInError",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/error"})
        }
      """
    )
  
    /**
     * This sends PUT on ws/document/error, which separates it from the GET, POST and DELETE routes
     * on the same path.
     */
    def reinterpretErrorDocuments: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.reinterpretErrorDocuments",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/error"})
        }
      """
    )
  
    /**
     * This list read uses PUT, not GET.
     */
    def getDocumentExportNotSend: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.getDocumentExportNotSend",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/unexport/list"})
        }
      """
    )
  
    /**
     * The path is under ws/template even though the controller is WSDocuments. It sends GET with
     * no argument.
     */
    def getLimitPosition: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.getLimitPosition",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/template/index/limitPosition/list"})
        }
      """
    )
  
    /**
     * This is the same path as deleteInvoices. PUT validates and DELETE deletes.
     */
    def validateOneClicDocuments: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.validateOneClicDocuments",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/list"})
        }
      """
    )
  
    /**
     * This sends PUT ws/document/accountingExport/list with no argument.
     */
    def checkAccountingExport: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.checkAccountingExport",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/accountingExport/list"})
        }
      """
    )
  
    /**
     * This sends PUT ws/document/duplicated/list, and no argument enters the URL.
     */
    def getDuplicatedDocuments: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.getDuplicatedDocuments",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/duplicated/list"})
        }
      """
    )
  
    /**
     * This sends DELETE ws/document/list, the same URL that validateOneClicDocuments sends with
     * PUT.
     */
    def deleteInvoices: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.deleteInvoices",
      """
        function() {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/list"})
        }
      """
    )
  
    /**
     * This sends POST on ws/document/error and is the POST side of that four-method path.
     */
    def downloadErrorDocuments: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.downloadErrorDocuments",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/error"})
        }
      """
    )
  
    /**
     * This sends PUT ws/document/split with a fixed URL.
     */
    def split: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.split",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/split"})
        }
      """
    )
  
    /**
     * This sends PUT ws/document/page/rotate with no argument.
     */
    def rotateDocumentPage: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.rotateDocumentPage",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/page/rotate"})
        }
      """
    )
  
    /**
     * This sends DELETE on ws/document/error and is the DELETE side of that shared path.
     */
    def deleteErrorDocuments: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.deleteErrorDocuments",
      """
        function() {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/error"})
        }
      """
    )
  
    /**
     * This sends POST ws/document/send/manual. The literal manual sits where sendDocuments puts
     * its sourceProduct.
     */
    def sendDocumentsManual: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.sendDocumentsManual",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/send/manual"})
        }
      """
    )
  
    /**
     * Three required segments: the id, then two values through the Boolean binder, in argument
     * order.
     */
    def reinterpretOneDocument: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.reinterpretOneDocument",
      """
        function(pId0,forceInterpretation1,doOnlyDocumentAlreadyOnReinterpretation2) {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/reinterpret/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("pId", pId0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Boolean]].javascriptUnbind + """)("forceInterpretation", forceInterpretation1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[Boolean]].javascriptUnbind + """)("doOnlyDocumentAlreadyOnReinterpretation", doOnlyDocumentAlreadyOnReinterpretation2))})
        }
      """
    )
  
    /**
     * The path is under ws/template/index. It sends GET with no argument.
     */
    def getDocIndexType: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.getDocIndexType",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/template/index/type/list"})
        }
      """
    )
  
    /**
     * DELETE on ws/document/{id}, the path that ReverseWSInvoices reads with GET and validates
     * with PUT.
     */
    def deleteInvoice: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.deleteInvoice",
      """
        function(id0) {
          return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This sends PUT ws/document/search with no argument.
     */
    def searchTextInDocument: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.searchTextInDocument",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/search"})
        }
      """
    )
  
    /**
     * Three required segments. The area value is encoded, so separators inside it stay within its
     * segment.
     */
    def getTextOfAreaFromDocument: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.getTextOfAreaFromDocument",
      """
        function(id0,page1,area2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/text/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("page", page1)) + "/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("area", area2))})
        }
      """
    )
  
    /**
     * This sends GET ws/document/export/file/{id}. "d1" gives ".../ws/document/export/file/d1".
     */
    def getExportDataFile: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.getExportDataFile",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/export/file/" + encodeURIComponent((""" +implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * This sends PUT ws/document/export/folder with no argument.
     */
    def folderExportDocuments: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSDocuments.folderExportDocuments",
      """
        function() {
          return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/document/export/folder"})
        }
      """
    )
  
  }

  /**
   * This class has two routes on ws/configuration, a GET and a POST, and neither takes an
   * argument.
   */
  class ReverseWSConfiguration(_prefix: => String) {

    /**
     * This uses the same trailing-slash rule as the other classes and runs on each route build.
     */
    def _defaultPrefix: String = {
      // Prefix "/cfg" gives "/", so both routes build "/cfg/ws/configuration".
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * This is the same path as editHostConfiguration. GET reads and POST writes.
     */
    def getHostConfiguration: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSConfiguration.getHostConfiguration",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/configuration"})
        }
      """
    )
  
    /**
     * This sends POST ws/configuration, the same URL that getHostConfiguration reads with GET.
     */
    def editHostConfiguration: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WSConfiguration.editHostConfiguration",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "ws/configuration"})
        }
      """
    )
  
  }

}

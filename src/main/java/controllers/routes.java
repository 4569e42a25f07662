/*
 * Holds one shared reverse-router object per controller name, each built with the prefix from
 * RoutesPrefix.byNamePrefix(), and a nested javascript class holding the JavaScript counterparts.
 * Following Play's reverse-routing convention, code reaches controller URLs through these fields,
 * such as routes.WSUsers, instead of writing paths by hand.
 */
package controllers;

import router.RoutesPrefix;

/**
 * Every field is public static final, so each reverse router is a single instance shared by all
 * callers once the class has initialized.
 */
public class routes {

  /**
   * The prefix is read once, while this class initializes, so every outer field reflects the value
   * byNamePrefix returned at that moment.
   */
  public static final controllers.ReverseAssets Assets =
      new controllers.ReverseAssets(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSInvoices WSInvoices =
      new controllers.ReverseWSInvoices(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSAccounts WSAccounts =
      new controllers.ReverseWSAccounts(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSMaintenance WSMaintenance =
      new controllers.ReverseWSMaintenance(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSImportation WSImportation =
      new controllers.ReverseWSImportation(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSAnalyticalBreakdown WSAnalyticalBreakdown =
      new controllers.ReverseWSAnalyticalBreakdown(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSTrash WSTrash =
      new controllers.ReverseWSTrash(RoutesPrefix.byNamePrefix());

  /**
   * Each field is named after the class it holds minus its Reverse prefix, which is how callers
   * pick a controller's router.
   */
  public static final controllers.ReverseWSocket WSocket =
      new controllers.ReverseWSocket(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSCapture WSCapture =
      new controllers.ReverseWSCapture(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSDMS WSDMS =
      new controllers.ReverseWSDMS(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSOBTypes WSOBTypes =
      new controllers.ReverseWSOBTypes(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSScript WSScript =
      new controllers.ReverseWSScript(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSApiKey WSApiKey =
      new controllers.ReverseWSApiKey(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSThirdParts WSThirdParts =
      new controllers.ReverseWSThirdParts(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSOutputConnectors WSOutputConnectors =
      new controllers.ReverseWSOutputConnectors(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSLogs WSLogs =
      new controllers.ReverseWSLogs(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSFTP WSFTP =
      new controllers.ReverseWSFTP(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSUsers WSUsers =
      new controllers.ReverseWSUsers(RoutesPrefix.byNamePrefix());

  public static final controllers.ReverseWSDocuments WSDocuments =
      new controllers.ReverseWSDocuments(RoutesPrefix.byNamePrefix());

  /**
   * The server-side list ends here with twenty routers; the javascript class below repeats those
   * names in the same order.
   */
  public static final controllers.ReverseWSConfiguration WSConfiguration =
      new controllers.ReverseWSConfiguration(RoutesPrefix.byNamePrefix());

  /**
   * Mirrors the outer fields name for name with types from controllers.javascript, which in Play
   * build JavaScript route definitions for client-side code. Being a static nested class, it
   * initializes on its own, the first time one of its fields is used.
   */
  public static class javascript {

    /**
     * Same prefix source as the outer Assets field, but read again when this nested class
     * initializes, so both sets agree only if byNamePrefix returns the same value both times.
     */
    public static final controllers.javascript.ReverseAssets Assets =
        new controllers.javascript.ReverseAssets(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSInvoices WSInvoices =
        new controllers.javascript.ReverseWSInvoices(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSAccounts WSAccounts =
        new controllers.javascript.ReverseWSAccounts(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSMaintenance WSMaintenance =
        new controllers.javascript.ReverseWSMaintenance(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSImportation WSImportation =
        new controllers.javascript.ReverseWSImportation(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSAnalyticalBreakdown WSAnalyticalBreakdown =
        new controllers.javascript.ReverseWSAnalyticalBreakdown(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSTrash WSTrash =
        new controllers.javascript.ReverseWSTrash(RoutesPrefix.byNamePrefix());

    /**
     * The name may repeat an outer one because it lives in a different class scope; callers
     * qualify it as routes.javascript.WSocket.
     */
    public static final controllers.javascript.ReverseWSocket WSocket =
        new controllers.javascript.ReverseWSocket(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSCapture WSCapture =
        new controllers.javascript.ReverseWSCapture(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSDMS WSDMS =
        new controllers.javascript.ReverseWSDMS(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSOBTypes WSOBTypes =
        new controllers.javascript.ReverseWSOBTypes(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSScript WSScript =
        new controllers.javascript.ReverseWSScript(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSApiKey WSApiKey =
        new controllers.javascript.ReverseWSApiKey(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSThirdParts WSThirdParts =
        new controllers.javascript.ReverseWSThirdParts(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSOutputConnectors WSOutputConnectors =
        new controllers.javascript.ReverseWSOutputConnectors(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSLogs WSLogs =
        new controllers.javascript.ReverseWSLogs(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSFTP WSFTP =
        new controllers.javascript.ReverseWSFTP(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSUsers WSUsers =
        new controllers.javascript.ReverseWSUsers(RoutesPrefix.byNamePrefix());

    public static final controllers.javascript.ReverseWSDocuments WSDocuments =
        new controllers.javascript.ReverseWSDocuments(RoutesPrefix.byNamePrefix());

    /**
     * Like every field here it is built with RoutesPrefix.byNamePrefix(), so all twenty JavaScript
     * routers share one prefix source.
     */
    public static final controllers.javascript.ReverseWSConfiguration WSConfiguration =
        new controllers.javascript.ReverseWSConfiguration(RoutesPrefix.byNamePrefix());
  }
}

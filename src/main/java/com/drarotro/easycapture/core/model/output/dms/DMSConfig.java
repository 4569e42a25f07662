package com.drarotro.easycapture.core.model.output.dms;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

/**
 * The connection to a DMS server: its address, the credentials of the account capture uses there,
 * and the API key its users sign in to capture with. The password is stored only encrypted with
 * the context's ContextCrypt (cryptedPassword); password holds it in clear.
 */
public class DMSConfig extends OBRecordableObject {

  private String url;
  private String login;
  private String password;
  private String cryptedPassword;
  private String apiKey;

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getLogin() {
    return login;
  }

  public void setLogin(String login) {
    this.login = login;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getCryptedPassword() {
    return cryptedPassword;
  }

  public void setCryptedPassword(String cryptedPassword) {
    this.cryptedPassword = cryptedPassword;
  }

  public String getApiKey() {
    return apiKey;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }
}

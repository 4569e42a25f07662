/*
 * Models a host-context user with a login, a SHA-256 password hash, a full name, page and action
 * rights, and agreements. The JSON property userType picks OBUser or DMSUser, and when it is
 * missing the type falls back to OBUser. The three-argument constructor hashes the password once;
 * checkPassword hashes a candidate the same way and compares the two hex strings.
 */
package com.drarotro.easycapture.core.model.users;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.drarotro.easycapture.core.model.users.Rights.ACTION_RIGHT;
import com.drarotro.easycapture.core.model.users.Rights.PAGE_RIGHT;
import com.drarotro.easycapture.core.model.users.agreement.AAgreement;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

/**
 * A user of a host context: login, password hash, full name and rights.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "userType", defaultImpl = OBUser.class)
@JsonSubTypes({@JsonSubTypes.Type(value = OBUser.class, name = "OBUser"), @JsonSubTypes.Type(value = DMSUser.class, name = "DMSUser")})
public class OBUser extends OBRecordableObject {

  private String login;
  private String password;
  private String fullName;
  private List<PAGE_RIGHT> pageRights = new ArrayList<>();
  private List<ACTION_RIGHT> actionRights = new ArrayList<>();
  private List<AAgreement<?>> agreements = new ArrayList<>();

  public OBUser() {
  }

  public OBUser(String login, String password, String fullName) {
    this.login = login;
    this.password = hashPassword(password);
    this.fullName = fullName;
  }

  // Hex-encodes the SHA-256 digest of the password's UTF-8 bytes in lower case, always 64
  // characters; a null password throws NullPointerException. Every Java platform must provide
  // SHA-256, so the IllegalStateException is not expected in practice.
  public static String hashPassword(String password) {
    try {
      return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  public boolean checkPassword(String pPassword) {
    // Hashes the candidate and compares the result with the stored value, so setPassword must be
    // given an already hashed value for this to match; if either side is null the result is false
    // instead of an exception.
    return password != null && pPassword != null && password.equals(hashPassword(pPassword));
  }

  public boolean canAccessPage(PAGE_RIGHT right) {
    // A plain membership test, so an empty rights list denies every page.
    return pageRights.contains(right);
  }

  public boolean canMakeAction(ACTION_RIGHT right) {
    return actionRights.contains(right);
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

  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public List<PAGE_RIGHT> getPageRights() {
    return pageRights;
  }

  public void setPageRights(List<PAGE_RIGHT> pageRights) {
    this.pageRights = pageRights;
  }

  public List<ACTION_RIGHT> getActionRights() {
    return actionRights;
  }

  public void setActionRights(List<ACTION_RIGHT> actionRights) {
    this.actionRights = actionRights;
  }

  public List<AAgreement<?>> getAgreements() {
    return agreements;
  }

  public void setAgreements(List<AAgreement<?>> agreements) {
    this.agreements = agreements;
  }
}

/*
 * Binds a named key string to the id of the user it belongs to, with a creation time and an
 * optional expiration time; isExpired holds its only logic.
 */
package com.drarotro.easycapture.core.model.users;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

/**
 * A named API key of a user; an expiration date of null never expires.
 */
public class OBAPIKey extends OBRecordableObject {

  private String name;
  private String key;
  private String userID;
  private Long creationDate;
  private Long expirationDate;

  public OBAPIKey() {
  }

  public OBAPIKey(String name, String key, String userID, Long creationDate, Long expirationDate) {
    this.name = name;
    this.key = key;
    this.userID = userID;
    this.creationDate = creationDate;
    this.expirationDate = expirationDate;
  }

  /**
   * The key counts as expired once now reaches the expiration time, inclusive: with expirationDate
   * 1000, now 999 gives false and now 1000 gives true. Now must be in the same unit as the stored
   * dates, and creationDate plays no part.
   */
  public boolean isExpired(long now) {
    return expirationDate != null && expirationDate <= now;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getUserID() {
    return userID;
  }

  public void setUserID(String userID) {
    this.userID = userID;
  }

  public Long getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(Long creationDate) {
    this.creationDate = creationDate;
  }

  public Long getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(Long expirationDate) {
    this.expirationDate = expirationDate;
  }
}

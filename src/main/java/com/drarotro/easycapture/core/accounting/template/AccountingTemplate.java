package com.drarotro.easycapture.core.accounting.template;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The format of an accounting file: the account entry field of each column and the separator; with
 * a schedule, its folder is imported or exported every scheduleMinutes.
 */
public abstract class AccountingTemplate extends OBRecordableObject {

  private String name;
  private String folder;
  private String separator = ";";
  private List<String> columns = new ArrayList<>();
  private Integer scheduleMinutes;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getFolder() {
    return folder;
  }

  public void setFolder(String folder) {
    this.folder = folder;
  }

  public String getSeparator() {
    return separator;
  }

  public void setSeparator(String separator) {
    this.separator = separator;
  }

  public List<String> getColumns() {
    return columns;
  }

  public void setColumns(List<String> columns) {
    this.columns = columns;
  }

  public Integer getScheduleMinutes() {
    return scheduleMinutes;
  }

  public void setScheduleMinutes(Integer scheduleMinutes) {
    this.scheduleMinutes = scheduleMinutes;
  }
}

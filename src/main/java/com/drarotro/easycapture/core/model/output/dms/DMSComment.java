package com.drarotro.easycapture.core.model.output.dms;

/**
 * A comment on a document in a DMS; an id of 0 or less marks one not yet in the DMS.
 */
public class DMSComment {

  private int id;
  private String author;
  private String text;
  private long date;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  /** Login in the DMS of the user who wrote it. */
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  /** When it was written, in milliseconds since the epoch. */
  public long getDate() {
    return date;
  }

  public void setDate(long date) {
    this.date = date;
  }
}

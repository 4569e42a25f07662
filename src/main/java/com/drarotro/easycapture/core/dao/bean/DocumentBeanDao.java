package com.drarotro.easycapture.core.dao.bean;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentState;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Updates;

import java.util.List;

import javax.inject.Inject;

import org.bson.Document;
import org.bson.conversions.Bson;

public class DocumentBeanDao extends MongoDAO<DocumentBean> {

  @Inject
  public DocumentBeanDao(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    super(dbServiceFactory.create(hostContext), DocumentBean.COLLECTION, DocumentBean.class);
  }

  /** Unlocks every locked document; answers how many were. */
  public int unlockDocuments() {
    return unlockDocuments(Filters.eq("locked", true));
  }

  /** Unlocks the documents of the filter; answers how many were locked. */
  public int unlockDocuments(Bson filter) {
    return (int) collection.updateMany(Filters.and(filter, Filters.eq("locked", true)), Updates.combine(Updates.set("locked", false),
        Updates.unset("userEditingID"), Updates.unset("userEditingIDUser"), Updates.unset("userEditingName"))).getModifiedCount();
  }

  /** Puts the documents left in a state that cannot outlast a run in error; answers how many. */
  public int pushInvalidDocumentStateInError() {
    return (int) collection.updateMany(Filters.eq("state", DocumentState.INTERPRETATION.name()),
        Updates.set("state", DocumentState.ERROR.name())).getModifiedCount();
  }

  public List<DocumentBean> getDocumentOnReinterpretation() {
    return find(Filters.eq("state", DocumentState.REINTERPRETATION.name()));
  }

  /** Saves every field of a stored document but its pages. */
  public void saveWithoutRpage(DocumentBean bean) {
    Document fields = toDocument(bean);
    fields.remove("_id");
    fields.remove("rpages");
    collection.updateOne(Filters.eq("_id", bean.getObjectId()), new Document("$set", fields));
  }
}

/*
 * Serves the queries and updates that users make on the documents of one host context. These are
 * paged, filtered lists, lookups by id, the documents still to export to a connector, release of a
 * session's locks, and reloading a document's buyer and third part. Each listing builds a list of
 * MongoDB filters, and page() joins them and returns one page of results along with the total
 * count.
 */
package com.drarotro.easycapture.core.services.document;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDao;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentInfoContainer;
import com.drarotro.easycapture.core.model.bean.DocumentState;
import com.drarotro.easycapture.core.model.users.DMSUser;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.USER_DISPLAY;
import com.drarotro.easycapture.core.services.corporate.buyer.IBuyerService;
import com.drarotro.easycapture.core.services.corporate.buyer.IBuyerServiceFactory;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartService;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Sorts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.bson.conversions.Bson;
import org.bson.types.ObjectId;

/**
 * The documents of a host context as users work on them. A user locks a document under his
 * session: userEditingID is the session, userEditingName his login.
 */
public class DocumentService implements IDocumentService {

  private static final String ANY = "_";
  /**
   * The states in which a document counts as validated and can be exported.
   */
  private static final List<String> VALIDATED = List.of(DocumentState.VIDEOCODAGE_DONE.name(), DocumentState.ENTRY_DONE.name(),
      DocumentState.ANALYTICAL_BREAKDOWN_DONE.name(), DocumentState.DOCUMENT_FINAL.name());

  private final DocumentBeanDao documentBeanDao;
  private final IBuyerService buyerService;
  private final IThirdPartService thirdPartService;

  @Inject
  public DocumentService(DocumentBeanDaoFactory documentBeanDaoFactory, IBuyerServiceFactory buyerServiceFactory,
      IThirdPartServiceFactory thirdPartServiceFactory, @Assisted HostContext hostContext) {
    this.documentBeanDao = documentBeanDaoFactory.create(hostContext);
    this.buyerService = buyerServiceFactory.create(hostContext);
    this.thirdPartService = thirdPartServiceFactory.create(hostContext);
  }

  @Override
  public void unlockFromUser(String login, String sessionID) {
    // Only locks held under both this login and this session are released; other sessions of the
    // same login keep theirs.
    documentBeanDao.unlockDocuments(Filters.and(Filters.eq("userEditingName", login), Filters.eq("userEditingID", sessionID)));
  }

  /** The filters of the values given, "_" or empty standing for no filter. */
  private static List<Bson> filters(String buyer, String documentType) {
    List<Bson> filters = new ArrayList<>();
    if (given(buyer)) {
      filters.add(Filters.eq("buyer.id", buyer));
    }
    if (given(documentType)) {
      filters.add(Filters.eq("documentType", documentType));
    }
    return filters;
  }

  private static boolean given(String value) {
    // Null, the empty string and "_" all mean no filter.
    return value != null && !value.isEmpty() && !ANY.equals(value);
  }

  private DocumentInfoContainer page(List<Bson> filters, Bson sort, int limit, int page) {
    // With no filters every document matches.
    Bson filter = filters.isEmpty() ? Filters.empty() : Filters.and(filters);
    // Pages start at 1: page 3 with a limit of 20 skips 40 documents, and page 0 or below gives
    // the first page. The count ignores paging, so it is the total over all pages.
    return new DocumentInfoContainer(documentBeanDao.find(filter, sort, Math.max(page - 1, 0) * limit, limit), documentBeanDao.count(filter));
  }

  @Override
  public CompletionStage<DocumentInfoContainer> getFilteredInvoiceDocs(OBUser user, int limit, int page, String buyer, String documentType,
      String state, USER_DISPLAY userDisplay, String text, String taskID, String columnToSort, Boolean sortAscending, boolean inTrash) {
    List<Bson> filters = filters(buyer, documentType);
    // The trash flag always filters: the list shows either trashed documents only or live
    // documents only.
    filters.add(inTrash ? Filters.ne("trashDate", null) : Filters.eq("trashDate", null));
    if (given(state)) {
      filters.add(Filters.eq("state", state));
    }
    // A DMS user in DMS display only sees documents that have a validation task from his own DMS
    // config.
    if (userDisplay == USER_DISPLAY.DMS && user instanceof DMSUser) {
      filters.add(Filters.eq("documentOutputs.validationTasks.idDMSConfig", ((DMSUser) user).getIdDMSConfig()));
    }
    if (given(taskID)) {
      filters.add(Filters.eq("documentOutputs.validationTasks.idTask", taskID));
    }
    if (given(text)) {
      // The text is quoted, so it is searched literally and case-insensitively: "a.b" matches
      // "A.B" but not "axb". It may appear in the page text or in any index value.
      Pattern pattern = Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE);
      filters.add(Filters.or(Filters.regex("rpages", pattern), Filters.regex("flatDocumentIndexes.indexInfos.value", pattern)));
    }
    // With no column the newest documents come first, since an ObjectId grows with creation time.
    // A null sortAscending sorts ascending; only an explicit false sorts descending.
    Bson sort = !given(columnToSort) ? Sorts.descending("_id")
        : Boolean.FALSE.equals(sortAscending) ? Sorts.descending(columnToSort) : Sorts.ascending(columnToSort);
    // The query runs in the common ForkJoinPool, after every filter has been added.
    return CompletableFuture.supplyAsync(() -> page(filters, sort, limit, page));
  }

  @Override
  public DocumentInfoContainer getByIDs(OBUser user, String[] ids) {
    // Ids that are not valid ObjectIds are dropped silently, so the size can be smaller than the
    // number of ids asked for.
    List<DocumentBean> documents = documentBeanDao.find(Filters.in("_id", Arrays.stream(ids).filter(ObjectId::isValid).map(ObjectId::new).toList()));
    return new DocumentInfoContainer(documents, documents.size());
  }

  @Override
  public DocumentInfoContainer getDocumentToExport(OBUser user, int limit, int page, String buyer, String documentType, String connectorID) {
    List<Bson> filters = filters(buyer, documentType);
    filters.add(Filters.in("state", VALIDATED));
    // On an array field, $ne matches documents whose sentConnectors does not hold this connector,
    // so documents already sent to it are left out.
    filters.add(Filters.ne("documentOutputs.sentConnectors", connectorID));
    return page(filters, Sorts.descending("_id"), limit, page);
  }

  @Override
  public DocumentBean refreshBuyerAndThirdPart(String id) {
    DocumentBean bean = getDocument(id);
    if (bean != null) {
      // The buyer and third part are replaced by whatever their services return for the stored id,
      // so the document's copies follow later changes to them.
      bean.setBuyer(bean.getBuyer() == null ? null : buyerService.getBuyerByID(bean.getBuyer().getIdString()));
      bean.setThirdPart(bean.getThirdPart() == null ? null : thirdPartService.getThirdPartById(bean.getThirdPart().getIdString()));
      // Saved without its rpages. An unknown id returns null and saves nothing.
      documentBeanDao.saveWithoutRpage(bean);
    }
    return bean;
  }

  @Override
  public DocumentBean getDocument(String id) {
    return documentBeanDao.getByID(id);
  }

  @Override
  public void save(DocumentBean bean) {
    documentBeanDao.save(bean);
  }
}

/*
 * Keeps the stored documents of one host context in order: it flags other documents with the same
 * index values as duplicates, removes a document either to the trash or for good, and later purges
 * trashed documents older than the retention period. Every query and update goes through the one
 * DocumentBeanDao built for the context. The retention period is read once, when the service is
 * built.
 */
package com.drarotro.easycapture.core.services.document;

import com.drarotro.common.utils.OBConfiguration;
import com.drarotro.common.utils.file.OBFileUtil;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDao;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.services.dms.DMS_DELETE_OPTION;
import com.drarotro.easycapture.core.template.Template;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.bson.conversions.Bson;

public class DocumentBeanService implements IDocumentBeanService {

  private final DocumentBeanDao documentBeanDao;
  private final int trashRetentionDays;
  private final OBLogger logger;

  @Inject
  public DocumentBeanService(DocumentBeanDaoFactory documentBeanDaoFactory, OBConfiguration config, @Assisted HostContext hostContext) {
    this.documentBeanDao = documentBeanDaoFactory.create(hostContext);
    // 30 is the value passed for when the configuration key is missing, so by default a trashed
    // document is kept for a month before it is purged.
    this.trashRetentionDays = config.getInt("hostcontext.trash.retentiondays", 30);
    this.logger = new OBLogger(DocumentBeanService.class, hostContext);
  }

  @Override
  public void checkDuplicate(DocumentBean bean, Template template) {
    Map<String, String> values = indexValues(bean);
    // Candidates are the other documents that are not in the trash and have the same buyer, third
    // part and document type. A null buyer, third part or template matches documents whose field
    // is null or missing.
    Bson same = Filters.and(Filters.ne("_id", bean.getObjectId()), Filters.eq("trashDate", null),
        Filters.eq("buyer.id", bean.getBuyer() == null ? null : bean.getBuyer().getIdString()),
        Filters.eq("thirdPart.id", bean.getThirdPart() == null ? null : bean.getThirdPart().getIdString()),
        Filters.eq("documentType", template == null ? null : template.getDocumentType()));
    // A candidate counts only when its whole map of index values equals this one's. With
    // {number=A1, total=12.00}, a document that also has a filled "date" index does not match. A
    // document with no filled index gets an empty list without running any query.
    bean.setDuplicates(values.isEmpty() ? new ArrayList<>() : documentBeanDao.find(same).stream().filter(d -> values.equals(indexValues(d)))
        .map(DocumentBean::getIdString).collect(Collectors.toList()));
  }

  /** The index values of the document, by index name. */
  private static Map<String, String> indexValues(DocumentBean bean) {
    Map<String, String> values = new HashMap<>();
    // Indexes without a value are left out, so they count as absent. If two indexes share a name,
    // the later one wins.
    bean.getFlatDocumentIndexes().getIndexInfos().stream().filter(i -> i.getValue() != null).forEach(i -> values.put(i.getName(), i.getValue()));
    return values;
  }

  @Override
  public void deleteWastedDocumentsInTrash() {
    // The L makes the product a long. Thirty days is 2,592,000,000 ms, which is larger than the
    // int maximum.
    long oldest = System.currentTimeMillis() - trashRetentionDays * 86_400_000L;
    int deleted = 0;
    // A MongoDB $lt on a number does not match null, so documents that were never trashed are
    // never picked.
    for (DocumentBean bean : documentBeanDao.find(Filters.lt("trashDate", oldest))) {
      // The file is deleted before the record. If the file cannot be deleted, the record stays for
      // the next run and is not counted.
      try {
        OBFileUtil.deleteDocumentFile(bean.getFileName());
        documentBeanDao.delete(bean.getIdString());
        deleted++;
      } catch (IOException e) {
        logger.error("Cannot delete the file of document {}", bean.getIdString(), e);
      }
    }
    logger.info("Documents deleted from the trash: {}", deleted);
  }

  @Override
  public DocumentBean getDocById(String id) {
    return documentBeanDao.getByID(id);
  }

  @Override
  public void remove(String id, boolean toTrash, boolean keepFile, DMS_DELETE_OPTION dmsDeleteOption) {
    // An unknown id does nothing.
    DocumentBean bean = documentBeanDao.getByID(id);
    if (bean == null) {
      return;
    }
    // Moving to the trash only stamps the time and saves the record. The file and the record stay
    // until deleteWastedDocumentsInTrash purges them.
    if (toTrash) {
      bean.setTrashDate(System.currentTimeMillis());
      documentBeanDao.save(bean);
      return;
    }
    try {
      // With keepFile the file stays on disk, but the record is still deleted.
      if (!keepFile) {
        OBFileUtil.deleteDocumentFile(bean.getFileName());
      }
      documentBeanDao.delete(id);
      logger.info("Document {} removed", id);
    } catch (IOException e) {
      logger.error("Cannot delete the file of document {}", id, e);
    }
  }
}

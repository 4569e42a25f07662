package com.drarotro.easycapture.core.services.license;

import com.drarotro.common.license.qlm.exception.QLMInvalidLicenceException;
import com.drarotro.common.license.qlm.exception.QLMNetworkException;
import com.drarotro.common.license.qlm.exception.QLMParseException;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.licence.LicenceInfo;
import com.drarotro.easycapture.core.model.licence.LicencesInfo;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.template.Template;

public interface ILicenceService {

  /** The licences active in the context; empty, not null, when there is none. */
  LicencesInfo getLicencesInfo();

  /**
   * Activates a licence for the context with the licence server.
   * @throws QLMInvalidLicenceException when the licence server refuses it, with its reason
   */
  LicenceInfo addNewLicence(String activationKey, OBUser user) throws QLMInvalidLicenceException, QLMNetworkException, QLMParseException;

  /**
   * Counts the validated document in a licence of the context that has room for it; false when
   * none has.
   */
  boolean countBeanInLicence(DocumentBean bean, Template template);

  /** Has the licence server check the context's licences; when it refuses the check, they are all dropped. */
  void checkLicences();

  /**
   * Resets the document count of the licences the licence server says are at their birth date.
   * @throws QLMNetworkException when the licence server cannot be reached
   * @throws QLMParseException when its answer cannot be read
   */
  void resetLicenceOnBirthDate() throws QLMNetworkException, QLMParseException;
}

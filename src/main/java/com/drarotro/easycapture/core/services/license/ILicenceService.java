package com.drarotro.easycapture.core.services.license;

import com.drarotro.common.license.qlm.exception.QLMNetworkException;
import com.drarotro.common.license.qlm.exception.QLMParseException;

public interface ILicenceService {

  /** Has the licence server check the context's licences; the refused ones are dropped. */
  void checkLicences();

  /**
   * Resets the document count of the licences the licence server says are at their birth date.
   * @throws QLMNetworkException when the licence server cannot be reached
   * @throws QLMParseException when its answer cannot be read
   */
  void resetLicenceOnBirthDate() throws QLMNetworkException, QLMParseException;
}

package com.drarotro.easycapture.core.services.accounting;

import com.drarotro.easycapture.core.model.accounting.LedgerType;
import com.drarotro.easycapture.core.model.users.OBUser;

import java.util.List;

public interface ILedgerTypeService {

  /** Inserts the type, giving it an id, or replaces the stored one. */
  void save(LedgerType ledgerType, OBUser user);

  /** Deletes the types of the ids. */
  void delete(List<String> ids, OBUser user);

  List<LedgerType> getAll();
}

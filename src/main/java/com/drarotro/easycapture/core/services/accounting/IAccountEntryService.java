package com.drarotro.easycapture.core.services.accounting;

import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.model.users.OBUser;

import java.util.List;

public interface IAccountEntryService {

  /** The entries with an account and an amount. */
  List<AccountEntry> filterValidAccountEntry(List<AccountEntry> entries, Buyer buyer);

  /** Stores the entry as validated by the user. */
  void saveAccountsEntries(OBUser user, AccountEntry entry);
}

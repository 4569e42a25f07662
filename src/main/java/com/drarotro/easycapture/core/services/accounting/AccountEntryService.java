/*
 * Validates and stores account entries for one host context. It works through an AccountEntryDAO
 * that the factory builds for that context when Guice creates the service with the context as its
 * assisted argument.
 */
package com.drarotro.easycapture.core.services.accounting;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.dao.accounting.AccountEntryDAO;
import com.drarotro.easycapture.core.dao.accounting.AccountEntryDAOFactory;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.google.inject.assistedinject.Assisted;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class AccountEntryService implements IAccountEntryService {

  private final AccountEntryDAO accountEntryDAO;

  @Inject
  public AccountEntryService(AccountEntryDAOFactory accountEntryDAOFactory, @Assisted HostContext hostContext) {
    this.accountEntryDAO = accountEntryDAOFactory.create(hostContext);
  }

  @Override
  public List<AccountEntry> filterValidAccountEntry(List<AccountEntry> entries, Buyer buyer) {
    // Keeps, in their original order, the entries whose isValid is true, in a new list; the given
    // list is left unchanged.
    return entries.stream().filter(AccountEntry::isValid).collect(Collectors.toList());
  }

  @Override
  public void saveAccountsEntries(OBUser user, AccountEntry entry) {
    // Runs before the save, so if it throws, the DAO is never reached.
    entry.validateChecksum();
    accountEntryDAO.save(entry);
  }
}

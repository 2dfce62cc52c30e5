/*
 * Builds a live list of sources a spend can be funded from. It combines the customer's account
 * stream with a fiat-account stream that is gated by the ACL reason for balanceless spend.
 * combineLatest emits nothing until both streams have emitted once, then rebuilds the list on each
 * change. The main account always comes first, with a default fiat account moved next.
 */
package com.velrivex.android.ui.send;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.SpendFundingSource;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class SpendFundingSourceLoader {

    public static Observable<List<SpendFundingSource>> fetchSpendFundingSources(CustomerRepository customerRepository, AclManager aclManager, final FiatAccountService fiatAccountService) {
        // Customers and accounts that fail the NOT_NULL filter are dropped, and
        // distinctUntilChanged stops an unchanged account from rebuilding the list.
        return Observable.combineLatest(customerRepository.observeCustomer()
                .filter(Schedulers.NOT_NULL)
                .map(new Func1<Customer, Account>() {
                    @Override public Account call(Customer customer) {
                        return customer.getAccount();
                    }
                })
                .filter(Schedulers.NOT_NULL).distinctUntilChanged(), aclManager.observeBalancelessSpend().switchMap(new Func1<AclReason, Observable<List<FiatAccount>>>() {
                    // switchMap drops the previous inner stream when the reason changes, so fiat
                    // accounts are observed only while the reason is ENABLED; any other reason
                    // yields a single empty list.
                    @Override public Observable<List<FiatAccount>> call(AclReason reason) {
                        return AclReason.ENABLED.equals(reason) ?
                                fiatAccountService.observeFiatAccounts().map(FiatAccountService.usableAccountsFilter).distinctUntilChanged() :
                                Observable.just(Collections.<FiatAccount>emptyList());
                    }
                }), new Func2<Account, List<FiatAccount>, List<SpendFundingSource>>() {
                    @Override public List<SpendFundingSource> call(Account account, List<FiatAccount> accounts) {
                        // Capacity counts the main account plus every fiat account, which is the
                        // largest size the list can reach.
                        final List<SpendFundingSource> spendFundingSources = new ArrayList<>(accounts.size() + 1);

                        spendFundingSources.add(account);
                        for (FiatAccount item : accounts) {
                            if(item.actions().canBalancelessSpend()) {
                                spendFundingSources.add(item);
                            }
                        }
                        // Move the default fiat account directly after the main account.
                        for (SpendFundingSource fundingSource : spendFundingSources) {
                            if (fundingSource instanceof FiatAccount && ((FiatAccount) fundingSource).isDefault()) {
                                spendFundingSources.remove(fundingSource);
                                spendFundingSources.add(1, fundingSource);
                                // Leaving the loop right after changing the list keeps the
                                // for-each iterator from running over a list it no longer matches.
                                break;
                            }
                        }
                        return spendFundingSources;
                    }
                }
        );
    }
}

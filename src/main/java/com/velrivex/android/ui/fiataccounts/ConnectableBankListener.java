/*
 * Callback contract for the bank-connection steps: choosing a bank or account, an MFA challenge,
 * loaded accounts, errors, and continue, cancel and retry actions. ConnectableBankMfaFragment
 * casts its attaching Context to this type, so any host of those fragments must implement it.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.models.api.ConnectableBank;
import com.velrivex.android.models.api.ConnectableBankAccount;
import com.velrivex.android.models.api.ConnectableBankMfa;

import java.util.List;

/**
 * Listener for ConnectableBank
 */

public interface ConnectableBankListener {

    void onBankSelected(ConnectableBank bank);

    void onAccountSelected(ConnectableBank bank, ConnectableBankAccount account);

    void onMfaRequired(ConnectableBank bank, ConnectableBankMfa mfa);

    void onAccountsLoaded(ConnectableBank bank, List<ConnectableBankAccount> accounts);

    void onError(Throwable error);

    void onContinue();

    void onCancel();

    void onRetry();

}

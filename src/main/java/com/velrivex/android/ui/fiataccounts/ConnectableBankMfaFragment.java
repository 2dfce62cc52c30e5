/*
 * Base for the MFA screens shown while connecting a bank: newInstance picks a concrete subclass
 * from the challenge type and packs the fiat account, bank and challenge into the fragment
 * arguments. On attach the host Context is kept as the ConnectableBankListener, onCreate injects
 * dependencies and unpacks the three arguments into protected fields for subclasses, and onStart
 * publishes a screen-view event. Order matters: analytics is not set in this class, so onStart
 * relies on the injection in onCreate having run first.
 */
package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.os.Bundle;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.models.api.ConnectableBank;
import com.velrivex.android.models.api.ConnectableBankMfa;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.ui.ToolbarFragment;

public abstract class ConnectableBankMfaFragment extends ToolbarFragment {

    public static ConnectableBankMfaFragment newInstance(FiatAccount fiatAccount,
                                                         ConnectableBank bank,
                                                         ConnectableBankMfa mfa) {
        ConnectableBankMfaFragment fragment;
        switch (mfa.getMfaType()) {
            case QUESTIONS:
                fragment = new ConnectableBankMfaQuestionsFragment();
                break;
            case SELECTIONS:
                fragment = new ConnectableBankMfaSelectionFragment();
                break;
            case DEVICE:
                fragment = new ConnectableBankMfaDeviceFragment();
                break;
            // Any MFA type other than the three handled ones ends here with an
            // IllegalArgumentException instead of a fragment; a null type throws
            // NullPointerException at the switch itself.
            default:
                throw new IllegalArgumentException();
        }
        // These keys must match those read back in onCreate; the account is stored as a
        // Parcelable, the bank and challenge as Serializable.
        Bundle args = new Bundle();
        args.putParcelable("com.velrivex.android.FiatAccount", fiatAccount);
        args.putSerializable("connectable_bank", bank);
        args.putSerializable("connectable_bank_mfa", mfa);
        fragment.setArguments(args);
        return fragment;
    }

    EventBus analytics;

    /**
     * Set from the host Context on attach; subclasses report bank, account, error and navigation
     * outcomes through it.
     */
    protected ConnectableBankListener listener;

    protected FiatAccount account;
    protected ConnectableBank bank;
    protected ConnectableBankMfa mfa;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach time when the host does not implement
        // ConnectableBankListener.
        listener = (ConnectableBankListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart uses analytics, since nothing else in this class assigns that
        // field.
        CircleApp.getInstance().getAppComponent().inject(this);
        // Requires the arguments that newInstance sets; a fragment created without them gets null
        // from getArguments() and throws here.
        account = getArguments().getParcelable("com.velrivex.android.FiatAccount");
        bank = (ConnectableBank) getArguments().getSerializable("connectable_bank");
        mfa = (ConnectableBankMfa) getArguments().getSerializable("connectable_bank_mfa");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen publishes another screen-view event.
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_plaid_mfa)));
    }

}

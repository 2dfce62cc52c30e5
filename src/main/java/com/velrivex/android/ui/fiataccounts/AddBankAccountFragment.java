/*
 * Collects a routing number, account number and account name, and keeps the submit button enabled
 * only while all three are filled. On submit it checks the routing checksum before asking
 * FiatAccountService to add an ACH account. The three text fields feed one replayed formState
 * stream that both the resume-time button updater and each submit read. A ViewSwitcher flips from
 * the form to a success view on success, and its displayed child is saved so that view survives
 * recreation. The success button then tells the host Listener the flow is done.
 */
package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.models.FeatureDisabledError;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.google.auto.value.AutoValue;

import java.util.regex.Pattern;

import rx.Observable;

public final class AddBankAccountFragment extends ToolbarFragment {

    /**
     * Host callback. onAttach requires the hosting context to implement it.
     */
    public interface Listener {
        void onDone();
    }

    @BindView(R.id.add_bank_account_rtn) EditText mAccountRtn;
    @BindView(R.id.add_bank_account_number) EditText mAccountNumber;
    @BindView(R.id.add_bank_account_name) EditText mAccountName;
    @BindView(R.id.add_bank_account_submit) ProgressButton mButton;
    @BindView(R.id.fragment_add_bank_account_success_button) ProgressButton successButton;
    @BindView(R.id.view_switcher) ViewSwitcher viewSwitcher;

    FiatAccountService fiatAccountService;
    CustomerRepository customerRepository;
    EventBus analytics;

    /**
     * Holds the latest combined form contents. It is built in onViewCreated, so it must not be
     * read before the view exists.
     */
    Observable<BankAccountDetails> formState;

    /**
     * Submit requests live until the view is destroyed, while the button updater follows resume
     * and pause. Keeping them apart lets onPause stop one without cancelling an in-flight submit.
     */
    final rx.subscriptions.CompositeSubscription submitSubscriptions = new rx.subscriptions.CompositeSubscription();
    final rx.subscriptions.CompositeSubscription resumeSubscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * A snapshot taken in onCreate, used only to prefill the account name. It may be null.
     */
    private Customer customer;

    private Listener listener;

    public static AddBankAccountFragment newInstance() {
        return new AddBankAccountFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Listener.
        listener = (Listener)context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CircleApp.getInstance().getAppComponent().inject(this);

        customer = customerRepository.getCustomer();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_bank_account, container, false);
        setUnbinder(ButterKnife.bind(this, rootView));

        if (customer != null) {
            mAccountName.setText(customer.fullName);
        }

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // combineLatest emits only after each field has emitted. RxTextView.textChanges emits the
        // current text on subscription, so the first details appear at once. Values arrive as
        // account number, routing number, name, which matches the parameter order of create.
        // replay(1).autoConnect() shares one upstream, connects on the first subscription in
        // onResume, and hands the most recent details to later subscribers such as submit.
        formState = Observable
                .combineLatest(
                        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mAccountNumber).map(Schedulers.TO_STRING),
                        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mAccountRtn).map(Schedulers.TO_STRING),
                        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mAccountName).map(Schedulers.TO_STRING),
                new rx.functions.Func3<String, String, String, BankAccountDetails>() {

                    @Override
                    public BankAccountDetails call(String accountNumber, String accountRtn, String accountName) {
                        return BankAccountDetails.create(accountNumber, accountRtn, accountName);
                    }
                })
                .replay(1)
                .autoConnect();
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // -1 means nothing was saved, so the switcher keeps its default child.
            int displayedChild = savedInstanceState.getInt("state_view_switcher_display_child", -1);
            if (displayedChild != -1) {
                viewSwitcher.setDisplayedChild(displayedChild);
            }
        }
    }

    @Override public void onStart() {
        super.onStart();
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_add_bank_tickles)));
    }

    @Override public void onResume() {
        super.onResume();

        // Set the button initial state
        resumeSubscriptions.add(
                formState
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BankAccountDetails>() {
                        @Override
                        public void call(BankAccountDetails details) {
                            updateButtonState(details);
                        }

                        private void updateButtonState(BankAccountDetails details) {
                            // Checks only that all three fields are non-empty. Format and checksum
                            // are checked on submit, not here.
                            mButton.setEnabled(details.isComplete());
                        }
                    })
        );
    }

    @Override public void onPause() {
        super.onPause();
        // Stops button updates while paused. autoConnect keeps the upstream connection alive.
        resumeSubscriptions.clear();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Saved so that the success view, not the form, is shown again after recreation.
        outState.putInt("state_view_switcher_display_child", viewSwitcher.getDisplayedChild());
        super.onSaveInstanceState(outState);
    }

    @Override public void onDestroyView() {
        // Clearing unsubscribes an in-flight submit, which runs its doOnUnsubscribe action and
        // touches the form views. That is why it happens before the superclass teardown.
        submitSubscriptions.clear();
        super.onDestroyView();
    }

    @OnEditorAction({ R.id.add_bank_account_name })
    boolean onEditorActionAccountName() {
        submit();
        // Returning true marks the editor action as handled.
        return true;
    }

    @OnClick({ R.id.add_bank_account_submit })
    void onClickButton() {
        submit();
    }

    /**
     * The form is disabled first so the fields cannot change mid-request. take(1) reads the
     * replayed latest details once. A failed checksum becomes an error carrying the localized
     * message, so it reaches the same dialog as service errors. Otherwise the service gets the
     * routing number, account number and name, in that order.
     */
    void submit() {
        disableForm();

        submitSubscriptions.add(
                formState
                    // Take latest bank account details
                    .take(1)
                    .flatMap(new rx.functions.Func1<BankAccountDetails, Observable<FiatAccount>>() {
                        @Override
                        public Observable<FiatAccount> call(BankAccountDetails accountDetails) {
                            if (!accountDetails.isRoutingValid()) {
                                String message = getString(R.string.add_bank_account_rtn_error_invalid);
                                return Observable.error(new FeatureDisabledError(message));
                            }
                            return fiatAccountService.addAchAccount(
                                    accountDetails.routingNumber(),
                                    accountDetails.accountNumber(),
                                    accountDetails.accountName());

                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    // Always enable form on complete
                    .doOnUnsubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            // Runs after success, after an error, or on an external clear, so the
                            // form is re-enabled however the request ends.
                            enableForm();
                        }
                    })
                    .subscribe(
                            new rx.functions.Action1<FiatAccount>() {
                                @Override
                                public void call(FiatAccount fiatAccount) {
                                    showSuccess(fiatAccount);
                                }

                                private void showSuccess(FiatAccount fiatAccount) {
                                    // Moves from the form, the first child, to the success view.
                                    viewSwitcher.showNext();
                                }
                            },
                            new rx.functions.Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    showError(throwable);
                                }

                                private void showError(Throwable throwable) {
                                    // Re-enables the form immediately so the user can correct the
                                    // input. The later doOnUnsubscribe call repeats this.
                                    enableForm();
                                    new ErrorDialog.ErrorDialogBuilder(getActivity())
                                            .setError(throwable)
                                            .create();
                                }
                            }));
    }

    @OnClick(R.id.fragment_add_bank_account_success_button)
    void onClickSuccessButton() {
        // The host decides what follows. AddBankAccountActivity finishes with an unverified
        // result.
        listener.onDone();
    }

    /**
     * Disables all three fields and shows the button's progress state. enableForm reverses both.
     */
    void disableForm() {
        mButton.showProgress();
        mAccountRtn.setEnabled(false);
        mAccountNumber.setEnabled(false);
        mAccountName.setEnabled(false);
    }

    void enableForm() {
        mButton.hideProgress();
        mAccountRtn.setEnabled(true);
        mAccountNumber.setEnabled(true);
        mAccountName.setEnabled(true);
    }

    /**
     * An immutable snapshot of the three field values. create takes them in the order account
     * number, routing number, name.
     */
    @AutoValue
    static abstract class BankAccountDetails {
        private static final Pattern ROUTING_NUMBER_PATTERN = Pattern.compile("[0-9]{9}");

        public abstract String accountNumber();
        public abstract String routingNumber();
        public abstract String accountName();

        public static BankAccountDetails create(String accountNumber, String routingNumber, String accountName) {
            return new BankAccountValue(accountNumber, routingNumber, accountName);
        }

        /**
         * TextUtils.isEmpty treats null and zero length as empty, so whitespace-only input counts
         * as filled.
         */
        public boolean isComplete() {
            return !TextUtils.isEmpty(accountNumber())
                    && !TextUtils.isEmpty(routingNumber())
                    && !TextUtils.isEmpty(accountName());
        }

        public boolean isRoutingValid() {
            // matches() requires the whole string to be exactly nine ASCII digits. Empty, short,
            // long or spaced input fails here, before any indexing into the nine-element array.
            if (!ROUTING_NUMBER_PATTERN.matcher(routingNumber()).matches()) {
                return false;
            }

            // Routing number checksum: weights 7, 3, 9 repeating over the first eight digits
            int d0 = 0, d1 = 1, d2 = 2,
                d3 = 3, d4 = 4, d5 = 5,
                d6 = 6, d7 = 7, d8 = 8;

            // d0 to d8 are only index names. Each char is already a verified digit, so
            // Character.digit cannot return -1 here.
            int[] digits = new int[9];
            char[] chars = routingNumber().toCharArray();
            for (int i = 0; i < 9; i++) {
                digits[i] = Character.digit(chars[i], 10);
            }

            // A weighted sum over the first eight digits, checked against the ninth as the check
            // digit. Example: 123456780 gives 7*(1+4+7)=84, 3*(2+5+8)=45 and 9*(3+6)=81, a total
            // of 210. 210 % 10 = 0 equals the last digit, so the number is valid.
            int validation = 7 * (digits[d0] + digits[d3] + digits[d6])
                    + 3 * (digits[d1] + digits[d4] + digits[d7])
                    + 9 * (digits[d2] + digits[d5]);

            return validation % 10 == digits[d8];
        }
    }
}

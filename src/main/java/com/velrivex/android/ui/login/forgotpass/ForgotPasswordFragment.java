/*
 * Password-reset form with an email field, device-account suggestions and a reset button enabled
 * only while the text looks like an email address. Pressing the button or the keyboard's done
 * action disables the field, shows button progress and sends the reset request off the main
 * thread. Success tells the host activity through its listener, failure shows an error dialog, and
 * either way the field and button are restored. Subscriptions live from onCreateView to
 * onDestroyView, while the click and editor listeners live from onStart to onStop.
 */
package com.velrivex.android.ui.login.forgotpass;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.PasswordResetApi;
import com.velrivex.android.rx.RxFunctions;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.ErrorReporter;

import java.util.HashSet;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class ForgotPasswordFragment extends ToolbarFragment {

    /**
     * Argument key for this fragment only; it differs from the activity's own intent extra key.
     */
    static final String EXTRA_EMAIL = "email";

    @BindView(R.id.email)
    AutoCompleteTextView mEmailView;
    @BindView(R.id.button_reset_password)
    ProgressButton mResetButton;

    PasswordResetApi passwordResetApi;

    /**
     * The host activity, cast in onAttach; a host that does not implement the interface fails
     * there with ClassCastException.
     */
    ForgotPasswordListener listener;
    final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * An arguments bundle is always set, even without an email, so getArguments() is non-null in
     * onCreateView.
     */
    public static ForgotPasswordFragment newInstance(String email) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle nArguments = new Bundle();
        if (!TextUtils.isEmpty(email)) {
            nArguments.putString(EXTRA_EMAIL, email);
        }
        fragment.setArguments(nArguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ForgotPasswordListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView, so passwordResetApi is set before any
        // request can be made.
        CircleApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container,
                false);
        setUnbinder(ButterKnife.bind(this, view));

        String email = getArguments().getString(EXTRA_EMAIL);
        if (!TextUtils.isEmpty(email)) {
            mEmailView.setText(email);
        }

        loadAccountEmails();

        subscriptions.add(com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEmailView)
                .map(RxFunctions.TO_STRING)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String input) {
                        return !TextUtils.isEmpty(input)
                                && Patterns.EMAIL_ADDRESS.matcher(input.trim()).matches();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(com.jakewharton.rxbinding.view.RxView.enabled(mResetButton)));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The done action on the keyboard goes through the same path as the button.
        mEmailView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i,
                                          KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    requestPasswordReset();
                    return true;
                }
                return false;
            }
        });

        mResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPasswordReset();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listeners are removed while stopped so no reset can start when the fragment is not
        // visible.
        mEmailView.setOnEditorActionListener(null);
        mResetButton.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass runs, so the text watch and any in-flight reset stop
        // before the views go away; a cancelled reset skips doOnTerminate and never restores the
        // views.
        subscriptions.clear();
        super.onDestroyView();
    }

    private void loadAccountEmails() {
        // Same collection as the sign-in presenter: deduplicated account names that match the
        // email pattern, with failures reported and whatever was gathered still offered.
        Set<String> emails = new HashSet<>();
        try {
            android.accounts.Account[] accounts =
                    AccountManager.get(getActivity()).getAccounts();

            for (android.accounts.Account account : accounts) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    emails.add(account.name);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        mEmailView.setAdapter(new ArrayAdapter<>(getActivity(),
                R.layout.simple_dropdown_item_1line,
                emails.toArray()));
    }

    void requestPasswordReset() {
        onResetStarted();

        // The email is captured once, as typed, so the success callback reports exactly the text
        // that was sent.
        final String email = mEmailView.getText().toString();
        subscriptions.add(passwordResetApi.resetPassword(email)
                        .map(RxFunctions.toVoidFunc)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                onResetComplete();
                            }
                        })
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void ignored) {
                                onResetRequested(ignored);
                            }

                            void onResetRequested(Void ignored) {
                                listener.onResetEmailSent(email);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                onResetFailed(error);
                            }

                            void onResetFailed(Throwable error) {
                                // On failure the user stays on the form with their text kept.
                                new ErrorDialog.ErrorDialogBuilder(getActivity()).setError(error).show();
                            }
                        })
        );
    }

    void onResetComplete() {
        mEmailView.setEnabled(true);
        mResetButton.hideProgress();
    }

    private void onResetStarted() {
        mEmailView.setEnabled(false);
        mResetButton.showProgress();
    }

    /**
     * The host activity responds by swapping to the confirmation screen.
     */
    public interface ForgotPasswordListener {
        void onResetEmailSent(String email);
    }
}

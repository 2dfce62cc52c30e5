/*
 * Runs the add-card flow: a form screen collects card details, which a camera card scan can fill
 * in, and a confirmation screen submits them. The current screen lives in screenSubject.
 * Subscriptions made in onResume turn its value into the shown ViewSwitcher child and the toolbar
 * button's enabled state, and they send each button tap either to the form's next step or to
 * submission. Results from the card scanner, the postal code lookup and the 3-D Secure screen come
 * back through onActivityResult. When an account is ready, onAccountReady either returns it
 * through finishWithAccount or first sends the user through 3-D Secure.
 */
package com.velrivex.android.ui.fiataccounts.card;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.v4.models.response.AddressLookupResponse;
import com.velrivex.android.api.v4.models.response.ThreeDSecureRequired;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.BillingAddress;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.FiatAccountState;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.fiataccounts.ThreeDSecureInterstitialActivity;
import com.velrivex.android.ui.login.ToolbarButton;
import com.velrivex.android.ui.postal.PostalCodeLookupActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.ErrorReporter;
import com.jumio.bam.BamCardInformation;
import com.jumio.bam.BamSDK;
import com.jumio.bam.enums.CreditCardType;
import com.jumio.core.enums.JumioDataCenter;
import com.jumio.core.exceptions.MissingPermissionException;
import com.jumio.core.exceptions.PlatformNotSupportedException;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class AddCardActivity extends SessionGuardActivity
{
    /**
     * Screen values are saved across recreation in onSaveInstanceState and map to ViewSwitcher
     * children 0 and 1.
     */
    public enum Screen
    {
        /**
         * The user is adding a credit card.
         */
        ADD_CARD,

        /**
         * The user is confirming a credit card.
         */
        CONFIRMATION
    }


    /**
     * Reusing the scanner's own request code lets onActivityResult tell scan results apart from
     * the 101 (3-D Secure) and 102 (postal lookup) results.
     */
    private static final int JUMIO_REQUEST_CODE = BamSDK.REQUEST_CODE;

    //region Views
    @BindView(R.id.toolbar)               Toolbar        toolbar;
    @BindView(R.id.toolbar_button)        ToolbarButton  toolbarButton;
    /**
     * Child 0 holds addCardView and child 1 holds addCardConfirmationView; handleNext and
     * showScreen rely on this order.
     */
    @BindView(R.id.view_switcher)         ViewSwitcher   viewSwitcher;
    @BindView(R.id.add_card_view)         AddCardView    addCardView;
    @BindView(R.id.add_card_confirmation_view)
    AddCardConfirmationView addCardConfirmationView;
    //endregion Views

    //region Injections
    @Inject           EventBus            analytics;
    /**
     * Used only to clear the PIN lock when a card scan returns.
     */
    @Inject           PinManager          jumioHelper;
    @Inject           AclManager          aclRepository;
    /**
     * Supplies the scanner secret in initJumioSdk and the address-autocomplete flag checked in
     * handleNext.
     */
    @Inject  RemoteConfigManager         tokenService;
    //endregion Injections

    BamSDK jumioSdk;

    //region Subscriptions
    /**
     * Subscriptions which span the lifetime of this screen. All subscriptions in this collection
     * are canceled in #onDestroy().
     */
    final CompositeSubscription destroySubscriptions =
            new CompositeSubscription();

    /**
     * Stop these when pausing. All subscriptions in this collection are canceled in #onPause().
     */
    final CompositeSubscription pauseSubscriptions =
            new CompositeSubscription();
    //endregion Subscriptions

    final BehaviorSubject<Screen> screenSubject =
            BehaviorSubject.create(Screen.ADD_CARD);

    boolean jumioSupported;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_card_activity);
        // Injection must come before the ACL lookup below and before the analytics call in
        // onStart, because both use injected fields.
        CircleApp.getInstance().getAppComponent().inject(this);
        // Binding fills the view fields that every following line touches.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A true "skip" extra shows a skip label in the toolbar; otherwise a close icon is used.
        // Both end the activity without setting a result.
        if (intent.getBooleanExtra("skip", false))
        {
            TextView skipTextView = (TextView) toolbar.findViewById(R.id.navigation_icon_skip);
            skipTextView.setVisibility(View.VISIBLE);
            skipTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
        else
        {
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        toolbarButton.setText(R.string.toolbar_button_next);
        toolbarButton.setEnabled(false);

        jumioSupported = !BamSDK.isRooted(this) && BamSDK.isSupportedPlatform(this);

        addCardView.setScanOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // If camera permission is already granted the scan starts at once; otherwise
                // onDone asks for it, and onRequestPermissionsResult starts the scan if it is
                // granted.
                if (ActivityCompat.checkSelfPermission(AddCardActivity.this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED)
                {
                    startJumioScan();
                }
                else
                {
                    onDone();
                }
            }
        });

        // Reads the link-account ACL reason, falling back to ENABLED when none is available.
        AclReason reason = Schedulers.firstOrDefault(
                aclRepository.observeLinkFiatAccount(),
                AclReason.ENABLED);

        // Any reason other than ENABLED goes to the ACL reason handler, and the rest of setup,
        // including screen restore, is skipped.
        if (!AclReason.ENABLED.equals(reason))
        {
            AclManager.createReasonHandler(
                    this,
                    AclAction.LINK_FIAT_ACCOUNT)
            .call(reason);
            return;
        }

        // After recreation the saved screen is pushed into screenSubject; a missing value keeps
        // the default ADD_CARD.
        if (savedInstanceState != null)
        {
            Screen screen = (Screen) savedInstanceState.getSerializable("state_screen");
            if (screen != null)
            {
                screenSubject.onNext(screen);
            }
        }
        else if (getIntent().hasExtra("com.velrivex.android.FiatAccount"))
        {
            // On a fresh start, an account passed by the caller gives the confirmation view its
            // id; a null parcel is ignored.
            FiatAccount account = getIntent().getParcelableExtra("com.velrivex.android.FiatAccount");
            if (account != null)
            {
                addCardConfirmationView.setFiatAccountId(account.id());
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        analytics.publish(
            NewScreenEvent.create(
                getString(
                    R.string.screen_add_credit_card)));
    }

    void onDone()
    {
        // Request code 101 here is a permission request, so it is answered in
        // onRequestPermissionsResult and does not clash with the 101 activity result used for 3-D
        // Secure.
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != 101)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // A denied or cancelled request (empty grantResults) does nothing and leaves the user on
        // the form.
        if (grantResults.length > 0 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            startJumioScan();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // switchMap drops the previous screen's stream whenever the screen changes, so the button
        // only reflects the screen now shown: form validity on ADD_CARD, submit readiness on
        // CONFIRMATION.
        pauseSubscriptions.add(screenSubject.switchMap(new Func1<Screen, Observable<Boolean>>()
            {
                @Override
                public Observable<Boolean> call(Screen screen)
                {
                    if (Screen.ADD_CARD.equals(screen))
                    {
                        return addCardView.observeFormValid();
                    }
                    else if (Screen.CONFIRMATION.equals(screen))
                    {
                        return addCardConfirmationView.canSubmit();
                    }

                    // For any other value this fallback keeps the button disabled.
                    return Observable.just(false);
                }
            })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1()
            {
                @Override
                public void call(Object o)
                {
                    enableToolbarButton((Boolean) o);
                }

                public void enableToolbarButton(Boolean enabled)
                {
                    toolbarButton.setEnabled(enabled);
                }
            }));

        // Each tap reads one current snapshot of the card details; switchMap cancels a pending
        // read if another tap arrives first.
        pauseSubscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(toolbarButton)
                .switchMap(new Func1<Void, Observable<CreditCard2>>()
                    {
                        @Override
                        public Observable<CreditCard2> call(Void ignored)
                        {
                            return addCardView.cardDetails.take(1);
                        }
                    })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1()
                    {
                        @Override
                        public void call(Object o)
                        {
                            handleNext((CreditCard2) o);
                        }

                        public void handleNext(CreditCard2 creditCard)
                        {
                            // On the form child, the form's internal step decides what a tap does;
                            // on the confirmation child the tap submits.
                            if (viewSwitcher.getDisplayedChild() == 0)
                            {
                                final AddCardView.State state = addCardView.stateSubject.getValue();
                                if (AddCardView.State.ACCOUNT_NUMBER.equals(state))
                                {
                                    addCardView.nextStep();
                                }
                                else if (AddCardView.State.METADATA_GB.equals(state) && tokenService.isAddressAutocompleteEnabled())
                                {
                                    // In the METADATA_GB step the form advances only when address
                                    // autocomplete is enabled; otherwise the tap falls through to
                                    // the confirmation branch below.
                                    addCardView.nextStep();
                                }
                                else if (AddCardView.State.POSTAL_CODE_LOOKUP.equals(state))
                                {
                                    // The lookup screen opens with the typed postal code and the
                                    // form moves on at once; the chosen address arrives later as
                                    // request 102.
                                    openPostalCodeLookup(creditCard.getPostalCode());
                                    addCardView.nextStep();
                                }
                                else
                                {
                                    // Any other step ends the form: the snapshot goes to the
                                    // confirmation view and the screen switches, which the
                                    // subscription below turns into child 1.
                                    addCardConfirmationView.setCreditCard(creditCard);
                                    screenSubject.onNext(Screen.CONFIRMATION);
                                }
                            }
                            else
                            {
                                addCardConfirmationView.submit();
                            }
                        }
                    }));

        // Keeps the displayed child in step with screenSubject; the BehaviorSubject replays its
        // current value, so the right child shows again at each resume.
        pauseSubscriptions.add(screenSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1()
                    {
                        @Override
                        public void call(Object o)
                        {
                            showScreen((Screen) o);
                        }

                        public void showScreen(Screen screen)
                        {
                            if (Screen.ADD_CARD.equals(screen))
                            {
                                viewSwitcher.setDisplayedChild(0);
                            }
                            else if (Screen.CONFIRMATION.equals(screen))
                            {
                                viewSwitcher.setDisplayedChild(1);
                            }
                        }
                    }));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // clear() unsubscribes but leaves the composite usable, so onResume can add fresh
        // subscriptions next time.
        pauseSubscriptions.clear();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Ends the wait for the scanner secret started in initJumioSdk if it has not fired yet.
        destroySubscriptions.clear();
        if (jumioSdk != null)
        {
            // The scanner instance is released and nulled so a later scan builds a new one.
            jumioSdk.destroy();
            jumioSdk = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result of the 3-D Secure screen: an OK with data finishes with the returned account, and
        // anything else closes without setting a result.
        if (requestCode == 101)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                finishWithAccount(data.getParcelableExtra("fiat_account"));
            }
            else
            {
                closeWithoutAccount();
            }
        }
        else if (requestCode == 102)
        {
            // Result of the postal code lookup; with no data or no address, all three values stay
            // null.
            String address1 = null;
            String city = null;
            String postalCode = null;
            if (data != null)
            {
                AddressLookupResponse.Address address =
                        data.getParcelableExtra("com.velrivex.android.extras.ADDRESS");
                if (address != null)
                {
                    address1 = address.address1();
                    city = address.city();
                    postalCode = address.postalCode();
                }
            }

            final String finalAddress1 = address1;
            final String finalCity = city;
            final String finalPostalCode = postalCode;
            // Takes one snapshot of the form's card details and merges the chosen address into it
            // before showing confirmation.
            pauseSubscriptions.add(addCardView.cardDetails.take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1()
                        {
                            @Override
                            public void call(Object o)
                            {
                                applyAddress((CreditCard2) o);
                            }

                            public void applyAddress(CreditCard2 creditCard)
                            {
                                CreditCard2.CreditCardBuilder creditCardBuilder =
                                        creditCard.toBuilder()
                                                .setLine1(finalAddress1)
                                                .setCity(finalCity);
                                if (finalPostalCode != null)
                                {
                                    creditCardBuilder.setPostalCode(finalPostalCode);
                                }
                                addCardConfirmationView.setCreditCard(creditCardBuilder.build());
                                screenSubject.onNext(Screen.CONFIRMATION);
                            }
                        }));
        }
        else if (requestCode == JUMIO_REQUEST_CODE)
        {
            // The PIN lock is cleared for every scan result, including a cancelled scan with no
            // data.
            jumioHelper.clearPinLock();

            if (data == null)
            {
                return;
            }

            BamCardInformation information = data.getParcelableExtra("com.jumio.bam.BamSDK.EXTRA_CARD_INFORMATION");
            if (information != null)
            {
                // Each field is copied only when present, so a partial scan keeps what the user
                // already typed.
                if (information.getCardNumber() != null)
                {
                    String accountNumber = String.valueOf(information.getCardNumber());
                    addCardView.setAccountNumber(accountNumber);
                }

                try
                {
                    // Calendar months are zero-based, so a scanned month of 3 is stored as
                    // Calendar.MONTH 2; clear() beforehand leaves the day and time fields unset. A
                    // value that does not parse as an integer leaves the expiry unchanged.
                    int expiryMonth = Integer.valueOf(String.valueOf(information.getCardExpiryDateMonth()));
                    int expiryYear = Integer.valueOf(String.valueOf(information.getCardExpiryDateYear()));
                    Calendar calendar = Calendar.getInstance(Locale.US);
                    calendar.clear();
                    calendar.set(Calendar.MONTH, expiryMonth - 1);
                    calendar.set(Calendar.YEAR, expiryYear);
                    addCardView.setExpiry(calendar);
                }
                catch (NumberFormatException exception)
                {
                    // Do nothing.
                }

                if (information.getCardCvvCode() != null)
                {
                    String cvv = String.valueOf(information.getCardCvvCode());
                    addCardView.setCvv(cvv);
                }

                // The confirmation view receives the scan data, and then the card data held by the
                // scan result is cleared.
                addCardConfirmationView.setCardInformation(information);

                // Clear card information.
                information.clear();
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Saved before super so the value is in the bundle that onCreate restores.
        outState.putSerializable("state_screen", screenSubject.getValue());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed()
    {
        Screen screen = screenSubject.getValue();
        if (Screen.ADD_CARD.equals(screen))
        {
            // The form first gets a chance to step back within itself; only when it reports
            // nothing to undo does Back leave the activity.
            if (addCardView.goBack())
            {
                return;
            }
            super.onBackPressed();
        }
        else if (Screen.CONFIRMATION.equals(screen))
        {
            // Back from confirmation returns to the form instead of leaving.
            screenSubject.onNext(Screen.ADD_CARD);
        }
        else
        {
            super.onBackPressed();
        }
    }

    void finishWithAccount(final FiatAccount account)
    {
        // The fee dialog shows only when a processing fee is flagged and the whole fees, deposit,
        // variableFee chain is non-null; otherwise the result is returned at once.
        if (account.hasProcessingFee() && account.fees() != null
                && account.fees().deposit() != null
                && account.fees().deposit().variableFee() != null)
        {
            // The variable fee is a fraction shown as a percent, with up to four decimals and no
            // forced trailing zeros: 0.0295 becomes 2.95 and 0.03 becomes 3, using the default
            // locale's separators.
            NumberFormat numberFormat = NumberFormat.getInstance(java.util.Locale.getDefault());
            numberFormat.setMaximumFractionDigits(4);
            numberFormat.setMinimumFractionDigits(0);
            String message = getString(R.string.add_credit_card_type_mismatch_with_fees_message,
                    numberFormat.format(account.fees().deposit().variableFee()
                            .multiply(BigDecimal.valueOf(100))));
            new AlertDialog.Builder(this)
                    .setTitle(R.string.add_credit_card_type_mismatch_with_fees_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            // The result is set on dismissal, so the OK button or any other way of
                            // closing the dialog returns the account.
                            @Override
                            public void onDismiss(DialogInterface dialogInterface)
                            {
                                Intent intent = new Intent();
                                intent.putExtra(
                                        "fiat_account_verified",
                                        FiatAccountState.VERIFIED.equals(account.state()));
                                intent.putExtra("com.velrivex.android.FiatAccount", (Parcelable) account);

                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        })
                    .show();
        }
        else
        {
            // Gives the same result as the dialog path: a verified flag taken from the account
            // state, plus the account itself.
            Intent intent = new Intent();
            intent.putExtra(
                    "fiat_account_verified",
                    FiatAccountState.VERIFIED.equals(account.state()));
            intent.putExtra("com.velrivex.android.FiatAccount", (Parcelable) account);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    void closeWithoutAccount()
    {
        finish();
    }

    //region Jumio
    private void initJumioSdk() {
        // Prevents building a second scanner instance.
        if (jumioSdk != null)
        {
            return;
        }

        // Waits for the first non-null scanner secret, then builds and starts the scanner once;
        // the subscription is cancelled in onDestroy if it is still pending.
        destroySubscriptions.add(tokenService.observeNetswipeSecret()
            .filter(new Func1<String, Boolean>()
                {
                    @Override
                    public Boolean call(String token)
                    {
                        return token != null;
                    }
                })
            .take(1)
            .subscribe(new Action1()
                {
                    @Override
                    public void call(Object token)
                    {
                        createJumioSdk((String) token);
                    }

                    public void createJumioSdk(String token)
                    {
                        try
                        {
                            // If the secret arrives after the activity has started finishing, no
                            // scanner is created.
                            if (!AddCardActivity.this.isFinishing())
                            {
                                jumioSdk = BamSDK.create(
                                    AddCardActivity.this,
                                    "YOUR_JUMIO_API_TOKEN",
                                    token,
                                    JumioDataCenter.US);
                                jumioSdk.setMerchantReportingCriteria("MERCHANT");

                                // The scanner accepts only the two card types listed here.
                                ArrayList<CreditCardType> cardTypes = new ArrayList<>();
                                cardTypes.add(CreditCardType.VISA);
                                cardTypes.add(CreditCardType.MASTER_CARD);
                                jumioSdk.setSupportedCreditCardTypes(cardTypes);

                                // The scan requires the cardholder name but not the expiry or CVV.
                                jumioSdk.setCardHolderNameRequired(true);
                                jumioSdk.setExpiryRequired(false);
                                jumioSdk.setCvvRequired(false);
                                jumioSdk.setVibrationEffectEnabled(true);

                                // The first scan starts right after creation; later taps use
                                // startJumioScan's branch for an existing instance.
                                jumioSdk.start();
                            }
                        }
                        catch (PlatformNotSupportedException e)
                        {
                            // On an unsupported platform the instance is dropped, the error is
                            // reported and the user sees a message.
                            jumioSdk = null;
                            ErrorReporter.report(new UnsupportedOperationException("Could not initialize netswipe", e));
                            new ErrorDialog.ErrorDialogBuilder(AddCardActivity.this)
                                    .setMessage(getString(R.string.add_credit_card_activity_netswipe_not_supported))
                                    .show();
                        }
                        catch (MissingPermissionException e)
                        {
                            // A missing permission is only reported; no message is shown.
                            ErrorReporter.report(e);
                        }
                    }
                }));
    }

    void startJumioScan()
    {
        // An existing scanner is restarted directly; otherwise creation begins, and the scan
        // starts once the secret arrives.
        if (jumioSdk != null)
        {
            try
            {
                jumioSdk.start();
            }
            catch (MissingPermissionException e)
            {
                ErrorReporter.report(e);
            }
        }
        else
        {
            initJumioSdk();
        }
    }
    //endregion Jumio

    public void onAccountReady(FiatAccount account,
                               ThreeDSecureRequired threeDSecureRequired,
                               CreditCard2 creditCard)
    {
        BillingAddress billingAddress = BillingAddress.builder()
                .country(creditCard.toBillingAddress().country())
                .address1(creditCard.toBillingAddress().address1())
                .city(creditCard.toBillingAddress().city())
                .postalCode(creditCard.toBillingAddress().postalCode())
                .build();

        Intent intent = getIntent();
        // The billing address is attached to this activity's own intent only when the caller
        // passed a "next-intent" extra.
        if (intent.hasExtra("next-intent"))
        {
            intent.putExtra("com.velrivex.android.BillingAddress", billingAddress);
            setIntent(intent);
        }

        // Without a 3-D Secure requirement the account is returned now; otherwise the result waits
        // on request 101 in onActivityResult.
        if (threeDSecureRequired == null)
        {
            finishWithAccount(account);
        }
        else
        {
            Intent threeDSecureIntent = ThreeDSecureInterstitialActivity.createIntent(
                    this,
                    account,
                    creditCard.getType(),
                    threeDSecureRequired);
            // The caller's ACL-skip flag is passed on to the 3-D Secure screen;
            // openPostalCodeLookup does the same.
            if (getIntent().getBooleanExtra("ignore-acl-view-acount-dob-required", false))
            {
                threeDSecureIntent.putExtra("ignore-acl-view-acount-dob-required", true);
            }
            startActivityForResult(threeDSecureIntent, 101);
        }
    }

    public void openPostalCodeLookup(String text)
    {
        Intent intent = new Intent(this, PostalCodeLookupActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The typed text seeds the lookup, this extra selects its theme, and the result returns as
        // request 102.
        intent.putExtra("com.velrivex.android.extras.THEME", R.style.PostalCodeLookupBlue);
        if (getIntent().getBooleanExtra("ignore-acl-view-acount-dob-required", false))
        {
            intent.putExtra("ignore-acl-view-acount-dob-required", true);
        }
        startActivityForResult(intent, 102);
    }
}

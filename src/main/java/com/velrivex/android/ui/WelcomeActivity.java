/*
 * Runs the signed-out entry screen. onCreate forwards straight into the app when a session exists;
 * otherwise it prepares an intro animation, a four-page carousel and the login and sign-up
 * controls. onResume waits for a ready signal, a referral claim and a pickup-token lookup, then
 * shows one of three panels and starts the intro animation. Facebook login results travel from
 * onActivityResult through callbackManager into the stream built in onStart, which signs in and
 * routes to MFA or the main screen. Subscriptions sit in three composites cleared in onPause,
 * onStop and onDestroy, so each stream lives for one lifecycle span.
 */
package com.velrivex.android.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.QuickSignUpDismissedEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.CountryCatalog;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.errors.ApiError;
import com.velrivex.android.api.v4.models.response.ClaimReferralResponse;
import com.velrivex.android.api.CountryCodeSource;
import com.velrivex.android.models.PickupTransaction;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.FacebookLoginObservable;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.login.LoginActivity;
import com.velrivex.android.ui.login.LoginMfaActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.pickup.PickupView;
import com.velrivex.android.ui.pin.VerifyPinActivity;
import com.velrivex.android.ui.register.RegisterActivity;
import com.velrivex.android.ui.register.RegisterEuroInterstitialActivity;
import com.velrivex.android.ui.welcome.ReferralView;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.GradientFactory;
import com.velrivex.android.util.BackStackBuilder;
import com.velrivex.android.util.InviteUriParser;
import com.velrivex.android.util.PhoneNumbers;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import rx.Observable;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Also acts as the loader callback for the device owner's profile query, whose rows are turned
 * into the quick sign-up dialog held in the dialog field.
 */
public final class WelcomeActivity extends BaseActivity implements android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The navigation icon switches between a close icon (after "maybe later") and no icon (after
     * back or the panel decision in onResume).
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Faded in by createWelcomeFadeIn and hidden by showLoadingState while a Facebook sign-in
     * runs.
     */
    @BindView(R.id.welcome_group)
    ViewGroup welcomeGroup;

    /**
     * Shifted up over the status bar in onCreate, then scaled and faded by createLogoZoomAnimator.
     */
    @BindView(R.id.animation_logo)
    ImageView animationLogo;

    /**
     * Holds the carousel pages built in onCreate; page index 3 is the LogoItem, which decides the
     * Facebook button background.
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.view_pager_indicator)
    CircleIndicator viewPagerIndicator;

    @BindView(R.id.container)
    ViewGroup container;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * After the onResume decision, exactly one of these three panels is VISIBLE and the other two
     * are GONE.
     */
    @BindView(R.id.referral_view_group)
    ViewGroup referralViewGroup;

    @BindView(R.id.carousel_view_group)
    ViewGroup carouselViewGroup;

    @BindView(R.id.pickup_view_group)
    ViewGroup pickupViewGroup;

    /**
     * Shown instead of authGroupFacebook after "maybe later" is tapped; onBackPressed swaps the
     * two groups back.
     */
    @BindView(R.id.auth_group_circle)
    ViewGroup authGroupCircle;

    @BindView(R.id.auth_group_facebook)
    ViewGroup authGroupFacebook;

    @BindView(R.id.referral_view)
    ReferralView referralView;

    @BindView(R.id.pickup_view)
    PickupView pickupView;

    @BindView(R.id.register_button)
    Button registerButton;

    @BindView(R.id.continue_with_facebook)
    View continueWithFacebook;

    @BindView(R.id.facebook_maybe_later_button)
    View facebookMaybeLaterButton;

    /**
     * Claims referral codes, both in the onResume decision stream and in handleDeepLink.
     */
    @Inject
    ReferralManager referralApi;

    /**
     * Looks up the transaction for a pickup token and marks the token consumed once the pickup
     * panel is shown.
     */
    @Inject
    CountryCatalog pickupService;

    /**
     * Stores the referral string taken from incoming links, supplies the fallback code in
     * onResume, and its isAlwaysDisabled flag gates the contacts loader.
     */
    @Inject
    com.velrivex.android.api.DeviceSettings referralStore;

    /**
     * Supplies the session that routeToSession checks; logout(false) is called when the MFA screen
     * is cancelled.
     */
    @Inject
    SessionManager sessionManager;

    /**
     * Exchanges a Facebook access token for a sign-in; its Boolean result tells whether MFA is
     * still required.
     */
    @Inject
    CustomerRepository loginManager;

    /**
     * Its pin-locked stream decides whether VerifyPinActivity is stacked on top of the main
     * screen.
     */
    @Inject
    PinManager pinSettings;

    @Inject
    EventBus analytics;

    /**
     * Provides the euro-support country list and the euro notice flag read by canQuickSignUp.
     */
    @Inject
    RemoteConfigManager userSettings;

    /**
     * Provides the country code that canQuickSignUp compares with the euro lists.
     */
    @Inject
    CountryCodeSource localeCode;

    /**
     * Subscriptions that must outlive pause and stop (Facebook login calls, deep-link claims, the
     * intent listener); cleared in onDestroy.
     */
    final rx.subscriptions.CompositeSubscription destroySubscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Holds the Facebook login-result stream; cleared in onStop and rebuilt in the next onStart.
     */
    final rx.subscriptions.CompositeSubscription startSubscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Holds the panel decision and register-button streams; cleared in onPause and rebuilt in the
     * next onResume, so the decision runs again on every resume.
     */
    final rx.subscriptions.CompositeSubscription resumeSubscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * A BehaviorSubject keeps the last Intent, so a subscriber added later (onResume runs after
     * onCreate) still receives the intent pushed in onCreate.
     */
    rx.subjects.BehaviorSubject<Intent> intentSubject = rx.subjects.BehaviorSubject.create();
    /**
     * Null when no intro was prepared; startIntroAnimation then builds a background-only animator.
     * onPause and onDestroy pause or cancel it.
     */
    Animator transitionAnimator;

    /**
     * Stays null until a profile avatar loads in onLoadFinished; while null, the register button
     * opens RegisterActivity directly.
     */
    android.support.v7.app.AlertDialog dialog;
    /**
     * Created in onCreate, so it exists when onStart builds the login-result stream and when
     * onActivityResult forwards Facebook results to it.
     */
    com.facebook.CallbackManager callbackManager;
    /**
     * True while the non-Facebook auth group is shown after "maybe later"; onBackPressed uses it
     * to undo that switch instead of leaving.
     */
    boolean facebookDismissed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before any use of the injected fields below, such as referralStore
        // in the contacts check and the intent listener.
        CircleApp.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_welcome);
        // Starts the window at the first colour of the background cycle, so the colour does not
        // jump when createBackgroundColorAnimator starts from blue.
        getWindow()
            .getDecorView()
            .setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.blue));
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);

        // Seeds the subject with the launch intent; the listener below and both lookups in
        // onResume read from it.
        intentSubject.onNext(getIntent());

        // Moves the logo up by the status bar height so the zoom lines up with the LogoView page,
        // which gets the same offset.
        offsetForStatusBar(this, animationLogo);

        // routeToSession signals "no session" by throwing IllegalStateException, so the catch
        // branch is the signed-out path that prepares the intro.
        try {
            routeToSession();
        } catch (IllegalStateException e) {
            // A non-null state means the activity is being re-created, so the intro is skipped and
            // startIntroAnimation later falls back to the background colour cycle alone.
            if (savedInstanceState == null) {
                // welcome screen is the first screen, animate it
                AnimatorSet set = new AnimatorSet();
                // The logo zoom and the welcome fade-in (delayed 600 ms) start together; the
                // background colour cycle starts only when the logo zoom ends.
                set
                    .play(createLogoZoomAnimator())
                    .with(createWelcomeFadeIn(600L))
                    .before(createBackgroundColorAnimator());
                // The set is only prepared here; startIntroAnimation starts it once onResume has
                // picked a panel, and it then waits the platform's long animation time first.
                set.setStartDelay(getResources().getInteger(android.R.integer.config_longAnimTime));
                transitionAnimator = set;
            }
        }

        List<CarouselItem> items = new ArrayList<>(4);
        String countryCode = PhoneNumbers.getDeviceCountry(this);
        // Picks the first page's image by device country: "US" gets the dollar image, "GB" the
        // pound image, and any other value, including null, the euro image.
        @DrawableRes int first = "US".equals(countryCode)
            ? R.drawable.onboarding_carousel_one_usd
            : "GB".equals(countryCode)
                ? R.drawable.onboarding_carousel_one_gbp
                : R.drawable.onboarding_carousel_one_eur;
        items.add(
            new CarouselPageItem(
                first,
                R.string.onboarding_carousel_one_text1,
                R.string.onboarding_carousel_one_text2
            )
        );
        items.add(
            new CarouselPageItem(
                R.drawable.onboarding_carousel_two,
                R.string.onboarding_carousel_two_text1,
                R.string.onboarding_carousel_two_text2
            )
        );
        items.add(
            new CarouselPageItem(
                R.drawable.onboarding_carousel_three,
                R.string.onboarding_carousel_three_text1,
                R.string.onboarding_carousel_three_text2
            )
        );
        // The logo page is added last at index 3, which the page listener below relies on to
        // switch the Facebook button style.
        items.add(new LogoItem());

        CarouselAdapter adapter = new CarouselAdapter(items);
        // With the four items added above, the indicator is always shown here; it is hidden only
        // when the adapter holds one page or none.
        if (adapter.getCount() <= 1) {
            viewPagerIndicator.setVisibility(View.GONE);
        } else {
            viewPagerIndicator.setVisibility(View.VISIBLE);
        }

        viewPager.setAdapter(adapter);
        viewPagerIndicator.setViewPager(viewPager);

        // The profile loader runs only when contacts permission is already granted and
        // referralStore reports isAlwaysDisabled; nothing here asks for the permission.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
            && referralStore.isAlwaysDisabled()) {
            // Loader id 0 and no arguments; onCreateLoader ignores both and always builds the same
            // profile email query.
            getSupportLoaderManager().initLoader(0, null, this);
        }

        viewPager.addOnPageChangeListener(
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    // Index 3 is the LogoItem page, where the button gets the solid blue
                    // background; the three image pages use the gray scrim variant.
                    if (i == 3) {
                        continueWithFacebook.setBackgroundResource(
                            R.drawable.facebook_button_blue
                        );
                    } else {
                        continueWithFacebook.setBackgroundResource(
                            R.drawable.facebook_button_gray_scrim
                        );
                    }
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {}

                @Override
                public void onPageScrollStateChanged(int i) {}
            }
        );

        continueWithFacebook.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only starts the Facebook login; the result comes back through
                    // onActivityResult into callbackManager and is handled by the stream that
                    // onStart subscribes.
                    destroySubscriptions.add(
                        FacebookLoginObservable.login(WelcomeActivity.this)
                            .compose(Schedulers.applySchedulers())
                            .subscribe()
                    );
                }
            }
        );

        facebookMaybeLaterButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches to the alternative sign-up group and gives the toolbar a close icon
                    // whose click runs onBackPressed, which switches back because
                    // facebookDismissed is now true.
                    facebookDismissed = true;
                    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
                    toolbar.setNavigationOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }
                    );
                    authGroupCircle.setVisibility(View.VISIBLE);
                    authGroupFacebook.setVisibility(View.INVISIBLE);
                }
            }
        );

        callbackManager = com.facebook.CallbackManager.Factory.create();

        // Stores the raw data URI of every intent the subject holds as the referral string, before
        // any invite code is parsed from it.
        destroySubscriptions.add(
            intentSubject.subscribe(
                new rx.functions.Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            referralStore.setReferralCode(uri.toString());
                        }
                    }
                }
            )
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Handles Facebook login results: a result without a token shows an error, one with a
        // token is signed in and routed. retry resubscribes after a failed sign-in, so one error
        // leaves the stream listening for the next login attempt.
        startSubscriptions.add(
            FacebookLoginObservable
                .loginResults(callbackManager)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(
                    new rx.functions.Action1<com.facebook.login.LoginResult>() {
                        @Override
                        public void call(com.facebook.login.LoginResult loginResult) {
                            // Runs for every result, including those the filter below then drops,
                            // so a tokenless result still resets the UI and shows the generic
                            // error dialog.
                            if (loginResult.getAccessToken() != null) {
                                showLoadingState();
                            } else {
                                hideLoadingState();
                                new ErrorDialog.ErrorDialogBuilder(WelcomeActivity.this).show();
                            }
                        }
                    }
                )
                .filter(
                    new rx.functions.Func1<com.facebook.login.LoginResult, Boolean>() {
                        @Override
                        public Boolean call(com.facebook.login.LoginResult loginResult) {
                            // Only results with a token go on to the server sign-in, so
                            // result.getAccessToken() in the next step is non-null.
                            return loginResult.getAccessToken() != null;
                        }
                    }
                )
                .flatMap(
                    new rx.functions.Func1<com.facebook.login.LoginResult, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(final com.facebook.login.LoginResult result) {
                            // Errors are handled here on the main thread before they reach retry;
                            // the emitted Boolean says whether MFA is still needed.
                            return loginManager
                                .loginWithFacebook(result.getAccessToken().getToken())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnError(
                                    new rx.functions.Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable e) {
                                            hideLoadingState();
                                            ErrorDialog.ErrorDialogBuilder errorDialog = new ErrorDialog.ErrorDialogBuilder(
                                                WelcomeActivity.this
                                            ).setError(e);
                                            // The API error is expected as the cause of the thrown
                                            // exception; other failures get the plain error dialog
                                            // built above.
                                            if (e.getCause() instanceof ApiError) {
                                                final ApiError cause = (ApiError) e.getCause();
                                                // When the Facebook account belongs to an existing
                                                // customer, the dialog's OK button opens
                                                // LoginActivity, passing the email from the error
                                                // details and the Facebook access token.
                                                if (
                                                    cause.hasErrorFor(
                                                        "facebook",
                                                        "facebookAlreadyCustomerLogin"
                                                    )
                                                ) {
                                                    errorDialog.setPositiveButton(
                                                        R.string.ok,
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                DialogInterface dialog,
                                                                int which
                                                            ) {
                                                                Intent i = new Intent(
                                                                    WelcomeActivity.this,
                                                                    LoginActivity.class
                                                                        ).putExtra(
                                                                    "com.velrivex.android.LoginActivity.EXTRA_EMAIL",
                                                                    cause.getErrorDetail("email")
                                                                ).putExtra(
                                                                    "com.velrivex.android.LoginActivity.EXTRA_FACEBOOK_ACCESS_TOKEN",
                                                                    result.getAccessToken()
                                                                );
                                                                startActivity(i);
                                                            }
                                                        }
                                                    );
                                                }
                                            }

                                            // Shown for every sign-in error, with or without the
                                            // extra OK action added above.
                                            errorDialog.show();
                                        }
                                    }
                                );
                        }
                    }
                )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnUnsubscribe(
                    new rx.functions.Action0() {
                        @Override
                        public void call() {
                            // Runs when the stream is unsubscribed, for example when onStop clears
                            // startSubscriptions, so the progress state is reset.
                            hideLoadingState();
                        }
                    }
                )
                .retry()
                .subscribe(
                    new rx.functions.Action1<Boolean>() {
                        @Override
                        public void call(Boolean isMfaRequired) {
                            // true goes to the MFA screen, whose result returns to
                            // onActivityResult with request code 100; false goes straight to the
                            // main screen.
                            if (isMfaRequired) {
                                goToLoginMfa();
                            } else {
                                goToTopLevel();
                            }
                        }
                    }
                )
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one goToLoginMfa uses.
        if (requestCode == 100) {
            switch (resultCode) {
                // Result code 2 leaves the user on this screen with the session kept; any code not
                // listed is ignored in the same way.
                case 2:
                    break;
                case RESULT_OK:
                    goToTopLevel();
                    break;
                case RESULT_CANCELED:
                    // A cancelled MFA screen logs out, so the half-finished Facebook sign-in does
                    // not leave a session that routeToSession would later act on.
                    sessionManager.logout(false);
                    break;
            }
        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resolves a referral code for the decision below: first from an invite link in the
        // current intent, then from the stored referral string. It emits the claim response, or
        // null when there is no code.
        rx.Observable<ClaimReferralResponse> claimReferralObservable = intentSubject.flatMap(
            new rx.functions.Func1<Intent, Observable<ClaimReferralResponse>>() {
                @Override
                public Observable<ClaimReferralResponse> call(Intent intent) {
                    // Reads the activity's current intent rather than the replayed one, so after
                    // onNewIntent has called setIntent, the newer link is the one parsed.
                    Uri uri = getIntent().getData();
                    String referralCode = uri != null
                        ? InviteUriParser.resolveInviteCode(uri.toString())
                        : null;
                    // resolveInviteCode yielding null or empty falls back to the stored string,
                    // which the intent listener in onCreate and handleDeepLink keep up to date.
                    if (TextUtils.isEmpty(referralCode)) {
                        referralCode = referralStore.getReferralCode();
                    }
                    if (!TextUtils.isEmpty(referralCode)) {
                        return referralApi
                            .claimReferralAndRefresh(referralCode)
                            .compose(Schedulers.applySchedulers())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnNext(
                                new rx.functions.Action1<ClaimReferralResponse>() {
                                    @Override
                                    public void call(ClaimReferralResponse claimReferralResponse) {
                                        // A null response leaves the referral view unchanged but
                                        // is still passed on, so the decision below then treats it
                                        // as "no referral".
                                        if (claimReferralResponse != null) {
                                            referralView.setClaimReferralResponse(
                                                claimReferralResponse
                                            );
                                        }
                                    }
                                }
                            );
                    } else {
                        // Emitting null instead of completing empty keeps combineLatest working,
                        // because it needs at least one value from every source.
                        return rx.Observable.just((ClaimReferralResponse) null);
                    }
                }
            }
        );

        // Looks up the transaction for a pickup token passed as an intent extra, or emits null
        // when the extra is missing or empty.
        rx.Observable<PickupTransaction> pickupObservable = intentSubject
            .flatMap(
                new rx.functions.Func1<Intent, Observable<PickupTransaction>>() {
                    @Override
                    public Observable<PickupTransaction> call(Intent intent) {
                        String pickupToken = intent.getStringExtra("com.velrivex.android.WelcomeActivity.PickupToken");
                        if (!TextUtils.isEmpty(pickupToken)) {
                            return pickupService.getPickupTransaction(pickupToken);
                        }

                        // Same reasoning as the referral branch: null is emitted so combineLatest
                        // still receives a value.
                        return rx.Observable.just((PickupTransaction) null);
                    }
                }
            )
            // If the request fails here, that should be fine.
            .onErrorReturn(
                new rx.functions.Func1<Throwable, PickupTransaction>() {
                    @Override
                    public PickupTransaction call(Throwable throwable) {
                        // Any lookup failure turns into a null transaction, so the screen falls
                        // back to the carousel or referral panel instead of failing.
                        return null;
                    }
                }
            );

        // Combines the ready signal with both lookups into one PickupResult and takes only the
        // first. No combined value within 10 seconds, or an empty completion, falls back to state
        // 1 (the carousel).
        resumeSubscriptions.add(
            Observable
                .combineLatest(
                    ReadySignal.observe(Schedulers.mainThread()),
                    claimReferralObservable,
                    pickupObservable,
                    new rx.functions.Func3<
                        Boolean,
                        ClaimReferralResponse,
                        PickupTransaction,
                        PickupResult
                    >() {
                        @Override
                        public PickupResult call(
                            Boolean aBoolean,
                            ClaimReferralResponse claimReferralResponse,
                            PickupTransaction pickupTransaction
                        ) {
                            // The referral claim wins over a pickup: a response plus a transaction
                            // gives state 2, a transaction alone gives 3, and neither gives 1.
                            if (claimReferralResponse != null) {
                                return new PickupResult(2, pickupTransaction);
                            }
                            if (pickupTransaction != null) {
                                return new PickupResult(3, pickupTransaction);
                            }
                            return new PickupResult(1, pickupTransaction);
                        }
                    }
                )
                .timeout(10L, TimeUnit.SECONDS, Observable.just(new PickupResult(1, null)))
                .switchIfEmpty(Observable.just(new PickupResult(1, null)))
                .take(1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    new rx.functions.Action1<PickupResult>() {
                        @Override
                        public void call(PickupResult result) {
                            // Runs on every resume, so a paused intro animation is resumed, or
                            // started if it was never started.
                            startIntroAnimation();
                            if (result.state == 1) {
                                carouselViewGroup.setVisibility(View.VISIBLE);
                                referralViewGroup.setVisibility(View.GONE);
                                pickupViewGroup.setVisibility(View.GONE);
                            } else if (result.state == 2) {
                                carouselViewGroup.setVisibility(View.GONE);
                                referralViewGroup.setVisibility(View.VISIBLE);
                                pickupViewGroup.setVisibility(View.GONE);
                                // The referral panel also claims the code again through
                                // handleDeepLink, which fills the referral view from the intent's
                                // link.
                                handleDeepLink(getIntent());
                            } else if (result.state == 3) {
                                carouselViewGroup.setVisibility(View.GONE);
                                referralViewGroup.setVisibility(View.GONE);
                                pickupViewGroup.setVisibility(View.VISIBLE);
                                // The token is marked consumed only once the pickup panel is
                                // actually shown.
                                pickupService.consumePickupToken(
                                    getIntent().getStringExtra("com.velrivex.android.WelcomeActivity.PickupToken")
                                );
                                pickupView.setPickupTransaction(result.pickupTransaction);
                            }

                            // Each outcome resets to the Facebook auth group with no navigation
                            // icon, undoing any earlier "maybe later" state.
                            toolbar.setNavigationIcon(null);
                            authGroupFacebook.setVisibility(View.VISIBLE);
                            authGroupCircle.setVisibility(View.INVISIBLE);
                        }
                    }
                )
        );

        // Each register tap reads the euro settings once (take(1)) and then picks one of three
        // destinations.
        resumeSubscriptions.add(
            com.jakewharton.rxbinding.view.RxView
                .clicks(registerButton)
                .flatMap(
                    new rx.functions.Func1<Void, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Void v) {
                            return canQuickSignUp().take(1);
                        }
                    }
                )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    new rx.functions.Action1<Boolean>() {
                        @Override
                        public void call(Boolean shouldDisplayEuroModal) {
                            // The euro interstitial has priority; next comes the quick sign-up
                            // dialog if a profile produced one, and RegisterActivity otherwise.
                            if (shouldDisplayEuroModal) {
                                Intent i = new Intent(
                                    WelcomeActivity.this,
                                    RegisterEuroInterstitialActivity.class
                                );
                                startActivity(i);
                            } else if (dialog != null) {
                                dialog.show();
                                analytics.publish(NewScreenEvent.create("Quick Sign Up Dialog"));
                            } else {
                                Intent i = new Intent(WelcomeActivity.this, RegisterActivity.class);
                                startActivity(i);
                            }
                        }
                    }
                )
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the panel decision and register-button streams; onResume builds them again.
        resumeSubscriptions.clear();
        if (transitionAnimator != null) {
            // Animator.pause only exists from API 19, so older devices cancel the animator
            // instead.
            if (Build.VERSION.SDK_INT >= 19) {
                transitionAnimator.pause();
            } else {
                transitionAnimator.cancel();
            }
        }
        // Below API 19 the cancelled intro cannot be resumed, so it is replaced by a fresh fade-in
        // with no delay followed by the background cycle, and startIntroAnimation starts that on
        // the next resume.
        if (Build.VERSION.SDK_INT < 19) {
            // Devices without means of pausing will instead show up without alpha
            AnimatorSet set = new AnimatorSet();
            Animator welcomeFadeIn = createWelcomeFadeIn(0L);
            // Only the start listener is dropped, which would make the group visible and reset its
            // alpha to 0; the update listener that sets alpha from 0 to 1 stays attached.
            welcomeFadeIn
                .removeAllListeners(); // make sure we don't fade back in, even when reusing the same animator
            set.play(welcomeFadeIn).before(createBackgroundColorAnimator());
            transitionAnimator = set;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the login-result stream; doOnUnsubscribe in that stream hides the loading state.
        startSubscriptions.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the pending Facebook login, deep-link claims and the intent listener.
        destroySubscriptions.clear();
        if (transitionAnimator != null) {
            // The background colour animator repeats forever, so it has to be cancelled here.
            transitionAnimator.cancel();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one that getIntent returns in onResume's referral
        // lookup and in the pickup-panel branch.
        setIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    public void onBackPressed() {
        // The first back press after "maybe later" only restores the Facebook auth group; the next
        // one reaches the default handling.
        if (facebookDismissed) {
            facebookDismissed = false;
            toolbar.setNavigationIcon(null);
            authGroupFacebook.setVisibility(View.VISIBLE);
            authGroupCircle.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.login_button)
    void onLoginClicked() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Forwards a signed-in user into the app, or throws IllegalStateException when there is no
     * session, which onCreate treats as the signed-out case.
     */
    private void routeToSession() throws IllegalStateException {
        // Takes the value that Schedulers.firstOrDefault returns for the session stream, with null
        // as the default.
        Session session = Schedulers.firstOrDefault(
            sessionManager.observeSession(),
            (Session) null
        );
        if (session != null) {
            BackStackBuilder backStackBuilder = BackStackBuilder.create(this);
            // With MFA verified, the main screen is stacked with its parent stack, plus the PIN
            // screen on top when the PIN is locked; an unverified session goes to LoginActivity
            // instead.
            if (session.mfaVerified()) {
                backStackBuilder.addIntentWithParentStack(new Intent(this, TopLevelActivity.class));
                if (Schedulers.firstOrDefault(pinSettings.observePinLocked(), false)) {
                    backStackBuilder.addIntentWithParentStack(
                        new Intent(this, VerifyPinActivity.class)
                    );
                }
            } else {
                backStackBuilder.addIntent(new Intent(this, LoginActivity.class));
            }
            backStackBuilder.startActivities();
            // Zero enter and exit animations, so the handoff does not show a transition over this
            // screen.
            overridePendingTransition(0, 0);
        } else {
            // This exception is the signal that onCreate catches to set up the signed-out intro.
            throw new IllegalStateException("Need a session to proceed");
        }
    }

    /**
     * Stores the link's raw string as the referral value, then claims the invite code parsed from
     * it and shows the response in the referral view. Null responses are filtered out, so the view
     * is only updated with real data.
     */
    void handleDeepLink(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            referralStore.setReferralCode(uri.toString());
            String referralCode = InviteUriParser.resolveInviteCode(uri.toString());
            if (referralCode != null) {
                // Kept in destroySubscriptions, so a claim started from onNewIntent or the
                // referral panel keeps running across pause and stop.
                destroySubscriptions.add(
                    referralApi
                        .claimReferralAndRefresh(referralCode)
                        .filter(Schedulers.NOT_NULL)
                        .compose(Schedulers.applySchedulers())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                            new rx.functions.Action1<ClaimReferralResponse>() {
                                @Override
                                public void call(ClaimReferralResponse claimReferralResponse) {
                                    referralView.setClaimReferralResponse(claimReferralResponse);
                                }
                            }
                        )
                );
            }
        }
    }

    /**
     * Starts or continues the intro. It is called on every resume, so it resumes an animator
     * paused in onPause, starts a fresh one, or, when none was prepared, shows the welcome group
     * at once with only the background cycle.
     */
    void startIntroAnimation() {
        if (transitionAnimator == null) {
            // no intro animation was prepared, show the welcome screen directly
            animationLogo.setVisibility(View.GONE);
            welcomeGroup.setVisibility(View.VISIBLE);
            // This path applies after re-creation, where onCreate skipped the intro.
            transitionAnimator = createBackgroundColorAnimator();
        }

        // A paused animator still counts as started, so on API 19+ it is resumed where it stopped;
        // otherwise start runs it from the beginning.
        if (transitionAnimator.isStarted() && Build.VERSION.SDK_INT >= 19) {
            transitionAnimator.resume();
        } else {
            transitionAnimator.start();
        }
    }

    /**
     * Shifts the view up by the status bar height, read from the platform's status_bar_height
     * dimension. A 72-pixel status bar gives translationY of -72.
     */
    public static void offsetForStatusBar(Context context, View view) {
        // we need to put the animation layout over the status bar
        int statusBarHeight;
        if ((statusBarHeight =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android")) >
            -1) {
            view.setTranslationY(
                (-1) * context.getResources().getDimensionPixelSize(statusBarHeight)
            );
        }
    }

    private Animator createLogoZoomAnimator() {
        // The anticipate interpolator with tension 1 dips below the start before growing: a third
        // of the way through, the fraction is about -0.037, so the scale is about 1 + 5 × -0.037 ≈
        // 0.81, before it rises to 6.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1, 6);
        scaleAnimator.setInterpolator(new AnticipateInterpolator(1));
        scaleAnimator.addUpdateListener(
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (Float) valueAnimator.getAnimatedValue();
                    animationLogo.setScaleY(value);
                    animationLogo.setScaleX(value);
                }
            }
        );

        // Fades the logo from opaque to transparent while the scale animator runs.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.addUpdateListener(
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    animationLogo.setAlpha((Float) valueAnimator.getAnimatedValue());
                }
            }
        );

        AnimatorSet logoAnimator = new AnimatorSet();
        // Duration on an AnimatorSet applies to every child, so scale and fade both take 850 ms.
        logoAnimator.setDuration(850);
        logoAnimator.playTogether(scaleAnimator, alphaAnimator);
        logoAnimator.addListener(
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Resets scale, alpha and visibility at start, so the zoom always begins from
                    // the plain logo.
                    animationLogo.setScaleX(1);
                    animationLogo.setScaleY(1);
                    animationLogo.setAlpha(1f);
                    animationLogo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Leaves the logo hidden and out of layout once the zoom is over.
                    animationLogo.setAlpha(0.0f);
                    animationLogo.setVisibility(View.GONE);
                }
            }
        );

        return logoAnimator;
    }

    /**
     * Fades the welcome group from transparent to opaque over the ValueAnimator default duration;
     * startDelay is 600 ms in the intro and 0 in the rebuilt set from onPause.
     */
    private Animator createWelcomeFadeIn(long startDelay) {
        ValueAnimator welcomeAnimator = ValueAnimator.ofFloat(0f, 1f);
        welcomeAnimator.setStartDelay(startDelay);
        welcomeAnimator.addUpdateListener(
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    welcomeGroup.setAlpha((Float) valueAnimator.getAnimatedValue());
                }
            }
        );
        welcomeAnimator.addListener(
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Making the group visible at alpha 0 at the start keeps it from flashing at
                    // full opacity before the first frame.
                    welcomeGroup.setVisibility(View.VISIBLE);
                    welcomeGroup.setAlpha(0.0f);
                }
            }
        );

        return welcomeAnimator;
    }

    /**
     * Cycles the window background through blue, purple, green and bright green, then back in
     * reverse, forever. On API 21+ the status bar follows a darker set of colours in step.
     */
    private Animator createBackgroundColorAnimator() {
        // background
        View decorView = getWindow().getDecorView();
        ValueAnimator colorAnimator = ObjectAnimator.ofInt(
            decorView,
            "backgroundColor",
            android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.blue, null),
            android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.purple, null),
            android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.green, null),
            android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.green_bright, null)
        );
        // ofInt would otherwise interpolate the packed colour ints as plain numbers; ArgbEvaluator
        // blends each channel separately.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        ValueAnimator statusBarAnimator = null;
        // ofArgb and the window status bar colour both need API 21, so older devices animate only
        // the background.
        if (Build.VERSION.SDK_INT >= 21) {
            // make a slightly darker counterpart
            statusBarAnimator = ObjectAnimator.ofArgb(
                getWindow(),
                "statusBarColor",
                android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.blue_dark, null),
                android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.purple_dark, null),
                android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.green_dark, null),
                android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.green_bright_dark, null)
            );
            statusBarAnimator.setRepeatMode(ValueAnimator.REVERSE);
            statusBarAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }

        if (statusBarAnimator != null) {
            AnimatorSet set = new AnimatorSet();
            // Each 13500 ms pass crosses three colour segments, about 4500 ms each, then the
            // reverse pass runs them backwards; the set's duration also applies to both children.
            set.setDuration(13500);
            set.playTogether(colorAnimator, statusBarAnimator);
            return set;
        } else {
            colorAnimator.setDuration(13500);
            return colorAnimator;
        }
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Queries the data rows of the device owner's profile, keeps only email rows, and puts
        // primary entries first. The columns come from ProfileQuery.PROJECTION.
        return new android.support.v4.content.CursorLoader(
            this,
            Uri.withAppendedPath(
                ContactsContract.Profile.CONTENT_URI,
                ContactsContract.Contacts.Data.CONTENT_DIRECTORY
            ),
            ProfileQuery.PROJECTION,
            ContactsContract.Contacts.Data.MIMETYPE + " = ?",
            new String[] { ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE },
            ContactsContract.Contacts.Data.IS_PRIMARY + " DESC"
        );
    }

    /**
     * Builds a quick sign-up dialog from a profile row with a two-word name, an avatar and a
     * non-empty email. Every qualifying row starts its own image load, and each successful load
     * replaces dialog, so the dialog kept is whichever load finished last.
     */
    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> cursorLoader, Cursor cursor) {
        // A null cursor leaves dialog null, so the register button falls back to RegisterActivity.
        if (cursor == null) return;

        while (cursor.moveToNext()) {
            // Column indexes follow ProfileQuery.PROJECTION: 0 is the email address, 2 the display
            // name and 3 the photo URI.
            String fullName = cursor.getString(2);
            if (fullName == null) continue;

            // Only names that split into exactly two parts are used: "First Last" gives first
            // "First", last "Last". A name with three words, one word or two spaces in a row gives
            // a different count and the row is skipped.
            String[] parts = fullName.split(" ");
            if (parts.length != 2) {
                continue;
            }

            final String firstName = parts[0];
            final String lastName = parts[1];
            final String avatarUri = cursor.getString(3);
            if (avatarUri == null) {
                continue;
            }
            final String email = cursor.getString(0);
            if (TextUtils.isEmpty(email)) {
                continue;
            }

            // The card loads the avatar into its own view; the bitmap loaded below only decides
            // when the dialog is built.
            final ProfileCardView profileCard = new ProfileCardView(WelcomeActivity.this);
            profileCard.bind(fullName, email, avatarUri);
            // The dialog is created only after the avatar loads as a 300×300 bitmap; if that load
            // fails, no dialog is built for this row.
            Glide
                .with(this)
                .load(avatarUri)
                .asBitmap()
                .centerCrop()
                .into(
                    new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(300, 300) {
                        @Override
                        public void onResourceReady(
                            Bitmap resource,
                            com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation
                        ) {
                            // The dialog is only created here; the register button shows it, with
                            // an analytics screen event, when the euro check is false.
                            dialog =
                                new android.support.v7.app.AlertDialog.Builder(WelcomeActivity.this)
                                    .setView(profileCard)
                                    .setNegativeButton(
                                        R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                DialogInterface dialog,
                                                int which
                                            ) {
                                                // "Cancel" still leads to registration, but without
                                                // any profile data.
                                                analytics.publish(
                                                    QuickSignUpDismissedEvent.createCancel()
                                                );
                                                Intent i = new Intent(
                                                    WelcomeActivity.this,
                                                    RegisterActivity.class
                                                );
                                                startActivity(i);
                                            }
                                        }
                                    )
                                    .setPositiveButton(
                                        R.string.onboarding_profile_card_view_button,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                DialogInterface dialogInterface,
                                                int i
                                            ) {
                                                // "That's me" opens registration with the first
                                                // name, last name, email and avatar URI from the
                                                // profile row.
                                                analytics.publish(
                                                    QuickSignUpDismissedEvent.createThatsMe()
                                                );
                                                Intent intent = new Intent(
                                                    WelcomeActivity.this,
                                                    RegisterActivity.class
                                                );
                                                intent.putExtra(
                                                    "EXTRA_FIRST_NAME",
                                                    firstName
                                                );
                                                intent.putExtra(
                                                    "EXTRA_LAST_NAME",
                                                    lastName
                                                );
                                                intent.putExtra(
                                                    "EXTRA_EMAIL",
                                                    email
                                                );
                                                intent.putExtra(
                                                    "EXTRA_AVATAR_URI",
                                                    avatarUri
                                                );
                                                startActivity(intent);
                                            }
                                        }
                                    )
                                    .create();
                        }
                    }
                );
        }
    }

    /**
     * Nothing to release: the cursor data is not kept, and existing dialogs hold only copied
     * strings.
     */
    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> cursorLoader) {}

    /**
     * Starts the main screen in a fresh task, clearing the existing task, so back navigation does
     * not return to this screen.
     */
    void goToTopLevel() {
        startActivity(
            new Intent(getApplicationContext(), TopLevelActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        );
    }

    /**
     * Request code 100 is handled in onActivityResult: OK goes to the main screen and cancel logs
     * out.
     */
    void goToLoginMfa() {
        Intent loginActivityIntent = new Intent(this, LoginMfaActivity.class);
        startActivityForResult(loginActivityIntent, 100);
    }

    /**
     * Emits whether the euro interstitial should be shown, recomputed whenever any of the three
     * sources emits; the register button takes only the first value.
     */
    Observable<Boolean> canQuickSignUp() {
        return Observable.combineLatest(
            userSettings.observeCountriesSupportingEuros(),
            userSettings.observeEurosNoticeEnabled(),
            localeCode.getCountryCode(),
            new rx.functions.Func3<List<String>, Boolean, String, Boolean>() {
                @Override
                public Boolean call(
                    List<String> countriesSupportingEuros,
                    Boolean eurosNoticeEnabled,
                    String countryCode
                ) {
                    // True only when the notice is enabled, the country is missing from the
                    // euro-support list and present in the EEA list. For example, a notice
                    // enabled, a support list of ["FR"] and a code of "DE" give true if "DE" is an
                    // EEA code.
                    return eurosNoticeEnabled &&
                        countriesSupportingEuros.indexOf(countryCode) == -1 &&
                        CountryCodeSource.EEA_COUNTRY_CODES.indexOf(countryCode) != -1;
                }
            }
        );
    }

    /**
     * Hides everything but the progress bar while the Facebook sign-in runs.
     */
    void showLoadingState() {
        toolbar.setVisibility(View.GONE);
        welcomeGroup.setVisibility(View.GONE);
        animationLogo.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the toolbar, welcome group and logo; called on errors, on tokenless results and
     * when the login stream is unsubscribed.
     */
    void hideLoadingState() {
        toolbar.setVisibility(View.VISIBLE);
        welcomeGroup.setVisibility(View.VISIBLE);
        animationLogo.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Marker type for carousel entries; CarouselAdapter supports only the two implementations
     * below and throws for any other.
     */
    interface CarouselItem {}

    /**
     * One image page with a bold headline and a regular-weight body, all given as resource ids.
     */
    static class CarouselPageItem implements CarouselItem {

        final @DrawableRes int imageRes;
        final @StringRes int title1Res;
        final @StringRes int title2Res;

        public CarouselPageItem(
            @DrawableRes int imageRes,
            @StringRes int title1Res,
            @StringRes int title2Res
        ) {
            this.imageRes = imageRes;
            this.title1Res = title1Res;
            this.title2Res = title2Res;
        }
    }

    /**
     * The carousel page that shows the app logo instead of an image and text.
     */
    static class LogoItem implements CarouselItem {}

    /**
     * Creates a new view for each page on demand and uses the view itself as the page key, so
     * isViewFromObject is a plain identity check.
     */
    public static class CarouselAdapter extends android.support.v4.view.PagerAdapter {

        private final List<CarouselItem> items;

        public CarouselAdapter(List<CarouselItem> items) {
            this.items = items;
        }

        /**
         * Builds the view for the item type, adds it to the pager container and returns it as the
         * key that destroyItem later removes.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CarouselItem item = items.get(position);
            final View view;
            if (item instanceof CarouselPageItem) {
                CarouselPageItem pageItem = (CarouselPageItem) item;
                CarouselView carouselView = new CarouselView(container.getContext());
                view = carouselView;
                carouselView.bindItem(pageItem.imageRes, pageItem.title1Res, pageItem.title2Res);
            } else if (item instanceof LogoItem) {
                view = new LogoView(container.getContext());
                // The logo page gets the same status-bar offset as the intro logo, so the two line
                // up.
                offsetForStatusBar(container.getContext(), view);
            } else {
                throw new IllegalArgumentException("Unsupported item type: " + item.toString());
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public static final class CarouselView extends FrameLayout {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.text_view1)
        TextView textView1;

        public CarouselView(Context context) {
            this(context, null);
        }

        public CarouselView(Context context, AttributeSet attrs) {
            super(context, attrs);
            inflate(context, R.layout.carousel_view, this);
            ButterKnife.bind(this);
        }

        /**
         * Sets the image and appends the first string in the semibold typeface, a blank line, then
         * the second in the regular typeface. It appends rather than replaces, so each view is
         * meant to be bound once, as instantiateItem does.
         */
        public void bindItem(@DrawableRes int imageId, @StringRes int part1, @StringRes int part2) {
            Context context = getContext();
            image.setImageResource(imageId);
            SpannableString ss = new SpannableString(context.getString(part1));
            ss.setSpan(
                new CalligraphyTypefaceSpan(
                    TypefaceUtils.load(context.getAssets(), "proxima_nova_semibold.otf")
                ),
                0,
                ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            SpannableString ss2 = new SpannableString(context.getString(part2));
            ss2.setSpan(
                new CalligraphyTypefaceSpan(
                    TypefaceUtils.load(context.getAssets(), "proxima_nova_reg.otf")
                ),
                0,
                ss2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            textView1.append(ss);
            textView1.append("\n\n");
            textView1.append(ss2);
        }
    }

    public static final class LogoView extends FrameLayout {

        public LogoView(Context context) {
            this(context, null);
        }

        public LogoView(Context context, AttributeSet attrs) {
            super(context, attrs);
            inflate(context, R.layout.carousel_view_app_logo, this);
        }
    }

    /**
     * Column order matters: onLoadFinished reads address, display name and photo URI by position
     * (0, 2 and 3).
     */
    private interface ProfileQuery {

        String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.CommonDataKinds.Email.IS_PRIMARY,
            ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY,
            ContactsContract.CommonDataKinds.Email.PHOTO_URI              };
    }

    /**
     * Card for the quick sign-up dialog showing the avatar with a dark bottom scrim, the full name
     * and the email.
     */
    public static class ProfileCardView extends LinearLayout {

        @BindView(R.id.image_view)
        ImageView imageView;

        @BindView(R.id.scrim)
        View scrim;

        @BindView(R.id.text1)
        TextView text1;

        @BindView(R.id.text2)
        TextView text2;

        public ProfileCardView(Context context) {
            this(context, null);
        }

        public ProfileCardView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);

            inflate(context, R.layout.oboarding_profile_card_view, this);
            ButterKnife.bind(this);

            // A 0x99000000 gradient, black at about 60% opacity, is anchored at the bottom so the
            // text stays readable over the photo.
            scrim.setBackground(GradientFactory.createScrim(0x99000000, 8, Gravity.BOTTOM));
            // After the first layout, makes the image and scrim square by setting their height to
            // the image's width, then removes the listener so it runs once. The casts assume both
            // views sit in a FrameLayout.
            imageView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int width = imageView.getWidth();

                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                            lp.height = width;
                            imageView.setLayoutParams(lp);

                            lp = (FrameLayout.LayoutParams) scrim.getLayoutParams();
                            lp.height = width;
                            scrim.setLayoutParams(lp);

                            ViewTreeObserver obs = imageView.getViewTreeObserver();
                            if (obs != null) {
                                obs.removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
                );
        }

        /**
         * Loads the avatar centre-cropped into the card's image view and fills in name and email.
         */
        void bind(String fullName, String email, String avatarUri) {
            Glide
                .with(getContext())
                .load(avatarUri)
                .centerCrop()
                .into(imageView);

            text1.setText(fullName);
            text2.setText(email);
        }
    }

    /**
     * Outcome of the onResume decision: state 1 shows the carousel, 2 the referral panel and 3 the
     * pickup panel, which uses the transaction.
     */
    public static class PickupResult {

        public final int state;
        /**
         * Set whenever the lookup returned one, even for states 1 and 2; only state 3 reads it.
         */
        public final PickupTransaction pickupTransaction;

        public PickupResult(int state, PickupTransaction pickupTransaction) {
            this.state = state;
            this.pickupTransaction = pickupTransaction;
        }
    }
}

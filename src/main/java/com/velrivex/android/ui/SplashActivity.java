/*
 * Decides where a launch lands. A launch with no link opens the main screen or the welcome screen,
 * a bitcoin: link opens the send screen, and any other link is matched by its path to a route
 * code, which picks a stack of screens. Two subjects meet in a combineLatest set up at the start
 * of onCreate. decisionSubject gets one LaunchDecision built from the route code and the current
 * session. backStackSubject gets the stack that the route's case builds, sometimes after a network
 * fetch. Half a second after both hold a value, the pair either shows the welcome screen with the
 * stack handed to deviceSettings, or starts the stack and finishes; routes that start a screen
 * directly and finish never feed backStackSubject, so for them the pair never forms.
 */
package com.velrivex.android.ui;

import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.velrivex.android.ApiHosts;
import com.velrivex.android.CircleApp;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.DeepLinkTappedEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.story.StoryRepository;
import com.velrivex.android.api.v4.models.response.ClaimReferralResponse;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.api.v4.models.response.story.RequestReceiveStory;
import com.velrivex.android.api.v4.models.response.story.StatefulStory;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendRecipient;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.shortcode.ShortCode;
import com.velrivex.android.shortcode.ShortCodeRepository;
import com.velrivex.android.ui.exchange.deposit.DepositActivity;
import com.velrivex.android.ui.exchange.withdraw.WithdrawActivity;
import com.velrivex.android.ui.facebook.FacebookSettingsActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountDetailActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivity;
import com.velrivex.android.ui.fiataccounts.UpdateCardExpirationActivity;
import com.velrivex.android.ui.friends.FriendDetailActivity;
import com.velrivex.android.ui.friends.FriendsActivity;
import com.velrivex.android.ui.idv.IdvActivity;
import com.velrivex.android.ui.kyc.KycInterstitialActivity;
import com.velrivex.android.ui.login.LoginActivity;
import com.velrivex.android.ui.login.resetpass.ResetPasswordActivity;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.ui.messaging.CreateGroupActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.pickup.PickupActivity;
import com.velrivex.android.ui.promo.EnterPromoActivity;
import com.velrivex.android.ui.send.SendActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.limits.LimitsSettingsActivity;
import com.velrivex.android.ui.settings.mfa.TwoFactorSettingsActivity;
import com.velrivex.android.ui.settings.profile.ProfileActivity;
import com.velrivex.android.ui.settings.profile.ProfileEditActivity;
import com.velrivex.android.ui.transactions.TransactionDetailActivity;
import com.velrivex.android.ui.verification.EmailVerificationActivity;
import com.velrivex.android.util.BackStackBuilder;
import com.velrivex.android.util.ErrorReporter;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Routes launch intents and deep links. It doesn't actually do any work of its own: it just looks at the state of the app and
 * sends an appropriate starting intent.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Maps each route code to its path pattern, where "*" stands for one path segment. It is read
     * twice: once to register the patterns with uriMatcher, and again in onCreate to name the
     * route in the external deep-link event. It holds 34 codes, 0 through 33, each once.
     */
    private static final SparseArray<String> routePaths = new SparseArray<>();
    /**
     * Filled once in the static block from routePaths; match returns the registered code, or -1
     * when nothing fits.
     */
    private static final UriMatcher uriMatcher;
    /**
     * Per route code, whether a signed-in session is needed before the route may run;
     * buildLaunchDecision reads it. Codes with no entry read as false.
     */
    private static final SparseBooleanArray requiresSessionFlags;
    /**
     * Route codes for which buildLaunchDecision returns no redirect and no destination, whatever
     * the session state.
     */
    private static final List<Integer> skipDecisionCodes;
    /**
     * All injected fields stay null until the inject call in onCreate, and every use below comes
     * after that call.
     */
    @Inject SessionManager sessionManager;
    @Inject CustomerRepository customerRepository;
    @Inject EventBus eventBus;
    @Inject DeviceSettings deviceSettings;
    @Inject ReferralManager referralManager;
    @Inject FiatAccountService fiatAccountService;
    @Inject AclManager aclManager;
    @Inject StoryRepository storyRepository;
    @Inject ConversationApi conversationApi;
    /**
     * Wrapped in dagger.Lazy, so the repository is only created when get() is called, which
     * happens only on the send route when an "s" query parameter is present.
     */
    @Inject dagger.Lazy<ShortCodeRepository> shortCodeRepository;

    static {

        // append accepts keys out of order and the SparseArray still keeps them sorted, so the
        // registration loop below visits codes in ascending order, 0 to 33.
        routePaths.append(23, "accounts");
        routePaths.append(27, "conversations/*");
        routePaths.append(26, "conversation/*");
        routePaths.append(25, "friends");
        routePaths.append(31, "friends/*");
        routePaths.append(24, "identity-verification-photo-upload");
        routePaths.append(9, "invite/*");
        routePaths.append(29, "invite");
        routePaths.append(22, "link-debit-card");
        routePaths.append(0, "send");
        routePaths.append(1, "request");
        routePaths.append(2, "deposit");
        routePaths.append(3, "withdraw");
        routePaths.append(4, "settings");
        routePaths.append(30, "settings/facebook");
        routePaths.append(6, "settings/linked-accounts");
        routePaths.append(5, "settings/limits");
        routePaths.append(7, "settings/mfa");
        routePaths.append(8, "settings/profile");
        routePaths.append(28, "settings/profile/avatar");
        routePaths.append(21, "signin");
        routePaths.append(10, "upgrade/identity-verification");
        routePaths.append(12, "activities/*");
        routePaths.append(13, "payment-requests/*");
        routePaths.append(14, "request-for-payment/*");
        routePaths.append(15, "transactions/*");
        routePaths.append(11, "update-expiration/*");
        routePaths.append(16, "reset-password/*");
        routePaths.append(17, "pickup/*");
        routePaths.append(19, "promo/*");
        routePaths.append(18, "promo");
        routePaths.append(20, "verify/email/*");
        routePaths.append(32, "new-group");
        routePaths.append(33, "u/*");

        // The root code passed here is what match returns when no pattern fits; it equals
        // UriMatcher.NO_MATCH (-1), which falls to the default case in onCreate.
        uriMatcher = new UriMatcher(-1);

        for (int i = 0; i < routePaths.size(); i++) {
            int code = routePaths.keyAt(i);
            String path = routePaths.get(code);

            //the promo route is matched on the authority instead of the path
            if (code == 18) {
                uriMatcher.addURI(path, "*", code);
            } else {
                uriMatcher.addURI("*", path, code);
            }
        }

        // 27 is only an initial capacity; the array grows to hold the 31 entries put below.
        requiresSessionFlags = new SparseBooleanArray(27);
        requiresSessionFlags.put(23, true);
        requiresSessionFlags.put(27, true);
        requiresSessionFlags.put(26, true);
        requiresSessionFlags.put(25, true);
        requiresSessionFlags.put(31, true);
        requiresSessionFlags.put(24, true);
        requiresSessionFlags.put(29, true);
        requiresSessionFlags.put(22, true);
        requiresSessionFlags.put(0, true);
        requiresSessionFlags.put(1, true);
        requiresSessionFlags.put(2, true);
        requiresSessionFlags.put(3, true);
        requiresSessionFlags.put(11, true);
        requiresSessionFlags.put(10, true);
        requiresSessionFlags.put(4, true);
        requiresSessionFlags.put(30, true);
        requiresSessionFlags.put(6, true);
        requiresSessionFlags.put(5, true);
        requiresSessionFlags.put(7, true);
        requiresSessionFlags.put(8, true);
        requiresSessionFlags.put(28, true);
        // Sign-in is the one route listed as not needing a session. buildLaunchDecision then sets
        // TopLevelActivity as the destination when a session exists, but it leaves redirect false,
        // so the sign-in stack still runs.
        requiresSessionFlags.put(21, false);
        requiresSessionFlags.put(12, true);
        requiresSessionFlags.put(13, true);
        requiresSessionFlags.put(14, true);
        requiresSessionFlags.put(15, true);
        requiresSessionFlags.put(19, true);
        requiresSessionFlags.put(18, true);
        requiresSessionFlags.put(32, true);
        requiresSessionFlags.put(33, true);

        //unmatched uris also require a session
        requiresSessionFlags.put(UriMatcher.NO_MATCH, true);


        //these codes are allowed to pass through without any decision logic.
        skipDecisionCodes = new ArrayList<>();
        // Email verification, pickup and password reset get an empty decision (no redirect, null
        // destination), so the combined subscriber always starts their stacks, whether or not
        // there is a session.
        skipDecisionCodes.add(20);
        skipDecisionCodes.add(17);
        skipDecisionCodes.add(16);
    }

    /**
     * Holds every Rx subscription made here, so onDestroy can unsubscribe them all, including
     * fetches still in flight.
     */
    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Carries the screen stack chosen by the matched route's case. Because a PublishSubject does
     * not replay, only values pushed after the combineLatest subscription in onCreate are seen.
     */
    PublishSubject<BackStackBuilder> backStackSubject = PublishSubject.create();
    /**
     * Carries the single LaunchDecision for this launch. It is pushed before the switch, so it is
     * already waiting when any stack arrives.
     */
    PublishSubject<LaunchDecision> decisionSubject = PublishSubject.create();
    /**
     * Stays null when the launch has no link data; otherwise it holds uriMatcher's result, -1
     * included.
     */
    private Integer matchedCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is read. The analytics publish, the decision and
        // every route case depend on it.
        CircleApp.getInstance().getAppComponent().inject(this);
        // combineLatest emits only once both subjects have a value, then again on each later value
        // from either. The half-second delay and the switch to the main thread happen before the
        // pair is acted on.
        subscriptions.add(Observable.combineLatest(decisionSubject, backStackSubject, RxUtils.toPair())
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<android.support.v4.util.Pair<LaunchDecision, BackStackBuilder>>() {
                    @Override
                    public void call(android.support.v4.util.Pair<LaunchDecision, BackStackBuilder> pair) {
                        LaunchDecision decision = pair.first;
                        BackStackBuilder backStack = pair.second;
                        Intent destination = decision.destination();
                        // Only a route that needs a session, opened with no session, produces a
                        // redirect, and its destination is always WelcomeActivity. Here the splash
                        // is not finished, and the stack waits in deviceSettings.
                        if (decision.shouldRedirect() && destination != null) {
                            deviceSettings.setListener(backStack);
                            startActivity(destination);
                        } else {
                            // Reached when there is no redirect, including the case where the
                            // destination is TopLevelActivity for a signed-in sign-in link; that
                            // destination is then ignored.
                            backStack.startActivities();
                            finish();
                        }
                    }
                }));
        Uri data = getIntent().getData();
        if (data != null && "circle".equals(data.getScheme())) {
            //circle:// urls are rewritten as http urls, because circle://accounts
            //would otherwise be parsed with the path as the host.
            data = Uri.parse("http://" + ApiHosts.hosts.get(0) + "/" + data.getAuthority() + data.getPath());
        }

        // bitcoin: links skip matching, analytics and the decision entirely, and pass the incoming
        // action and data to SendActivity.
        if (data != null && "bitcoin".equals(data.getScheme())) {
            startActivity(new Intent(SplashActivity.this, SendActivity.class)
                    .setAction(getIntent().getAction())
                    .setData(getIntent().getData())
            );
            finish();
        } else {

            if (data != null) {
                // Matching uses the rewritten URI, while the analytics event on the next line uses
                // the intent's data as it came in.
                matchedCode = uriMatcher.match(data);
                // the link as it came in: its campaign (utm_*) parameters are attributed to the customer
                eventBus.publish(com.velrivex.android.analytics.events.DeepLinkEvent.create(getIntent().getData()));
                // Branch referral params, when present, decide the tapped event. Invalid JSON is
                // reported, and no tapped event is published for it.
                String branchParams = getIntent().getStringExtra("branch_referring_params");
                if (branchParams != null) {
                    // publish a deep link analytics event from the branch.io params
                    try {
                        JSONObject branchObject = new JSONObject(branchParams);
                        eventBus.publish(DeepLinkTappedEvent.fromBranch(branchObject));
                    } catch (JSONException e) {
                        ErrorReporter.report(e);
                    }
                } else {
                    // Publish a push deep link event, or an external one when not launched from push
                    Origin origin = (Origin) getIntent().getSerializableExtra("origin");
                    // A push launch is tagged with the campaign and content extras the
                    // notification carried; the third argument is left null.
                    if (Origin.PUSH.equals(origin)) {
                        String campaign = getIntent().getStringExtra("extras_analytics_campaign");
                        String content = getIntent().getStringExtra("extras_analytics_content");
                        eventBus.publish(DeepLinkTappedEvent.fromPush(campaign, content, null));
                    } else {
                        String route = routePaths.get(matchedCode);
                        if (route != null) {
                            if (!route.startsWith("/")) {
                                route = "/" + route;
                            }
                            eventBus.publish(DeepLinkTappedEvent.fromExternal("external", null, null, route, null));
                        }
                    }
                }

                //build the decision that we need to process before we go anywhere
                LaunchDecision launchDecision = buildLaunchDecision();
                //stash the data right now.
                Uri uri = getIntent().getData();
                // Pushed before any case runs, so a stack pushed synchronously in the switch pairs
                // with it at once.
                decisionSubject.onNext(launchDecision);


                // Each case either pushes a stack to backStackSubject, at once or after a fetch,
                // or starts a screen directly and finishes. In the second form the decision is
                // never applied.
                switch (matchedCode) {
                    case 0: { //circle://send
                        final Customer customer = customerRepository.getCustomer();
                        // Read from the incoming intent data, not the rewritten URI; only the
                        // query is used, and the rewrite keeps circle: queries out of it.
                        final String requestId = getIntent().getData().getQueryParameter("payment-request-id");

                        // If any query parameter name is one of SendActivity's recipient keys, the
                        // whole link is handed to SendActivity as data, and the request-id and
                        // short-code paths are not tried.
                        if (uri != null && !Collections.disjoint(uri.getQueryParameterNames(), SendActivity.recipientKeys)) {
                            Intent sendActivityIntent = new Intent(SplashActivity.this, SendActivity.class).setData(uri);
                            BackStackBuilder backStack = BackStackBuilder.create(this)
                                    .addIntent(new Intent(this, TopLevelActivity.class))
                                    .addIntent(sendActivityIntent);
                            backStackSubject.onNext(backStack);
                        } else {
                            if (requestId != null) {
                                // Fetches the story for the payment request id, then turns it into
                                // a send screen or a detail screen before building the stack.
                                subscriptions.add(storyRepository.fetchActivity(requestId)
                                        .map(new rx.functions.Func1<Story, RequestReceiveStory>() {
                                            @Override
                                            public RequestReceiveStory call(Story story) {
                                                // Any story that is not a RequestReceiveStory
                                                // becomes null, and the next map treats null as "no
                                                // request found".
                                                if (story instanceof RequestReceiveStory) {
                                                    return (RequestReceiveStory) story;
                                                } else {
                                                    return null;
                                                }
                                            }
                                        })
                                        .map(new rx.functions.Func1<RequestReceiveStory, Intent>() {
                                            @Override
                                            public Intent call(RequestReceiveStory story) {
                                                if (story != null) {
                                                    // A pending request is prefilled as a spend to the
                                                    // other customer, for the requested amount and
                                                    // linked to the request's id, so paying it is one
                                                    // step.
                                                    if (StatefulStory.SimpleState.PENDING.equals(story.getSimpleState())) {
                                                        final Profile otherCustomer = story.otherCustomer();
                                                         String otherCustomerPublicId = otherCustomer.publicId();
                                                         String otherCustomerDisplayName = otherCustomer.displayName();
                                                         Profile.Avatar otherCustomerAvatar = otherCustomer.avatar();
                                                         Money primaryAmount = story.primaryAmount();
                                                         String id = story.id();
                                                        final Spend spend = Spend.fromRequest(
                                                                SpendRecipient.create(otherCustomerPublicId, otherCustomerDisplayName, otherCustomerAvatar),
                                                                primaryAmount,
                                                                id);
                                                        return SendActivity.createIntentForSpend(SplashActivity.this, spend);
                                                    } else {
                                                        // A request that is no longer pending opens its
                                                        // transaction detail instead, keyed by the same
                                                        // request id.
                                                        return new Intent(SplashActivity.this, TransactionDetailActivity.class)
                                                                .putExtra("com.velrivex.android.TransactionId", requestId);
                                                    }
                                                } else {
                                                    // With no request story, the send screen is built
                                                    // from the launching intent and the current
                                                    // customer, as on a link without a request id.
                                                    return SendActivity.createIntentFromLink(SplashActivity.this, SplashActivity.this.getIntent(), SplashActivity.this.customerRepository.getCustomer());
                                                }
                                            }
                                        })
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new rx.functions.Action1<Intent>() {
                                            @Override
                                            public void call(Intent sendIntent) {
                                                BackStackBuilder backStack = BackStackBuilder.create(SplashActivity.this)
                                                        .addIntent(new Intent(SplashActivity.this, TopLevelActivity.class))
                                                        .addIntent(sendIntent);
                                                backStackSubject.onNext(backStack);
                                            }
                                        }, new rx.functions.Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // A failed fetch sends the user to the welcome
                                                // screen and finishes; nothing is pushed, so the
                                                // combined subscriber never fires.
                                                startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                                                finish();
                                            }
                                        }));
                            } else {
                                // The "s" parameter is a short code that is resolved through the
                                // repository into a prefilled spend.
                                String s = getIntent().getData().getQueryParameter("s");
                                if (s != null) {
                                    // The lookup runs on the io scheduler and has five seconds to
                                    // emit; a timeout arrives as an error and takes the
                                    // welcome-screen path below.
                                    subscriptions.add(shortCodeRepository.get().fetchShortCode(s)
                                            .timeout(5L, TimeUnit.SECONDS)
                                            .subscribeOn(rx.schedulers.Schedulers.io())
                                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(new rx.functions.Action1<ShortCode>() {
                                                @Override
                                                public void call(ShortCode shortCode) {
                                                    // The spend uses the signed-in customer's base
                                                    // currency together with the resolved short code.
                                                    final Spend spend = Spend.shortCode(customerRepository.getCustomer().baseCurrencyCode, shortCode);
                                                    final Intent sendIntent = SendActivity.createIntentForSpend(SplashActivity.this, spend);
                                                    final BackStackBuilder backStack = BackStackBuilder.create(SplashActivity.this)
                                                            .addIntent(new Intent(SplashActivity.this, TopLevelActivity.class))
                                                            .addIntent(sendIntent);
                                                    backStackSubject.onNext(backStack);
                                                }
                                            }, new rx.functions.Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                                                    finish();
                                                }
                                            }));
                                } else {
                                    // With no request id and no short code, a known customer gets
                                    // the send screen built from the link; with no customer, a
                                    // blank SendActivity is used.
                                    final BackStackBuilder backStack = BackStackBuilder.create(this)
                                            .addIntent(new Intent(this, TopLevelActivity.class))
                                            .addIntent(customer != null ? SendActivity.createIntentFromLink(this, getIntent(), customer) : new Intent(SplashActivity.this, SendActivity.class));
                                    backStackSubject.onNext(backStack);
                                }
                            }
                        }
                        break;
                    }
                    case 1: { //circle://request
                        Intent destinationIntent;
                        Customer customer = customerRepository.getCustomer();
                        // Same recipient-key test as the send route; either way the destination is
                        // SendActivity, so destinationIntent is never null below.
                        if (uri != null && !Collections.disjoint(uri.getQueryParameterNames(), SendActivity.recipientKeys)) {
                            destinationIntent = new Intent(SplashActivity.this, SendActivity.class).setData(uri);
                        } else {
                            destinationIntent = new Intent(this, SendActivity.class);
                        }
                        // With no customer there is no base currency for the request, so the user
                        // goes to the welcome screen and the splash finishes.
                        if (customer != null && destinationIntent != null) {
                            // Attached under the Spend extra, so SendActivity opens as a request
                            // in the customer's base currency.
                            Spend request = Spend.request(customer.baseCurrencyCode);
                            final BackStackBuilder backStack = BackStackBuilder.create(this)
                                    .addIntent(new Intent(this, TopLevelActivity.class))
                                    .addIntent(destinationIntent.putExtra("com.velrivex.android.Spend", request));
                            backStackSubject.onNext(backStack);
                        } else {
                            startActivity(new Intent(this, WelcomeActivity.class));
                            finish();
                        }
                        break;
                    }
                    case 2: { //circle://deposit
                        // Deposit, withdraw and settings share one shape: the main screen at the
                        // bottom with the target screen on top, so Back returns to the main
                        // screen.
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, DepositActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 3: { //circle://withdraw
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, WithdrawActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 4: { //circle://settings
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, SettingsActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 5: { //circle://settings/limits
                        // Settings sits between the main screen and the target screen, so Back
                        // from limits lands in settings. Cases 6 to 8, 22 and 30 follow the same
                        // three-level shape.
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, SettingsActivity.class))
                                .addIntent(new Intent(this, LimitsSettingsActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 6: { //circle://settings/linked-accounts
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, SettingsActivity.class))
                                .addIntent(new Intent(this, FiatAccountsActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 7: { //circle://settings/mfa
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, SettingsActivity.class))
                                .addIntent(new Intent(this, TwoFactorSettingsActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 8: { //circle://settings/profile
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, SettingsActivity.class))
                                .addIntent(new Intent(this, ProfileActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 9: { //circle://invite/:code
                        // A signed-in customer opens the referral screen with the code; otherwise
                        // the code is claimed first and the welcome screen follows.
                        if (customerRepository.getCustomer() != null) {
                            Intent referralIntent = new Intent(SplashActivity.this, ReferralActivity.class);
                            referralIntent.putExtra("com.velrivex.android.referral_code", data.getPathSegments().get(1));
                            final BackStackBuilder stack = BackStackBuilder.create(this)
                                    .addIntent(new Intent(this, TopLevelActivity.class))
                                    .addIntent(referralIntent);
                            backStackSubject.onNext(stack);
                        } else {
                            final String referralCode = data.getPathSegments().get(1);
                            final Intent welcomeIntent = new Intent(this, WelcomeActivity.class).setData(data);
                            // Null responses are skipped and only the first non-null one is used.
                            // If none arrives within ten seconds, the timeout error path runs.
                            subscriptions.add(referralManager.claimReferralAndRefresh(referralCode)
                                    .filter(RxUtils.NOT_NULL)
                                    .timeout(10L, TimeUnit.SECONDS)
                                    .take(1)
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new rx.functions.Action1<ClaimReferralResponse>() {
                                               @Override
                                               public void call(ClaimReferralResponse claimReferralResponse) {
                                                   // Success and failure both open the welcome screen
                                                   // with the link data attached, so claiming the
                                                   // referral never blocks the user for more than about
                                                   // ten seconds.
                                                   startActivity(welcomeIntent);
                                                   finish();
                                               }
                                           },
                                            new rx.functions.Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    startActivity(welcomeIntent);
                                                    finish();
                                                }
                                            }));
                        }
                        break;
                    }
                    case 10: { //circle://upgrade/identity-verification
                        // Four levels deep, so Back walks from the identity check to limits, then
                        // to settings, then to the main screen.
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, SettingsActivity.class))
                                .addIntent(new Intent(this, LimitsSettingsActivity.class))
                                .addIntent(new Intent(this, KycInterstitialActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 11: { //circle://update-expiration/:id
                        //:id is the fiat accounts id
                        final String fiatAccountId = data.getPathSegments().get(1);
                        // Path segment 1 is the fiat account id. Each session emission switches to
                        // the live account list, which is then searched for that id.
                        subscriptions.add(sessionManager.observeSession().flatMap(new rx.functions.Func1<Session, Observable<List<FiatAccount>>>() {
                            @Override
                            public Observable<List<FiatAccount>> call(Session session) {
                                // flatMap keeps the account lists from every session emission, not
                                // just the latest.
                                return fiatAccountService.observeFiatAccounts();
                            }
                        }).map(new rx.functions.Func1<List<FiatAccount>, BackStackBuilder>() {
                            @Override
                            public BackStackBuilder call(List<FiatAccount> accounts) {
                                BackStackBuilder builder = null;
                                // The loop stops at the first account whose id matches. A card
                                // gets the extra expiration-update screen on top of its detail
                                // screen; any other account type stops at its detail screen.
                                for (FiatAccount fiatAccount : accounts) {
                                    if (fiatAccountId.equals(fiatAccount.id())) {
                                        if (fiatAccount.isCard()) {
                                            builder = BackStackBuilder.create(SplashActivity.this)
                                                    .addIntent(new Intent(SplashActivity.this, TopLevelActivity.class))
                                                    .addIntent(new Intent(SplashActivity.this, FiatAccountsActivity.class))
                                                    .addIntent(FiatAccountDetailActivity.createIntent(SplashActivity.this, fiatAccount))
                                                    .addIntent(UpdateCardExpirationActivity.createIntent(SplashActivity.this, fiatAccount));
                                            break;
                                        } else {
                                            builder = BackStackBuilder.create(SplashActivity.this)
                                                    .addIntent(new Intent(SplashActivity.this, TopLevelActivity.class))
                                                    .addIntent(new Intent(SplashActivity.this, FiatAccountsActivity.class))
                                                    .addIntent(FiatAccountDetailActivity.createIntent(SplashActivity.this, fiatAccount));
                                            break;
                                        }
                                    }
                                }
                                // Null when no account matches. The filter drops it, so if no
                                // match is found within three seconds, the timeout's fallback
                                // stack, the accounts list over the main screen, is used.
                                return builder;
                            }
                        }).filter(RxUtils.NOT_NULL)
                                .timeout(3L, TimeUnit.SECONDS, //3s timeout, then fall back to the accounts list
                                        Observable.just(BackStackBuilder.create(SplashActivity.this)
                                                .addIntent(new Intent(SplashActivity.this, TopLevelActivity.class))
                                                .addIntent(new Intent(SplashActivity.this, FiatAccountsActivity.class)))
                                ).subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<BackStackBuilder>() {
                                    @Override
                                    public void call(BackStackBuilder builder) {
                                        backStackSubject.onNext(builder);
                                    }
                                }, new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // An error from the session or account stream, rather than
                                        // a timeout, sends the user to the welcome screen and
                                        // finishes without pushing a stack.
                                        startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                                        finish();
                                    }
                                }));
                        break;
                    }
                    case 12: //circle://activities/:id
                    case 13: //circle://payment-requests/:id
                    case 14: //circle://request-for-payment/:id
                    case 15: { //circle://transactions/:id

                        final String transactionId = data.getPathSegments().get(1);
                        subscriptions.add(
                                storyRepository.fetchActivity(transactionId)
                                        .map(new rx.functions.Func1<Story, BackStackBuilder>() {
                                            @Override
                                            public BackStackBuilder call(Story story) {
                                                BackStackBuilder backStackBuilder = BackStackBuilder.create(SplashActivity.this)
                                                        .addIntent(new Intent(SplashActivity.this, TopLevelActivity.class));
                                                // When the story belongs to a conversation, that
                                                // conversation sits between the main screen and the
                                                // detail screen, so Back leads into the chat.
                                                String conversationId = story.conversationId();
                                                if (conversationId != null) {
                                                    Intent conversationIntent = new Intent(SplashActivity.this, ConversationActivity.class)
                                                            .putExtra("com.velrivex.extras.CONVERSATION_ID", conversationId);
                                                    backStackBuilder.addIntent(conversationIntent);

                                                }
                                                backStackBuilder.addIntent(new Intent(SplashActivity.this, TransactionDetailActivity.class)
                                                        .putExtra("com.velrivex.android.TransactionId", transactionId));
                                                return backStackBuilder;
                                            }
                                        })
                                        .onErrorReturn(new rx.functions.Func1<Throwable, BackStackBuilder>() {
                                            @Override
                                            public BackStackBuilder call(Throwable throwable) {
                                                // A failed fetch becomes a one-screen stack: the
                                                // main screen if a session exists, otherwise the
                                                // welcome screen. Because of this the subscriber
                                                // below needs no error handler.
                                                return BackStackBuilder.create(SplashActivity.this)
                                                        .addIntent(new Intent(SplashActivity.this, sessionManager.currentSession() != null ? TopLevelActivity.class : WelcomeActivity.class));
                                            }
                                        })
                                        .compose(RxUtils.applySchedulers())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new rx.functions.Action1<BackStackBuilder>() {
                                            @Override
                                            public void call(BackStackBuilder bsb) {
                                                // This is the only route whose work is scheduled
                                                // through RxUtils.applySchedulers before it returns
                                                // to the main thread.
                                                backStackSubject.onNext(bsb);
                                            }
                                        })
                        );
                        break;
                    }
                    case 16: { //circle://reset-password/:token
                        // Reset passes the full incoming link to ResetPasswordActivity; because
                        // code 16 skips the decision, it runs with or without a session.
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, SettingsActivity.class))
                                .addIntent(new Intent(this, ResetPasswordActivity.class).setData(getIntent().getData()));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 17: {
                        // Segment 1 is the pickup token. It goes into the welcome screen's extra
                        // when no customer is known; otherwise PickupActivity reads it from the
                        // full link.
                        final String k1Pickup = data.getPathSegments().get(1);
                        if (getCurrentCustomer() != null) {
                            final BackStackBuilder backStack = BackStackBuilder.create(this)
                                    .addIntent(new Intent(this, TopLevelActivity.class))
                                    .addIntent(new Intent(this, PickupActivity.class).setData(getIntent().getData()));
                            backStackSubject.onNext(backStack);
                        } else {
                            // Starting the welcome screen directly means no stack is pushed, so
                            // the combined subscriber stays idle.
                            startActivity(new Intent(this, WelcomeActivity.class).putExtra("com.velrivex.android.WelcomeActivity.PickupToken", k1Pickup));
                            finish();
                        }
                        break;
                    }
                    case 18: { //promo/code
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, EnterPromoActivity.class)
                                        .putExtra("com.velrivex.android.ui.promo.EnterPromoActivity.PROMO_CODE", data.getPathSegments().get(0)));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 19: { //promo/:code
                        final String promoCode = data.getPathSegments().get(1);
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, EnterPromoActivity.class)
                                        .putExtra("com.velrivex.android.ui.promo.EnterPromoActivity.PROMO_CODE", promoCode));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 20: { //circle://verify/email/:token
                        // The bottom screen depends on whether a customer is known, so Back from
                        // verification goes to the main screen or to the welcome screen.
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, customerRepository.getCustomer() != null ? TopLevelActivity.class : WelcomeActivity.class))
                                .addIntent(new Intent(this, EmailVerificationActivity.class).setData(getIntent().getData()));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 21: { //circle://signin
                        // The welcome screen sits under login, so Back from login returns to it.
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, WelcomeActivity.class))
                                .addIntent(new Intent(this, LoginActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 22: { //circle://link-debit-card
                        // Builds the same stack as settings/linked-accounts (code 6).
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, SettingsActivity.class))
                                .addIntent(new Intent(this, FiatAccountsActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 23: { //circle://accounts
                        // Starts the main screen and finishes at once; no stack is pushed, so the
                        // session decision is not acted on for this route.
                        startActivity(new Intent(this, TopLevelActivity.class));
                        finish();
                        break;
                    }
                    case 24: { //circle://identity-verification-photo-upload
                        final Customer customer = customerRepository.getCustomer();
                        BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class));
                        // The identity-verification screen is added only for a customer whose
                        // idvRequired() is true; otherwise the stack is just the main screen.
                        if (customer != null && customer.idvRequired()) {
                            backStack.addIntent(new Intent(this, IdvActivity.class));
                        }
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 25: //circle://friends
                        // The default makes ENABLED the result when the ACL stream gives nothing
                        // at once. Any other reason skips the friends screen and goes straight to
                        // the main screen.
                        AclReason aclReason = RxUtils.firstOrDefault(aclManager.observeInviteFriends(), AclReason.ENABLED);
                        if (!AclReason.ENABLED.equals(aclReason)) {
                            startActivity(new Intent(this, TopLevelActivity.class));
                            finish();
                        } else {
                            final BackStackBuilder backStackFriends = BackStackBuilder.create(this)
                                    .addIntent(new Intent(this, TopLevelActivity.class))
                                    .addIntent(new Intent(this, FriendsActivity.class));
                            backStackSubject.onNext(backStackFriends);
                        }
                        break;
                    case 26: // circle://conversation/:id
                    case 27: { // circle://conversations/:id
                        final String conversationId = data.getPathSegments().get(1);
                        // Segment 1 is the conversation id for both the singular and plural forms.
                        // The conversation intent also carries CLEAR_TOP and SINGLE_TOP.
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, ConversationActivity.class)
                                        .putExtra("com.velrivex.extras.CONVERSATION_ID", conversationId)
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 28: { //circle://settings/profile/avatar
                        // The edit screen gets setAvatar set to true, on top of settings and
                        // profile, so Back retraces that path.
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, SettingsActivity.class))
                                .addIntent(new Intent(this, ProfileActivity.class))
                                .addIntent(new Intent(this, ProfileEditActivity.class)
                                        .putExtra("ProfileEditActivity.setAvatar", true));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 29: { // circle://invite
                        // An invite link without a code opens the friends list, unlike
                        // invite/:code (9), which goes through referral handling.
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, FriendsActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 30: { // circle://settings/facebook
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, SettingsActivity.class))
                                .addIntent(new Intent(this, FacebookSettingsActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 31: { // circle://friends/:id
                        String friendId = data.getLastPathSegment();
                        List<String> friendIds = new ArrayList<>();
                        friendIds.add(friendId);
                        // No schedulers are applied here, so the lookup's callbacks run on
                        // whatever thread lookupProfiles emits on; the combined stream moves to
                        // the main thread anyway.
                        subscriptions.add(customerRepository.lookupProfiles(friendIds).subscribe(new rx.functions.Action1<List<Profile>>() {
                            @Override
                            public void call(List<Profile> friendProfileList) {
                                if (friendProfileList != null && !friendProfileList.isEmpty()){
                                    Intent intent = new Intent(SplashActivity.this, FriendDetailActivity.class)
                                        .putExtra("com.velrivex.android.Profile", friendProfileList.get(0));
                                    final BackStackBuilder backStack = BackStackBuilder.create(SplashActivity.this)
                                            .addIntent(new Intent(SplashActivity.this, TopLevelActivity.class))
                                            .addIntent(intent);
                                    backStackSubject.onNext(backStack);
                                } else {
                                    // A null or empty result falls back to the main screen alone,
                                    // the same stack an error gives below.
                                    backStackSubject.onNext(BackStackBuilder.create(SplashActivity.this)
                                            .addIntent(new Intent(SplashActivity.this, TopLevelActivity.class)));
                                }
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed lookup still pushes a stack, so the pair with the
                                // decision always forms for this route.
                                backStackSubject.onNext(BackStackBuilder.create(SplashActivity.this)
                                        .addIntent(new Intent(SplashActivity.this, TopLevelActivity.class)));
                            }
                        }));
                        break;
                    }
                    case 32: { // circle://new-group
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                                .addIntent(new Intent(this, TopLevelActivity.class))
                                .addIntent(new Intent(this, CreateGroupActivity.class));
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    case 33: {
                        // The last path segment is passed to ConversationActivity as a scanned
                        // profile id.
                        String scannedProfileId = data.getLastPathSegment();
                        Intent intent = new Intent(SplashActivity.this, ConversationActivity.class)
                            .putExtra("com.velrivex.extras.SCAN_CODE_PROFILE_ID", scannedProfileId);
                        final BackStackBuilder backStack = BackStackBuilder.create(this)
                            .addIntent(new Intent(this, TopLevelActivity.class))
                            .addIntent(intent);
                        backStackSubject.onNext(backStack);
                        break;
                    }
                    default:
                        // Reached only for -1, an unmatched link, because every code from 0 to 33
                        // has its own case. The decision is not acted on here.
                        startActivity(new Intent(SplashActivity.this, TopLevelActivity.class));
                        finish();
                        break;
                }
            } else {
                //No data in this url
                if (customerRepository.getCustomer() != null) {
                    // A link-less launch skips the decision and the subjects; a known customer
                    // goes to the main screen, anyone else to the welcome screen.
                    startActivity(new Intent(this, TopLevelActivity.class));
                } else {
                    startActivity(new Intent(this, WelcomeActivity.class));
                }
                finish();
            }
        }
    }

    /**
     * Reads matchedCode, so it must run after the match in onCreate. With a null or skipped code
     * it returns (false, null).
     */
    LaunchDecision buildLaunchDecision() {
        Intent decisionTarget = null;
        boolean redirect = false;
        // Skipped codes and a null code both leave the defaults, meaning no redirect and no
        // destination.
        if (matchedCode != null && !skipDecisionCodes.contains(matchedCode)) {
            boolean hasDecisionSession = sessionManager.currentSession() != null;

            // SparseBooleanArray returns false for missing keys, so code 9, which has no entry, is
            // treated as not needing a session.
            boolean routeRequiresSesion = requiresSessionFlags.get(matchedCode);
            if (routeRequiresSesion && !hasDecisionSession) {
                redirect = true;
                decisionTarget = new Intent(this, WelcomeActivity.class);
            } else if (!routeRequiresSesion && hasDecisionSession) {
                decisionTarget = new Intent(this, TopLevelActivity.class);
            }
        }
        // Three results are possible: (true, Welcome), (false, TopLevel) or (false, null).
        return LaunchDecision.create(redirect, decisionTarget);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes the combined stream and any fetch still running, so no stack is
        // pushed and no activity is started after destroy.
        subscriptions.clear();
    }

    /**
     * Value type generated by AutoValue, holding the two results buildLaunchDecision computes; the
     * combined subscriber reads both.
     */
    @AutoValue
    static abstract class LaunchDecision {
        public static LaunchDecision create(boolean shouldRedirect, Intent destination) {
            return new AutoValue_SplashActivity_LaunchDecision(shouldRedirect, destination);
        }

        /**
         * True only when a route needs a session and none exists.
         */
        abstract public boolean shouldRedirect();

        /**
         * Null when no screen change is needed, and ignored by the subscriber whenever
         * shouldRedirect is false.
         */
        @Nullable
        abstract public Intent destination();
    }
}

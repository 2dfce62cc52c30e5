/*
 * Runs a single conversation screen. It works out which conversation to open from the launching
 * intent, hands it to the injected presenter, and wires the conversation view, the input bar and
 * the toolbar to it. onCreate either reads a conversation id directly or, when a scanned profile
 * id is present, looks that profile up and creates a conversation with it first. The chosen id
 * goes into a behavior subject that a shared stream built in onStart replays; that stream drives
 * analytics, the details menu and the toolbar title. Subscriptions made in onCreate last until
 * onDestroy, those made in onStart last until onStop, and results from other screens are routed to
 * the input bar.
 */
package com.velrivex.android.ui.messaging;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.events.ConversationDetailViewedEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Member;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.friends.FriendDetailActivity;
import com.velrivex.android.ui.messaging.groups.detail.GroupDetailActivity;
import com.velrivex.android.ui.messaging.inline.InlineSpendView;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.ConversationType;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.MessagingText;
import com.google.auto.value.AutoValue;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.subscriptions.CompositeSubscription;

public class ConversationActivity extends SessionGuardActivity {
    /**
     * Holds a request id, a profile and an amount for an inline payment. Because it is Parcelable
     * it can travel in the INLINE_PAYMENT intent extra, and the request interaction listener in
     * onDone also passes it back.
     */
    @AutoValue
    public abstract static class InlinePaymentArgs implements Parcelable {
        /**
         * Instances are built through this factory, which returns the concrete Parcelable
         * implementation rather than the abstract type.
         */
        public static InlinePaymentArgs create(final String id, final Profile profile, final Money money) {
            return new ParcelableInlinePayment(id, profile, money);
        }

        public abstract String getId();

        public abstract Profile getProfile();

        public abstract Money getMoney();
    }

    /**
     * The view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.input_bar) InputBarView inputBarView;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.conversation_view_holder) FrameLayout conversationViewHolder;

    /**
     * Created in onCreate but only added to the holder once a conversation id is known, so in the
     * scan path it stays detached until the lookup finishes.
     */
    ConversationView conversationView;

    /**
     * Found in the menu inflated into the toolbar. Its visibility is set per conversation in
     * handleCustomerConversation, and its clicks are observed in onStart.
     */
    MenuItem detailsMenuItem;

    /**
     * Injected fields are set by the app component inject call in onCreate, which runs after view
     * binding.
     */
    @Inject ImageUploader apiClient;
    @Inject PinManager attachmentManager;
    @Inject ConversationApi conversationService;
    @Inject CustomerRepository profileService;
    @Inject ConversationPresenter presenter;
    @Inject com.velrivex.android.analytics.EventBus analyticsTracker;

    /**
     * Lives from onCreate to onDestroy and holds the scan lookup, the inline payment wait and the
     * presenter error watch.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Emptied in onStop and filled again on every onStart, so the onStart streams never outlive
     * the visible period.
     */
    final CompositeSubscription stopSubscriptions = new CompositeSubscription();
    /**
     * Keeps the latest conversation id and replays it to late subscribers. This is what lets the
     * stream built in onStart see an id that onCreate pushed earlier; in the scan path it emits
     * nothing until the conversation has been created.
     */
    final rx.subjects.BehaviorSubject<String> conversationIdSubject = rx.subjects.BehaviorSubject.create();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide-up enter animation is paired with the slide-down exit that finish() applies.
        overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);
        setContentView(R.layout.conversation_details_view);
        ButterKnife.bind(this);
        // Injection must come before any use of presenter or the services below, including the
        // ConversationView constructor.
        CircleApp.getInstance().getAppComponent().inject(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        toolbar.inflateMenu(R.menu.conversation_activity);
        detailsMenuItem = toolbar.getMenu().findItem(R.id.details);
        conversationView = new ConversationView(this, presenter);
        // A scanned profile id takes priority. The direct conversation id and profile extras are
        // read only when no scanned id is present.
        final String scannedProfileId = getIntent().getStringExtra("com.velrivex.extras.SCAN_CODE_PROFILE_ID");
        if (scannedProfileId == null) {
            final String conversationId = getIntent().getStringExtra("com.velrivex.extras.CONVERSATION_ID");
            // The id is pushed into the subject before loading, so onStart streams subscribed
            // later still receive it.
            conversationIdSubject.onNext(conversationId);
            presenter.loadConversation(conversationId);
            final Profile profile = getIntent().getParcelableExtra("com.velrivex.extras.CONVERSATION_PROFILE");
            presenter.startConversation(profile);
            conversationViewHolder.addView(conversationView);
            onDone();
        } else {
            // Scan path: the profile lookup result is switched into a conversation-creation call
            // with that profile as the single PUBLIC_ID member, and the outcome is paired with the
            // profile. switchMap drops an earlier creation call if the lookup emits again.
            subscriptions.add(profileService.lookupProfiles(Arrays.asList(scannedProfileId))
                                         .switchMap(new Func1<List<Profile>, Observable<Pair<Profile, Conversation>>>() {
                                             @Override
                                             public Observable<Pair<Profile, Conversation>> call(final List<Profile> profiles) {
                                                 if (profiles == null || profiles.isEmpty()) {
                                                     // A null or empty lookup result emits a null pair,
                                                     // which handleProfileConversation treats as a reason
                                                     // to close the screen.
                                                     return Observable.just(null);
                                                 } else {
                                                     final Profile profile = profiles.get(0);
                                                     return conversationService.createGroup(Arrays.asList(Member.create(
                                                         Member.MemberType.PUBLIC_ID,
                                                         profile.publicId())))
                                                     .map(new Func1<Conversation, Pair<Profile, Conversation>>() {
                                                         @Override
                                                         public Pair<Profile, Conversation> call(final Conversation conversation) {
                                                             return Pair.create(profile, conversation);
                                                         }
                                                     });
                                                 }
                                             }
                                         })
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(new Action1() {
                                             @Override
                                             public void call(final Object profileConversationPair) {
                                                 handleProfileConversation((Pair<Profile, Conversation>) profileConversationPair);
                                             }
                                         }, new Action1() {
                                             @Override
                                             public void call(final Object t) {
                                                 handleError((Throwable) t);
                                             }
                                         }));
        }

        // For an inline payment launch, the code waits for the first conversation from the
        // presenter and then opens the spend panel for the given request. take(1) stops later
        // updates from reopening it.
        if (getIntent().hasExtra("com.velrivex.extras.INLINE_PAYMENT")) {
            final InlinePaymentArgs args = getIntent().getParcelableExtra("com.velrivex.extras.INLINE_PAYMENT");
            subscriptions.add(
                presenter.observeConversation().take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(final Object conversation) {
                        handleInlinePaymentConversation((Conversation) conversation, args);
                    }
                })
            );
        }

        // The first error the presenter signals closes the screen; take(1) ignores any further
        // errors.
        subscriptions.add(presenter.errorSubject.take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(final Object aVoid) {
                handleErrorSubjectEvent((Void) aVoid);
            }
        }));

        inputBarView.setConversation(presenter);
    }

    /**
     * Follows the same order as the direct-id branch in onCreate (push id, load, start, attach
     * view, wire listeners), using the id of the newly created conversation.
     */
    private void handleProfileConversation(final Pair<Profile, Conversation> profileConversationPair) {
        // A null pair means the lookup found no profile, so there is nothing to show.
        if (profileConversationPair == null) {
            finish();
        } else {
            final Profile profile = profileConversationPair.first;
            final String conversationId = profileConversationPair.second.id();
            conversationIdSubject.onNext(conversationId);
            presenter.loadConversation(conversationId);
            presenter.startConversation(profile);
            conversationViewHolder.addView(conversationView);
            onDone();
        }
    }

    /**
     * Shows the failure in a dialog and finishes when the dialog is dismissed, so a failed lookup
     * or creation never leaves an empty screen open.
     */
    private void handleError(final Throwable t) {
        new ErrorDialog.ErrorDialogBuilder(ConversationActivity.this).setError(t).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                finish();
            }
        }).show();
    }

    /**
     * Opens the input bar's spend panel for the request and highlights that same request id in the
     * conversation view, so the panel and the highlight stay in step.
     */
    private void handleInlinePaymentConversation(final Conversation conversation, final InlinePaymentArgs args) {
        inputBarView.showSpendFundingSource(args.getId(),
                                            args.getProfile(),
                                            args.getMoney(),
                                            (Conversation) conversation);
        conversationView.setSelectedRequestId(args.getId());
    }

    private void handleErrorSubjectEvent(final Void aVoid) {
        finish();
    }

    /**
     * Needs conversationView to exist, and is called once the view has been attached. It links
     * request buttons in the conversation to the input bar's spend panel and clears the highlight
     * when that panel closes.
     */
    public void onDone() {
        conversationView.setOnRequestInteractionButtonClickedListener(new RequestInteractionView.InteractionListener() {
            @Override
            public void sendPayment(final InlinePaymentArgs args, final Conversation conversation) {
                final String requestId = args.getId();
                inputBarView.showSpendFundingSource(requestId,
                                                    args.getProfile(),
                                                    args.getMoney(),
                                                    conversation);
                conversationView.setSelectedRequestId(requestId);
            }

            @Override
            public boolean canCancel() {
                // Cancelling is allowed only if the input bar could dismiss its open spend panel;
                // its boolean result is passed straight back.
                return inputBarView.tryDismissInlineSpend();
            }
        });
        inputBarView.setOnInlineSpendViewDismissedListener(new InputBarView.OnInlineSpendViewDismissedListener() {
            @Override
            public void onDismissed() {
                // A null id removes the request highlight once the spend panel is gone.
                conversationView.setSelectedRequestId(null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the spend panel is visible, Back is sent to it as a backPressed event instead of
        // closing the screen.
        if (inputBarView.inlineSpendView != null && inputBarView.inlineSpendView.getVisibility() == View.VISIBLE) {
            inputBarView.inlineSpendView.backPressed.onNext((Void) null);
        } else {
            super.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish() so the screen slides down as it
        // closes.
        overridePendingTransition(0, R.anim.slide_down_fade_out);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        recreate(); // must be called after setIntent for updated intent value to get picked up
    }

    @Override
    protected void onStart() {
        super.onStart();
        analyticsTracker.publish(NewScreenEvent.create(getString(R.string.screen_conversation)));

        // Builds one shared stream of the current conversation. Each id from the subject restarts
        // the subscription to the presenter's conversation stream, and if that stream errors it
        // falls back to a Conversation parcel in the intent. publish() makes it connectable so
        // that the three subscribers below share a single upstream subscription.
        final ConnectableObservable<Conversation> conversationObservableWithFallback = conversationIdSubject.switchMap(new Func1<String, Observable<Conversation>>() {
            @Override
            public Observable<Conversation> call(final String id) {
                return presenter.observeConversation();
            }

        }).onErrorResumeNext(Observable.defer(new Func0<Observable<Conversation>>() {

            @Override
            public Observable<Conversation> call() {
                return fetchFromIntent();
            }

            public Observable<Conversation> fetchFromIntent() {
                // If the intent holds a Conversation parcel it is emitted once; otherwise the
                // fallback completes without emitting.
                final Conversation conversation = getIntent().getParcelableExtra("com.velrivex.android.Conversation");
                if (conversation != null) {
                    return Observable.just(conversation);
                } else {
                    return Observable.empty();
                }
            }

        })).publish();

        // Logs the viewed event only for the first conversation seen in each start.
        stopSubscriptions.add(conversationObservableWithFallback.take(1).subscribe(new Action1() {
            @Override
            public void call(final Object o) {
                handleConversationViewed((Conversation) o);
            }
        }));

        // Each new conversation replaces the previous click subscription, so a details tap always
        // reports the latest conversation.
        stopSubscriptions.add(conversationObservableWithFallback.switchMap(new Func1<Conversation, Observable<Conversation>>() {
            @Override
            public Observable<Conversation> call(final Conversation conversation) {
                return com.jakewharton.rxbinding.view.RxMenuItem.clicks(detailsMenuItem).subscribeOn(AndroidSchedulers.mainThread()).map(new Func1<Void, Conversation>() {
                    @Override
                    public Conversation call(final Void aVoid) {
                        return conversation;
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(final Object o) {
                handleDetailsNavigation((Conversation) o);
            }
        }));

        // Waits for the first non-null customer, then pairs that customer with every conversation
        // the shared stream emits, so the title and menu update again when the conversation
        // changes.
        stopSubscriptions.add(Observable.combineLatest(profileService.observeCustomer().filter(com.velrivex.android.reactive.RxUtils.NOT_NULL).take(1),
                conversationObservableWithFallback,
                com.velrivex.android.reactive.RxUtils.toPair())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(final Object o) {
                        handleCustomerConversation((Pair<Customer, Conversation>) o);
                    }
                }));

        // connect() is called last so that all three subscribers are attached before the first
        // emission. Keeping the connection in stopSubscriptions disconnects the upstream in
        // onStop.
        stopSubscriptions.add(conversationObservableWithFallback.connect());
    }

    private void handleConversationViewed(final Conversation conversation) {
        analyticsTracker.publish(ConversationDetailViewedEvent.create(conversation));
    }

    /**
     * DIRECT conversations open the friend screen for the member at index 1, and GROUP
     * conversations open the group screen with the whole conversation. Any other type does
     * nothing.
     */
    private void handleDetailsNavigation(final Conversation conversation) {
        final ConversationType type = conversation.type();
        if (ConversationType.DIRECT.equals(type)) {
            final Profile profile = conversation.members().get(1);
            Intent intent = new Intent(ConversationActivity.this, FriendDetailActivity.class)
                    .putExtra("com.velrivex.android.Profile", profile);
            intent.putExtra("com.velrivex.android.Transitions", "screen-slide-left");
            startActivity(intent);
        } else if (ConversationType.GROUP.equals(type)) {
            Intent intent = new Intent(ConversationActivity.this, GroupDetailActivity.class)
                    .putExtra("com.velrivex.android.Conversation", conversation);
            intent.putExtra("com.velrivex.android.Transitions", "screen-slide-left");
            startActivity(intent);
        }
    }

    private void handleCustomerConversation(final Pair<Customer, Conversation> customerConversationPair) {
        // The current customer's profile is passed to the group-name fitting below.
        final Profile profile = customerConversationPair.first.profile();
        final Conversation conversation = customerConversationPair.second;

        if ("3a0b0548-ade0-40dd-aa82-e5dc451b3707".equals(conversation.id())) {
            // the details item is hidden for this one fixed conversation
            detailsMenuItem.setVisible(false);
        } else {
            detailsMenuItem.setVisible(true);
        }

        final ConversationType type = conversation.type();

        if (ConversationType.DIRECT == type) {
            // The title uses the member at index 1, so a direct conversation must have at least
            // two members.
            final Profile otherProfile = conversation.members().get(1);
            toolbarTitle.setText(otherProfile.displayName());
        } else if (ConversationType.GROUP == type) {
            // A non-empty group name is shown as is; otherwise a title is built from the members'
            // names.
            if (!TextUtils.isEmpty(conversation.groupName())) {
                toolbarTitle.setText(conversation.groupName());
            } else {
                // the title is built from the title view itself, so wait until it has been laid out
                toolbarTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v,
                                               int left,
                                               int top,
                                               int right,
                                               int bottom,
                                               int oldLeft,
                                               int oldTop,
                                               int oldRight,
                                               int oldBottom) {
                        final String title = MessagingText.fitGroupNames(ConversationActivity.this,
                                conversation,
                                toolbarTitle,
                                profile);
                        toolbarTitle.setText(title);
                        // The listener removes itself, so the title is computed once, on the first
                        // layout pass.
                        toolbarTitle.removeOnLayoutChangeListener(this);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the conversation view and refreshes the input bar's icon state
        // when the screen returns.
        conversationView.resume();
        inputBarView.refreshIconSelection();
    }

    @Override
    protected void onPause() {
        super.onPause();
        conversationView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // clear() unsubscribes everything, including the published stream's connection, while
        // leaving the composite usable for the next onStart.
        stopSubscriptions.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the onCreate subscriptions so their callbacks cannot touch views after
        // destruction.
        subscriptions.clear();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pin lock is cleared for every returning result, before the request code is checked.
        attachmentManager.clearPinLock();
        // Request 100 sends an image only when the result is OK and a URI came back.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null &&
            data.getData() != null) {
            inputBarView.sendImage(data.getData());
        } else if (requestCode == 101 && data != null) {
            final GiphyItem gif = data.getParcelableExtra("com.velrivex.android.Giphy");
            inputBarView.sendGif(gif);
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                inputBarView.sendCapturedPhoto();
            }
        } else if (requestCode == 105) {
            if (resultCode == RESULT_OK && inputBarView.inlineSpendView != null && data != null) {
                final FiatAccount selectedSource = data.getParcelableExtra("com.velrivex.android.FiatAccount");
                if (selectedSource.isDebitCard()) {
                    inputBarView.inlineSpendView.actionSubject.onNext(new InlineSpendView.FundingSourceSelected(selectedSource));
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.spend_linked_credit_card_dialog_title))
                            .setMessage(getString(R.string.spend_linked_credit_card_dialog_message))
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so the input bar can continue whatever action asked for
        // them.
        inputBarView.handlePermissionResult(requestCode, permissions, grantResults);
    }
}

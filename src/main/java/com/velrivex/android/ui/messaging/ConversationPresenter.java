/*
 * Drives one conversation screen: it loads or creates a conversation, keeps cursors for paging
 * older and polling newer interactions, and sends messages, images, GIFs, payments and requests.
 * The current conversation is published into conversationSubject and read back through a
 * switchOnNext stream, so send, paging and polling calls use the most recently loaded
 * conversation. Message, image and GIF sends push an optimistic item into the interactions list,
 * which observeAddedInteractions exposes, and then call the API with that item's id. Load and
 * create seed the two cursor subjects, which paging and polling read and advance, and matching API
 * errors are reported through errorSubject.
 */
package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.errors.ApiError;
import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendRecipient;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Member;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.ImageInteraction;
import com.velrivex.android.ui.messaging.models.InteractionState;
import com.velrivex.android.ui.messaging.models.MessageInteraction;
import com.velrivex.android.ui.messaging.models.RequestInteraction;
import com.velrivex.android.ui.messaging.models.SpendInteraction;
import com.velrivex.android.util.ReactiveList;

import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

/**
 * Business logic for a single conversation: loading, paging, polling and sending interactions.
 */
public class ConversationPresenter {

    /**
     * Source of the signed-in customer. Message and media sends read it once through getCustomer,
     * while payments and requests pair with the latest value from observeCustomer.
     */
    private final CustomerRepository session;

    final ConversationApi conversationApi;

    final AccountManager accountManager;

    /**
     * Locally added interactions. Sends push into its add observer, and observeAddedInteractions
     * reads its change and value streams.
     */
    final ReactiveList<MessagingItem> interactions;

    final RemoteConfigManager attachmentApi;

    final ImageUploader mediaUploader;

    /**
     * Holds one Observable per loaded or started conversation. As a BehaviorSubject it replays the
     * latest stream to switchOnNext, so subscribers that arrive after loadConversation still get
     * it.
     */
    final rx.subjects.BehaviorSubject<Observable<Conversation>> conversationSubject;

    /**
     * Follows the newest stream put into conversationSubject, and a new load or start drops the
     * previous stream. Until the first load it emits nothing, so calls that take(1) from it wait.
     */
    private final Observable<Conversation> conversationObservable;

    /**
     * Emits null as a bare signal when a load, create, page or poll fails with an ApiError cause
     * of status code 3. Being a PublishSubject, it reaches only observers subscribed at that
     * moment.
     */
    final PublishSubject<Void> errorSubject;

    /**
     * Id of the newest known interaction. It is read by pollNewerInteractions and advanced as
     * newer pages arrive, and it stays empty until a conversation with interactions loads.
     */
    final rx.subjects.BehaviorSubject<String> newerCursorSubject;

    /**
     * Id of the oldest known interaction, read by loadOlderInteractions and moved back after each
     * older page.
     */
    final rx.subjects.BehaviorSubject<String> olderCursorSubject;

    public ConversationPresenter(CustomerRepository session, ConversationApi conversationApi, AccountManager accountManager, RemoteConfigManager attachmentApi, ImageUploader mediaUploader) {
        this.olderCursorSubject = rx.subjects.BehaviorSubject.create();
        this.newerCursorSubject = rx.subjects.BehaviorSubject.create();
        this.conversationSubject = rx.subjects.BehaviorSubject.create();
        this.errorSubject = PublishSubject.create();
        this.session = session;
        this.conversationApi = conversationApi;
        this.accountManager = accountManager;
        this.interactions = new ReactiveList<>();
        this.attachmentApi = attachmentApi;
        this.mediaUploader = mediaUploader;
        // Must follow the assignment of conversationSubject, because switchOnNext needs the
        // subject instance. No subscription is made here; it starts only when someone subscribes.
        this.conversationObservable = Observable.switchOnNext(this.conversationSubject);
    }

    public void loadConversation(String conversationId) {
        // A null id is ignored, leaving the current conversation and cursors as they are.
        if (conversationId == null) {
            return;
        }

        // replay(1).autoConnect() starts the fetch on the first subscription and hands the cached
        // conversation to later subscribers. This way sends and paging calls that take(1) do not
        // refetch it.
        this.conversationSubject.onNext(this.fetchConversation(conversationId).compose(Schedulers.applySchedulers()).replay(1).autoConnect());
    }

    public void startConversation(Profile profile) {
        // A null profile is ignored, the same as a null id in loadConversation.
        if (profile == null) {
            return;
        }

        // Swapping in this stream makes the created conversation the target of later sends and
        // paging calls.
        this.conversationSubject.onNext(this.createConversation(profile).compose(Schedulers.applySchedulers()).replay(1).autoConnect());
    }

    public Observable<Conversation> observeConversation() {
        return this.conversationObservable;
    }

    public Observable<Spend> sendSpend(Spend spend, String note) {
        // The same random id goes to spendWithMemo and to the local SpendInteraction, so the
        // optimistic item and the spend share one id.
        final String interactionId = UUID.randomUUID().toString();

        Observable<Spend> spendObs = this.accountManager.spendWithMemo(spend, note, interactionId, AccountManager.SpendScreen.INLINE);
        // withLatestFrom drops a spend result that arrives before observeCustomer has emitted. In
        // that case no local interaction is added and nothing reaches the caller.
        return spendObs.withLatestFrom(this.session.observeCustomer(), new Func2<Spend, Customer, Spend>() {
            @Override
            public Spend call(Spend spend, Customer customer) {
                SpendRecipient recipient = spend.recipient();
                Profile profile = Profile.builder()
                        .displayName(recipient.displayName())
                        .avatar(recipient.avatar())
                        .build();
                // A pending spend shows as CREATED and a finished one as COMPLETE. The recipient
                // profile is built from only its display name and avatar.
                SpendInteraction interaction = SpendInteraction.create(interactionId, customer.profile(), profile, spend.pending() ? InteractionState.CREATED : InteractionState.COMPLETE, spend.money());
                ConversationPresenter.this.interactions.getAddObserver().onNext(interaction);
                return spend;
            }
        });
    }

    public Observable<Spend> sendSpendSigned(Spend spend, Signature signature) {
        // Works like sendSpend but passes the signature to spendSigned instead of a memo. The
        // local item is added only when the spend emits, not when this method is called.
        final String interactionId = UUID.randomUUID().toString();

        Observable<Spend> spendObs = this.accountManager.spendSigned(spend, interactionId, signature, AccountManager.SpendScreen.INLINE);
        return spendObs.withLatestFrom(this.session.observeCustomer(), new Func2<Spend, Customer, Spend>() {
            @Override
            public Spend call(Spend spend, Customer customer) {
                SpendRecipient recipient = spend.recipient();
                Profile profile = Profile.builder()
                        .displayName(recipient.displayName())
                        .avatar(recipient.avatar())
                        .build();
                SpendInteraction interaction = SpendInteraction.create(interactionId, customer.profile(), profile, spend.pending() ? InteractionState.CREATED : InteractionState.COMPLETE, spend.money());
                ConversationPresenter.this.interactions.getAddObserver().onNext(interaction);
                return spend;
            }
        });
    }

    public Observable<String> requestSpend(final Spend spend) {
        final String interactionId = UUID.randomUUID().toString();
        // The string from requestPaymentWithNote is passed through unchanged to the caller after
        // the local step below.
        Observable<String> spendObs = this.accountManager.requestPaymentWithNote(spend, interactionId, AccountManager.SpendScreen.INLINE);
        return spendObs.withLatestFrom(this.session.observeCustomer(), new Func2<String, Customer, String>() {
            @Override
            public String call(String result, Customer customer) {
                // Group requests are picked up by polling newer interactions.
                if (spend.recipients().size() > 1) {
                    ConversationPresenter.this.pollNewerInteractions();
                } else {
                    // A single-recipient request is shown at once as a CREATED RequestInteraction
                    // keyed by the generated id.
                    SpendRecipient recipient = spend.recipient();
                    Profile profile = Profile.builder()
                            .displayName(recipient.displayName())
                            .avatar(recipient.avatar())
                            .build();
                    RequestInteraction interaction = RequestInteraction.create(interactionId, customer.profile(), profile, InteractionState.CREATED, interactionId, spend.money(), profile, spend.recipient());
                    ConversationPresenter.this.interactions.getAddObserver().onNext(interaction);
                }
                return result;
            }
        });
    }

    public Observable<MessagingItem> observeAddedInteractions() {
        // zip pairs the n-th change with the n-th value, so this relies on the list emitting one
        // change and one value per mutation in the same order. Non-ADD changes are then filtered
        // out and only the item is passed on.
        return Observable.zip(this.interactions.getChanges(), this.interactions.getValues(), new Func2<ReactiveList.ChangeType, MessagingItem, Pair<ReactiveList.ChangeType, MessagingItem>>() {
            @Override
            public Pair<ReactiveList.ChangeType, MessagingItem> call(ReactiveList.ChangeType changeType, MessagingItem item) {
                return Pair.create(changeType, item);
            }
        }).filter(new Func1<Pair<ReactiveList.ChangeType, MessagingItem>, Boolean>() {
            @Override
            public Boolean call(Pair<ReactiveList.ChangeType, MessagingItem> input) {
                return ReactiveList.ChangeType.ADD.equals(input.first);
            }
        }).map(new Func1<Pair<ReactiveList.ChangeType, MessagingItem>, MessagingItem>() {
            @Override
            public MessagingItem call(Pair<ReactiveList.ChangeType, MessagingItem> input) {
                return input.second;
            }
        });
    }

    public Observable<MessageInteraction> sendMessage(final String message) {
        // The customer is read synchronously. When none is set, the call fails at once and no
        // local item is added.
        Customer customer = this.session.getCustomer();
        if (customer == null) {
            return Observable.error(new RuntimeException("Missing customer"));
        }

        final MessageInteraction messageEvent = MessageInteraction.create(customer.profile(), message);
        // The optimistic item is pushed now, at call time, while the post below runs only when the
        // returned Observable is subscribed.
        this.interactions.getAddObserver().onNext(messageEvent);
        // take(1) uses the current conversation, waiting for one if none is loaded yet. The local
        // item's id is sent with the message so the posted message and the local item share it.
        return this.conversationObservable.take(1).flatMap(new Func1<Conversation, Observable<MessageInteraction>>() {
            @Override
            public Observable<MessageInteraction> call(Conversation conversation) {
                return ConversationPresenter.this.conversationApi.postMessage(conversation, messageEvent.id(), message);
            }
        });
    }

    public Observable<ImageInteraction> sendImage(final Context context, final Uri imageUri) {
        Customer customer = this.session.getCustomer();
        if (customer == null) {
            return Observable.error(new RuntimeException("Missing customer"));
        }

        // The local item shows the image from its URI while the upload runs.
        Media media = Media.create(imageUri);
        final ImageInteraction imageEvent = ImageInteraction.create(customer.profile(), media);
        this.interactions.getAddObserver().onNext(imageEvent);
        return this.conversationObservable.take(1).flatMap(new Func1<Conversation, Observable<ImageInteraction>>() {
            @Override
            public Observable<ImageInteraction> call(final Conversation conversation) {
                // The upload happens first, and postImage gets the URL the uploader returns. An
                // upload error ends the stream without posting.
                return ConversationPresenter.this.mediaUploader.uploadImage(imageUri, context.getContentResolver()).flatMap(new Func1<String, Observable<ImageInteraction>>() {
                    @Override
                    public Observable<ImageInteraction> call(String url) {
                        return ConversationPresenter.this.conversationApi.postImage(conversation, imageEvent.id(), url);
                    }
                });
            }
        });
    }

    public Observable<ImageInteraction> sendGiphy(final GiphyItem giphy) {
        Customer customer = this.session.getCustomer();
        if (customer == null) {
            return Observable.error(new RuntimeException("Missing customer"));
        }

        // Unlike sendImage, there is no upload: the GIF's own url is posted directly.
        Media media = Media.create(giphy);
        final ImageInteraction imageEvent = ImageInteraction.create(customer.profile(), media);
        this.interactions.getAddObserver().onNext(imageEvent);
        return this.conversationObservable.take(1).flatMap(new Func1<Conversation, Observable<ImageInteraction>>() {
            @Override
            public Observable<ImageInteraction> call(Conversation conversation) {
                return ConversationPresenter.this.conversationApi.postImage(conversation, imageEvent.id(), giphy.url());
            }
        });
    }

    private Observable<Conversation> fetchConversation(String conversationId) {
        // Seeds both cursors from the loaded page. With interactions N1 as newest and N9 as
        // oldest, polling later starts after N1 and paging before N9. A conversation with no
        // interactions leaves the cursors unchanged.
        return this.conversationApi.getConversation(conversationId).doOnNext(new Action1<Conversation>() {
            @Override
            public void call(Conversation conversation) {
                MessagingItem newest = conversation.newestInteraction();
                if (newest != null) {
                    ConversationPresenter.this.newerCursorSubject.onNext(newest.id());
                }

                MessagingItem oldest = conversation.oldestInteraction();
                if (oldest != null) {
                    ConversationPresenter.this.olderCursorSubject.onNext(oldest.id());
                }
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                // Only the cause is checked, so an ApiError thrown directly, without wrapping,
                // does not signal errorSubject. The error still flows on to subscribers either
                // way.
                if (error.getCause() instanceof ApiError && (((ApiError) error.getCause()).getStatusCode() == 3)) {
                    ConversationPresenter.this.errorSubject.onNext(null);
                }
            }
        });
    }

    /**
     * Public and without scheduler setup of its own; startConversation adds the schedulers and
     * caching.
     */
    public Observable<Conversation> createConversation(final Profile profile) {
        List<Member> members = new ArrayList<>();
        // The request lists exactly one member, the given profile's public id.
        members.add(Member.publicId(profile.publicId()));

        // Cursors are seeded the same way as in fetchConversation, so paging and polling work on a
        // created conversation that already has interactions.
        return this.conversationApi.createGroup(members).doOnNext(new Action1<Conversation>() {
            @Override
            public void call(Conversation conversation) {
                MessagingItem newest = conversation.newestInteraction();
                if (newest != null) {
                    ConversationPresenter.this.newerCursorSubject.onNext(newest.id());
                }

                MessagingItem oldest = conversation.oldestInteraction();
                if (oldest != null) {
                    ConversationPresenter.this.olderCursorSubject.onNext(oldest.id());
                }
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                if (error.getCause() instanceof ApiError && (((ApiError) error.getCause()).getStatusCode() == 3)) {
                    ConversationPresenter.this.errorSubject.onNext(null);
                }
            }
        });
    }

    public Observable<Conversation> loadOlderInteractions() {
        // withLatestFrom needs the older cursor to have emitted. If no oldest id was ever set, the
        // conversation value is dropped and the call completes without a request.
        return this.conversationObservable.take(1).withLatestFrom(this.olderCursorSubject, Schedulers.toPair()).flatMap(new Func1<Pair<Conversation, String>, Observable<Conversation>>() {
            @Override
            public Observable<Conversation> call(Pair<Conversation, String> conversationAndCursor) {
                Conversation conversation = conversationAndCursor.first;
                String cursor = conversationAndCursor.second;
                // The cursor from the previous page selects which older interactions come back.
                return ConversationPresenter.this.conversationApi.getConversationWithReadState(conversation.id(), cursor);
            }
        }).doOnNext(new Action1<Conversation>() {
            @Override
            public void call(Conversation conversation) {
                // Moves the cursor back: if the request used X and the page's oldest is Y, the
                // next call asks with Y. A page without interactions keeps X, so the next call
                // repeats the same request.
                MessagingItem oldest = conversation.oldestInteraction();
                if (oldest != null) {
                    ConversationPresenter.this.olderCursorSubject.onNext(oldest.id());
                }
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                if (error.getCause() instanceof ApiError && (((ApiError) error.getCause()).getStatusCode() == 3)) {
                    ConversationPresenter.this.errorSubject.onNext(null);
                }
            }
        });
    }

    public Observable<Conversation> pollNewerInteractions() {
        // Follows the same cursor rule as paging, so polling sends nothing until some newest id is
        // known.
        return this.conversationObservable.take(1).withLatestFrom(this.newerCursorSubject, Schedulers.toPair()).flatMap(new Func1<Pair<Conversation, String>, Observable<Conversation>>() {
            @Override
            public Observable<Conversation> call(Pair<Conversation, String> conversationAndCursor) {
                Conversation conversation = conversationAndCursor.first;
                String cursor = conversationAndCursor.second;
                Map<String, String> options = new HashMap<>();
                // The polling flag is sent as an option alongside the cursor.
                options.put("polling", "true");
                return ConversationPresenter.this.conversationApi.getConversationWithInteractions(conversation.id(), cursor, options);
            }
        }).doOnNext(new Action1<Conversation>() {
            @Override
            public void call(Conversation conversation) {
                // Advancing the newer cursor here means a following run asks only for interactions
                // after the newest one just received.
                MessagingItem newest = conversation.newestInteraction();
                if (newest != null) {
                    ConversationPresenter.this.newerCursorSubject.onNext(newest.id());
                }
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                if (error.getCause() instanceof ApiError && (((ApiError) error.getCause()).getStatusCode() == 3)) {
                    ConversationPresenter.this.errorSubject.onNext(null);
                }
            }
        }).compose(RxUtils.pollWithDelay(this.attachmentApi.observeConversationShowPollingInterval(), TimeUnit.MILLISECONDS));
    }

}

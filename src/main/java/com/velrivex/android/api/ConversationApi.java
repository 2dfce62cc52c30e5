/*
 * Wraps the remote conversation endpoints as RxJava 1 observables. Each network call first takes a
 * session from the session manager, sends its token and customer id with the request, and
 * subscribes on RxJava's io scheduler. Calls that return conversations pair the response with the
 * latest non-null customer and insert that customer's profile at index 0 of each member list.
 * Create, add-member, rename and media-delete calls share one upstream through
 * publish().autoConnect(2) plus an internal subscriber. muteGroup writes its result into the
 * conversation store cache instead.
 */
package com.velrivex.android.api;

import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.request.ConversationImageBody;
import com.velrivex.android.api.v4.models.request.ConversationMessageBody;
import com.velrivex.android.api.v4.models.request.CreateGroupBody;
import com.velrivex.android.api.v4.models.request.LeaveGroupBody;
import com.velrivex.android.api.v4.models.request.MuteGroupBody;
import com.velrivex.android.api.v4.models.request.RenameGroupBody;
import com.velrivex.android.api.v4.models.response.ConversationResponse;
import com.velrivex.android.api.v4.models.response.GetConversationResponse;
import com.velrivex.android.api.v4.models.response.GetInteractionsResponse;
import com.velrivex.android.api.v4.models.response.PostImageResponse;
import com.velrivex.android.api.v4.models.response.PostMessageResponse;
import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.conversation.ConversationStoreCache;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Member;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.ImageInteraction;
import com.velrivex.android.ui.messaging.models.MessageInteraction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import rx.Observable;

public class ConversationApi {
    /**
     * Remote endpoint interface; every request here passes session.customerId() twice, in two
     * separate argument positions.
     */
    final CircleApi apiService;
    private final SessionManager sessionManager;
    final CustomerRepository customerSource;
    /**
     * Every Media handed to deleteMedia is added here; the HashSet starts with capacity 10 and
     * keeps one entry per equal Media.
     */
    final Set<Media> uploadedMedia;
    /**
     * Only muteGroup uses this store, through getStore(conversationId).updateConversation.
     */
    final ConversationStoreCache conversationStore;

    public ConversationApi(SessionManager sessionManager,
                           CustomerRepository customerSource,
                           CircleApi apiService,
                           ConversationStoreCache conversationStore) {
        this.sessionManager = sessionManager;
        this.customerSource = customerSource;
        this.apiService = apiService;
        this.uploadedMedia = new HashSet<>(10);
        this.conversationStore = conversationStore;
    }

    /**
     * Gets a conversation with its interactions.
     *
     * @param conversationId            ID of conversation to get messages for.
     * @return the {@link Conversation}, with the current user added as the first member.
     */
    public Observable<Conversation> getConversation(String conversationId) {
        // Delegates with a null read state, so getInteractions receives null in that argument
        // position.
        return getConversationWithReadState(conversationId, null);
    }

    /**
     * Like getConversation, but forwards readState to the interactions request; the request always
     * carries updateReadBy=true.
     */
    public Observable<Conversation> getConversationWithReadState(final String conversationId, final String readState) {
        return sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<GetInteractionsResponse>>() {
                @Override
                public Observable<GetInteractionsResponse> call(Session session) {
                    // The map is built per request and is immutable, so nothing downstream can add
                    // entries to it.
                    Map<String, String> params = Collections.singletonMap("updateReadBy", "true");

                    return apiService.getInteractions(session.token(),
                        session.customerId(),
                        session.customerId(),
                        conversationId,
                        readState,
                        null,
                        params);
                }
            })
            .withLatestFrom(customerSource.observeCustomer().filter(Schedulers.NOT_NULL),
                new rx.functions.Func2<GetInteractionsResponse, Customer, Conversation>() {
                    // withLatestFrom combines a response only with a customer that has already
                    // been emitted. If the filtered customer stream has not produced a non-null
                    // customer by the time the response arrives, that response is dropped and
                    // nothing is emitted.
                    @Override
                    public Conversation call(GetInteractionsResponse response,
                                                       Customer customer) {
                        Conversation conversation = response.conversation;
                        // The current user's profile is assembled from the customer's public id,
                        // display name and avatar.
                        Profile currentUser = Profile.builder()
                            .publicId(customer.profile.publicId)
                            .displayName(customer.displayName)
                            .avatar(customer.avatar)
                            .build();

                        // The member list must be mutable, and the response object is changed in
                        // place; members [A, B] become [current user, A, B].
                        conversation.members().add(0, currentUser);
                        return conversation;
                    }
                }
            )
            .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Get all conversations this user is in.
     *
     * @return List of {@link Conversation}s.
     */
    public Observable<List<Conversation>> getConversations() {
        // Calls the polling variant with false, so the request goes out with a null parameter map.
        return pollConversations(false);
    }

    /**
     * Get all conversations this user is in.
     *
     * @return List of {@link Conversation}s.
     */
    public Observable<List<Conversation>> pollConversations(final boolean polling) {
        return sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<GetConversationResponse>>() {
                @Override
                public Observable<GetConversationResponse> call(Session session) {
                    // Without polling the map stays null and only the token and ids are sent; with
                    // polling it holds the single entry polling=true.
                    Map<String, String> params = null;
                    if (polling) {
                        params = Collections.singletonMap("polling", "true");
                    }
                    return apiService.getConversations(session.token(), session.customerId(), session.customerId(), params);
                }
            })
            .withLatestFrom(customerSource.observeCustomer().filter(Schedulers.NOT_NULL),
                new rx.functions.Func2<GetConversationResponse, Customer, List<Conversation>>() {
                    @Override
                    public List<Conversation> call(GetConversationResponse conversationResponse,
                                                       Customer customer) {
                        // One Profile is built per response and reused for every conversation in
                        // it.
                        Profile currentUser = Profile.builder()
                            .publicId(customer.profile.publicId)
                            .displayName(customer.displayName)
                            .avatar(customer.avatar)
                            .build();

                        List<Conversation> conversations = conversationResponse.conversations;
                        // Each conversation gets the same Profile instance at index 0; an empty
                        // list is returned unchanged.
                        for (Conversation conversation : conversations) {
                            conversation.members().add(0, currentUser);
                        }
                        return conversations;
                    }
                }
            )
            .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Post an image to a conversation.
     */
    public Observable<ImageInteraction> postImage(final Conversation conversation, final String key, final String value) {
        // The key and value go into a ConversationImageBody, and only the response's comment field
        // is passed downstream.
        return sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<ImageInteraction>>() {
                @Override
                public Observable<ImageInteraction> call(Session session) {
                    ConversationImageBody body = new ConversationImageBody(key, value);

                    return apiService.postImage(session.token(), session.customerId(), session.customerId(), conversation.id(), body)
                        .map(new rx.functions.Func1<PostImageResponse, ImageInteraction>() {
                            @Override
                            public ImageInteraction call(PostImageResponse conversationResponse) {
                                return conversationResponse.comment;
                            }
                        });
                }
            })
            .subscribeOn(rx.schedulers.Schedulers.io());
    }

    public Observable<Void> deleteMedia(Media media) {
        // The media is recorded before the delete request is built, and it must be non-null
        // because its id is read.
        uploadedMedia.add(media);
        return deleteMediaById(media.id());
    }

    public Observable<Void> deleteAvatar(Profile.Avatar avatar) {
        // A null avatar or an avatar with a null id returns an empty observable that completes at
        // once, with no session lookup and no request.
        if (avatar != null && avatar.id() != null) {
            return deleteMediaById(avatar.id());
        } else {
            return Observable.empty();
        }
    }

    /**
     * Deletes uploaded media by its ID.
     *
     * @param mediaId ID of the media to delete.
     */
    public Observable<Void> deleteMediaById(final String mediaId) {
        // Flags the media through flagMedia with an empty JSON body, then shares the single
        // upstream through publish().autoConnect(2).
        Observable<Void> result = sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<Void>>() {
                @Override
                public Observable<Void> call(Session session) {
                    return apiService.flagMedia(session.token(), session.customerId(), mediaId, EmptyJsonTypedOutput.INSTANCE);
                }
            })
            .subscribeOn(rx.schedulers.Schedulers.io())
            .publish()
            .autoConnect(2);

        // Subscribe immediately; callers get the shared result.
        result.observeOn(Schedulers.io()).subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);
        // autoConnect(2) connects only when a second subscriber arrives. The internal subscriber
        // above counts as the first, so the request starts when the caller subscribes, and both
        // receive the same single response.
        return result;
    }

    /**
     * Post a text message to a conversation.
     *
     * @param conversation The conversation to post to.
     * @param body         The message to post.
     * @return The posted message.
     */
    public Observable<MessageInteraction> postMessage(final Conversation conversation, final String body, final String recipient) {
        // The text and recipient travel together in a ConversationMessageBody; the response's
        // comment field becomes the emitted MessageInteraction.
        return sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<MessageInteraction>>() {
                @Override
                public Observable<MessageInteraction> call(Session session) {
                    ConversationMessageBody messageBody = new ConversationMessageBody(body, recipient);

                    return apiService.postMessage(session.token(), session.customerId(), session.customerId(), conversation.id(), messageBody)
                        .map(new rx.functions.Func1<PostMessageResponse, MessageInteraction>() {
                            @Override
                            public MessageInteraction call(PostMessageResponse conversationResponse) {
                                return conversationResponse.comment;
                            }
                        });
                }
            })
            .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Gets a conversation with its interactions, using the given request parameters.
     *
     * @param conversationId     ID of conversation to get messages for.
     * @param readState          Not used.
     * @param filterInteractions Parameters to apply to the request; "updateReadBy" is added to it.
     * @return {@link Conversation} of messages.
     */
    public Observable<Conversation> getConversationWithInteractions(final String conversationId,
                                                                          final String readState,
                                                                          final Map<String, String> filterInteractions) {
        return sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<GetInteractionsResponse>>() {
                @Override
                public Observable<GetInteractionsResponse> call(Session session) {
                    // This writes into the caller's map, so the map must be non-null and mutable,
                    // and the caller sees the added updateReadBy entry afterwards. The read state
                    // and the following argument are sent as null.
                    filterInteractions.put("updateReadBy", "true");
                    return apiService.getInteractions(session.token(), session.customerId(), session.customerId(), conversationId, null, null, filterInteractions);
                }
            })
            .withLatestFrom(customerSource.observeCustomer().filter(Schedulers.NOT_NULL),
                new rx.functions.Func2<GetInteractionsResponse, Customer, Conversation>() {
                    @Override
                    public Conversation call(GetInteractionsResponse response,
                                                       Customer customer) {
                        Conversation conversation = response.conversation;
                        Profile currentUser = Profile.builder()
                            .publicId(customer.profile.publicId)
                            .displayName(customer.displayName)
                            .avatar(customer.avatar)
                            .build();

                        // Same current-user insertion as getConversationWithReadState: the
                        // response's member list gains the customer's profile at index 0.
                        conversation.members().add(0, currentUser);
                        return conversation;
                    }
                }
            )
            .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /***
     * Gets the conversations before the last interaction update of the provided conversation.
     *
     * @param conversation the conversation that provides the last date to fetch
     * @return list of all older conversations
     */
    public Observable<List<Conversation>> getConversationsBefore(final Conversation conversation) {
        return sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<GetConversationResponse>>() {
                @Override
                public Observable<GetConversationResponse> call(Session session) {
                    // A new formatter is created for each request because SimpleDateFormat is not
                    // thread-safe; fixing it to UTC keeps the sent value independent of the device
                    // zone.
                    TimeZone tz = TimeZone.getTimeZone("UTC");
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US); // Quoted "Z" to indicate UTC, no timezone offset
                    df.setTimeZone(tz);
                    // The pattern keeps whole seconds only, so milliseconds of the last update are
                    // dropped from the before value.
                    Map<String, String> params = Collections.singletonMap("before", df.format(conversation.lastInteractionUpdatedAt()));

                    return apiService.getConversations(
                        session.token(),
                        session.customerId(),
                        session.customerId(),
                        params);
                }
            }).withLatestFrom(customerSource.observeCustomer().filter(Schedulers.NOT_NULL),
                new rx.functions.Func2<GetConversationResponse, Customer, List<Conversation>>() {
                    @Override
                    public List<Conversation> call(GetConversationResponse conversationResponse,
                                                       Customer customer) {
                        Profile currentUser = Profile.builder()
                            .publicId(customer.profile.publicId)
                            .displayName(customer.displayName)
                            .avatar(customer.avatar)
                            .build();

                        List<Conversation> conversations = conversationResponse.conversations;
                        // Here conversation is the loop variable, which shadows the method
                        // parameter captured for the before value.
                        for (Conversation conversation : conversations) {
                            conversation.members().add(0, currentUser);
                        }
                        return conversations;
                    }
                }
            )
            .subscribeOn(rx.schedulers.Schedulers.io());
    }


    public Observable<Conversation> createGroup(final List<Member> participants) {
        // Sends the participants in a CreateGroupBody and prepends the current user to the
        // returned conversation's members. The upstream is shared through autoConnect(2) in the
        // same way as deleteMediaById.
        Observable<Conversation> result = sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<ConversationResponse>>() {
                @Override
                public Observable<ConversationResponse> call(Session session) {
                    return apiService.createGroup(session.token(), session.customerId(), session.customerId(), new CreateGroupBody(participants));
                }
            })
            .withLatestFrom(customerSource.observeCustomer().filter(Schedulers.NOT_NULL),
                new rx.functions.Func2<ConversationResponse, Customer, Conversation>() {
                    @Override
                    public Conversation call(ConversationResponse response,
                                                       Customer customer) {
                        Conversation conversation = response.conversation;
                        Profile currentUser = Profile.builder()
                            .publicId(customer.profile.publicId)
                            .displayName(customer.displayName)
                            .avatar(customer.avatar)
                            .build();

                        conversation.members().add(0, currentUser);
                        return conversation;
                    }
                }
            )
            .subscribeOn(rx.schedulers.Schedulers.io())
            .publish()
            .autoConnect(2);

        // This internal subscriber is the first of the two that autoConnect(2) waits for; the
        // caller's subscription triggers the request.
        result.observeOn(Schedulers.io()).subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);
        return result;
    }

    public Observable<Conversation> addGroupMembers(final String conversationId, final List<Member> participants) {
        // The same CreateGroupBody type carries the members to add to the existing conversation
        // id. The updated conversation is returned with the current user prepended and is shared
        // through autoConnect(2).
        Observable<Conversation> result = sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<ConversationResponse>>() {
                @Override
                public Observable<ConversationResponse> call(Session session) {
                    return apiService.addGroupMembers(session.token(), session.customerId(), session.customerId(), conversationId, new CreateGroupBody(participants));
                }
            })
            .withLatestFrom(customerSource.observeCustomer().filter(Schedulers.NOT_NULL),
                new rx.functions.Func2<ConversationResponse, Customer, Conversation>() {
                    @Override
                    public Conversation call(ConversationResponse response,
                                                       Customer customer) {
                        Conversation conversation = response.conversation;
                        Profile currentUser = Profile.builder()
                            .publicId(customer.profile.publicId)
                            .displayName(customer.displayName)
                            .avatar(customer.avatar)
                            .build();

                        conversation.members().add(0, currentUser);
                        return conversation;
                    }
                }
            )
            .subscribeOn(rx.schedulers.Schedulers.io())
            .publish()
            .autoConnect(2);

        result.observeOn(Schedulers.io()).subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);
        return result;
    }

    /**
     * Mutes or unmutes a conversation and stores the result, keeping the current members.
     */
    public Observable<Conversation> muteGroup(final Conversation conversation, final boolean muted) {
        // Unlike the other conversation calls, this one does not insert the current user into the
        // response's members.
        return sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<Conversation>>() {
                @Override
                public Observable<Conversation> call(Session session) {
                    return apiService.muteGroup(session.token(), session.customerId(), session.customerId(), conversation.id(), new MuteGroupBody(muted))
                        .map(new rx.functions.Func1<ConversationResponse, Conversation>() {
                            @Override
                            public Conversation call(ConversationResponse conversationResponse) {
                                return conversationResponse.conversation;
                            }
                        });
                }
            })
            .doOnNext(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    // The raw Action1 receives the item as Object, so the cast relies on the
                    // upstream emitting only Conversation values.
                    cacheConversation((Conversation) o);
                }

                public void cacheConversation(Conversation muteConversation) {
                    // Members come from the conversation passed by the caller, not from the server
                    // response, so the cached copy keeps the list the caller already had.
                    List<Profile> members = conversation.members();
                    // Only the cached copy gets the old members through toBuilder. doOnNext does
                    // not replace the item, so subscribers still receive the server's conversation
                    // unchanged.
                    conversationStore.getStore(conversation.id()).updateConversation(muteConversation.toBuilder().members(members).build());
                }
            })
            .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Leave a conversation. The currently selected user will be used.
     */
    public Observable<Void> leaveGroup(final Conversation conversation) {
        return sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<Void>>() {
                @Override
                public Observable<Void> call(Session session) {
                    // LeaveGroupBody is built with no arguments, and TO_VOID turns whatever the
                    // endpoint returns into Void items.
                    return apiService.leaveGroup(session.token(), session.customerId(), session.customerId(), conversation.id(), new LeaveGroupBody())
                        .map(Schedulers.TO_VOID);
                }
            })
            .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Changes the name of a conversation.
     */
    public Observable<Conversation> renameGroup(final String conversationId, final String conversationName) {
        // Sends the new name in a RenameGroupBody, prepends the current user to the returned
        // members, and shares the upstream through autoConnect(2).
        Observable<Conversation> result = sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<ConversationResponse>>() {
                @Override
                public Observable<ConversationResponse> call(Session session) {
                    return apiService.renameGroup(session.token(), session.customerId(), session.customerId(), conversationId, new RenameGroupBody(conversationName));
                }
            })
            .withLatestFrom(customerSource.observeCustomer().filter(Schedulers.NOT_NULL),
                new rx.functions.Func2<ConversationResponse, Customer, Conversation>() {
                    @Override
                    public Conversation call(ConversationResponse response,
                                                       Customer customer) {
                        Conversation conversation = response.conversation;
                        Profile currentUser = Profile.builder()
                            .publicId(customer.profile.publicId)
                            .displayName(customer.displayName)
                            .avatar(customer.avatar)
                            .build();

                        conversation.members().add(0, currentUser);
                        return conversation;
                    }
                }
            )
            .subscribeOn(rx.schedulers.Schedulers.io())
            .publish()
            .autoConnect(2);

        // This subscriber is the first of the two that autoConnect(2) needs, so the rename request
        // runs once the caller subscribes.
        result.observeOn(Schedulers.io()).subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);
        return result;
    }
}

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
import com.velrivex.android.reactive.Schedulers;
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

import rx.d_2;

public class ConversationApi {
    final CircleApi apiService;
    private final SessionManager sessionManager;
    final CustomerRepository customerSource;
    final Set<Media> uploadedMedia;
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
    public d_2<Conversation> getConversation(String conversationId) {
        return getConversationWithReadState(conversationId, null);
    }

    public d_2<Conversation> getConversationWithReadState(final String conversationId, final String readState) {
        return sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<GetInteractionsResponse>>() {
                @Override
                public d_2<GetInteractionsResponse> a(Session session) {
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
            .a(customerSource.getCustomer().e(Schedulers.DEFAULT_SCHEDULER),
                new rx.functions.f<GetInteractionsResponse, Customer, Conversation>() {
                    @Override
                    public Conversation a(GetInteractionsResponse response,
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
            .b(rx.e.a_2.e());
    }

    /**
     * Get all conversations this user is in.
     *
     * @return List of {@link Conversation}s.
     */
    public d_2<List<Conversation>> getConversations() {
        return pollConversations(false);
    }

    /**
     * Get all conversations this user is in.
     *
     * @return List of {@link Conversation}s.
     */
    public d_2<List<Conversation>> pollConversations(final boolean polling) {
        return sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<GetConversationResponse>>() {
                @Override
                public d_2<GetConversationResponse> a(Session session) {
                    Map<String, String> params = null;
                    if (polling) {
                        params = Collections.singletonMap("polling", "true");
                    }
                    return apiService.getConversations(session.token(), session.customerId(), session.customerId(), params);
                }
            })
            .a(customerSource.getCustomer().e(Schedulers.DEFAULT_SCHEDULER),
                new rx.functions.f<GetConversationResponse, Customer, List<Conversation>>() {
                    @Override
                    public List<Conversation> a(GetConversationResponse conversationResponse,
                                                       Customer customer) {
                        Profile currentUser = Profile.builder()
                            .publicId(customer.profile.publicId)
                            .displayName(customer.displayName)
                            .avatar(customer.avatar)
                            .build();

                        List<Conversation> conversations = conversationResponse.conversations;
                        for (Conversation conversation : conversations) {
                            conversation.members().add(0, currentUser);
                        }
                        return conversations;
                    }
                }
            )
            .b(rx.e.a_2.e());
    }

    /**
     * Post an image to a conversation.
     */
    public d_2<ImageInteraction> postImage(final Conversation conversation, final String key, final String value) {
        return sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<ImageInteraction>>() {
                @Override
                public d_2<ImageInteraction> a(Session session) {
                    ConversationImageBody body = new ConversationImageBody(key, value);

                    return apiService.postImage(session.token(), session.customerId(), session.customerId(), conversation.id(), body)
                        .h(new rx.functions.e<PostImageResponse, ImageInteraction>() {
                            @Override
                            public ImageInteraction a(PostImageResponse conversationResponse) {
                                return conversationResponse.comment;
                            }
                        });
                }
            })
            .b(rx.e.a_2.e());
    }

    public d_2<Void> deleteMedia(Media media) {
        uploadedMedia.add(media);
        return deleteMediaById(media.id());
    }

    public d_2<Void> deleteAvatar(Profile.Avatar avatar) {
        if (avatar != null && avatar.id() != null) {
            return deleteMediaById(avatar.id());
        } else {
            return d_2.d();
        }
    }

    /**
     * Deletes uploaded media by its ID.
     *
     * @param mediaId ID of the media to delete.
     */
    public d_2<Void> deleteMediaById(final String mediaId) {
        d_2<Void> result = sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<Void>>() {
                @Override
                public d_2<Void> a(Session session) {
                    return apiService.deleteMedia(session.token(), session.customerId(), mediaId, EmptyJsonTypedOutput.INSTANCE);
                }
            })
            .b(rx.e.a_2.e())
            .n()
            .e(2);

        // Subscribe immediately; callers get the shared result.
        result.a(Schedulers.backgroundScheduler()).s();
        return result;
    }

    /**
     * Post a text message to a conversation.
     *
     * @param conversation The conversation to post to.
     * @param body         The message to post.
     * @return The posted message.
     */
    public d_2<MessageInteraction> postMessage(final Conversation conversation, final String body, final String recipient) {
        return sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<MessageInteraction>>() {
                @Override
                public d_2<MessageInteraction> a(Session session) {
                    ConversationMessageBody messageBody = new ConversationMessageBody(body, recipient);

                    return apiService.postMessage(session.token(), session.customerId(), session.customerId(), conversation.id(), messageBody)
                        .h(new rx.functions.e<PostMessageResponse, MessageInteraction>() {
                            @Override
                            public MessageInteraction a(PostMessageResponse conversationResponse) {
                                return conversationResponse.comment;
                            }
                        });
                }
            })
            .b(rx.e.a_2.e());
    }

    /**
     * Gets a conversation with its interactions, using the given request parameters.
     *
     * @param conversationId     ID of conversation to get messages for.
     * @param readState          Not used.
     * @param filterInteractions Parameters to apply to the request; "updateReadBy" is added to it.
     * @return {@link Conversation} of messages.
     */
    public d_2<Conversation> getConversationWithInteractions(final String conversationId,
                                                                          final String readState,
                                                                          final Map<String, String> filterInteractions) {
        return sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<GetInteractionsResponse>>() {
                @Override
                public d_2<GetInteractionsResponse> a(Session session) {
                    filterInteractions.put("updateReadBy", "true");
                    return apiService.getInteractions(session.token(), session.customerId(), session.customerId(), conversationId, null, null, filterInteractions);
                }
            })
            .a(customerSource.getCustomer().e(Schedulers.DEFAULT_SCHEDULER),
                new rx.functions.f<GetInteractionsResponse, Customer, Conversation>() {
                    @Override
                    public Conversation a(GetInteractionsResponse response,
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
            .b(rx.e.a_2.e());
    }

    /***
     * Gets the conversations before the last interaction update of the provided conversation.
     *
     * @param conversation the conversation that provides the last date to fetch
     * @return list of all older conversations
     */
    public d_2<List<Conversation>> getConversationsBefore(final Conversation conversation) {
        return sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<GetConversationResponse>>() {
                @Override
                public d_2<GetConversationResponse> a(Session session) {
                    TimeZone tz = TimeZone.getTimeZone("UTC");
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US); // Quoted "Z" to indicate UTC, no timezone offset
                    df.setTimeZone(tz);
                    Map<String, String> params = Collections.singletonMap("before", df.format(conversation.lastInteractionUpdatedAt()));

                    return apiService.getConversations(
                        session.token(),
                        session.customerId(),
                        session.customerId(),
                        params);
                }
            }).a(customerSource.getCustomer().e(Schedulers.DEFAULT_SCHEDULER),
                new rx.functions.f<GetConversationResponse, Customer, List<Conversation>>() {
                    @Override
                    public List<Conversation> a(GetConversationResponse conversationResponse,
                                                       Customer customer) {
                        Profile currentUser = Profile.builder()
                            .publicId(customer.profile.publicId)
                            .displayName(customer.displayName)
                            .avatar(customer.avatar)
                            .build();

                        List<Conversation> conversations = conversationResponse.conversations;
                        for (Conversation conversation : conversations) {
                            conversation.members().add(0, currentUser);
                        }
                        return conversations;
                    }
                }
            )
            .b(rx.e.a_2.e());
    }


    public d_2<Conversation> createGroup(final List<Member> participants) {
        d_2<Conversation> result = sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<ConversationResponse>>() {
                @Override
                public d_2<ConversationResponse> a(Session session) {
                    return apiService.createGroup(session.token(), session.customerId(), session.customerId(), new CreateGroupBody(participants));
                }
            })
            .a(customerSource.getCustomer().e(Schedulers.DEFAULT_SCHEDULER),
                new rx.functions.f<ConversationResponse, Customer, Conversation>() {
                    @Override
                    public Conversation a(ConversationResponse response,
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
            .b(rx.e.a_2.e())
            .n()
            .e(2);

        result.a(Schedulers.backgroundScheduler()).s();
        return result;
    }

    public d_2<Conversation> addGroupMembers(final String conversationId, final List<Member> participants) {
        d_2<Conversation> result = sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<ConversationResponse>>() {
                @Override
                public d_2<ConversationResponse> a(Session session) {
                    return apiService.addGroupMembers(session.token(), session.customerId(), session.customerId(), conversationId, new CreateGroupBody(participants));
                }
            })
            .a(customerSource.getCustomer().e(Schedulers.DEFAULT_SCHEDULER),
                new rx.functions.f<ConversationResponse, Customer, Conversation>() {
                    @Override
                    public Conversation a(ConversationResponse response,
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
            .b(rx.e.a_2.e())
            .n()
            .e(2);

        result.a(Schedulers.backgroundScheduler()).s();
        return result;
    }

    /**
     * Mutes or unmutes a conversation and stores the result, keeping the current members.
     */
    public d_2<Conversation> muteGroup(final Conversation conversation, final boolean muted) {
        return sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<Conversation>>() {
                @Override
                public d_2<Conversation> a(Session session) {
                    return apiService.muteGroup(session.token(), session.customerId(), session.customerId(), conversation.id(), new MuteGroupBody(muted))
                        .h(new rx.functions.e<ConversationResponse, Conversation>() {
                            @Override
                            public Conversation a(ConversationResponse conversationResponse) {
                                return conversationResponse.conversation;
                            }
                        });
                }
            })
            .b(new rx.functions.b() {
                @Override
                public void call(Object o) {
                    cacheConversation((Conversation) o);
                }

                public void cacheConversation(Conversation muteConversation) {
                    List<Profile> members = conversation.members();
                    conversationStore.get(conversation.id()).a(muteConversation.toBuilder().members(members).build());
                }
            })
            .b(rx.e.a_2.e());
    }

    /**
     * Leave a conversation. The currently selected user will be used.
     */
    public d_2<Void> leaveGroup(final Conversation conversation) {
        return sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<Void>>() {
                @Override
                public d_2<Void> a(Session session) {
                    return apiService.leaveGroup(session.token(), session.customerId(), session.customerId(), conversation.id(), new LeaveGroupBody())
                        .h(Schedulers.TO_VOID);
                }
            })
            .b(rx.e.a_2.e());
    }

    /**
     * Changes the name of a conversation.
     */
    public d_2<Conversation> renameGroup(final String conversationId, final String conversationName) {
        d_2<Conversation> result = sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<ConversationResponse>>() {
                @Override
                public d_2<ConversationResponse> a(Session session) {
                    return apiService.renameGroup(session.token(), session.customerId(), session.customerId(), conversationId, new RenameGroupBody(conversationName));
                }
            })
            .a(customerSource.getCustomer().e(Schedulers.DEFAULT_SCHEDULER),
                new rx.functions.f<ConversationResponse, Customer, Conversation>() {
                    @Override
                    public Conversation a(ConversationResponse response,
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
            .b(rx.e.a_2.e())
            .n()
            .e(2);

        result.a(Schedulers.backgroundScheduler()).s();
        return result;
    }
}

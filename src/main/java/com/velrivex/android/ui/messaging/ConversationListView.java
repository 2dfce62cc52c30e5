package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.PromptForReviewEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.Growth014Tracker;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.ReviewPromptManager;
import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.ConversationListDividerDecoration;
import com.velrivex.android.ui.fiataccounts.AddUKBankActivity;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.ConversationType;
import com.velrivex.android.ui.messaging.models.CreateGroupInteraction;
import com.velrivex.android.ui.messaging.models.GroupAddMemberInteraction;
import com.velrivex.android.ui.messaging.models.GroupLeaveInteraction;
import com.velrivex.android.ui.messaging.models.GroupRenameInteraction;
import com.velrivex.android.ui.messaging.models.ImageInteraction;
import com.velrivex.android.ui.messaging.models.ListItem;
import com.velrivex.android.ui.messaging.models.MessageInteraction;
import com.velrivex.android.ui.messaging.models.PaymentInteraction;
import com.velrivex.android.ui.messaging.models.RatingItem;
import com.velrivex.android.ui.messaging.models.RequestInteraction;
import com.velrivex.android.ui.messaging.models.SpendInteraction;
import com.velrivex.android.ui.story.CaseCardView;
import com.velrivex.android.ui.story.RatingView;
import com.velrivex.android.ui.story.ReferralProgressView;
import com.velrivex.android.ui.story.ReferralStoryItem;
import com.velrivex.android.ui.story.StoryHeaderModel;
import com.velrivex.android.ui.story.StoryHeaderView;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.ui.widget.DateTextView;
import com.velrivex.android.util.MessagingText;
import com.velrivex.android.util.MoneyFormatter;
import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.vdurmont.emoji.EmojiManager;
import com.vdurmont.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.Func5;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * The conversations tab of the home screen: the customer's conversations, most recent first, with
 * the feed items that go above or between them (the use-case cards, the UK bank header, the referral
 * progress, story headers, the rating prompt). The list is polled while the screen is resumed, refreshed by a swipe and paged further
 * back when it is scrolled to its end.
 */
public class ConversationListView extends FrameLayout {

    static final int CONVERSATION_VIEW_TYPE = 1;
    static final int STORY_HEADER_VIEW_TYPE = 2;
    static final int CASE_CARDS_VIEW_TYPE = 3;
    // no divider below the two headers (see ConversationListDividerDecoration)
    static final int HEADER_UK_BANK_VIEW_TYPE = 4;
    static final int RATING_VIEW_TYPE = 5;
    static final int REFERRAL_PROGRESS_VIEW_TYPE = 6;

    /**
     * Clicks on the buttons of a story header.
     */
    public interface StoryItemClickListener {
        void onPrimaryAction(StoryHeaderModel model);

        void onSecondaryAction(StoryHeaderModel model);
    }

    @BindView(R.id.refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    @Inject AclManager accountApi;
    @Inject EventBus analyticsTracker;
    @Inject CustomerRepository customerRepository;
    @Inject CustomerSettings bankAccountManager;
    @Inject DeviceSettings conversationStore;
    @Inject FiatAccountService fiatAccountRepository;
    @Inject ConversationApi conversationApi;
    @Inject ReferralManager referralApi;
    @Inject RemoteConfigManager settingsApi;
    @Inject ReviewPromptManager sessionApi;
    @Inject Growth014Tracker verificationApi;
    @Inject com.velrivex.android.util.FingerprintAuth formatter;

    final ConversationListAdapter adapter = new ConversationListAdapter();
    final LinearLayoutManager layoutManager;
    final CompositeSubscription subscriptions = new CompositeSubscription();

    /** The latest page of conversations and the older pages loaded by scrolling, by id. */
    final BehaviorSubject<Map<String, Conversation>> conversationsSubject =
            BehaviorSubject.create((Map<String, Conversation>) new LinkedHashMap<String, Conversation>());
    final BehaviorSubject<Boolean> ukBankTappedSubject = BehaviorSubject.create(false);
    final BehaviorSubject<Boolean> caseCardsDismissedSubject = BehaviorSubject.create(false);

    boolean loadingOlder;
    boolean hasOlder = true;
    boolean promptShown;

    public ConversationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.conversation_list_view, this);
        ButterKnife.bind(this);
        CircleApp.getInstance().getAppComponent().inject(this);

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ConversationListDividerDecoration(
                ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider, null),
                LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new TransactionHeaderDecoration(context));

        swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.blue, null));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                int visibleCount = layoutManager.getChildCount();
                int totalCount = layoutManager.getItemCount();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (totalCount > 0 && visibleCount + firstVisible >= totalCount) {
                    loadOlderConversations();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        subscriptions.add(RxSwipeRefreshLayout.refreshes(swipeRefreshLayout)
                .switchMap(new Func1<Void, Observable<List<Conversation>>>() {
                    @Override
                    public Observable<List<Conversation>> call(Void aVoid) {
                        return conversationApi.getConversations()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                })
                                .compose(RxUtils.<List<Conversation>>suppressErrors());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Conversation>>() {
                    @Override
                    public void call(List<Conversation> conversations) {
                        swipeRefreshLayout.setRefreshing(false);
                        // A refresh starts the paging over
                        hasOlder = true;
                        conversationsSubject.onNext(merge(Collections.<String, Conversation>emptyMap(), conversations));
                    }
                }));

        subscriptions.add(Observable.combineLatest(
                conversationsSubject,
                // the feed items stay out of the list until their sources have answered
                observeRatingPrompt().startWith(false),
                observeUkBankHeader().startWith(false),
                observeReferralProgress().startWith((ReferralStoryItem) null),
                caseCardsDismissedSubject,
                new Func5<Map<String, Conversation>, Boolean, Boolean, ReferralStoryItem, Boolean, List<ListItem>>() {
                    @Override
                    public List<ListItem> call(Map<String, Conversation> conversations, Boolean showRating, Boolean showUkBank,
                                               ReferralStoryItem referralProgress, Boolean caseCardsDismissed) {
                        List<ListItem> items = new ArrayList<>(conversations.size() + 4);
                        for (Conversation conversation : conversations.values()) {
                            if (!conversation.emptyGroup()) {
                                items.add(conversation);
                            }
                        }
                        if (showRating) {
                            items.add(RatingItem.getRatingItem());
                        }
                        if (referralProgress != null) {
                            items.add(referralProgress);
                        }
                        ListItemComparator.sortItems(items);
                        if (showUkBank) {
                            items.add(0, UkBankHeaderItem.INSTANCE);
                        }
                        // the cards are the list's first row (see TransactionHeaderDecoration)
                        if (!caseCardsDismissed) {
                            items.add(0, CaseCardsItem.INSTANCE);
                        }
                        return items;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ListItem>>() {
                    @Override
                    public void call(List<ListItem> items) {
                        adapter.setItems(items);
                    }
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.clear();
        pollSubscription.clear();
        loadingOlder = false;
    }

    final CompositeSubscription pollSubscription = new CompositeSubscription();

    public void resume() {
        pollSubscription.clear();
        pollSubscription.add(Observable.defer(new rx.functions.Func0<Observable<List<Conversation>>>() {
                    @Override
                    public Observable<List<Conversation>> call() {
                        return conversationApi.pollConversations(true);
                    }
                })
                .compose(RxUtils.<List<Conversation>>pollWithDelay(settingsApi.observeConversationListPollingInterval(), TimeUnit.MILLISECONDS))
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> errors) {
                        // Keep polling after a failed request
                        return errors.doOnNext(RxUtils.logError()).switchMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                return settingsApi.observeConversationListPollingInterval().take(1)
                                        .switchMap(new Func1<Integer, Observable<Long>>() {
                                            @Override
                                            public Observable<Long> call(Integer delay) {
                                                return Observable.timer(delay, TimeUnit.MILLISECONDS);
                                            }
                                        });
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Conversation>>() {
                    @Override
                    public void call(List<Conversation> conversations) {
                        progressBar.setVisibility(GONE);
                        conversationsSubject.onNext(merge(conversationsSubject.getValue(), conversations));
                    }
                }));
    }

    public void pause() {
        pollSubscription.clear();
    }

    void loadOlderConversations() {
        Map<String, Conversation> current = conversationsSubject.getValue();
        if (loadingOlder || !hasOlder || current.isEmpty()) {
            return;
        }

        // The oldest conversation loaded so far is the cursor of the next page
        Conversation oldest = null;
        for (Conversation conversation : current.values()) {
            if (oldest == null || conversation.lastInteractionUpdatedAt().before(oldest.lastInteractionUpdatedAt())) {
                oldest = conversation;
            }
        }

        loadingOlder = true;
        subscriptions.add(conversationApi.getConversationsBefore(oldest)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingOlder = false;
                    }
                })
                .compose(RxUtils.<List<Conversation>>suppressErrors())
                .subscribe(new Action1<List<Conversation>>() {
                    @Override
                    public void call(List<Conversation> conversations) {
                        if (conversations.isEmpty()) {
                            hasOlder = false;
                        } else {
                            conversationsSubject.onNext(merge(conversationsSubject.getValue(), conversations));
                        }
                    }
                }));
    }

    static Map<String, Conversation> merge(Map<String, Conversation> current, List<Conversation> conversations) {
        Map<String, Conversation> merged = new LinkedHashMap<>(current);
        for (Conversation conversation : conversations) {
            merged.put(conversation.id(), conversation);
        }
        return merged;
    }

    /**
     * The rating prompt shows in the list while the server asks for a review and the customer is in
     * the treatment group of the GROWTH_014 experiment.
     */
    Observable<Boolean> observeRatingPrompt() {
        return Observable.combineLatest(sessionApi.getPromptEnabled(), verificationApi.observeGrowth014Enabled(),
                new Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean promptEnabled, Boolean growth014Enabled) {
                        return promptEnabled && growth014Enabled;
                    }
                })
                .distinctUntilChanged()
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean show) {
                        if (show && !promptShown) {
                            promptShown = true;
                            analyticsTracker.publish(PromptForReviewEvent.create(true));
                        }
                    }
                });
    }

    /**
     * The UK bank header shows to customers who may link a UK bank account and have none linked,
     * until they tap it (the tap is kept in the settings).
     */
    Observable<Boolean> observeUkBankHeader() {
        return Observable.combineLatest(accountApi.observeLinkUkBank(), fiatAccountRepository.observeFiatAccounts(),
                ukBankTappedSubject,
                new Func3<AclReason, List<FiatAccount>, Boolean, Boolean>() {
                    @Override
                    public Boolean call(AclReason reason, List<FiatAccount> fiatAccounts, Boolean tapped) {
                        if (tapped || bankAccountManager.hasTappedUkBankLink() || !AclReason.ENABLED.equals(reason)) {
                            return false;
                        }
                        for (FiatAccount fiatAccount : fiatAccounts) {
                            if (fiatAccount.isBank() && Currency.GBP.equals(fiatAccount.currency())) {
                                return false;
                            }
                        }
                        return true;
                    }
                })
                .distinctUntilChanged();
    }

    /**
     * The referral progress shows while the customer's referral enrollment is in progress and the
     * customer has not closed it (observeReferralPromptNeeded answers with the closed flag).
     */
    Observable<ReferralStoryItem> observeReferralProgress() {
        return Observable.combineLatest(customerRepository.observeCustomer(), customerRepository.observeReferralPromptNeeded(),
                new Func2<Customer, Boolean, ReferralStoryItem>() {
                    @Override
                    public ReferralStoryItem call(Customer customer, Boolean dismissed) {
                        if (customer == null || dismissed || customer.referral == null
                                || !Boolean.TRUE.equals(customer.referral.isEligible())) {
                            return null;
                        }
                        return ReferralStoryItem.create(customer.referral);
                    }
                })
                .distinctUntilChanged();
    }

    void openConversation(Conversation conversation, ConversationActivity.InlinePaymentArgs inlinePayment) {
        Context context = getContext();
        Intent intent = new Intent(context, ConversationActivity.class)
                .putExtra("com.velrivex.extras.CONVERSATION_ID", conversation.id())
                .putExtra("com.velrivex.android.Conversation", conversation);
        if (inlinePayment != null) {
            intent.putExtra("com.velrivex.extras.INLINE_PAYMENT", inlinePayment);
        }
        context.startActivity(intent);
    }

    /**
     * The list item of the UK bank header.
     */
    enum UkBankHeaderItem implements ListItem {
        INSTANCE;

        @Override
        public String id() {
            return "uk-bank-header";
        }
    }

    /**
     * The list item of the use-case cards.
     */
    enum CaseCardsItem implements ListItem {
        INSTANCE;

        @Override
        public String id() {
            return "case-cards";
        }
    }

    class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ListItem> items = new ArrayList<>();

        void setItems(List<ListItem> newItems) {
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListItemDiffCallback(items, newItems));
            items = newItems;
            diff.dispatchUpdatesTo(this);
        }

        @Override
        public int getItemViewType(int position) {
            ListItem item = items.get(position);
            if (item instanceof Conversation) {
                return CONVERSATION_VIEW_TYPE;
            } else if (item instanceof StoryHeaderModel) {
                return STORY_HEADER_VIEW_TYPE;
            } else if (item instanceof RatingItem) {
                return RATING_VIEW_TYPE;
            } else if (item instanceof UkBankHeaderItem) {
                return HEADER_UK_BANK_VIEW_TYPE;
            } else if (item instanceof CaseCardsItem) {
                return CASE_CARDS_VIEW_TYPE;
            } else if (item instanceof ReferralStoryItem) {
                return REFERRAL_PROGRESS_VIEW_TYPE;
            }
            throw new IllegalArgumentException("Unknown item at position " + position + ": " + item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case CONVERSATION_VIEW_TYPE:
                    return new ConversationViewHolder(inflater.inflate(R.layout.conversation_list_item, parent, false));
                case STORY_HEADER_VIEW_TYPE:
                    return new StoryHeaderViewHolder(new StoryHeaderView(parent.getContext(), null));
                case RATING_VIEW_TYPE:
                    return new RatingViewHolder(new RatingView(parent.getContext()));
                case HEADER_UK_BANK_VIEW_TYPE:
                    return new HeaderUkBankViewHolder(inflater.inflate(R.layout.conversation_list_header_uk_bank, parent, false));
                case CASE_CARDS_VIEW_TYPE:
                    return new CaseCardsViewHolder(new CaseCardView(parent.getContext()));
                case REFERRAL_PROGRESS_VIEW_TYPE:
                    return new ReferralProgressViewHolder(new ReferralProgressView(parent.getContext()));
                default:
                    throw new IllegalArgumentException("Unknown view type: " + viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ListItem item = items.get(position);
            if (holder instanceof ConversationViewHolder) {
                ((ConversationViewHolder) holder).bind((Conversation) item);
            } else if (holder instanceof StoryHeaderViewHolder) {
                ((StoryHeaderViewHolder) holder).bind((StoryHeaderModel) item);
            } else if (holder instanceof ReferralProgressViewHolder) {
                ((ReferralProgressView) holder.itemView).setReferral(((ReferralStoryItem) item).getReferralEnrollment());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        View unreadIndicator;
        AvatarImageView imageView;
        AvatarImageView groupAvatar1;
        AvatarImageView groupAvatar2;
        TextView text1;
        TextView text2;
        DateTextView text3;
        ViewGroup mediaPreviewViewGroup;
        TextView bigEmoji;
        ImageView mediaPreview;
        ImageView gifOverlay;
        TextView gifOverlayText;
        Button buttonPay;

        ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final Conversation conversation) {
            final Context context = itemView.getContext();
            List<Profile> others = conversation.otherMembers();

            unreadIndicator.setVisibility(conversation.isUnread() ? VISIBLE : INVISIBLE);

            if (ConversationType.GROUP == conversation.type()) {
                imageView.setVisibility(GONE);
                groupAvatar1.setVisibility(VISIBLE);
                groupAvatar2.setVisibility(VISIBLE);
                groupAvatar1.setAvatar(others.size() > 0 ? others.get(0).avatar() : null);
                groupAvatar2.setAvatar(others.size() > 1 ? others.get(1).avatar() : null);
                text1.setText(!TextUtils.isEmpty(conversation.groupName())
                        ? conversation.groupName()
                        : MessagingText.joinDisplayNames(context, others));
            } else {
                imageView.setVisibility(VISIBLE);
                groupAvatar1.setVisibility(GONE);
                groupAvatar2.setVisibility(GONE);
                Profile other = others.isEmpty() ? null : others.get(0);
                imageView.setAvatar(other != null ? other.avatar() : null);
                text1.setText(other != null ? other.displayName() : null);
            }

            text3.setDate(conversation.lastInteractionUpdatedAt());
            bindPreview(context, conversation, conversation.previewInteraction());

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openConversation(conversation, null);
                }
            });
        }

        void bindPreview(Context context, final Conversation conversation, MessagingItem preview) {
            mediaPreviewViewGroup.setVisibility(GONE);
            bigEmoji.setVisibility(GONE);
            mediaPreview.setVisibility(GONE);
            gifOverlay.setVisibility(GONE);
            gifOverlayText.setVisibility(GONE);
            buttonPay.setVisibility(GONE);
            buttonPay.setOnClickListener(null);
            text2.setVisibility(VISIBLE);

            String senderName = preview != null && preview.sender() != null ? preview.sender().displayNameShort() : null;

            if (preview instanceof MessageInteraction) {
                String message = ((MessageInteraction) preview).message();
                String unicode = message == null ? null
                        : EmojiParser.parseToUnicode(EmojiParser.parseToAliases(message, EmojiParser.FitzpatrickAction.REMOVE));
                if (unicode != null && EmojiManager.isEmoji(unicode)) {
                    mediaPreviewViewGroup.setVisibility(VISIBLE);
                    bigEmoji.setVisibility(VISIBLE);
                    bigEmoji.setText(message);
                    text2.setVisibility(GONE);
                } else {
                    text2.setText(message);
                }
            } else if (preview instanceof ImageInteraction) {
                Media media = ((ImageInteraction) preview).media();
                boolean gif = media != null && Media.MediaType.GIF == media.mediaType();
                text2.setText(context.getString(gif
                        ? R.string.conversation_list_preview_gif
                        : R.string.conversation_list_preview_image, senderName));
                if (media != null) {
                    mediaPreviewViewGroup.setVisibility(VISIBLE);
                    mediaPreview.setVisibility(VISIBLE);
                    Glide.with(context)
                            .load(gif ? media.stills().size200() : media.size200())
                            .centerCrop()
                            .into(mediaPreview);
                    if (gif) {
                        gifOverlay.setVisibility(VISIBLE);
                        gifOverlayText.setVisibility(VISIBLE);
                    }
                }
            } else if (preview instanceof SpendInteraction) {
                SpendInteraction spend = (SpendInteraction) preview;
                text2.setText(TextUtils.expandTemplate(context.getString(spend.state() == com.velrivex.android.ui.messaging.models.InteractionState.COMPLETE
                                ? R.string.group_payment_text : R.string.group_payment_text_pending),
                        MoneyFormatter.format(spend.money()), displayName(spend.recipient())));
            } else if (preview instanceof RequestInteraction) {
                final RequestInteraction request = (RequestInteraction) preview;
                text2.setText(TextUtils.expandTemplate(context.getString(request.isPending()
                                ? R.string.group_payment_request_text_pending : R.string.group_payment_request_text),
                        MoneyFormatter.format(request.money()), displayName(request.recipient())));
                if (request.canPay()) {
                    buttonPay.setVisibility(VISIBLE);
                    buttonPay.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openConversation(conversation, ConversationActivity.InlinePaymentArgs.create(
                                    request.storyId(), request.sender(), request.money()));
                        }
                    });
                }
            } else if (preview instanceof PaymentInteraction) {
                PaymentInteraction payment = (PaymentInteraction) preview;
                text2.setText(TextUtils.expandTemplate(context.getString(R.string.group_payment_text),
                        MoneyFormatter.format(payment.primaryAmount()), displayName(payment.recipient())));
            } else if (preview instanceof GroupLeaveInteraction) {
                text2.setText(context.getString(R.string.messaging_interaction_group_leaves_text, senderName));
            } else if (preview instanceof GroupRenameInteraction) {
                text2.setText(context.getString(R.string.messaging_interaction_group_rename_text, senderName,
                        ((GroupRenameInteraction) preview).name()));
            } else if (preview instanceof GroupAddMemberInteraction) {
                text2.setText(context.getString(R.string.messaging_interaction_group_add_member_text, senderName,
                        MessagingText.joinDisplayNames(context, ((GroupAddMemberInteraction) preview).addedMembers())));
            } else if (preview instanceof CreateGroupInteraction) {
                // as the interaction itself reads in the conversation: the creator is not among "with ..."
                String senderId = preview.sender() != null ? preview.sender().publicId() : null;
                List<Profile> with = new ArrayList<>();
                for (Profile member : conversation.otherMembers()) {
                    if (member.publicId() == null || !member.publicId().equals(senderId)) {
                        with.add(member);
                    }
                }
                com.velrivex.android.models.api.Customer me = customerRepository.getCustomer();
                text2.setText(me != null && senderId != null && senderId.equals(me.profile().publicId())
                        ? context.getString(R.string.messaging_interaction_group_create_you_text,
                                MessagingText.joinDisplayNames(context, with))
                        : context.getString(R.string.messaging_interaction_group_create_text, senderName,
                                MessagingText.joinDisplayNames(context, with)));
            } else {
                text2.setText(null);
            }
        }

        String displayName(Profile profile) {
            return profile != null && profile.displayName() != null ? profile.displayName() : "";
        }
    }

    class HeaderUkBankViewHolder extends RecyclerView.ViewHolder {
        Button button;

        HeaderUkBankViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankAccountManager.setTappedUkBankLink();
                    ukBankTappedSubject.onNext(true);
                    Context context = getContext();
                    context.startActivity(new Intent(context, AddUKBankActivity.class));
                }
            });
        }
    }

    public static class StoryHeaderViewHolder extends RecyclerView.ViewHolder {
        final StoryHeaderView storyHeaderView;

        StoryHeaderViewHolder(StoryHeaderView itemView) {
            super(itemView);
            storyHeaderView = itemView;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void bind(StoryHeaderModel model) {
            storyHeaderView.setStoryHeaderModel(model);
        }
    }

    class CaseCardsViewHolder extends RecyclerView.ViewHolder {
        CaseCardsViewHolder(CaseCardView itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setOnLastCardDismissedListener(new CaseCardView.OnLastCardDismissedListener() {
                @Override
                public void onLastCardDismissed() {
                    caseCardsDismissedSubject.onNext(true);
                }
            });
        }
    }

    static class ReferralProgressViewHolder extends RecyclerView.ViewHolder {
        ReferralProgressViewHolder(ReferralProgressView itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    static class RatingViewHolder extends RecyclerView.ViewHolder {
        RatingViewHolder(RatingView itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

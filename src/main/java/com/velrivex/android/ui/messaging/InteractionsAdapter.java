/*
 * Displays a conversation's interactions as rows in a RecyclerView. updateInteractions merges
 * incoming items into the current list by id, sorts the result newest first, and sends a DiffUtil
 * result to the view. For each position, getItemViewType chooses a row kind,
 * createInteractionViewHolder wraps a matching inner view in the shared interaction_row layout,
 * and bind sets the bubble side, margins and date, sender and avatar visibility before passing the
 * item to the holder's typed bind method. Grouping decisions compare each item with the one at
 * position + 1, which is the next older item. getMode and getItemViewType read currentUser and
 * conversation, so setConversation must run before rows are bound.
 */
package com.velrivex.android.ui.messaging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.friends.FriendDetailActivity;
import com.velrivex.android.ui.messaging.models.Button1Interaction;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.ConversationType;
import com.velrivex.android.ui.messaging.models.CreateGroupInteraction;
import com.velrivex.android.ui.messaging.models.GroupAddMemberInteraction;
import com.velrivex.android.ui.messaging.models.GroupLeaveInteraction;
import com.velrivex.android.ui.messaging.models.GroupRenameInteraction;
import com.velrivex.android.ui.messaging.models.ImageInteraction;
import com.velrivex.android.ui.messaging.models.InteractionGroupCreate1on1View;
import com.velrivex.android.ui.messaging.models.InteractionPaymentView;
import com.velrivex.android.ui.messaging.models.MessageInteraction;
import com.velrivex.android.ui.messaging.models.PaymentInteraction;
import com.velrivex.android.ui.messaging.models.RequestInteraction;
import com.velrivex.android.ui.messaging.models.SpendInteraction;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.util.DateUtils;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InteractionsAdapter extends RecyclerView.Adapter<InteractionsAdapter.InteractionViewHolder> {
    /**
     * Used by getItemViewType to check whether an internal button link can be opened; bind reads
     * each row view's own context instead.
     */
    private final Context context;

    /**
     * The user whose messages go on the right. setConversation fills it from the first
     * conversation member only while it is still null, and updateInteractions computes a diff only
     * once it is set.
     */
    public Profile currentUser;

    /**
     * Sorted newest first by updateInteractions. The adapter indexes it directly for view types,
     * binding and the item count, and updateInteractions replaces it with a new list on each
     * merge.
     */
    public List<MessagingItem> interactions = new ArrayList<>();
    /**
     * Passed to group-creation rows. It is set only on the same first setConversation call that
     * sets currentUser.
     */
    private List<Profile> members = new ArrayList<>();
    /**
     * Read for its type when choosing a create-group row, when showing sender names in group chats
     * and when binding spend and request rows.
     */
    private Conversation conversation;
    /**
     * Guards the merge, sort and list swap in updateInteractions so that two concurrent updates
     * cannot interleave.
     */
    private final Object lock = new Object();
    /**
     * Forwarded unchanged to every request row the current user takes part in.
     */
    private RequestInteractionView.InteractionListener requestCallback;
    /**
     * Forwarded to request rows. Changing it rebinds every row.
     */
    private String filterText;

    /**
     * Delegates to createInteractionViewHolder, which builds the inner view for the given type.
     */
    @Override
    public InteractionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createInteractionViewHolder(parent, viewType);
    }

    /**
     * Delegates to bind, which does all per-row layout and data binding.
     */
    @Override
    public void onBindViewHolder(InteractionViewHolder holder, int position) {
        bind(holder, position);
    }

    /**
     * Holds one inflated interaction_row together with the type-specific inner view. Each bind
     * method casts content to the class that createInteractionViewHolder built for that type, so
     * calling one on a holder of another type throws ClassCastException.
     */
    public static class InteractionViewHolder extends RecyclerView.ViewHolder {
        /**
         * The FrameLayout whose top margin bind adjusts to space rows apart and group them.
         */
        final FrameLayout messageContainer;
        final InteractionView message;
        final TextView dateText;
        final TextView senderText;
        final AvatarImageView avatarView;

        /**
         * The type-specific view inserted into the message frame. It never changes for this
         * holder, because RecyclerView reuses holders only for the same view type.
         */
        final View content;

        /**
         * Hidden unless a request row shows a completed, canceled or denied state. bind then sizes
         * it to the bubble's width.
         */
        final ViewGroup requestStateGroup;
        final TextView requestStateText;

        /**
         * Looks up the shared row children by id. The suppression covers these lookups, which the
         * layout is expected to satisfy.
         */
        @SuppressWarnings("ConstantConditions")
        public InteractionViewHolder(View itemView, View content) {
            super(itemView);

            this.content = content;
            messageContainer = (FrameLayout) itemView.findViewById(R.id.message_container);
            message = (InteractionView) itemView.findViewById(R.id.message);
            dateText = (TextView) itemView.findViewById(R.id.date);
            senderText = (TextView) itemView.findViewById(R.id.sender);
            avatarView = (AvatarImageView) itemView.findViewById(R.id.avatar);

            requestStateGroup = (ViewGroup) itemView.findViewById(R.id.request_state_view_group);
            requestStateText = (TextView) itemView.findViewById(R.id.request_state_text_view);
        }

        /**
         * RIGHT mode means the current user sent the item, so the spend view is drawn as outgoing.
         */
        public void bindSpendInteraction(SpendInteraction interaction, Mode mode, ConversationType conversationType) {
            boolean isRight = Mode.RIGHT == mode;
            ((SpendInteractionView)content).bindInteraction(interaction, isRight, conversationType);
        }

        /**
         * Used only for REQUEST_MONEY rows, where the current user is the sender or recipient. The
         * conversation, callback and filter come from the adapter's fields at bind time.
         */
        public void bindRequestInteraction(final RequestInteraction interaction, Mode mode, Conversation conversation, RequestInteractionView.InteractionListener requestCallback, String filterText) {
            boolean isRight = Mode.RIGHT == mode;
            ((RequestInteractionView)content).bind(interaction, isRight, conversation, requestCallback, filterText);
        }

        /**
         * The MessageInteractionView gets only a left or right flag; center items never reach this
         * method.
         */
        public void bindMessageInteraction(MessageInteraction interaction, Mode mode) {
            ((MessageInteractionView)content).bind(interaction, Mode.RIGHT == mode);
        }

        public void bindImageInteraction(ImageInteraction interaction, Mode mode) {
            boolean isRight = Mode.RIGHT == mode;
            ((ImageInteractionView)content).bind(interaction, isRight);
        }

        public void bindButton1Interaction(Button1Interaction interaction, Mode mode) {
            ((Button1InteractionView)content).bind(interaction, Mode.RIGHT == mode);
        }

        /**
         * Group events are centered, so these system-row binders take no mode.
         */
        public void bindGroupAddMember(GroupAddMemberInteraction groupAddMemberInteraction) {
            ((InteractionGroupAddMemberView)content).setInteraction(groupAddMemberInteraction);
        }

        public void bindGroupLeave(GroupLeaveInteraction interaction) {
            ((GroupLeaveInteractionView)content).bind(interaction);
        }

        /**
         * Receives the adapter's members list, which is captured on the first setConversation
         * call.
         */
        public void bindGroupCreate(CreateGroupInteraction interaction, List<Profile> members) {
            ((InteractionGroupCreateView)content).bind(interaction, members);
        }

        /**
         * Used when the conversation is DIRECT. It receives currentUser rather than the item's
         * sender.
         */
        public void bindGroupCreate1on1(CreateGroupInteraction interaction, Profile profile) {
            ((InteractionGroupCreate1on1View)content).setInteraction(interaction, profile);
        }

        public void bindGroupRename(GroupRenameInteraction interaction, Profile profile) {
            ((InteractionGroupRenameView)content).bind(interaction, profile);
        }

        /**
         * Binds PaymentInteraction items shown with the UPGRADE view type.
         */
        public void bindPayment(PaymentInteraction interaction) {
            ((InteractionPaymentView)content).setInteraction(interaction);
        }

        /**
         * Used for RECEIVE_MONEY rows, which reuse InteractionPaymentView for a request the
         * current user is neither sender nor recipient of.
         */
        public void bindRequest(RequestInteraction interaction) {
            ((InteractionPaymentView)content).setInteraction(interaction);
        }
    }

    /**
     * Applies to request rows bound after this call; rows already on screen keep the earlier
     * callback.
     */
    public void setRequestCallback(RequestInteractionView.InteractionListener callback) {
        requestCallback = callback;
    }

    /**
     * notifyDataSetChanged rebinds every row so that request rows pick up the new filter.
     */
    public void setFilterText(String filterText) {
        this.filterText = filterText;
        notifyDataSetChanged();
    }

    /**
     * Only the context is stored here; conversation and currentUser arrive later through
     * setConversation.
     */
    public InteractionsAdapter(Context context) {
        this.context = context;
    }

    //region ConversationItem view type
    private static final int MESSAGE_INTERACTION_VIEW_TYPE = 2;
    /**
     * View type ids only need to be distinct, because RecyclerView pools holders by id. Each id
     * returned by getItemViewType has a case in createInteractionViewHolder.
     */
    private static final int INTERACTION_IMAGE_VIEW_TYPE = 1;
    private static final int REQUEST_MONEY_INTERACTION_VIEW_TYPE = 4;
    private static final int RECEIVE_MONEY_INTERACTION_VIEW_TYPE = 5;
    private static final int SEND_MONEY_INTERACTION_VIEW_TYPE = 6;
    private static final int SELF_MESSAGE_INTERACTION_VIEW_TYPE = 8;                     // it is a message interaction only rendered for self
    private static final int GROUP_LEAVE_INTERACTION_VIEW_TYPE = 10;
    private static final int GROUP_CREATE_INTERACTION_GROUP_VIEW_TYPE = 11;
    private static final int GROUP_CREATE_INTERACTION_1on1_VIEW_TYPE = 12;
    private static final int GROUP_RENAME_INTERACTION_VIEW_TYPE = 13;
    private static final int GROUP_ADD_MEMBER_INTERACTION_VIEW_TYPE = 14;
    private static final int UPGRADE_INTERACTION_VIEW_TYPE = 15;

    private static final int BUTTON1_INTERACTION_VIEW_TYPE = 9;
    private static final int EMPTY_VIEW_TYPE = 7;     // if the viewType is unknown... render empty
    //endregion

    @Override
    public int getItemViewType(int position) {
        // Runs on every bind as well as when RecyclerView asks, so the result must be derived only
        // from the item and adapter state.
        MessagingItem item = interactions.get(position);
        if (item instanceof SpendInteraction) {
            return SEND_MONEY_INTERACTION_VIEW_TYPE;
        } else if (item instanceof RequestInteraction) {
            // A request is a third-party request when the current user is neither its sender nor
            // its recipient. getRightMargin repeats the same test.
            Profile sender = item.sender();
            Profile recipient = ((RequestInteraction) item).recipient();
            boolean receive = (currentUser != null && currentUser.publicId() != null && !currentUser.publicId().equals(sender.publicId()) && !currentUser.publicId().equals(recipient.publicId()));
            // Example: A requests money from B and C is viewing, so
            // RECEIVE_MONEY_INTERACTION_VIEW_TYPE is used. If A or B is viewing,
            // REQUEST_MONEY_INTERACTION_VIEW_TYPE is used. A null currentUser or publicId also
            // gives REQUEST.
            return receive ? RECEIVE_MONEY_INTERACTION_VIEW_TYPE : REQUEST_MONEY_INTERACTION_VIEW_TYPE;
        } else if (item instanceof PaymentInteraction) {
            // Payment items get their own type even though they share InteractionPaymentView with
            // third-party requests.
            return UPGRADE_INTERACTION_VIEW_TYPE;
        } else  if (item instanceof MessageInteraction) {
            // Own messages get a separate view type, so their holders are built with
            // MessageInteractionView's self flag set.
            Mode mode = getMode(item);
            if (mode == Mode.RIGHT)
                return SELF_MESSAGE_INTERACTION_VIEW_TYPE;
            else
                return MESSAGE_INTERACTION_VIEW_TYPE;
        } else if (item instanceof ImageInteraction) {
            return INTERACTION_IMAGE_VIEW_TYPE;
        } else if (item instanceof Button1Interaction) {
            String url = ((Button1Interaction) item).buttonUrl();
            if (url.startsWith("circle://")) {
                String url2 = ((Button1Interaction) item).buttonUrlCircle2Https();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url2)).setPackage("com.velrivex.android");
                if (IntentUtils.canHandle(context, intent)) {
                    return BUTTON1_INTERACTION_VIEW_TYPE;
                } else {
                    // A button whose link no local screen can open is collapsed to an empty row
                    // instead of being shown.
                    return EMPTY_VIEW_TYPE;
                }
            }
            return BUTTON1_INTERACTION_VIEW_TYPE;
        } else if (item instanceof GroupLeaveInteraction) {
            return GROUP_LEAVE_INTERACTION_VIEW_TYPE;
        } else if (item instanceof CreateGroupInteraction) {
            // This requires setConversation to have run. Conversation types other than GROUP and
            // DIRECT produce an empty row.
            ConversationType type = conversation.type();
            if (ConversationType.GROUP == type) {
                return GROUP_CREATE_INTERACTION_GROUP_VIEW_TYPE;
            } else if (ConversationType.DIRECT == type) {
                return GROUP_CREATE_INTERACTION_1on1_VIEW_TYPE;
            } else {
                return EMPTY_VIEW_TYPE;
            }
        } else if (item instanceof GroupRenameInteraction) {
            return GROUP_RENAME_INTERACTION_VIEW_TYPE;
        } else if (item instanceof GroupAddMemberInteraction) {
            return GROUP_ADD_MEMBER_INTERACTION_VIEW_TYPE;
        }

        // Unknown interaction type: report it and render empty
        ErrorReporter.report(new IllegalArgumentException("Unknown type at position: " + position + " " + item));
        // Unknown item classes are reported and then collapsed by bind, rather than failing the
        // list.
        return EMPTY_VIEW_TYPE;
    }

    /**
     * Every row uses the same interaction_row layout. Only the view placed inside the message
     * frame differs by type.
     */
    public InteractionViewHolder createInteractionViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.interaction_row, parent, false);
        // The inner view goes into this FrameLayout, which bind also treats as the bubble through
        // vh.message.
        FrameLayout content = (FrameLayout) view.findViewById(R.id.message);
        View inner;
        switch (viewType) {
            case MESSAGE_INTERACTION_VIEW_TYPE:
                inner = new MessageInteractionView(parent.getContext());
                break;
            case INTERACTION_IMAGE_VIEW_TYPE:
                inner = new ImageInteractionView(parent.getContext());
                break;
            case REQUEST_MONEY_INTERACTION_VIEW_TYPE:
                inner = new RequestInteractionView(parent.getContext());
                break;
            case RECEIVE_MONEY_INTERACTION_VIEW_TYPE:
                inner = new InteractionPaymentView(parent.getContext());
                break;
            case SEND_MONEY_INTERACTION_VIEW_TYPE:
                inner = new SpendInteractionView(parent.getContext());
                break;
            case SELF_MESSAGE_INTERACTION_VIEW_TYPE:
                inner = new MessageInteractionView(parent.getContext(), true);
                break;
            case EMPTY_VIEW_TYPE:
                inner = new Space(parent.getContext());
                break;
            case BUTTON1_INTERACTION_VIEW_TYPE:
                inner = new Button1InteractionView(parent.getContext());
                break;
            case GROUP_LEAVE_INTERACTION_VIEW_TYPE:
                inner = new GroupLeaveInteractionView(parent.getContext());
                break;
            case GROUP_CREATE_INTERACTION_GROUP_VIEW_TYPE:
                inner = new InteractionGroupCreateView(parent.getContext());
                break;
            case GROUP_CREATE_INTERACTION_1on1_VIEW_TYPE:
                inner = new InteractionGroupCreate1on1View(parent.getContext());
                break;
            case GROUP_RENAME_INTERACTION_VIEW_TYPE:
                inner = new InteractionGroupRenameView(parent.getContext());
                break;
            case GROUP_ADD_MEMBER_INTERACTION_VIEW_TYPE:
                inner = new InteractionGroupAddMemberView(parent.getContext());
                break;
            case UPGRADE_INTERACTION_VIEW_TYPE:
                inner = new InteractionPaymentView(parent.getContext());
                break;
            default:
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
        // Index 0 places the inner view first, behind any children the layout already declares in
        // the frame.
        content.addView(inner, 0);
        // The holder keeps the inner view as content so that its bind methods can cast it back to
        // the type chosen here.
        return new InteractionViewHolder(view, inner);
    }

    /**
     * Where to position the bubbles
     */
    enum Mode {
        /**
         * LEFT is used for other people's items, RIGHT for the current user's, and CENTER for
         * group events. getMode decides which applies.
         */
        LEFT,
        RIGHT,
        CENTER
    }

    /**
     * Offset of the bubble from the left edge. RIGHT is 56dp and LEFT is 52dp, mirroring
     * getRightMargin's 52dp and 56dp, while CENTER gets 16dp on both sides.
     */
    int getLeftMargin(Context context, MessagingItem message, Mode mode) {
        if (Mode.RIGHT == mode) {
            return DimensionUtils.dpToPx(context, 56);
        } else if (Mode.CENTER == mode) {
            return DimensionUtils.dpToPx(context, 16);
        } else { // Mode.LEFT
            return DimensionUtils.dpToPx(context, 52);
        }
    }


    /**
     * For LEFT items, the gap on the right is 56dp, except for spend and own-side request items,
     * which get 0 so they can extend to the edge.
     */
    int getRightMargin(Context context, MessagingItem message, Mode mode) {
        boolean receive = false;
        if (message instanceof RequestInteraction) {
            RequestInteraction item = (RequestInteraction) message;
            receive = (currentUser != null && currentUser.publicId() != null && !currentUser.publicId().equals(item.sender().publicId()) && !currentUser.publicId().equals(item.recipient().publicId()));
        }
        // go is false only in LEFT mode for a SpendInteraction or a non-third-party
        // RequestInteraction. Example: a left-side spend gives 0, a left-side text message gives
        // 56dp, and a left-side third-party request gives 56dp.
        boolean go = (Mode.LEFT != mode || receive || !(message instanceof SpendInteraction || message instanceof RequestInteraction));
        if (Mode.RIGHT == mode) {
            return DimensionUtils.dpToPx(context, 52);
        } else if (Mode.CENTER == mode) {
            return DimensionUtils.dpToPx(context, 16);
        } else { // Mode.LEFT
            return go ? DimensionUtils.dpToPx(context, 56) : 0;
        }
    }

    /**
     * Group membership and rename events are centered. Every other item is placed by comparing its
     * sender's id with the current user's.
     */
    Mode getMode(MessagingItem item) {
        if (item instanceof GroupLeaveInteraction || item instanceof CreateGroupInteraction || item instanceof GroupRenameInteraction || item instanceof GroupAddMemberInteraction) {
            return Mode.CENTER;
        } else {
            // For these items, item.sender() and currentUser must both be non-null, because both
            // are dereferenced.
            String currentSenderId = item.sender().publicId();

            // A sender id of null never matches, so such items fall to the LEFT side.
            if (currentSenderId != null && currentSenderId.equals(currentUser.publicId())) {
                return Mode.RIGHT;
            } else {
                return Mode.LEFT;
            }
        }
    }

    /**
     * Binding runs in three passes. The first places the bubble and avatar for the item's mode,
     * the second shows or hides the request-state label, and the third sets the top spacing, date,
     * sender name and bubble tail by comparing with the next older item. Afterwards, the item data
     * is handed to the holder.
     */
    public void bind(final InteractionViewHolder vh, int position) {
        MessagingItem item = interactions.get(position);
        final MessagingItem prevItem;
        // The list is newest first, so position + 1 is the chronologically earlier neighbour. The
        // last position has none, which is treated as a new day and a new sender.
        if (position < interactions.size() - 1)
            prevItem = interactions.get(position + 1);
        else
            prevItem = null;

        // Context
        final Context context = vh.itemView.getContext();

        // The view type is recomputed here so that bind handles exactly the case this holder was
        // created for.
        int viewType = getItemViewType(position);

        // Empty rows collapse to zero height with no margins. Holders are recycled per view type,
        // so these params never leak into a visible row.
        if (EMPTY_VIEW_TYPE == viewType) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();

            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;

            vh.itemView.setLayoutParams(layoutParams);
            return;
        }

        // Sender
        final Profile sender = item.sender();

        // Mode
        Mode mode = getMode(item);

        // Outgoing rows are gravity-right for both the bubble and the avatar.
        if (Mode.RIGHT == mode) {
            vh.message.setMode(InteractionView.Mode.RIGHT);

            FrameLayout.LayoutParams messageContainerLayoutParams = (FrameLayout.LayoutParams) vh.message.getLayoutParams();
            messageContainerLayoutParams.gravity = Gravity.RIGHT;
            messageContainerLayoutParams.rightMargin = getRightMargin(context, item, mode);
            messageContainerLayoutParams.leftMargin = getLeftMargin(context, item, mode);
            vh.message.setLayoutParams(messageContainerLayoutParams);

            FrameLayout.LayoutParams avatarLayoutParams = (FrameLayout.LayoutParams) vh.avatarView.getLayoutParams();
            avatarLayoutParams.gravity = Gravity.RIGHT;
            vh.avatarView.setLayoutParams(avatarLayoutParams);

            boolean flip = false;
            // The avatar is mirrored only when the sender's avatar reports isDefault as true. A
            // missing avatar or a null flag leaves it unmirrored.
            Profile.Avatar avatar = (sender != null) ? sender.avatar() : null;
            if (avatar != null) {
                Boolean isDefault = avatar.isDefault();
                if (isDefault != null) {
                    flip = isDefault;
                }
            }
            vh.avatarView.setFlip(flip);

            vh.dateText.setText(formatDate(context, item.createDate()));

        } else if (Mode.LEFT == mode) {
            // Incoming rows are gravity-left. The sender label is aligned 4dp inside the bubble's
            // left margin.
            vh.message.setMode(InteractionView.Mode.LEFT);

            FrameLayout.LayoutParams messageContainerLayoutParams = (FrameLayout.LayoutParams) vh.message.getLayoutParams();
            messageContainerLayoutParams.gravity = Gravity.LEFT;
            messageContainerLayoutParams.rightMargin = getRightMargin(context, item, mode);
            messageContainerLayoutParams.leftMargin = getLeftMargin(context, item, mode);
            vh.message.setLayoutParams(messageContainerLayoutParams);

            FrameLayout.LayoutParams textSenderLayoutParams = (FrameLayout.LayoutParams) vh.senderText.getLayoutParams();
            textSenderLayoutParams.rightMargin = getRightMargin(context, item, mode);
            textSenderLayoutParams.leftMargin = (getLeftMargin(context, item, mode) + DimensionUtils.dpToPx(context, 4));
            // The label's top margin tracks the spacing rules below: 42dp on a new day, and 4dp
            // for a new sender or the first item after a centered event. Otherwise it keeps
            // whatever margin the recycled holder already had.
            if (!isSameDate(item, prevItem)) {
                textSenderLayoutParams.topMargin = DimensionUtils.dpToPx(context, 42);
            } else if (isNewSender(item, prevItem) || isAfterCenterMessage(item, prevItem)) {
                textSenderLayoutParams.topMargin = DimensionUtils.dpToPx(context, 4);
            }
            textSenderLayoutParams.gravity = Gravity.LEFT;
            vh.senderText.setLayoutParams(textSenderLayoutParams);

            FrameLayout.LayoutParams avatarLayoutParams = (FrameLayout.LayoutParams) vh.avatarView.getLayoutParams();
            avatarLayoutParams.gravity = Gravity.LEFT;
            vh.avatarView.setLayoutParams(avatarLayoutParams);

            // Other people's avatars are never mirrored, even when a recycled holder had mirroring
            // set.
            vh.avatarView.setFlip(false);

            vh.dateText.setText(formatDate(context, item.createDate()));

        } else if (Mode.CENTER == mode) {
            // Centered events use a maskless bubble and only set margins here. Their avatar and
            // sender name are hidden in the spacing pass.
            vh.message.setMode(InteractionView.Mode.CENTER_NO_MASK);

            FrameLayout.LayoutParams messageContainerLayoutParams = (FrameLayout.LayoutParams) vh.message.getLayoutParams();
            messageContainerLayoutParams.gravity = Gravity.CENTER;
            messageContainerLayoutParams.rightMargin = getRightMargin(context, item, mode);
            messageContainerLayoutParams.leftMargin = getLeftMargin(context, item, mode);
            vh.message.setLayoutParams(messageContainerLayoutParams);

            vh.dateText.setText(formatDate(context, item.createDate()));
        } else {
            throw new IllegalStateException("Unknown mode: " + mode);
        }

        // sender may be null
        if (sender != null) {
            // handle setting event listener
            vh.avatarView.setAvatar(sender.avatar());

            // Only incoming avatars open FriendDetailActivity with the sender's profile. Every
            // other case clears the listener so a recycled holder cannot keep an old one.
            if (Mode.LEFT == mode) {
                vh.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = vh.itemView.getContext();
                        context.startActivity(new Intent(context, FriendDetailActivity.class)
                                .putExtra("com.velrivex.android.Profile", sender));
                    }
                });
            } else {
                vh.avatarView.setOnClickListener(null);
            }
        } else {
            vh.avatarView.setOnClickListener(null);
        }

        // handle setting the requestStateView
        int requestStateVisibility = View.GONE;
        // The label is written whenever a display name exists, but the spacing pass decides
        // whether it is visible.
        if (sender != null && sender.displayName() != null) {
            // TODO: why do we set the sender text ever if it is based on group chat
            vh.senderText.setText(sender.displayName());

            if (item instanceof RequestInteraction) {
                RequestInteraction requestInteraction = (RequestInteraction) item;

                // A state label appears only for a third-party request in a final state. Other
                // states, or requests the user is part of, keep it GONE.
                boolean isReceiverOfMoneyRequest = requestInteraction.is3rdParty(currentUser);
                if (isReceiverOfMoneyRequest) {
                    RequestInteraction.RequestInteractionState requestState = requestInteraction.requestState();

                    if (RequestInteraction.RequestInteractionState.COMPLETE == requestState) {
                        vh.requestStateText.setText(context.getString(R.string.group_payment_request_paid));
                        vh.requestStateText.setTextColor(ContextCompat.getColor(context, R.color.purple));
                        vh.requestStateText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_done_purple), null, null, null);
                        requestStateVisibility = View.VISIBLE;

                    } else if (RequestInteraction.RequestInteractionState.CANCELED ==  requestState) {
                        vh.requestStateText.setText(context.getString(R.string.group_payment_request_canceled));
                        vh.requestStateText.setTextColor(ContextCompat.getColor(context, R.color.story_icon_gray));
                        vh.requestStateText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_do_not_disturb_light_gray), null, null, null);
                        requestStateVisibility = View.VISIBLE;

                    } else if (RequestInteraction.RequestInteractionState.DENIED == requestState) {
                        vh.requestStateText.setText(context.getString(R.string.group_payment_request_denied));
                        vh.requestStateText.setTextColor(ContextCompat.getColor(context, R.color.story_icon_gray));
                        vh.requestStateText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_highlight_off_light_gray), null, null, null);
                        requestStateVisibility = View.VISIBLE;
                    }
                }
            }
        }

        // GONE is applied immediately. A label that should show is first made INVISIBLE so it
        // takes space without showing before it is sized.
        if (requestStateVisibility == View.GONE) {
            vh.requestStateGroup.setVisibility(requestStateVisibility);
        } else {
            vh.requestStateGroup.setVisibility(View.INVISIBLE);
            // The bubble's width is known only after layout, so sizing waits for the next pre-draw
            // pass.
            vh.message.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The label is given the bubble's width and the same left margin, so it lines
                    // up under the bubble.
                    int width = vh.message.getWidth();
                    int leftMargin = getLeftMargin(context, item, mode);

                    ViewGroup.LayoutParams layoutParams = vh.requestStateGroup.getLayoutParams();
                    ((LinearLayout.LayoutParams) layoutParams).leftMargin = leftMargin;
                    layoutParams.width = width;

                    vh.requestStateGroup.setLayoutParams(layoutParams);

                    // The listener removes itself after one run, so later frames do not resize the
                    // label again.
                    ViewTreeObserver observer = vh.message.getViewTreeObserver();
                    if (observer != null)
                        observer.removeOnPreDrawListener(this);

                    vh.requestStateGroup.setVisibility(View.VISIBLE);
                    return true;  // allow drawing of this frame to proceed
                }
            });
        }

        // handle vertical margin
        if (Mode.CENTER == mode) {
            // Group-creation events sit flush at the top without a date. Other centered events get
            // 30dp of space and a date.
            FrameLayout.LayoutParams messageContainerLayoutParams = (FrameLayout.LayoutParams) vh.messageContainer.getLayoutParams();
            if (item instanceof CreateGroupInteraction) {
                messageContainerLayoutParams.topMargin = 0;
                vh.dateText.setVisibility(View.GONE);
            } else {
                messageContainerLayoutParams.topMargin = DimensionUtils.dpToPx(context, 30);
                vh.dateText.setVisibility(View.VISIBLE);
            }
            vh.messageContainer.setLayoutParams(messageContainerLayoutParams);

            vh.message.setMode(InteractionView.Mode.CENTER_NO_MASK);
            vh.avatarView.setVisibility(View.GONE);
            vh.senderText.setVisibility(View.GONE);
        } else if (!isSameDate(item, prevItem)) {
            // This is the first item of a new day, with a 42dp gap and the date shown. In a group
            // chat, an incoming item with a sender name grows the gap to 58dp so the name fits
            // above the bubble.
            int topMargin = DimensionUtils.dpToPx(context, 42);

            vh.senderText.setVisibility(View.GONE);
            vh.dateText.setVisibility(View.VISIBLE);

            if (Mode.RIGHT == mode) {
                vh.message.setMode(InteractionView.Mode.RIGHT);
                vh.avatarView.setVisibility(View.VISIBLE);
            } else if (Mode.LEFT == mode) {
                // The name is shown only in GROUP conversations and only when the first pass wrote
                // non-empty text.
                if (!TextUtils.isEmpty(vh.senderText.getText()) && ConversationType.GROUP == this.conversation.type()) {
                    topMargin = DimensionUtils.dpToPx(context, 58);
                    vh.senderText.setVisibility(View.VISIBLE);
                }
                vh.message.setMode(InteractionView.Mode.LEFT);
                vh.avatarView.setVisibility(View.VISIBLE);
            } else {
                vh.message.setMode(InteractionView.Mode.CENTER_NO_MASK);
                vh.avatarView.setVisibility(View.GONE);
            }

            FrameLayout.LayoutParams messageContainerLayoutParams = (FrameLayout.LayoutParams) vh.messageContainer.getLayoutParams();
            messageContainerLayoutParams.topMargin = topMargin;
            vh.messageContainer.setLayoutParams(messageContainerLayoutParams);
        } else {
            // On the same day, a new sender or the first item after a centered event starts a new
            // run with a 16dp gap and the avatar. A named incoming item in a group gets 20dp and
            // its name.
            if (isNewSender(item, prevItem) || isAfterCenterMessage(item, prevItem)) {
                int topMargin = DimensionUtils.dpToPx(context, 16);
                vh.dateText.setVisibility(View.GONE);
                vh.senderText.setVisibility(View.GONE);

                if (Mode.RIGHT == mode) {
                    vh.message.setMode(InteractionView.Mode.RIGHT);
                    vh.avatarView.setVisibility(View.VISIBLE);
                } else if (Mode.LEFT == mode) {
                    if (!TextUtils.isEmpty(vh.senderText.getText()) && ConversationType.GROUP == this.conversation.type()) {
                        vh.senderText.setVisibility(View.VISIBLE);
                        topMargin = DimensionUtils.dpToPx(context, 20);
                    }
                    vh.message.setMode(InteractionView.Mode.LEFT);
                    vh.avatarView.setVisibility(View.VISIBLE);
                } else {
                    vh.message.setMode(InteractionView.Mode.CENTER_NO_MASK);
                    vh.avatarView.setVisibility(View.GONE);
                }

                FrameLayout.LayoutParams messageContainerLayoutParams = (FrameLayout.LayoutParams) vh.messageContainer.getLayoutParams();
                messageContainerLayoutParams.topMargin = topMargin;
                vh.messageContainer.setLayoutParams(messageContainerLayoutParams);
            } else {
                // This continues a run from the same sender: a 4dp gap, no avatar, date or name,
                // and a bubble drawn without its tail.
                FrameLayout.LayoutParams messageContainerLayoutParams = (FrameLayout.LayoutParams) vh.messageContainer.getLayoutParams();
                messageContainerLayoutParams.topMargin = DimensionUtils.dpToPx(context, 4);
                vh.avatarView.setVisibility(View.GONE);
                vh.messageContainer.setLayoutParams(messageContainerLayoutParams);

                vh.dateText.setVisibility(View.GONE);
                vh.senderText.setVisibility(View.GONE);

                if (Mode.RIGHT == mode) {
                    vh.message.setMode(InteractionView.Mode.RIGHT_NO_CARROT);
                } else if (Mode.LEFT == mode) {
                    vh.message.setMode(InteractionView.Mode.LEFT_NO_CARROT);
                } else {
                    vh.message.setMode(InteractionView.Mode.CENTER_NO_MASK);
                }
            }
        }

        // The casts rely on getItemViewType having picked the type from this item's class, so each
        // case matches the item. EMPTY rows returned earlier.
        switch (viewType) {
            case MESSAGE_INTERACTION_VIEW_TYPE:
            case SELF_MESSAGE_INTERACTION_VIEW_TYPE:
                vh.bindMessageInteraction((MessageInteraction) item, mode);
                break;
            case INTERACTION_IMAGE_VIEW_TYPE:
                vh.bindImageInteraction((ImageInteraction) item, mode);
                break;
            case BUTTON1_INTERACTION_VIEW_TYPE:
                vh.bindButton1Interaction((Button1Interaction) item, mode);
                break;
            case REQUEST_MONEY_INTERACTION_VIEW_TYPE:
                // Only own-side request rows receive the conversation, callback and filter.
                // Third-party requests bind through bindRequest with just the item.
                vh.bindRequestInteraction((RequestInteraction) item, mode, this.conversation, this.requestCallback, this.filterText);
                break;
            case RECEIVE_MONEY_INTERACTION_VIEW_TYPE:
                vh.bindRequest((RequestInteraction) item);
                break;
            case SEND_MONEY_INTERACTION_VIEW_TYPE:
                vh.bindSpendInteraction((SpendInteraction) item, mode, this.conversation.type());
                break;
            case GROUP_LEAVE_INTERACTION_VIEW_TYPE:
                vh.bindGroupLeave((GroupLeaveInteraction) item);
                break;
            case GROUP_ADD_MEMBER_INTERACTION_VIEW_TYPE:
                vh.bindGroupAddMember((GroupAddMemberInteraction) item);
                break;
            case GROUP_CREATE_INTERACTION_GROUP_VIEW_TYPE:
                vh.bindGroupCreate((CreateGroupInteraction) item, this.members);
                break;
            case GROUP_CREATE_INTERACTION_1on1_VIEW_TYPE:
                vh.bindGroupCreate1on1((CreateGroupInteraction) item, this.currentUser);
                break;
            case GROUP_RENAME_INTERACTION_VIEW_TYPE:
                vh.bindGroupRename((GroupRenameInteraction) item, this.currentUser);
                break;
            case UPGRADE_INTERACTION_VIEW_TYPE:
                vh.bindPayment((PaymentInteraction) item);
                break;
            default:
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
    }

    /**
     * Builds the label shown between rows. Today gives only the time, yesterday gives the
     * yesterday string plus the time, other dates this year give month, day and time, and older
     * dates add the year. Every result is wrapped in en dashes.
     */
    public static String formatDate(Context context, Date date) {
        // All patterns are localized for the device's configured locale.
        Locale locale = context.getResources().getConfiguration().locale;
        // The first pass asks for patterns containing the j hour letter. If building or applying
        // one throws IllegalArgumentException, the catch repeats the same three cases using a
        // instead.
        try {
            String format;

            if (DateUtils.isToday(date)) {
                @SuppressLint("SimpleDateFormat")
                String localizedPattern = DateUtils.getBestDateTimePattern(locale,"h:mm j");
                format = new SimpleDateFormat(localizedPattern, locale).format(date);
            } else if (DateUtils.isYesterday(date)) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        DateUtils.getBestDateTimePattern(locale,"h:mm j"),
                        locale);

                // Example: the yesterday string, a comma, then the time, giving "– <yesterday>,
                // <time> –".
                format = context.getString(R.string.story_adapter_date_yesterday);
                format += ", " + dateFormat.format(date);
                // This branch wraps and returns on its own, so it must not fall through to the
                // wrapping below, or the dashes would be doubled.
                format = "– " + format + " –";
                return format;
            } else {
                // The year is included only for dates outside the current year.
                String pattern;
                if (DateUtils.isThisYear(date)) {
                    pattern = "MMM d, h:mm j";
                } else {
                    pattern = "MMM d, yyyy, h:mm j";
                }

                @SuppressLint("SimpleDateFormat")
                String localizedPattern = DateUtils.getBestDateTimePattern(locale,pattern);
                format = new SimpleDateFormat(localizedPattern, locale).format(date);
            }

            format = "– " + format + " –";
            return format;
        } catch (IllegalArgumentException ex) {
            // This fallback repeats the first pass exactly, with a in place of j, and follows the
            // same wrapping and early return for yesterday.
            String format;

            if (DateUtils.isToday(date)) {
                @SuppressLint("SimpleDateFormat")
                String localizedPattern = DateUtils.getBestDateTimePattern(locale,"h:mm a");
                format = new SimpleDateFormat(localizedPattern, locale).format(date);
            } else if (DateUtils.isYesterday(date)) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        DateUtils.getBestDateTimePattern(locale,"h:mm a"),
                        locale);

                format = context.getString(R.string.story_adapter_date_yesterday);
                format += ", " + dateFormat.format(date);
                format = "– " + format + " –";
                return format;
            } else {
                String pattern;
                if (DateUtils.isThisYear(date)) {
                    pattern = "MMM d, h:mm a";
                } else {
                    pattern = "MMM d, yyyy, h:mm a";
                }

                @SuppressLint("SimpleDateFormat")
                String localizedPattern = DateUtils.getBestDateTimePattern(locale,pattern);
                format = new SimpleDateFormat(localizedPattern, locale).format(date);
            }

            format = "– " + format + " –";
            return format;
        }
    }

    /**
     * A row with no older neighbour counts as a new day, so the oldest item always shows its date.
     */
    boolean isSameDate(MessagingItem item, MessagingItem prevItem) {
        if (prevItem == null) {
            return false;
        }

        Date d1 = item.createDate();
        Date d2 = prevItem.createDate();
        // Zero days between the two creation dates means they fall on the same day. Any other
        // count starts a new day.
        long days = DateUtils.daysBetween(d1, d2);
        return 0 == days;
    }

    /**
     * A missing neighbour or a null sender id always starts a new run. A neighbour whose sender is
     * null counts as different, because equals(null) is false.
     */
    boolean isNewSender(MessagingItem item, MessagingItem prevItem) {
        if (prevItem == null)
            return true; // for first item

        // item.sender() must be non-null here.
        String currentSenderId = item.sender().publicId();
        if (currentSenderId == null)
            return true;

        String prevSenderId = (prevItem.sender() != null) ? prevItem.sender().publicId() : null;
        return !currentSenderId.equals(prevSenderId);
    }

    /**
     * True when the older neighbour is a centered group event and this item is a bubble on either
     * side, so the bubble restarts with its avatar after the event.
     */
    boolean isAfterCenterMessage(MessagingItem item, MessagingItem prevItem) {
        if (prevItem == null) {
            return true; // for first item
        }
        // getMode on the neighbour needs its sender and currentUser unless the neighbour is a
        // group event.
        Mode prevMode = getMode(prevItem);
        if (Mode.CENTER == prevMode) {
            Mode mode = getMode(item);
            return Mode.LEFT == mode || Mode.RIGHT == mode;
        }

        return false;
    }

    /**
     * This counts every item, including rows that are collapsed to empty.
     */
    @Override
    public int getItemCount() {
        return this.interactions.size();
    }

    /**
     * The first call picks member 0 as the current user and stores the member list. Later calls
     * replace only the conversation, then merge its interactions into the list.
     */
    public void setConversation(Conversation conversation) {
        if (this.currentUser == null) {
            this.currentUser = conversation.members().get(0);

            this.members = conversation.members();
        }
        this.conversation = conversation;

        // Interactions are merged into the existing list, not substituted, so items already loaded
        // are kept.
        updateInteractions(conversation.interactions());
    }

    /**
     * Merges messages into the current list. Items with a new id are added, and items whose id
     * already exists are replaced by the incoming version.
     */
    public void updateInteractions(List<MessagingItem> messages) {
        List<MessagingItem> newInteractions;
        android.support.v7.util.DiffUtil.DiffResult diffResult = null;
        synchronized (lock) {
            // Keyed by id, so an id shared by an old and a new item keeps only the incoming one.
            // Duplicate ids inside messages keep the last one.
            Map<String, MessagingItem> messageMap = new HashMap<>(messages.size() + this.interactions.size());
            for (MessagingItem message : this.interactions)
                messageMap.put(message.id(), message);

            // Incoming items are added second so that they win ties over stored ones.
            for (MessagingItem message : messages) {
                messageMap.put(message.id(), message);
            }

            // HashMap values come out in no fixed order, so the sort below sets the final
            // sequence.
            newInteractions = new ArrayList<>(messageMap.size());
            newInteractions.addAll(messageMap.values());

            // Items are ordered newest first by createDate. Equal dates are ordered by ascending
            // sortWeight, then by hashCode, so the order stays stable enough for DiffUtil to
            // compare.
            Collections.sort(newInteractions, new Comparator<MessagingItem>() {
                // Deterministically sort messages
                @Override
                public int compare(MessagingItem lhs, MessagingItem rhs) {
                    // Swap so most recent message comes first.
                    int result = rhs.createDate().compareTo(lhs.createDate());
                    if (result == 0) {
                        // Tie-break by sort weight, then by hash code, to keep a consistent order
                        int lhsHash = lhs.sortWeight();
                        // Example: two items with equal dates and weights 1 and 3 give -1, so the
                        // weight-1 item comes first.
                        int rhsHash = rhs.sortWeight();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash == rhsHash) {
                            // Falls back to identity-style ordering when both date and weight
                            // match. Only equal hash codes compare as 0.
                            lhsHash = lhs.hashCode();
                            rhsHash = rhs.hashCode();
                            if (lhsHash < rhsHash)
                                return -1;
                            else if (lhsHash == rhsHash)
                                return 0;
                            else
                                return 1;
                        } else {
                            return 1;
                        }
                    }
                    // A non-zero date comparison is returned as is, with rhs before lhs, which
                    // puts the later date first.
                    return result;
                }
            });


            // The diff is computed only once currentUser is known, while still under the lock,
            // against the list being replaced.
            if (this.currentUser != null)
                diffResult = android.support.v7.util.DiffUtil.calculateDiff(new MessageDiffCallback(this.interactions, newInteractions));
            // The new list becomes visible to getItemCount and bind before the diff is dispatched.
            this.interactions = newInteractions;
        }

        // Dispatch happens outside the lock. Without a diff, the list is swapped and no change
        // notification is sent from here.
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(this);
        }
    }
}

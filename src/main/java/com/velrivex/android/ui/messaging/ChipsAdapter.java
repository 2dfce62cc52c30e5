/*
 * Backs a RecyclerView that shows contact chips together with one text input row, drawn from a
 * list whose entries are ContactChip or InputItem values. addItem, removeItem, replaceItems and
 * removeAllChips change that list, tell the RecyclerView, and emit on clearRequests. The input
 * holder listens to clearRequests to empty its text and to switch its hint. It also forwards every
 * edit to textChanged and applies the focus, prefill, wobble and input-type requests that the
 * caller pushes through the subjects. Every holder adds its subscriptions to the caller's
 * CompositeSubscription. Tapping a chip opens a delete popup, and the popup's close button removes
 * that chip through ChipRemoveListener.
 */
package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.glide.transform.CircleCropTransformation;
import com.velrivex.android.models.api.Member;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.ui.widget.CustomerChipView;
import com.velrivex.android.util.DimensionUtils;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class ChipsAdapter extends RecyclerView.Adapter {
    /**
     * Each entry must be a ContactChip or an InputItem, because getItemViewType throws for
     * anything else. addItem, removeItem and removeAllChips change this list in place, while
     * replaceItems swaps in a new list.
     */
    public ArrayList<Parcelable> items;
    /**
     * Stores every argument as given. The items list is not copied, so until replaceItems runs,
     * the adapter and the caller share one list.
     */
    public ChipsAdapter(
            final Context context,
            ArrayList<Parcelable> items,
            rx.subjects.BehaviorSubject<String> textChanged,
            PublishSubject<Void> focusRequests,
            TextView.OnEditorActionListener editorActionListener,
            PublishSubject<String> prefillRequests,
            PublishSubject<Void> wobbleRequests,
            rx.subscriptions.CompositeSubscription subscriptions,
            View anchorView) {
        this.context = context;
        this.items = items;
        this.textChanged = textChanged;
        this.focusRequests = focusRequests;
        this.editorActionListener = editorActionListener;
        this.prefillRequests = prefillRequests;
        this.wobbleRequests = wobbleRequests;
        this.subscriptions = subscriptions;
        this.anchorView = anchorView;
    }

    /**
     * Every holder's Rx subscriptions are added here. Nothing in this class unsubscribes them, so
     * they live as long as this composite does.
     */
    final rx.subscriptions.CompositeSubscription subscriptions;
    Context context;
    TextView.OnEditorActionListener editorActionListener;
    PublishSubject<Void> focusRequests;
    final rx.subjects.BehaviorSubject<String> textChanged;
    final PublishSubject<String> prefillRequests;
    final PublishSubject<Void> wobbleRequests;
    /**
     * Emitted after the item list changes. Each input holder reacts by clearing its text when it
     * is non-empty and by re-checking whether the hint should show.
     */
    public PublishSubject<Void> clearRequests = PublishSubject.create();
    final View anchorView;
    /**
     * Each value is passed to EditText.setInputType on the main thread. Each input holder drops a
     * value that repeats its previous one.
     */
    public final PublishSubject<Integer> inputTypeRequests = PublishSubject.create();

    /**
     * Reassigns items before emitting. That way the hint check in the input holder, which reads
     * getItemCount, sees the new size.
     */
    public void replaceItems(List<Parcelable> newItems) {
        // copy defensively
        items = new ArrayList<>(newItems);
        clearRequests.onNext((Void) null);
        notifyDataSetChanged();
    }

    /**
     * Keeps the chips in list order and skips the input row. Returns an empty list when there are
     * no chips.
     */
    public List<ContactChip> getContactChips() {
        List<ContactChip> contactChips = new ArrayList<>();
        for (Parcelable item : items) {
            if (item instanceof ContactChip) {
                contactChips.add((ContactChip) item);
            }
        }
        return contactChips;
    }

    /**
     * The index must be in 0..size, or ArrayList throws IndexOutOfBoundsException. For example,
     * with [A, Input], addItem(1, B) gives [A, B, Input] and notifies position 1.
     */
    public void addItem(int index, Parcelable item) {
        items.add(index, item);
        clearRequests.onNext((Void) null);
        notifyItemInserted(index);
    }

    /**
     * Used by the chip close listener and by the backspace handler. An index outside the list
     * throws IndexOutOfBoundsException.
     */
    void removeItem(int index) {
        items.remove(index);
        clearRequests.onNext((Void) null);
        notifyItemRemoved(index);
    }

    /**
     * InputItem holds only its flag, so a fresh one replaces the old entry. notifyDataSetChanged
     * then rebinds the input holder, whose bind sets EditText.setEnabled. Nothing is emitted on
     * clearRequests here.
     */
    void setInputEnabled(boolean enabled) {
        for (int i = 0; i < items.size(); i++) {
            Parcelable item = items.get(i);
            if (item instanceof InputItem) {
                items.set(i, InputItem.create(enabled));
                notifyDataSetChanged();
            }
        }
    }

    // Only one thread at a time can remove a chip.
    public synchronized void removeChip(ContactChip chipToRemove) {
        // Looks the chip up by equals and removes only the first match. Does nothing when the chip
        // is absent.
        Integer index = indexOfChip(chipToRemove);
        if (index != null) {
            removeItem(index);
        }
    }

    /**
     * Returns the position of the first item that chip.equals matches, or null when none does. The
     * chip argument must not be null, because equals is called on it.
     */
    public Integer indexOfChip(ContactChip chip) {
        synchronized (this) {
            for (int i = 0; i < items.size(); i++) {
                Parcelable item = items.get(i);
                if (chip.equals(item)) {
                    return i;
                }
            }
            return null;
        }
    }

    /**
     * Removes every ContactChip and leaves the input row in place. Each removal sends its own
     * notifyItemRemoved, but clearRequests is emitted at most once.
     */
    public void removeAllChips() {
        synchronized (this) {
            // iterate backward so that we don't have to worry about adjusting indices
            boolean modified = false;
            // Removing index i leaves indices below i unchanged, so each reported position is
            // still correct. Example: [A, B, Input]: i=2 is skipped, i=1 removes B, i=0 removes A,
            // leaving [Input].
            for (int i = items.size() - 1; i >= 0; i--) {
                Parcelable item = items.get(i);
                if ((item instanceof ContactChip)) {
                    items.remove(i);
                    modified = true;
                    notifyItemRemoved(i);
                }
            }
            if (modified) {
                clearRequests.onNext((Void) null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The two view types returned by getItemViewType and switched on in createItemViewHolder.
     */
    private final int chipViewType = 0;
    private final int inputViewType = 1;

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof ContactChip) {
            return chipViewType;
        } else if (item instanceof InputItem) {
            return inputViewType;
        } else {
            throw new IllegalArgumentException("Unknown viewType: " + item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rw, int position) {
        // The cast holds because createItemViewHolder only returns BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) rw, position);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v;
        BaseViewHolder vh;
        if (viewType == chipViewType) {
            v = LayoutInflater.from(context).inflate(R.layout.create_group_chip_item, parent, false);
            // Removes by the index the holder reports at click time, which is its current adapter
            // position, not by chip identity.
            ChipRemoveListener listener = new ChipRemoveListener() {
                @Override
                public void onChipRemoved(ContactChip chip, int index) {
                    removeItem(index);
                }
            };
            vh = new ChipViewHolder(v, subscriptions, anchorView, listener);
        } else if (viewType == inputViewType) {
            v = LayoutInflater.from(context).inflate(R.layout.create_group_input_item, parent, false);
            // Each new input holder subscribes to the shared subjects. It gets this adapter so it
            // can read the item count and remove items.
            vh = new InputViewHolder(v, this, subscriptions, textChanged, clearRequests, focusRequests,
                    editorActionListener, prefillRequests, wobbleRequests, inputTypeRequests);
        } else {
            throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }
        return vh;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Lets onBindViewHolder hand any entry to its holder without knowing the holder's type.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object item);
    }

    public static class InputViewHolder extends BaseViewHolder {
        @BindView(R.id.input)
        EditText input;
        ChipsAdapter adapter;

        public InputViewHolder(View itemView, final ChipsAdapter adapter, rx.subscriptions.CompositeSubscription subscriptions,
                               final rx.subjects.BehaviorSubject<String> textChanged, PublishSubject<Void> clearRequests,
                               PublishSubject<Void> focusRequests, TextView.OnEditorActionListener editorActionListener,
                               PublishSubject<String> prefillRequests,
                               PublishSubject<Void> wobbleRequests,
                               PublishSubject<Integer> inputTypeRequests) {
            super(itemView);
            // Must run before any use of input, because this call fills that field.
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
            final Context context = itemView.getContext();
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Also fires for programmatic setText from the clear and prefill handlers. In
                    // those cases the empty or prefilled text reaches textChanged too.
                    textChanged.onNext(editable.toString());
                }
            });
            input.setOnEditorActionListener(editorActionListener);

            subscriptions.add(
                    inputTypeRequests.distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1() {
                                @Override
                                public void call(Object o) {
                                    applyInputType((Integer) o);
                                }

                                public void applyInputType(Integer inputType) {
                                    input.setInputType(inputType);
                                }
                            }));

            // Skips the event when the field is already empty, which avoids a setText("") and an
            // extra empty value on textChanged. The text itself is changed on the main thread.
            subscriptions.add(
                    clearRequests.filter(new rx.functions.Func1<Void, Boolean>() {
                        @Override
                        public Boolean call(Void aVoid) {
                            return !input.getText().toString().isEmpty();
                        }
                    })
                            .compose(Schedulers.background())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1() {
                                @Override
                                public void call(Object o) {
                                clearInput((Void) o);
                            }

                            public void clearInput(Void aVoid) {
                                input.setText("");
                            }
                        }));

            subscriptions.add(
                    prefillRequests.filter(Schedulers.NOT_NULL)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1() {
                                @Override
                                public void call(Object o) {
                                    prefillText((String) o);
                                }

                                public void prefillText(String prefillString) {
                                    input.setText(prefillString);
                                    // Puts the cursor after the prefilled text. For example, "Ann"
                                    // leaves the selection at 3.
                                    input.setSelection(prefillString.length());
                                }
                            }));

            // The hint shows only when at most one item remains. distinctUntilChanged updates it
            // only when that changes: going from [A, Input] to [Input] turns the count 2 into 1,
            // the value into true, and the hint appears.
            subscriptions.add(
                    clearRequests
                            .map(new rx.functions.Func1<Void, Boolean>() {
                                @Override
                                public Boolean call(Void aVoid) {
                                    return adapter.getItemCount() <= 1;
                                }
                            })
                            .distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1() {
                                @Override
                                public void call(Object o) {
                                    updateHint((Boolean) o);
                                }

                                public void updateHint(Boolean isVisible) {
                                    if (isVisible) {
                                        input.setHint(R.string.spend_edit_to_hint);
                                    } else {
                                        input.setHint("");
                                    }
                                }
                            }));

            subscriptions.add(
                    focusRequests
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1() {
                                @Override
                                public void call(Object o) {
                                focusInput((Void) o);
                            }

                            public void focusInput(Void aVoid) {
                                // The keyboard is only requested when requestFocus reports
                                // success.
                                if (input.requestFocus()) {
                                    // Show the keyboard even if the field already had focus.
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(input, 0);
                                }
                            }
                        }));

            subscriptions.add(
                    wobbleRequests
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1() {
                                @Override
                                public void call(Object o) {
                                    wobbleInput((Void) o);
                                }

                                public void wobbleInput(Void aVoid) {
                                    input.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wobble));
                                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                    // The vibration length in milliseconds comes from the same
                                    // integer resource named for the wobble animation.
                                    v.vibrate(context.getResources().getInteger(R.integer.wobble_animation_length));
                                }
                            }));

            // On a DEL key-down with an empty field and at least two items, removes the item at
            // getItemCount() - 2. With [A, B, Input] that is index 1, which is B. Returning false
            // lets the EditText still handle the key.
            input.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (KeyEvent.ACTION_DOWN == event.getAction() && keyCode == KeyEvent.KEYCODE_DEL) {
                        // DEL key was pressed
                        if (adapter.getItemCount() >= 2) {
                            // There was previously a chip
                            if (input.getText().toString().isEmpty()) {
                                // The field was empty; remove the last chip
                                adapter.removeItem(adapter.getItemCount() - 2);
                            }
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        void bind(Object item) {
            if (adapter.getItemCount() <= 1) {
                input.setHint(R.string.spend_edit_to_hint);
            } else {
                input.setHint("");
            }
            // If the input is disabled, disable the input field.
            InputItem inputItem = (InputItem) item;
            if (!inputItem.isEnabled()) {
                input.setEnabled(false);
            } else {
                input.setEnabled(true);
            }
        }
    }

    /**
     * Shows one chip and owns a popup with the contact's avatar, name, subtitle and a close button
     * that removes the chip.
     */
    static class ChipViewHolder extends BaseViewHolder {
        @BindView(R.id.chip)
        CustomerChipView chip;
        final ChipRemoveListener listener;
        final AvatarImageView avatarView;
        final TextView nameView;
        final ImageView closeButton;
        final TextView subtitleView;
        PopupWindow deletePopup;

        ChipViewHolder(View itemView, rx.subscriptions.CompositeSubscription subscriptions, final View anchorView, ChipRemoveListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;

            // deletePopup is created further down in this constructor. The click handler reads it
            // only when a click arrives.
            subscriptions.add(
                    com.jakewharton.rxbinding.view.RxView.clicks(chip)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1() {
                                @Override
                                public void call(Object o) {
                                    showDeletePopup((Void) o);
                                }

                                public void showDeletePopup(Void aVoid) {
                                    int[] gvl = new int[2];
                                    chip.getLocationOnScreen(gvl);
                                    Rect bounds = new Rect();
                                    bounds.left = gvl[0];
                                    bounds.top = gvl[1];
                                    bounds.right = bounds.left + chip.getWidth();
                                    // Bottom is set equal to top, so the popup's top-left corner
                                    // lands at the chip's top-left on screen. A chip at (120, 300)
                                    // shows the popup at x=120, y=300.
                                    bounds.bottom = bounds.top;
                                    deletePopup.setAnimationStyle(R.style.ChipDeleteAnimation);
                                    deletePopup.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, bounds.left, bounds.bottom);
                                }
                            }));

            Context context = itemView.getContext();
            // Inflated with no parent. The avatar, name, subtitle and close views are looked up
            // once here and filled on every bind.
            View popupView = LayoutInflater.from(context).inflate(R.layout.chips_delete_view, null);
            avatarView = (AvatarImageView) popupView.findViewById(R.id.icon);
            nameView = (TextView) popupView.findViewById(R.id.text1);
            subtitleView = (TextView) popupView.findViewById(R.id.text2);
            closeButton = (ImageView) popupView.findViewById(R.id.close);
            deletePopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deletePopup.dismiss();
                }
            });

            // PopupWindow.setElevation exists only from API 21. The 4dp value is converted to
            // pixels first.
            if (Build.VERSION.SDK_INT >= 21) {
                deletePopup.setElevation(DimensionUtils.dpToPx(context, 4));
            }
        }

        @Override
        public void bind(Object item) {
            final Context context = this.itemView.getContext();
            final ContactChip contact = (ContactChip) item;
            // Picks the image in this order: the avatar object, then the email placeholder, then
            // the phone placeholder. Otherwise Glide loads avatarUrl into the popup avatar with a
            // circle crop and the default placeholder.
            if (contact.getAvatar() != null) {
                avatarView.setAvatar(contact.getAvatar());
                chip.setLabelAndAvatar(contact.getName(), contact.getAvatar());
            } else if (contact.getEmail() != null) {
                avatarView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_user_email_avatar_pill));
                chip.setLabelAndDrawable(contact.getName(), ContextCompat.getDrawable(context, R.drawable.non_user_email_avatar_pill));
            } else if (contact.getPhone() != null) {
                avatarView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_user_phone_avatar_pill));
                chip.setLabelAndDrawable(contact.getName(), ContextCompat.getDrawable(context, R.drawable.non_user_phone_avatar_pill));
            } else {
                Glide.with(context).load(contact.getAvatarUrl()).placeholder(R.drawable.avatar_default).transform(new CircleCropTransformation(context, false)).into(avatarView);
            }


            nameView.setText(contact.getName());

            String secondaryText = contact.getSecondaryText();
            // Hidden when there is no phone or email, so a recycled holder does not keep the
            // previous contact's subtitle.
            if (secondaryText != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(secondaryText);
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // Set again on each bind so it captures the current contact. getAdapterPosition is
            // read at click time, so the index reflects inserts or removals made since binding.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deletePopup.dismiss();
                    listener.onChipRemoved(contact, getAdapterPosition());
                }
            });
        }
    }

    @AutoValue
    public abstract static class ContactChip implements Parcelable {
        public static ContactChip create(String name,
                                         String publicId,
                                         String userId,
                                         Profile.Avatar avatar,
                                         String avatarUrl,
                                         String email,
                                         String phone) {
            return new ContactValueImpl(
                    name,
                    publicId,
                    userId,
                    avatar,
                    avatarUrl,
                    email,
                    phone
            );
        }

        public static TypeAdapter<ContactChip> typeAdapter(Gson gson) {
            return new ContactValue.ContactTypeAdapter(gson);
        }

        public abstract String getName();
        public abstract String getPublicId();
        public abstract String getUserId();
        public abstract Profile.Avatar getAvatar();
        public abstract String getAvatarUrl();
        public abstract String getEmail();
        public abstract String getPhone();

        /**
         * Checks publicId, then email, then phone, and throws if all three are null. A chip with
         * both email and phone gives EMAIL. getIdentifier uses the same order, so the type and the
         * identifier always refer to the same field.
         */
        public Member.MemberType getMemberType() {
            if (getPublicId() != null) {
                return Member.MemberType.PUBLIC_ID;
            }
            if (getEmail() != null) {
                return Member.MemberType.EMAIL;
            }
            if (getPhone() != null) {
                return Member.MemberType.PHONE;
            }
            throw new IllegalStateException("Members need to have at least one field set");
        }

        public String getIdentifier() {
            if (getPublicId() != null) {
                return getPublicId();
            }
            if (getEmail() != null) {
                return getEmail();
            }
            if (getPhone() != null) {
                return getPhone();
            }
            throw new IllegalStateException("Members need to have at least one field set");
        }

        /**
         * Checks phone before email, the reverse of getIdentifier. A chip with both gives the
         * phone number, and one with neither gives null, which hides the popup subtitle.
         */
        public String getSecondaryText() {
            if (getPhone() != null) {
                return getPhone();
            }
            if (getEmail() != null) {
                return getEmail();
            }
            return null;
        }
    }

    @AutoValue
    public abstract static class InputItem implements Parcelable {
        public static InputItem create(boolean isEnabled) {
            return new InlineFlagParcel(isEnabled);
        }

        public static TypeAdapter<InputItem> typeAdapter(Gson gson) {
            return new TextInputValue.TextInputTypeAdapter(gson);
        }

        public abstract boolean isEnabled();
    }

    public interface ChipRemoveListener {
        /**
         * The index is the holder's adapter position when the close button is clicked. The
         * adapter's listener passes it straight to removeItem.
         */
        void onChipRemoved(ContactChip item, int index);
    }
}

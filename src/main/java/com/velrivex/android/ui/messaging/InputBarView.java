/*
 * Runs a chat composer bar in which one of five icons picks the active mode: typed text, a
 * send-or-request money row, camera capture, photo library, or GIF picker. Rx subscriptions made
 * in onAttachedToWindow, and cleared on detach, tie the bar to the current conversation and
 * customer, the currency icon, and the text field. Choosing send or request adds an
 * InlineSpendView in place of the message row. Hiding it through onHide, tryDismissInlineSpend or
 * another mode removes it and sets inlineSpendView back to null. Camera, library, GIF and add-card
 * flows start activities for a result, so the host must pass results back through
 * sendCapturedPhoto, sendImage, sendGif and handlePermissionResult.
 */
package com.velrivex.android.ui.messaging;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivity;
import com.velrivex.android.ui.giphy.GiphyPickerActivity;
import com.velrivex.android.ui.messaging.inline.InlineSpendView;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.ConversationType;
import com.velrivex.android.ui.mfa.FingerprintInterstitialActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.AppTimeUtils;
import com.velrivex.android.util.FingerprintAuth;
import com.velrivex.android.util.IntentUtils;
import com.velrivex.android.util.MoneyFormatter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class InputBarView extends FrameLayout {
    @Inject ConversationApi apiService;
    @Inject ImageUploader serviceConfig;
    @Inject AppTimeUtils captureUriProvider;
    @Inject ConversationPresenter conversationManager;
    @Inject CustomerSettings userPreferences;
    @Inject CustomerRepository customerRepository;
    @Inject FingerprintAuth fingerprintHelper;

    /**
     * The message row, the send/request row and the inline spend container take turns being
     * visible; the visibility of sendRequestViewGroup also decides which icon refreshIconSelection
     * and the touch listener treat as active.
     */
    @BindView(R.id.message_container) LinearLayout messageContainer;
    @BindView(R.id.send_container) FrameLayout sendContainer;
    @BindView(R.id.message_input) EditText messageInput;

    @BindView(R.id.chat_icon) ImageView chatIcon;
    @BindView(R.id.money_icon) ImageView moneyIcon;
    @BindView(R.id.capture_photo_icon) ImageView capturePhotoIcon;
    @BindView(R.id.photo_library_icon) ImageView photoLibraryIcon;
    @BindView(R.id.gif_icon) ImageView gifIcon;
    @BindView(R.id.button) ImageView button;
    @BindView(R.id.view_switcher) ViewSwitcher viewSwitcher;
    @BindView(R.id.message_filler) View messageFiller;

    @BindView(R.id.request) Button request;
    @BindView(R.id.send) Button send;

    @BindView(R.id.inline_spend_view_container) LinearLayout inlineSpendViewContainer;
    @BindView(R.id.send_request_view_group) LinearLayout sendRequestViewGroup;

    /**
     * May be null; onHide calls it only when it has been set.
     */
    OnInlineSpendViewDismissedListener dismissListener;

    public interface OnInlineSpendViewDismissedListener {
        void onDismissed();
    }
    /**
     * Non-null only while an inline send/request panel is in the container. Every path that
     * removes the panel also sets this back to null, and the other methods use null to mean that
     * no spend flow is open.
     */
    public InlineSpendView inlineSpendView;
    /**
     * Holds the URI the camera writes into between launchCamera and sendCapturedPhoto;
     * onSaveInstanceState keeps it so it outlives recreation of the view.
     */
    private Uri pendingCaptureUri;
    /**
     * Holds the attach-time streams and every send started by this view; clear() in
     * onDetachedFromWindow unsubscribes them all and leaves the composite usable for the next
     * attach.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();

    public InputBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.messaging_input_bar_view, this);
        ButterKnife.bind(this);
        CircleApp.getInstance().getAppComponent().inject(this);

        final View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                // Tapping into the text field while the send/request row is showing switches the
                // bar to chat mode, so the keyboard and message row replace the money buttons.
                if (ev.getAction() == MotionEvent.ACTION_UP &&
                        sendRequestViewGroup.getVisibility() == View.VISIBLE) {
                    onClickChatIcon();
                }

                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and taking focus.
                return false;
            }
        };

        messageInput.setOnTouchListener(listener);
    }

    /**
     * Clearing the container first keeps at most one panel, because any earlier instance is thrown
     * away and replaced by a fresh one. Callers set the conversation manager and state after this
     * returns.
     */
    public void showInlineSpendView() {
        inlineSpendViewContainer.removeAllViews();
        inlineSpendView = new InlineSpendView(getContext());
        inlineSpendViewContainer.addView(inlineSpendView);

        messageContainer.setVisibility(GONE);
        sendRequestViewGroup.setVisibility(GONE);
        messageFiller.setVisibility(GONE);

        // After addView the container has given the child LinearLayout params, so the cast holds;
        // only the height changes, to wrap content.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inlineSpendView.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        inlineSpendView.setLayoutParams(layoutParams);
        inlineSpendView.setOnHideInlineSpendViewListener(inlineSpendHideListener);
        inlineSpendView.setOnAddCardClickedListener(new InlineSpendView.AddCardListener() {
            @Override
            public void onAddCardClick() {
                Context context = getContext();
                Intent i = new Intent(context, AddCardActivity.class);
                // The cast requires this view to sit directly in an Activity context, otherwise it
                // throws ClassCastException; the add-card result comes back to that activity with
                // request code 105.
                Activity activity = (Activity) context;
                activity.startActivityForResult(i, 105);
            }
        });
    }

    public void setOnInlineSpendViewDismissedListener(OnInlineSpendViewDismissedListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Shared teardown for the inline panel, used by the panel itself and by the chat and money
     * icons, which always pass prompt as false.
     */
    final InlineSpendView.HideListener inlineSpendHideListener = new InlineSpendView.HideListener() {
        @Override
        public void onHide(boolean prompt) {
            // The fingerprint interstitial opens only when all four conditions hold: prompt is
            // true, fingerprint MFA is not yet on, the device supports fingerprint, and the user
            // has not declined it. For example, a dismissal from onClickChatIcon never opens it,
            // because prompt is false there.
            if (!userPreferences.isMfaFingerprintEnabled()
                    && prompt
                    && fingerprintHelper.isFingerprintAvailable()
                    && !userPreferences.hasDeclinedFingerprintMfa()) {
                Context context = getContext();
                context.startActivity(new Intent(context, FingerprintInterstitialActivity.class));
            }

            if (dismissListener != null) {
                dismissListener.onDismissed();
            }

            if (inlineSpendView != null) {
                inlineSpendView.setVisibility(View.GONE);
                inlineSpendViewContainer.removeAllViews();
                inlineSpendView = null;
            }

            // After teardown the money row, message row and filler are always visible again, even
            // if the panel had been opened from chat mode.
            sendRequestViewGroup.setVisibility(View.VISIBLE);
            messageContainer.setVisibility(View.VISIBLE);
            messageFiller.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Replaces the injected presenter; it must be called before the view is attached, because
     * onAttachedToWindow subscribes to whichever presenter is set then.
     */
    public void setConversation(ConversationPresenter conversationPresenter) {
        conversationManager = conversationPresenter;
    }

    @Override
    protected void onAttachedToWindow() {
        // Each attach builds the subscriptions again from scratch, since onDetachedFromWindow
        // clears them.
        super.onAttachedToWindow();

        // Maps the customer's base currency to the icon for the money button: GBP, EUR and BTC get
        // their own drawables and every other code falls back to the USD one. distinctUntilChanged
        // keeps customer updates that leave the currency unchanged from touching the bar.
        subscriptions.add(
                customerRepository.observeCustomer()
                        .filter(Schedulers.NOT_NULL)
                        .map(new Func1<Customer, Integer>() {
                            @Override
                            public Integer call(Customer customer) {
                                switch (customer.baseCurrencyCode) {
                                    case GBP:
                                        return R.drawable.messaging_currency_gbp_white_18dp;
                                    case EUR:
                                        return R.drawable.messaging_currency_eur_white_18dp;
                                    case BTC:
                                        return R.drawable.messaging_currency_btc_white_18dp;
                                    default:
                                        return R.drawable.messaging_currency_usd_white_18dp;
                                }
                            }
                        })
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            public void updateMoneyIcon(Integer drawable) {
                                // Change the currency drawable
                                if (drawable != null) {
                                    moneyIcon.setImageResource(drawable);
                                }

                                // When the user changes their currency reselect the spend/request icon
                                if (sendRequestViewGroup.getVisibility() == View.VISIBLE) {
                                    // Calling onClickMoneyIcon again repaints the icon tints over
                                    // the newly set drawable and keeps the money row showing.
                                    onClickMoneyIcon();
                                }
                            }

                            @Override
                            public void call(Integer drawable) {
                                updateMoneyIcon(drawable);
                            }
                        })
        );

        // RxView.visibility sets the send container to VISIBLE for true and GONE for false, so it
        // shows only when the conversation is not an empty group.
        subscriptions.add(
                conversationManager.observeConversation()
                        .filter(Schedulers.NOT_NULL)
                        .map(new Func1<Conversation, Boolean>() {
                            @Override
                            public Boolean call(Conversation conversation) {
                                return !conversation.emptyGroup();
                            }
                        })
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxView.visibility(sendContainer))
        );

        subscriptions.add(
                conversationManager.observeConversation()
                        .filter(Schedulers.NOT_NULL)
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxUtils.suppressErrors())
                        .subscribe(new Action1<Conversation>() {
                            public void onConversationChanged(Conversation conversation) {
                                // The whole bar disappears for conversations that canInteract
                                // rejects and comes back when a later emission allows interaction.
                                if (conversation.canInteract()) {
                                    setVisibility(View.VISIBLE);
                                } else {
                                    setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void call(Conversation conversation) {
                                onConversationChanged(conversation);
                            }
                        })
        );

        // Switch views when the message text becomes non-empty or empty
        subscriptions.add(
                RxTextView.textChanges(messageInput)
                        .map(new Func1<CharSequence, Boolean>() {
                            @Override
                            public Boolean call(CharSequence charSequence) {
                                // Text made only of whitespace counts as empty. For example, "  "
                                // maps to false and "hi " maps to true.
                                return charSequence != null && charSequence.toString().trim().length() > 0;
                            }
                        })
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            // showNext toggles between the switcher's two children whatever its
                            // argument is, so only the animation direction depends on the value.
                            // distinctUntilChanged makes sure each flip matches a real change
                            // between empty and non-empty. textChanges also emits the current text
                            // on subscription, so that first value calls showNext as well.
                            public void updateSendButtonAnimation(Boolean shouldShowSendButton) {
                                if (shouldShowSendButton) {
                                    viewSwitcher.clearAnimation();
                                    viewSwitcher.setInAnimation(getContext(), R.anim.slide_in_up);
                                    viewSwitcher.setOutAnimation(getContext(), R.anim.slide_out_up);
                                    viewSwitcher.showNext();
                                } else {
                                    viewSwitcher.clearAnimation();
                                    viewSwitcher.setInAnimation(getContext(), R.anim.slide_in_down);
                                    viewSwitcher.setOutAnimation(getContext(), R.anim.slide_out_down);
                                    viewSwitcher.showNext();
                                }
                            }

                            @Override
                            public void call(Boolean shouldShowSendButton) {
                                updateSendButtonAnimation(shouldShowSendButton);
                            }
                        })
        );

        subscriptions.add(
                RxView.clicks(capturePhotoIcon)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Void>() {
                            void onCapturePhotoClicked(Void aVoid) {
                                // Both permissions are requested together with code 104; the host
                                // has to send the outcome to handlePermissionResult, which
                                // launches the camera once both are granted.
                                if (!hasCameraPermissions()) {
                                    final String[] permissions = {
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    };
                                    android.support.v4.app.ActivityCompat.requestPermissions((Activity) getContext(), permissions, 104);
                                } else {
                                    // Going into camera mode throws away any open inline panel
                                    // without calling onHide, so no dismiss listener or
                                    // fingerprint prompt runs.
                                    if (inlineSpendView != null) {
                                        inlineSpendView.setVisibility(View.GONE);
                                        inlineSpendViewContainer.removeAllViews();
                                        inlineSpendView = null;
                                    }

                                    dimIcon(chatIcon);
                                    dimIcon(moneyIcon);
                                    highlightIcon(capturePhotoIcon);
                                    dimIcon(photoLibraryIcon);
                                    dimIcon(gifIcon);
                                    launchCamera();
                                }
                            }

                            @Override
                            public void call(Void aVoid) {
                                onCapturePhotoClicked(aVoid);
                            }
                        })
        );

        // combineLatest waits for both streams to emit once. switchMap then listens to the request
        // button again on each new pair, so every click carries the latest conversation and
        // customer, and clicks made before both have emitted are dropped.
        subscriptions.add(
                Observable.combineLatest(conversationManager.observeConversation(), customerRepository.observeCustomer(),
                        new Func2<Conversation, Customer, Pair<Conversation, Customer>>() {
                            @Override
                            public Pair<Conversation, Customer> call(Conversation conversation, Customer customer) {
                                return Pair.create(conversation, customer);
                            }
                        })
                        .switchMap(new Func1<Pair<Conversation, Customer>, Observable<Pair<Conversation, Customer>>>() {
                            @Override
                            public Observable<Pair<Conversation, Customer>> call(final Pair<Conversation, Customer> pair) {
                                return RxView.clicks(request)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .map(new Func1<Void, Pair<Conversation, Customer>>() {
                                            @Override
                                            public Pair<Conversation, Customer> call(Void aVoid) {
                                                return pair;
                                            }
                                        });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Pair<Conversation, Customer>>() {
                            public void startRequest(Pair<Conversation, Customer> pair) {
                                Conversation conversation = pair.first;
                                Customer customer = pair.second;

                                // combineLatest passes values through without a null filter, so
                                // either half of the pair can be null here and the request is
                                // silently skipped.
                                if (conversation == null || customer == null) {
                                    return;
                                }

                                Context context = getContext();
                                if (context == null) {
                                    return;
                                }

                                // Opening the panel resets it, so a second click throws away any
                                // request already in progress and starts again at zero.
                                showInlineSpendView();
                                inlineSpendView.setConversationManager(conversationManager);
                                Money amount = Money.fromSubunit(BigDecimal.ZERO, customer.baseCurrencyCode);
                                List<Profile> targets = new ArrayList<>();

                                // In a direct conversation the member at index 1 becomes the
                                // preset target, and the panel opens straight at amount entry;
                                // other conversation types start with an empty target list on the
                                // contact picker.
                                if (ConversationType.DIRECT == conversation.type()) {
                                    targets.add(conversation.members().get(1));
                                }

                                InlineSpendView.InlineState inlineState =
                                        ConversationType.DIRECT.equals(conversation.type())
                                                ? InlineSpendView.InlineState.REQUEST_AMOUNT
                                                : InlineSpendView.InlineState.REQUEST_CONTACT_PICKER;
                                InlineSpendView.ViewState state =
                                        InlineSpendView.ViewState.create(customer, amount, MoneyFormatter.format(amount), inlineState,
                                                conversation, targets, Spend.TransactionType.REQUEST);
                                inlineSpendView.setState(state);
                                dimIcon(chatIcon);
                                highlightIcon(moneyIcon);
                                dimIcon(capturePhotoIcon);
                                dimIcon(photoLibraryIcon);
                                dimIcon(gifIcon);
                            }

                            @Override
                            public void call(Pair<Conversation, Customer> pair) {
                                this.startRequest(pair);
                            }
                        })
        );

        // Same click-to-latest-pair wiring as the request button, but it starts a SPEND
        // transaction instead of a REQUEST.
        subscriptions.add(
                Observable.combineLatest(conversationManager.observeConversation(), customerRepository.observeCustomer(),
                        new Func2<Conversation, Customer, Pair<Conversation, Customer>>() {
                            @Override
                            public Pair<Conversation, Customer> call(Conversation conversation, Customer customer) {
                                return Pair.create(conversation, customer);
                            }
                        })
                        .switchMap(new Func1<Pair<Conversation, Customer>, Observable<Pair<Conversation, Customer>>>() {
                            @Override
                            public Observable<Pair<Conversation, Customer>> call(final Pair<Conversation, Customer> pair) {
                                return RxView.clicks(send)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .map(new Func1<Void, Pair<Conversation, Customer>>() {
                                            @Override
                                            public Pair<Conversation, Customer> call(Void aVoid) {
                                                return pair;
                                            }
                                        });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Pair<Conversation, Customer>>() {
                            public void startSpend(Pair<Conversation, Customer> pair) {
                                Conversation conversation = pair.first;
                                Customer customer = pair.second;

                                if (conversation == null || customer == null) {
                                    return;
                                }
                                Context context = getContext();
                                if (context == null) {
                                    return;
                                }

                                showInlineSpendView();
                                inlineSpendView.setConversationManager(conversationManager);
                                List<Profile> selectedTargets = new ArrayList<>();
                                // A direct conversation presets the member at index 1 and skips
                                // the contact picker by starting at SPEND_AMOUNT; any other type
                                // starts at SPEND_CONTACT_PICKER with no targets.
                                if (ConversationType.DIRECT == conversation.type()) {
                                    Profile target = conversation.members().get(1);
                                    selectedTargets.add(target);
                                }
                                Money startAmount = Money.fromSubunit(BigDecimal.ZERO, customer.baseCurrencyCode);
                                InlineSpendView.InlineState inlineState =
                                        ConversationType.DIRECT.equals(conversation.type())
                                                ? InlineSpendView.InlineState.SPEND_AMOUNT
                                                : InlineSpendView.InlineState.SPEND_CONTACT_PICKER;
                                InlineSpendView.ViewState viewState =
                                        InlineSpendView.ViewState.create(customer, startAmount, MoneyFormatter.format(startAmount), inlineState,
                                                conversation, selectedTargets, Spend.TransactionType.SPEND);
                                inlineSpendView.setState(viewState);
                                dimIcon(chatIcon);
                                highlightIcon(moneyIcon);
                                dimIcon(capturePhotoIcon);
                                dimIcon(photoLibraryIcon);
                                dimIcon(gifIcon);
                            }

                            @Override
                            public void call(Pair<Conversation, Customer> pair) {
                                this.startSpend(pair);
                            }
                        })
        );
    }

    /**
     * True only when both the camera and external storage write permissions are granted; a single
     * missing one sends the capture click to the permission request.
     */
    boolean hasCameraPermissions() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the conversation, customer and click streams, and also any image, GIF or message
        // send still running.
        subscriptions.clear();
    }

    /**
     * Hiding the panel makes sendRequestViewGroup visible, so the check further down must follow
     * this call to leave chat mode with the money row hidden.
     */
    @OnClick(R.id.chat_icon) void onClickChatIcon() {
        if (inlineSpendView != null) {
            inlineSpendHideListener.onHide(false);
            messageContainer.setVisibility(VISIBLE);
        }
        highlightIcon(chatIcon);
        dimIcon(moneyIcon);
        dimIcon(capturePhotoIcon);
        dimIcon(photoLibraryIcon);
        dimIcon(gifIcon);

        if (sendRequestViewGroup.getVisibility() == View.VISIBLE) {
            sendRequestViewGroup.setVisibility(GONE);
        }

        // The keyboard is requested only if the field actually took focus; requestFocus returns
        // false when it cannot.
        if (messageInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(messageInput, 0);
        }
    }

    /**
     * Any open panel is dismissed without a prompt, and that also shows the send/request row
     * again; the visibility check at the end covers the case where no panel was open.
     */
    @OnClick(R.id.money_icon) void onClickMoneyIcon() {
        if (inlineSpendView != null) {
            inlineSpendHideListener.onHide(false);
        }
        dimIcon(chatIcon);
        highlightIcon(moneyIcon);
        dimIcon(capturePhotoIcon);
        dimIcon(photoLibraryIcon);
        dimIcon(gifIcon);

        // The keyboard is hidden only when the text field has focus, so the money buttons are not
        // covered.
        if (messageInput.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        }

        if (sendRequestViewGroup.getVisibility() != View.VISIBLE) {
            sendRequestViewGroup.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.photo_library_icon) void onClickPhotoLibraryIcon() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (inlineSpendView != null) {
            inlineSpendView.setVisibility(View.GONE);
            inlineSpendViewContainer.removeAllViews();
            inlineSpendView = null;
        }

        dimIcon(chatIcon);
        dimIcon(moneyIcon);
        dimIcon(capturePhotoIcon);
        highlightIcon(photoLibraryIcon);
        dimIcon(gifIcon);

        // When no installed app handles ACTION_PICK on the external images collection, an error
        // dialog is shown and nothing is launched.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (!IntentUtils.canHandle(context, intent)) {
            new ErrorDialog.ErrorDialogBuilder(context)
                    .setTitle(R.string.photo_library_error_dialog_title)
                    .setMessage(R.string.photo_library_error_dialog_message)
                    .show();

            return;
        }

        Activity activity = (Activity) context;
        // The picked image comes back to the hosting activity with request code 100; the host
        // passes its URI to sendImage.
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Fire-and-forget: the subscription joins subscriptions, so detaching the view unsubscribes an
     * upload still in progress.
     */
    public void sendImage(Uri imageUri) {
        subscriptions.add(
                conversationManager.sendImage(getContext(), imageUri)
                        .compose(RxUtils.suppressErrors())
                        .subscribe()
        );
    }

    @OnClick(R.id.gif_icon) void onClickGifIcon() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (inlineSpendView != null) {
            inlineSpendView.setVisibility(View.GONE);
            inlineSpendViewContainer.removeAllViews();
            inlineSpendView = null;
        }

        dimIcon(chatIcon);
        dimIcon(moneyIcon);
        dimIcon(capturePhotoIcon);
        dimIcon(photoLibraryIcon);
        highlightIcon(gifIcon);

        // The chosen GIF returns to the hosting activity with request code 101; the host passes it
        // to sendGif.
        Intent i = new Intent(context, GiphyPickerActivity.class);
        Activity activity = (Activity) context;
        activity.startActivityForResult(i, 101);
    }

    public void sendGif(GiphyItem gifItem) {
        subscriptions.add(
                conversationManager.sendGiphy(gifItem)
                        .compose(RxUtils.suppressErrors())
                        .subscribe()
        );
    }

    /**
     * The text is read before the field is cleared so the original message is sent. Clearing the
     * field also makes textChanges emit an empty value, which switches the view switcher back. The
     * text goes out as typed, without trimming.
     */
    @OnClick(R.id.button) void onClickButton() {
        // Get message from UI
        final String message = messageInput.getText().toString();
        // Clear the UI
        messageInput.setText("");

        // Send the message
        subscriptions.add(
                conversationManager.sendMessage(message)
                        .compose(RxUtils.suppressErrors())
                        .subscribe()
        );
    }

    void launchCamera() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // A null intent means that either no camera app exists or no capture URI could be made;
        // either case shows the camera error dialog.
        Intent intent = createCameraIntent();
        if (intent != null) {
            Activity activity = (Activity) context;
            // The camera result returns to the hosting activity with request code 102; the host
            // then calls sendCapturedPhoto, which reads the URI that createCameraIntent stored.
            activity.startActivityForResult(intent, 102);
        } else {
            new ErrorDialog.ErrorDialogBuilder(context)
                    .setTitle(R.string.camera_error_dialog_title).setMessage(R.string.camera_error_dialog_message).show();
        }
    }

    /**
     * The URI is passed to sendImage before the field is cleared, so the send still uses it;
     * clearing afterwards stops the same capture from being sent twice.
     */
    public void sendCapturedPhoto() {
        subscriptions.add(
            conversationManager.sendImage(getContext(), pendingCaptureUri)
                .compose(RxUtils.suppressErrors())
                .subscribe()
        );

        pendingCaptureUri = null;
    }

    /**
     * The capture URI is stored in pendingCaptureUri before the intent leaves, so the later result
     * can find the file. EXTRA_OUTPUT tells the camera app to write the full-size image to that
     * URI. If the capability check fails, any earlier pendingCaptureUri is left as it was.
     */
    private Intent createCameraIntent() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!IntentUtils.canHandle(getContext(), intent)) {
            return null;
        }

        pendingCaptureUri = captureUriProvider.createImageUri(getContext());
        if (pendingCaptureUri == null) {
            return null;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingCaptureUri);

        return intent;
    }

    /**
     * mutate() gives this view its own drawable state, so tinting does not spread to other users
     * of the same resource. DrawableCompat wraps for tinting on older platforms, and the unwrapped
     * result is set back on the view.
     */
    void highlightIcon(ImageView iconView) {
        Drawable ic = android.support.v4.graphics.drawable.DrawableCompat.wrap(iconView.getDrawable().mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(ic,
                android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.blue, null));
        iconView.setImageDrawable(android.support.v4.graphics.drawable.DrawableCompat.unwrap(ic));
        iconView.requestLayout();
    }

    /**
     * Same tinting steps as highlightIcon but with the spend_media_icon colour, which marks an
     * icon as not selected.
     */
    void dimIcon(ImageView iconView) {
        Drawable ic = android.support.v4.graphics.drawable.DrawableCompat.wrap(iconView.getDrawable().mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(ic,
                android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.spend_media_icon, null));
        iconView.setImageDrawable(android.support.v4.graphics.drawable.DrawableCompat.unwrap(ic));
        iconView.requestLayout();
    }

    /**
     * Applies the default selection after outside changes: money is highlighted when the
     * send/request row shows, chat otherwise, and the three media icons are always dimmed.
     */
    public void refreshIconSelection() {
        if (sendRequestViewGroup.getVisibility() == VISIBLE) {
            highlightIcon(moneyIcon);
            dimIcon(chatIcon);
        } else {
            highlightIcon(chatIcon);
            dimIcon(moneyIcon);
        }

        dimIcon(capturePhotoIcon);
        dimIcon(photoLibraryIcon);
        dimIcon(gifIcon);
    }

    /**
     * Only request code 104 is handled; other codes are ignored.
     */
    public void handlePermissionResult(int requestCode, String[] permissions,
                                       int[] grantResults) {
        if (requestCode == 104) {
            // The results follow the order of the request, CAMERA then WRITE_EXTERNAL_STORAGE; an
            // interrupted request can return an empty array, which this returns early on.
            if (grantResults.length < 2) {
                // Sanity check
                return;
            }

            // The camera launches only when both entries are granted; a single denial leaves the
            // icons as they were.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                dimIcon(chatIcon);
                dimIcon(moneyIcon);
                highlightIcon(capturePhotoIcon);
                dimIcon(photoLibraryIcon);
                dimIcon(gifIcon);
                launchCamera();
            }
        }
    }

    /**
     * Parcelable wrapper that carries the pending capture URI and an optional inline spend state
     * across view recreation, on top of the parent view's state.
     */
    public static class SavedState extends BaseSavedState {
        Uri photoUri;
        InlineSpendView.ViewState spendRequest;

        /**
         * Constructor called from {@link InputBarView#onSaveInstanceState()}
         */
        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the same order writeToParcel writes them, URI first; changing one
         * order without the other would corrupt the restored values.
         */
        SavedState(Parcel in) {
            super(in);
            photoUri = in.readParcelable(Uri.class.getClassLoader());
            spendRequest = in.readParcelable(InlineSpendView.ViewState.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(photoUri, flags);
            out.writeParcelable(spendRequest, flags);
        }

        /**
         * Parcelable needs this static CREATOR so the framework can rebuild SavedState from a
         * Parcel.
         */
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        // Storing the capture URI lets sendCapturedPhoto still find the photo when the camera
        // result arrives after the view was recreated.
        savedState.photoUri = pendingCaptureUri;
        if (inlineSpendView != null) {
            InlineSpendView.ViewState viewState = inlineSpendView.getState();
            // Only a settled panel is saved: a state that is locked or still loading a rate is
            // dropped, so after restore the bar opens without the panel.
            if (viewState != null && !viewState.isLocked() && !viewState.isRateLoading()) {
                savedState.spendRequest = viewState;
            }
        }
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState of this class.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        pendingCaptureUri = savedState.photoUri;

        InlineSpendView.ViewState viewState = savedState.spendRequest;
        // A saved spend state rebuilds the panel exactly as saved, with the money icon
        // highlighted, instead of starting again at zero.
        if (viewState != null) {
            showInlineSpendView();
            inlineSpendView.setConversationManager(conversationManager);
            inlineSpendView.setState(viewState);
            dimIcon(chatIcon);
            highlightIcon(moneyIcon);
            dimIcon(capturePhotoIcon);
            dimIcon(photoLibraryIcon);
            dimIcon(gifIcon);
        }
    }

    /**
     * With no cached customer the call does nothing. Otherwise it opens the flow at the
     * funding-source step, either by building a new panel for the given target, amount and
     * transaction id, or by pushing a SpendStarted action into the panel that is already open.
     */
    public void showSpendFundingSource(String transactionId, Profile target, Money amount, Conversation conversation) {
        Customer customer = customerRepository.getCustomer();
        if (customer == null) {
            return;
        }

        if (inlineSpendView == null) {
            showInlineSpendView();
            inlineSpendView.setConversationManager(conversationManager);
            List<Profile> selectedTargets = new ArrayList<>();
            selectedTargets.add(target);
            InlineSpendView.ViewState viewState =
                    InlineSpendView.ViewState.createWithRequestId(customer, amount, MoneyFormatter.format(amount),
                            InlineSpendView.InlineState.SPEND_FUNDING_SOURCE, conversation, selectedTargets, Spend.TransactionType.SPEND, transactionId);
            inlineSpendView.setState(viewState);
        } else {
            // A locked panel ignores the request, so a flow that is already running is not
            // interrupted; the icons are still repainted below.
            if (!inlineSpendView.getState().isLocked()) {
                List<Profile> selectedTargets = new ArrayList<>();
                selectedTargets.add(target);
                inlineSpendView.actionSubject.onNext(
                        new InlineSpendView.SpendStarted(amount, selectedTargets, transactionId));
            }
        }

        dimIcon(chatIcon);
        highlightIcon(moneyIcon);
        dimIcon(capturePhotoIcon);
        dimIcon(photoLibraryIcon);
        dimIcon(gifIcon);
    }

    /**
     * Returns false and keeps the panel while it is locked or loading a rate, so the caller should
     * not go on. It returns true when the panel was removed or when none was open. Unlike onHide,
     * it notifies no dismiss listener and never prompts for fingerprint.
     */
    public boolean tryDismissInlineSpend() {
        if (inlineSpendView != null) {
            InlineSpendView.ViewState viewState = inlineSpendView.getState();
            if (viewState.isLocked() || viewState.isRateLoading()) {
                return false;
            }

            inlineSpendView.setVisibility(View.GONE);
            inlineSpendViewContainer.removeAllViews();
            inlineSpendView = null;

            sendRequestViewGroup.setVisibility(View.VISIBLE);
            messageContainer.setVisibility(View.VISIBLE);
            messageFiller.setVisibility(View.VISIBLE);

            dimIcon(chatIcon);
            highlightIcon(moneyIcon);
            dimIcon(capturePhotoIcon);
            dimIcon(photoLibraryIcon);
            dimIcon(gifIcon);
        }

        return true;
    }
}

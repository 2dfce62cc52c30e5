/*
 * Drives a multi-step screen for sending or requesting money: choosing recipients as chips,
 * entering an amount on a digit pad, then adding a memo with an optional photo or GIF. The
 * injected SendManager, held in spendState, keeps the current Spend and SendState. The fragment
 * writes to it from clicks and streams, and redraws its views from the observables it exposes.
 * Recipient input from typing, the contact list, profiles, QR and scan results all goes through
 * chipAddSubject into ChipsAdapter. confirmRecipientsSubject later turns those chips into
 * SpendRecipients and moves the state to EDIT_MONEY. Subscriptions sit in three
 * CompositeSubscriptions, so work set up in onViewCreated, onStart and onResume is cleared in
 * onDestroyView, onStop and onPause.
 */
package com.velrivex.android.ui.send;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.analytics.events.TappedGifTooltipEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CountryCodeSource;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.FacebookLinkManager;
import com.velrivex.android.api.Growth031Tracker;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.giphy.GiphyService;
import com.velrivex.android.api.giphy.models.response.GifResponse;
import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.glide.transform.RoundedCornersTransformation;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendRecipient;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Member;
import com.velrivex.android.models.api.RemoteConfig;
import com.velrivex.android.rx.AdapterEvents;
import com.velrivex.android.reactive.FacebookLoginObservable;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.ContactPickerAdapter;
import com.velrivex.android.ui.RecentsAdapter;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.giphy.GiphyPickerActivity;
import com.velrivex.android.ui.messaging.ChipsAdapter;
import com.velrivex.android.ui.widget.CurrencyButton;
import com.velrivex.android.ui.widget.CustomerChipOverflow;
import com.velrivex.android.ui.widget.CustomerChipView;
import com.velrivex.android.ui.widget.DigitsView;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.ui.widget.ScrollViewMaxHeight;
import com.velrivex.android.ui.widget.bottomsheet.BottomSheet;
import com.velrivex.android.ui.widget.bottomsheet.BottomSheetItem;
import com.velrivex.android.ui.widget.bottomsheet.ItemAdapter;
import com.velrivex.android.util.AppTimeUtils;
import com.velrivex.android.util.BitcoinAddresses;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.IntentUtils;
import com.velrivex.android.util.MoneyFormatter;
import com.velrivex.android.util.PhoneNumbers;
import com.velrivex.android.util.SnackbarHelper;
import com.velrivex.android.util.ThemeAttributes;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The host activity must implement SpendCallback, and injection happens in onCreate. onViewCreated
 * and every later callback use both the callback and the injected fields, so neither step can be
 * moved after view creation.
 */
public final class SendFragment extends ToolbarFragment {

    /**
     * Takes no arguments; all starting data is read from the injected spendState rather than from
     * a Bundle.
     */
    public static SendFragment newInstance() {
        return new SendFragment();
    }

    //region Views

    @BindView(R.id.spend_chip_list)
    LinearLayout chipContainer;

    @BindView(R.id.spend_chips)
    RecyclerView chipsRecycler;

    @BindView(R.id.spend_chips_overflow)
    CustomerChipOverflow chipOverflow;

    @BindView(R.id.spend_top_edit_to)
    View topEditTo;

    @BindView(R.id.spend_top_edit_money)
    View topEditMoney;

    @BindView(R.id.spend_bottom_edit_to)
    View bottomEditTo;

    @BindView(R.id.spend_bottom_edit_money)
    View bottomEditMoney;

    @BindView(R.id.spend_bottom_edit_memo)
    View bottomEditMemo;

    @BindView(R.id.spend_to_hint)
    TextView toHintView;

    @BindView(R.id.spend_to_pill)
    CustomerChipView toChipView;

    @BindView(R.id.spend_edit_to_scan_btn)
    View toEditScanButton;

    /**
     * Visible only for Bitcoin sends while the search text is empty. Clicks start SendScanActivity
     * under request code 123, whose result becomes a chip in onActivityResult.
     */
    @BindView(R.id.spend_edit_to_scan_btn_click_delegate)
    View toEditScanButtonDelegate;

    @BindView(R.id.spend_edit_chips_scroll_view)
    ScrollViewMaxHeight chipsScrollView;

    @BindView(R.id.spend_edit_to_list)
    ListView toList;

    @BindView(R.id.spend_digits)
    DigitsView digitsView;

    /**
     * Its text is rewritten by the digits stream in onResume, and each text change re-runs
     * adjustToChipWidth.
     */
    @BindView(R.id.spend_money_amount)
    TextView moneyAmount;

    /**
     * Blinked by the 500 ms interval stream in onResume, and only while the state is EDIT_MONEY.
     */
    @BindView(R.id.spend_money_amount_cursor)
    View moneyAmountCursor;

    /**
     * Clicks go to CurrencyClickListener. In EDIT_MONEY that listener forwards the click to
     * currencyButton; in other states it switches to EDIT_MONEY.
     */
    @BindView(R.id.spend_money_currency_code_click_delegate)
    View moneyCurrencyCodeClickDelegate;

    @BindView(R.id.spend_bottom_edit_money_currency_btn)
    CurrencyButton currencyButton;

    @BindView(R.id.spend_bottom_edit_money_btn)
    ProgressButton moneyButton;

    @BindView(R.id.spend_bottom_edit_memo_btn)
    ProgressButton memoButton;

    @BindView(R.id.spend_bottom_edit_memo_text)
    EditText memoText;

    @BindView(R.id.spend_bottom_edit_memo_camera)
    ImageView editMemoCameraButton;

    @BindView(R.id.spend_bottom_edit_memo_photo_library)
    ImageView editMemoPhotoLibraryButton;

    @BindView(R.id.spend_bottom_edit_memo_giphy)
    ImageView editMemoGiphyButton;

    @BindView(R.id.spend_bottom_edit_memo_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.spend_bottom_edit_memo_media)
    ImageView editMemoMedia;

    @BindView(R.id.spend_bottom_edit_memo_media_remove)
    ImageView editMemoMediaRemove;

    /**
     * The tag stores the drawable id currently shown on the switch. It stays null unless
     * onViewCreated enables the switch, and keypadClickListener ignores clicks while it is null.
     */
    @BindView(R.id.keypad_switch)
    ImageView keypadSwitch;

    @BindView(R.id.spend_bottom_edit_to_shadow_top)
    LinearLayout shadowTop;

    @BindView(R.id.spend_bottom_edit_to_shadow_bottom)
    LinearLayout shadowBottom;

    /**
     * Holds the featured GIF suggestion. It is hidden whenever the memo text is tapped, the
     * suggestion is tapped, or the GIF picker is opened.
     */
    @BindView(R.id.gif_integrator_group)
    FrameLayout gifIntegratorGroup;

    @BindView(R.id.gif_integrator)
    ImageView gifIntegrator;

    //endregion

    // region References
    @Inject SendManager spendState;
    @Inject AclManager aclApi;
    @Inject GiphyService giphyApi;
    @Inject FacebookLinkManager transferApi;
    @Inject CustomerRepository customerSession;
    @Inject CustomerSettings accountApi;
    /**
     * Used only by launchCamera, to create the URI the camera app writes its photo to.
     */
    @Inject AppTimeUtils photoUriProvider;
    @Inject RemoteConfigManager remoteConfig;
    /**
     * clearPinLock is called at the start of every onActivityResult, before the request code is
     * checked.
     */
    @Inject PinManager permissionHelper;
    /**
     * Its getCountryCode stream gives one of the country hints used to turn phone chips into
     * recipients.
     */
    @Inject CountryCodeSource refreshTrigger;
    /**
     * Only passed through to GifFeatured.getRandom when picking the featured GIF.
     */
    @Inject Growth031Tracker gifLocale;
    @Inject EventBus analytics;
    /**
     * Created in onViewCreated. It also acts as the loader callbacks for loader id 0 and supplies
     * the hasResults stream.
     */
    ContactPickerAdapter contactPickerAdapter;
    /**
     * Created in onViewCreated with an empty list. Its items list is also changed directly by
     * dragCallback and saved in onSaveInstanceState.
     */
    ChipsAdapter chipsAdapter;
    /**
     * Set in onAttach by casting the host context. It receives the finished Spend and the flag for
     * having several chip rows.
     */
    SpendCallback callback;
    // endregion

    //region Instance state
    private Uri cameraUri;
    //endregion

    //region Rx subscriptions
    private final String chipListKey = "state_chip_list";
    /**
     * Bundle keys for the chip list and the search text; the media uses the literal key
     * "spendMedia" instead.
     */
    private final String searchTextKey = "state_search_text";
    /**
     * Subscriptions tied to the view's life: filled in onCreateView and onViewCreated, cleared in
     * onDestroyView. clear() rather than unsubscribe() keeps the composite usable when the view is
     * recreated.
     */
    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Filled in onStart and cleared in onStop, so analytics screen events only flow while the
     * fragment is started.
     */
    private final rx.subscriptions.CompositeSubscription startSubscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Filled in onResume and cleared in onPause. Every onResume adds the subscriptions again, so
     * pairing each add with a clear keeps them from stacking.
     */
    private final rx.subscriptions.CompositeSubscription resumeSubscriptions = new rx.subscriptions.CompositeSubscription();
    //endregion

    //region Recycler View Handler
    final rx.subjects.BehaviorSubject<String> searchSubject = rx.subjects.BehaviorSubject.create("");
    /**
     * The single entry point for new chips from typing, the contact list, profiles, QR and scan
     * results. Its subscriber in onViewCreated drops duplicates and inserts the chips.
     */
    final PublishSubject<ChipsAdapter.ContactChip> chipAddSubject = PublishSubject.create();
    /**
     * Deselect signal handed to ChipsAdapter. It is emitted on taps in empty space, on keyboard
     * switches and on entering EDIT_TO.
     */
    final PublishSubject<Void> clearSubject = PublishSubject.create();
    /**
     * Used only to replay restored search text into ChipsAdapter after recreation.
     */
    final PublishSubject<String> searchTextSubject = PublishSubject.create();
    /**
     * Emitted when typed text is neither a phone number, an email nor a Bitcoin address;
     * ChipsAdapter receives it.
     */
    final PublishSubject<Void> invalidSubject = PublishSubject.create();
    //endregion

    //region Camera Handler
    boolean mediaPicked = false;
    /**
     * The camera target created by launchCamera. It is read back for request code 1 in
     * onActivityResult, and saved and restored through the instance-state Bundle so it survives
     * recreation while the camera is open.
     */
    private SpendMedia spendMedia;
    //endregion

    //region Recyclerview Drag Handler
    android.support.v7.widget.helper.ItemTouchHelper.Callback dragCallback =
            new android.support.v7.widget.helper.ItemTouchHelper.Callback() {
                // Returns the same flags for every holder, the input row included. It is onMove
                // below that keeps the input row from moving.
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Drag in every direction
                    return makeFlag(2, 51);
                }

                // Moves a chip by swapping neighbours one step at a time. Example: items [A, B, C,
                // Input], with A dropped on Input. toPosition becomes 2, swaps 0↔1 and 1↔2 give
                // [B, C, A, Input], and notifyItemMoved(0, 2) animates the move.
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                                 RecyclerView.ViewHolder target) {
                    try {
                        // The input row can never be the dragged item.
                        if (source instanceof ChipsAdapter.InputViewHolder) {
                            return false;
                        }
                        final int fromPosition = source.getAdapterPosition();
                        int toPosition = target.getAdapterPosition();
                        // Dropping onto the input row targets the slot just before it, so the
                        // input row stays last.
                        if (target instanceof ChipsAdapter.InputViewHolder) {
                            toPosition--;
                        }
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(chipsAdapter.items, i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(chipsAdapter.items, i, i - 1);
                            }
                        }
                        // The backing list is swapped before notifying, so the adapter and its
                        // data agree when the move animates.
                        chipsAdapter.notifyItemMoved(fromPosition, toPosition);
                        return true;
                    } catch (IllegalStateException e) {
                        return false;
                    }

                }

                // getMovementFlags offers no swipe handling here, so nothing is done.
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    // Swiping is not used
                }
            };
    //endregion

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        // Turns the typed text into a chip when the user presses the keyboard action. It tries
        // phone, then email, then Bitcoin address, so text valid as a phone number always becomes
        // a phone chip. It always returns true, which consumes the action.
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String text = v.getText().toString();
            // With empty input, the action instead confirms the chips already entered.
            if (!TextUtils.isEmpty(text)) {
                ChipsAdapter.ContactChip chip;
                // The phone chip puts the text in the last argument, the slot the contact-list
                // code fills with a phone number.
                if (PhoneNumbers.isValidForDefaultRegion(text)) {
                    // Create a chip which the server will interpret as a phone number
                    chip = ChipsAdapter.ContactChip.create(text, null, null, null, null, null, text);
                } else if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                    chip = ChipsAdapter.ContactChip.create(text, null, null, null, null, text, null);
                } else {
                    // A Bitcoin address fills the name, the second slot that profile chips use for
                    // publicId, and the sixth slot that email chips use.
                    if (BitcoinAddresses.isValid(text)) {
                        chip = ChipsAdapter.ContactChip.create(text, text, null, null, null, text, null);
                    } else {
                        // Invalid input leaves the text in place and only signals ChipsAdapter.
                        invalidSubject.onNext((Void) null);
                        return true;
                    }
                }
                chipAddSubject.onNext(chip);
                // Emptying the search after a chip is added hides the picker filter and shows the
                // scan button again for Bitcoin sends.
                searchSubject.onNext("");
            } else {
                // Pressing the action on empty input confirms the current chips as recipients,
                // which leads to EDIT_MONEY.
                spendState.confirmRecipientsSubject.onNext((Void) null);
            }
            return true;
        }
    };

    /**
     * Switches the recipient input between the phone keypad and the text/email keyboard. The shown
     * icon is the one for the keyboard a click will switch to.
     */
    private final View.OnClickListener keypadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Bitcoin entry has no keypad switch, and a null tag means the switch was never set
            // up.
            if (keypadSwitch.getTag() == null || isBtcEntry) {
                return;
            }

            // Toggle between the phone keypad and the text keyboard
            int tag = (Integer) keypadSwitch.getTag();
            // Clears any chip selection before the input type changes.
            clearSubject.onNext((Void) null);
            // When the dialpad icon is shown, switch to phone input and show the keyboard icon
            // next; otherwise switch back to text/email input.
            if (tag == R.drawable.ic_dialpad_gray_24dp) {
                chipsAdapter.inputTypeRequests.onNext(InputType.TYPE_CLASS_PHONE);
                keypadSwitch.setImageResource(R.drawable.ic_keyboard_gray_24dp);
                keypadSwitch.setTag(R.drawable.ic_keyboard_gray_24dp);
            } else {
                chipsAdapter.inputTypeRequests.onNext(
                        InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                );
                keypadSwitch.setImageResource(R.drawable.ic_dialpad_gray_24dp);
                keypadSwitch.setTag(R.drawable.ic_dialpad_gray_24dp);
            }
        }
    };

    /**
     * True only for sends by a customer whose base currency is BTC. It shows the scan button and
     * disables the keypad switch.
     */
    boolean isBtcEntry;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public SendFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement SpendCallback.
        callback = (SpendCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView and onViewCreated read any injected
        // field.
        CircleApp.getInstance().getSendComponent().inject(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.fragment_send, container, false);
        // The unbinder goes to ToolbarFragment through setUnbinder.
        setUnbinder(ButterKnife.bind(this, v));
        // The digit pad's input binding lives in the view-lifetime composite and ends in
        // onDestroyView.
        subscriptions.add(digitsView.bindInput());
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Passed to ContactPickerAdapter so it knows whether device contacts can be read.
        boolean contactGranted =
                android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) ==
                        PackageManager.PERMISSION_GRANTED;

        Spend spend = spendState.getSpend();
        final Customer customer = customerSession.getCustomer();

        // Flags for the picker. canRequestBtc holds for every request. aclToQrCode needs a request
        // from a BTC-base customer. requestNonTransferable holds only for sends.
        boolean canRequestBtc = Spend.TransactionType.REQUEST.equals(spend.transactionType());
        boolean aclToQrCode = customer != null
                && Currency.BTC.equals(customer.baseCurrencyCode)
                && Spend.TransactionType.REQUEST.equals(spend.transactionType());

        final boolean requestNonTransferable = Spend.TransactionType.SPEND
                        .equals(spend.transactionType());
        // The spend type alone picks the picker mode: SEND for sends, REQUEST for anything else.
        final ContactPickerAdapter.Type pickerType = Spend.TransactionType.SPEND.equals(spend.transactionType()) ?
                ContactPickerAdapter.Type.SEND : ContactPickerAdapter.Type.REQUEST;
        contactPickerAdapter = new ContactPickerAdapter(
                pickerType, getContext(), contactGranted,
                requestNonTransferable, aclToQrCode, canRequestBtc,
                new RecentsAdapter.ProfileSelectionListener() {
                    @Override
                    public void onProfileSelected(Profile profile) {

                        // A null profile is the picker's QR button; any other value toggles that
                        // profile as a chip.
                        if (profile != null) { // This is a profile

                            // check if we should remove or add
                            final boolean aclSelected = contactPickerAdapter.isProfileChecked(profile);

                            ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(
                                    profile.displayName(), profile.publicId(),
                                    null, profile.avatar(), null,
                                    null, null);
                            // If we are removing
                            if (aclSelected) {
                                chipsAdapter.removeChip(chip);
                            } else {
                                // Adding is refused once the chip count would pass the remote
                                // maximum. Example: with a maximum of 5 and 5 chips, 5 + 1 = 6 >
                                // 5, so a snackbar shows and the device vibrates instead.
                                final int maxMembers = remoteConfig.getMaxGroupMembers();
                                final int currentMembers = chipsAdapter.getContactChips().size();
                                if (currentMembers + 1 > maxMembers) {
                                    final String message = getString(
                                            R.string.multiple_request_hit_max_message,
                                            String.valueOf(maxMembers));
                                    SnackbarHelper.make(
                                            getActivity().findViewById(android.R.id.content),
                                            message, 1).show();
                                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(getResources().getInteger(R.integer.wobble_animation_length));
                                } else {
                                    chipAddSubject.onNext(chip);
                                }
                            }
                        } else { // This is a QR button.
                            // The QR chip uses "QR_CODE" in the publicId slot and the phone slot.
                            // The chip subscriber treats that publicId as a chip to confirm at
                            // once.
                            ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(
                                    getString(R.string.qrcode), "QR_CODE",
                                    null, null, null,
                                    null, "QR_CODE");
                            chipAddSubject.onNext(chip);
                        }
                    }
                });

        // Loader 0 feeds contacts into contactPickerAdapter, which implements the loader
        // callbacks. The REQUEST ACL stream below restarts the same id.
        getLoaderManager().initLoader(0, null, contactPickerAdapter);
        toList.setDivider(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.contact_picker_list_divider_inset));
        toList.setAdapter(contactPickerAdapter);

        // ChipsAdapter shares the fragment's subjects and the view-lifetime composite, so its
        // internal subscriptions also end in onDestroyView.
        chipsAdapter = new ChipsAdapter(
                getContext(), new ArrayList<>(),
                searchSubject,
                clearSubject,
                editorActionListener,
                searchTextSubject,
                invalidSubject,
                subscriptions,
                getActivity().findViewById(android.R.id.content)
        );
        // A flow layout wraps chips onto several lines; auto-measure lets the recycler grow with
        // its content.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        chipsRecycler.setLayoutManager(flowLayoutManager);
        chipsRecycler.setAdapter(chipsAdapter);

        // Restores media, chips and search text after recreation.
        if (savedInstanceState != null) {

            spendMedia = savedInstanceState.getParcelable("spendMedia");

            final List<Parcelable> chips = savedInstanceState.getParcelableArrayList(chipListKey);
            // The saved list is chipsAdapter.items, input row included, so restoring it brings
            // back the input row too.
            if (chips != null && !chips.isEmpty() && chipsAdapter != null) {
                chipsAdapter.replaceItems(chips);
                // Tells the host there is loading work again when real contact chips came back.
                if (!chipsAdapter.getContactChips().isEmpty()) {
                    callback.onLoadingChanged(true);
                }
            }
            // Restore the previous search text, if any
            final String searchText = savedInstanceState.getString(searchTextKey, null);
            // The restored search text is posted 100 ms later through searchTextSubject rather
            // than sent right away.
            if (searchText != null && !TextUtils.isEmpty(searchText)) {
                Handler handler = new Handler();
                handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                searchTextSubject.onNext(searchText);
                            }
                        },
                        100
                );
            }
        }
        // Adds the input row only when the list is empty, so a restored list that already has it
        // gets no second input row.
        if (chipsAdapter != null && chipsAdapter.items.isEmpty()) {
            chipsAdapter.addItem(0, ChipsAdapter.InputItem.create(true));
        }

        // Lets the chips be reordered by dragging.
        android.support.v7.widget.helper.ItemTouchHelper touchHelper = new android.support.v7.widget.helper.ItemTouchHelper(dragCallback);
        // Attaches dragCallback so chips can be reordered by long-press dragging.
        touchHelper.attachToRecyclerView(chipsRecycler);

        // Assign some initial values
        int toHintText = Spend.TransactionType.SPEND.equals(spend.transactionType())?
                customer != null && Currency.BTC.equals(customer.baseCurrencyCode)?
                        R.string.spend_edit_to_hint_btc : R.string.spend_edit_to_hint
                : R.string.spend_edit_to_hint_request;
        toHintView.setText(toHintText);
        digitsView.setMoney(spendState.getSpend().money());
        memoText.setText(spend.memo());
        // Places the cursor after the existing memo; spend.memo() must be non-null here.
        memoText.setSelection(spend.memo().length());

        // Hides the camera and library buttons when no app handles the intent. The media-upload
        // stream below can later override this.
        if (!hasCameraApp()) {
            editMemoCameraButton.setVisibility(View.GONE);
        }

        if (!hasPhotoPicker()) {
            editMemoPhotoLibraryButton.setVisibility(View.GONE);
        }

        final boolean isSpend = Spend.TransactionType.SPEND.equals(spend.transactionType());
        isBtcEntry = customer != null && Currency.BTC.equals(customer.baseCurrencyCode)
                && isSpend;
        // The scan button starts visible only for Bitcoin entry; the search stream below keeps it
        // in step with the search text.
        toEditScanButtonDelegate.setVisibility(isBtcEntry? View.VISIBLE : View.GONE);

        // The keypad switch appears only for non-Bitcoin sends, and starts with the dialpad tag so
        // the first click selects phone input.
        if (isSpend && !isBtcEntry) {
            keypadSwitch.setVisibility(View.VISIBLE);
            keypadSwitch.setTag(R.drawable.ic_dialpad_gray_24dp);
        } else {
            keypadSwitch.setVisibility(View.GONE);
        }

        // For requests, an ENABLED ACL result enables requests in the picker and restarts loader 0
        // so the picker shows the extra row.
        if (Spend.TransactionType.REQUEST.equals(spend.transactionType())) {
            subscriptions.add(aclApi.observeRequest()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            handle((AclReason) o);
                        }

                        public void handle(AclReason aclState) {
                            if (AclReason.ENABLED.equals(aclState)) {
                                contactPickerAdapter.requestEnabled = true;
                                // Refresh the loader to show recycler row
                                getLoaderManager().restartLoader(0, null, contactPickerAdapter);
                            }
                        }
                    }));
        }
        // Starts a recent-contacts fetch and ignores its output here; the subscription only keeps
        // the request alive for the view's lifetime.
        subscriptions.add(customerSession.fetchRecentContacts()
                .compose(RxUtils.suppressErrors())
                .subscribe());
        // The subscription returned by connect() is tied to the view's lifetime.
        subscriptions.add(contactPickerAdapter.connect());

        // Shows the bottom shadow when the search is a valid email or phone, or when the picker
        // has results. searchSubject starts with "", so combineLatest emits as soon as hasResults
        // does.
        subscriptions.add(
                Observable.combineLatest(
                        contactPickerAdapter.hasResults,
                        searchSubject,
                        new rx.functions.Func2<Boolean, String, Boolean>() {
                            @Override
                            public Boolean call(Boolean validContact, String search) {
                                // Phone validity is checked against the customer loaded at view
                                // creation, which may be null.
                                boolean validPhone = PhoneNumbers.isValidForCustomer(
                                        getContext(), customer, search);
                                boolean validEmail = Patterns.EMAIL_ADDRESS.matcher(search).matches();
                                return validEmail || validPhone || validContact;
                            }
                        })
                        .distinctUntilChanged()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(com.jakewharton.rxbinding.view.RxView.visibility(shadowBottom))
        );

        // Once this stream emits, it alone sets the camera and library button visibility. An
        // ENABLED result shows both even if the hasCameraApp or hasPhotoPicker checks above hid
        // them.
        subscriptions.add(
                aclApi.observeMediaUpload()
                        .map(new rx.functions.Func1<AclReason, Boolean>() {
                            @Override
                            public Boolean call(AclReason aclState) {
                                return AclReason.ENABLED.equals(aclState);
                            }
                        })
                        .compose(RxUtils.suppressErrors())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Boolean>() {
                            @Override
                            public void call(Boolean photoUploadEnabled) {
                                handle(photoUploadEnabled);
                            }
                            public void handle(Boolean photoUploadEnabled) {
                                if (photoUploadEnabled) {
                                    editMemoCameraButton.setVisibility(View.VISIBLE);
                                    editMemoPhotoLibraryButton.setVisibility(View.VISIBLE);
                                } else {
                                    editMemoCameraButton.setVisibility(View.GONE);
                                    editMemoPhotoLibraryButton.setVisibility(View.GONE);
                                }
                            }
                        })
        );

        // The Giphy button's visibility follows the remote flag; RxView.visibility hides the view
        // with GONE when the value is false.
        subscriptions.add(remoteConfig.observeGiphyEnabled()
                .distinctUntilChanged()
                .compose(RxUtils.suppressErrors())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(com.jakewharton.rxbinding.view.RxView.visibility(editMemoGiphyButton)));

        // Feeds the currency button the customer's transactable currencies, skipping null
        // customers and empty lists, and only when the list changes.
        subscriptions.add(
                customerSession.observeCustomer()
                        .filter(RxUtils.NOT_NULL)
                        .map(new rx.functions.Func1<Customer, List<Currency>>() {
                            @Override
                            public List<Currency> call(Customer customer) {
                                return customer.transactableCurrencies;
                            }
                        })
                        .filter(RxUtils.NOT_EMPTY)
                        .distinctUntilChanged()
                        .subscribe(
                                new rx.functions.Action1<List<Currency>>() {
                                    @Override
                                    public void call(List<Currency> currencyChoices) {
                                        handle(currencyChoices);
                                    }

                                    public void handle(List<Currency> currencyChoices) {
                                        currencyButton.setCurrencies(currencyChoices);
                                    }
                                },
                                RxUtils.logError()
                        )
        );

        // Shows the GIF chosen earlier when the view is recreated, instead of fetching a new
        // suggestion.
        if (spendState.selectedGiphy != null) {
            showGifPreview(spendState.selectedGiphy);
        }

        // selectedGiphyUrl holds the hint text from the featured pair, not a link, and is restored
        // as the memo hint.
        if (spendState.selectedGiphyUrl != null) {
            memoText.setHint(spendState.selectedGiphyUrl);
        }

        // Suggests one featured GIF, and only when no GIF or hint has been chosen yet. take(1)
        // comes after that filter, so a config emitted while a GIF is already set does not use up
        // the single suggestion.
        subscriptions.add(remoteConfig.observeGifFeatured()
                .filter(new rx.functions.Func1<RemoteConfig.Global.GifFeatured, Boolean>() {
                    @Override
                    public Boolean call(RemoteConfig.Global.GifFeatured featured) {
                        return spendState.selectedGiphy == null
                                && spendState.selectedGiphyUrl == null;
                    }
                })
                .take(1) // Placeholder only shows once
                .map(new rx.functions.Func1<RemoteConfig.Global.GifFeatured, android.support.v4.util.Pair<String, String>>() {
                    @Override
                    public android.support.v4.util.Pair<String, String> call(RemoteConfig.Global.GifFeatured featured) {
                        // The pair's first value is memo hint text and its second is the id handed
                        // to fetchGif. The memo paint and transaction type are passed along to
                        // shape the choice.
                        return featured.getRandom(
                                getActivity(), memoText.getPaint(),
                                spendState.getSpend().transactionType(), gifLocale);
                    }
                })
                .filter(new rx.functions.Func1<android.support.v4.util.Pair<String, String>, Boolean>() {
                    @Override
                    public Boolean call(android.support.v4.util.Pair<String, String> p) {
                        // An empty hint ends the chain for this config, so neither a hint nor a
                        // GIF is set.
                        return !TextUtils.isEmpty(p.first);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1<android.support.v4.util.Pair<String, String>>() {
                    @Override
                    public void call(android.support.v4.util.Pair<String, String> p) {
                        handle(p);
                    }

                    public void handle(android.support.v4.util.Pair<String, String> p) {
                        // The hint is stored before the fetch, so the filter above stops any later
                        // suggestion even if the fetch fails.
                        spendState.selectedGiphyUrl = p.first;
                        memoText.setHint(spendState.selectedGiphyUrl);
                    }
                })
                .flatMap(new rx.functions.Func1<android.support.v4.util.Pair<String, String>, Observable<GifResponse>>() {
                    @Override
                    public Observable<GifResponse> call(android.support.v4.util.Pair<String, String> p) {
                        // Any GIF whose response has null data is dropped by the NOT_NULL filter
                        // that follows.
                        return giphyApi.fetchGif(p.second);
                    }
                })
                .map(new rx.functions.Func1<GifResponse, GiphyItem>() {
                    @Override
                    public GiphyItem call(GifResponse gifResponse) {
                        return gifResponse.data();
                    }
                })
                .filter(RxUtils.NOT_NULL)
                .compose(RxUtils.suppressErrors())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<GiphyItem>() {
                    @Override
                    public void call(final GiphyItem item) {
                        handle(item);
                    }

                    public void handle(final GiphyItem item) {
                        spendState.selectedGiphy = item;
                        showGifPreview(item);
                    }
                }));

        // Handles Facebook login results delivered through spendState.callbackManager. A login
        // without an access token shows an error and stops there; a successful one links the
        // account using the token.
        subscriptions.add(FacebookLoginObservable.loginResults(spendState.callbackManager)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1<com.facebook.login.LoginResult>() {
                    @Override public void call(com.facebook.login.LoginResult result) {
                        handle(result);
                    }
                    public void handle(com.facebook.login.LoginResult result) {
                        // The dialog shows here, in doOnNext, because the filter that follows
                        // drops the tokenless result.
                        if (result.getAccessToken() == null) {
                            new ErrorDialog.ErrorDialogBuilder(getContext()).show();
                        }
                    }
                })
                .filter(new rx.functions.Func1<com.facebook.login.LoginResult, Boolean>() {
                    @Override public Boolean call(com.facebook.login.LoginResult result) {
                        return result.getAccessToken() != null;
                    }
                })
                .flatMap(new rx.functions.Func1<com.facebook.login.LoginResult, Observable<Void>>() {
                    @Override public Observable<Void> call(com.facebook.login.LoginResult loginResult) {
                        // Link errors show a dialog through doOnError before suppressErrors is
                        // composed on this inner stream.
                        return transferApi.linkFacebook(loginResult.getAccessToken().getToken())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnError(new rx.functions.Action1<Throwable>() {
                                    @Override public void call(Throwable o) {
                                        handle(o);
                                    }
                                    public void handle(Throwable e) {
                                        new ErrorDialog.ErrorDialogBuilder(getActivity()).setError(e).show();
                                    }
                                })
                                .compose(RxUtils.suppressErrors());
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe()
        );

        // Tapping the memo text hides the suggested GIF
        memoText.setOnClickListener(new View.OnClickListener() {
            // Tapping the memo hides the GIF suggestion, forgets it and puts back the neutral tint
            // on the GIF button.
            @Override
            public void onClick(View view) {
                gifIntegratorGroup.setVisibility(View.GONE);
                spendState.selectedGiphy = null;
                // Reset the GIF button tint
                Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(editMemoGiphyButton.getDrawable().mutate());
                android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable,
                        android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.spend_media_icon, null));
                Drawable wrapped = android.support.v4.graphics.drawable.DrawableCompat.unwrap(drawable);
                editMemoGiphyButton.setImageDrawable(wrapped);
            }
        });

        // Any insert, removal or data change in the chips list re-syncs the picker's checked rows
        // with the current chips.
        subscriptions.add(
                Observable.merge(
                        AdapterEvents.itemInsertions(chipsAdapter),
                        AdapterEvents.itemRemovals(chipsAdapter),
                        com.jakewharton.rxbinding.support.v7.widget.RxRecyclerViewAdapter.dataChanges(chipsAdapter)
                )
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<ChipsAdapter>() {
                            @Override
                            public void call(ChipsAdapter adapter) {
                                handle(adapter);
                            }

                            public void handle(ChipsAdapter adapter) {
                                contactPickerAdapter.setSelectedChips(chipsAdapter.items);
                            }
                        })
        );

        // Every search change filters the picker. For Bitcoin entry it also shows the scan button
        // only while the search is empty.
        subscriptions.add(
                searchSubject
                        .filter(RxUtils.NOT_NULL)
                        .compose(RxUtils.suppressErrors())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<String>() {
                            @Override
                            public void call(String s) {
                                handle(s);
                            }

                            public void handle(String s) {
                                contactPickerAdapter.setSearchText(s);

                                if (isBtcEntry && s.length() <= 0) {
                                    toEditScanButtonDelegate.setVisibility(View.VISIBLE);
                                } else {
                                    toEditScanButtonDelegate.setVisibility(View.GONE);
                                }
                            }
                        })
        );

        // When the chips recycler is disabled it intercepts every touch, which blocks chip
        // interaction. A finger lifted over empty space clears the chip selection.
        chipsRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (!rv.isEnabled()) { // ignore any input if we aren't editable.
                    return true;
                }
                if (MotionEvent.ACTION_UP == e.getAction()) {
                    View selectedView = rv.findChildViewUnder(e.getX(), e.getY());
                    if (selectedView == null) {
                        // DeSelect all of the recycler views
                        clearSubject.onNext((Void) null);
                    }
                }
                // Returning false lets the touch carry on to the chip views.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        //listen to all click actions in the contacts list
        toList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Toggles a contact-list row as a chip. The remote maximum is checked first, then
                // the row type decides how the chip is built.
                final ContactPickerAdapter.PickerItem selectedItem = contactPickerAdapter.getPickerItem(position);
                final boolean aclSelected = contactPickerAdapter.isSelected(selectedItem);
                final int maxMembers = remoteConfig.getMaxGroupMembers();
                final int currentMembers = chipsAdapter.getContactChips().size();
                // Deselecting is checked with one fewer and selecting with one more. Example:
                // maximum 5, 5 chips, an unselected row gives 6 > 5 and is blocked; a selected row
                // gives 4 and goes through.
                if ((aclSelected ? currentMembers - 1: currentMembers + 1) > maxMembers) {
                    final String message = getString(R.string.multiple_request_hit_max_message,
                            String.valueOf(maxMembers));
                    SnackbarHelper.make(getActivity().findViewById(android.R.id.content),
                            message, 1).show();
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(getResources().getInteger(R.integer.wobble_animation_length));
                    return;
                }

                // A device contact with exactly one phone or exactly one email becomes a chip
                // directly. Two or more values open a sheet to choose one. A contact with no
                // values does nothing.
                if (selectedItem instanceof ContactPickerAdapter.MultiValueItem) {

                    final ContactPickerAdapter.MultiValueItem group =
                            (ContactPickerAdapter.MultiValueItem)contactPickerAdapter.getPickerItem(position);
                    if (group.phoneNumbers.size() == 1 && group.emails.size() == 0) {

                        ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(
                                group.displayName, null,
                                group.contactId, null, group.photoUri(),
                                null, group.phoneNumbers.get(0));
                        if (aclSelected) {
                            chipsAdapter.removeChip(chip);
                        } else {
                            chipAddSubject.onNext(chip);
                        }
                    } else if (group.phoneNumbers.size() == 0 && group.emails.size() == 1) {
                        // The email chip fills the sixth slot and leaves the phone slot null.
                        ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(
                                group.displayName, null,
                                group.contactId, null, group.photoUri(),
                                group.emails.get(0), null);
                        if (aclSelected) {
                            chipsAdapter.removeChip(chip);
                        } else {
                            chipAddSubject.onNext(chip);
                        }
                    } else if ((group.phoneNumbers.size() + group.emails.size()) >= 2) {

                        // The sheet lists phones before emails, sized to hold both.
                        List<BottomSheetItem> menu =
                                new ArrayList<>(group.phoneNumbers.size() + group.emails.size());
                        for (String phone : group.phoneNumbers) {
                            menu.add(new BottomSheetItem(R.drawable.phone_avatar, phone));
                        }
                        for (String email : group.emails) {
                            menu.add(new BottomSheetItem(R.drawable.email_avatar, email));
                        }

                        // A sheet choice becomes a chip using the contact's name and photo, with
                        // the chosen value as phone or email.
                        BottomSheet.create(getContext(), group.displayName, menu,
                                new ItemAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BottomSheetItem item) {
                                        ChipsAdapter.ContactChip chip;
                                        String display = item.getText();
                                        // Numbers taken from the contact count as phones even when
                                        // they are not valid for the default region.
                                        if (PhoneNumbers.isValidForDefaultRegion(display) || group.phoneNumbers.contains(display)) {
                                            chip = ChipsAdapter.ContactChip.create(
                                                    group.displayName, null,
                                                    group.contactId, null, group.photoUri(),
                                                    null, display);
                                        } else if (Patterns.EMAIL_ADDRESS.matcher(display).matches()) {
                                            chip = ChipsAdapter.ContactChip.create(
                                                    group.displayName, null,
                                                    group.contactId, null, group.photoUri(),
                                                    display, null);
                                        } else {
                                            // A value that is neither phone nor email throws from
                                            // inside the click handler.
                                            throw new IllegalStateException(
                                                    "Unknown fields type: " +
                                                            display);
                                        }
                                        // Removal needs both a matching chip and a selected row;
                                        // otherwise the chip goes to chipAddSubject, which drops
                                        // duplicates.
                                        if (chipsAdapter.indexOfChip(chip) != null && aclSelected) {
                                            chipsAdapter.removeChip(chip);
                                        } else {
                                            chipAddSubject.onNext(chip);
                                        }
                                    }
                                }).show();
                    }
                } else if (selectedItem instanceof ContactPickerAdapter.SingleValueItem) {

                    // An app user row becomes a profile chip keyed by publicId, without contact id
                    // or phone.
                    final ContactPickerAdapter.SingleValueItem single =
                            (ContactPickerAdapter.SingleValueItem) selectedItem;
                    ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(
                            single.displayName, single.publicId, null,
                            single.avatarUrl, null,
                            null, null);
                    if (aclSelected) {
                        chipsAdapter.removeChip(chip);
                    } else {
                        chipAddSubject.onNext(chip);
                    }
                } else if (selectedItem instanceof ContactPickerAdapter.TempContact) {

                    final String display = selectedItem.getText();
                    final ContactPickerAdapter.TempContact.TempType type =
                            ((ContactPickerAdapter.TempContact) selectedItem).type;
                    // A temporary entry built from the search text becomes a phone, email or
                    // Bitcoin chip by its type. Empty text does nothing, and an unknown type
                    // throws.
                    if (!TextUtils.isEmpty(display)) {
                        ChipsAdapter.ContactChip chip;
                        if (ContactPickerAdapter.TempContact.TempType.PHONE == type) {
                            chip = ChipsAdapter.ContactChip.create(
                                    display, null,
                                    null, null, null,
                                    null, display);
                        } else if (ContactPickerAdapter.TempContact.TempType.EMAIL == type) {
                            chip = ChipsAdapter.ContactChip.create(
                                    display, null,
                                    null, null, null,
                                    display, null);
                        } else if (ContactPickerAdapter.TempContact.TempType.BITCOIN == type) {
                            // Bitcoin entries fill the same three slots as a Bitcoin address typed
                            // in editorActionListener.
                            chip = ChipsAdapter.ContactChip.create(
                                    display, display,
                                    null, null, null,
                                    display, null);
                        } else {
                            throw new IllegalStateException(
                                    "Unknown fields type: " + display);
                        }
                        if (aclSelected) {
                            chipsAdapter.removeChip(chip);
                        } else {
                            chipAddSubject.onNext(chip);
                        }
                    }
                }
            }
        });


        // Add new chips to the list, confirming right away for sends and QR codes
        subscriptions.add(
                chipAddSubject
                        .filter(new rx.functions.Func1<ChipsAdapter.ContactChip, Boolean>() {
                            // Adds each new chip to the list, and confirms right away for sends
                            // and for the QR chip.
                            @Override
                            public Boolean call(ChipsAdapter.ContactChip contactChip) {
                                // Null chips and chips whose identifier is already present are
                                // dropped, so adding a chip twice is a no-op.
                                if (contactChip == null) {
                                    return false;
                                }

                                // Filter out if the identifier is already here.
                                for (ChipsAdapter.ContactChip existing : chipsAdapter.getContactChips()) {
                                    if (existing.getIdentifier().equals(contactChip.getIdentifier())) {
                                        return false;
                                    }
                                }

                                return true;
                            }
                        })
                        .withLatestFrom(
                                spendState.observeSpend(),
                                new rx.functions.Func2<ChipsAdapter.ContactChip, Spend, android.support.v4.util.Pair<ChipsAdapter.ContactChip, Boolean>>() {
                                    @Override public android.support.v4.util.Pair<ChipsAdapter.ContactChip, Boolean>
                                    call(ChipsAdapter.ContactChip chip, Spend spend) {
                                        // isDiscreet holds for every send and for the QR chip.
                                        // withLatestFrom drops chips that arrive before
                                        // observeSpend has emitted.
                                        boolean isDiscreet = Spend.TransactionType.SPEND == spend.transactionType() ||
                                                "QR_CODE".equals(chip.getPublicId());
                                        return android.support.v4.util.Pair.create(chip, isDiscreet);
                                    }
                                }
                        )
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<android.support.v4.util.Pair<ChipsAdapter.ContactChip, Boolean>>() {
                            @Override
                            public void call(android.support.v4.util.Pair<ChipsAdapter.ContactChip, Boolean> objects) {
                                handle(objects);
                            }

                            public void handle(android.support.v4.util.Pair<ChipsAdapter.ContactChip, Boolean> objects) {
                                final ChipsAdapter.ContactChip chip = objects.first;
                                final boolean isDiscreet = objects.second;

                                // Inserting at itemCount - 1 places the chip just before the input
                                // row, so the input row stays last.
                                chipsAdapter.addItem(chipsAdapter.getItemCount() - 1, chip);

                                // A send or QR chip goes straight to confirmation, which moves the
                                // state to EDIT_MONEY. A request chip waits until the user
                                // confirms with empty input.
                                if (isDiscreet) {
                                    spendState.confirmRecipientsSubject.onNext((Void) null);
                                }
                            }
                        })
        );

        // Take chips and convert them into spend recipients
        subscriptions.add(
                spendState.confirmRecipientsSubject
                        .withLatestFrom(refreshTrigger.getCountryCode(), customerSession.observeCustomer()
                                        .filter(RxUtils.NOT_NULL),
                                spendState.observeSpend(),
                                new rx.functions.Func4<Void, String, Customer, Spend, Spend>() {
                                    // Builds the Spend's recipient list from the chips, in their
                                    // current order, so dragging changes recipient order. A
                                    // confirmation is dropped until the country code, a non-null
                                    // customer and the spend have each emitted.
                                    @Override
                                    public Spend call(Void aVoid, String receivedCountryCode,
                                                   Customer customer,
                                                   Spend spend) {
                                        Context context = getContext();
                                        final String customerCountry = customer.country;
                                        // Phone recipients get four country hints: the customer's
                                        // country, the device country, the country code stream and
                                        // the locale's country.
                                        final String sim = PhoneNumbers.getDeviceCountry(context);
                                        final String locale =
                                                context.getResources().getConfiguration()
                                                        .locale.getCountry();
                                        final List<SpendRecipient> recipients = new ArrayList<>();
                                        for (ChipsAdapter.ContactChip chip : chipsAdapter.getContactChips()) {
                                            // Phone chips are parsed through fromPhone. Every
                                            // other chip becomes a recipient from its identifier,
                                            // name and avatar.
                                            if (Member.MemberType.PHONE.equals(chip.getMemberType())) {
                                                recipients.add(SpendRecipient.fromPhone(chip.getIdentifier(),
                                                        customerCountry, sim,
                                                        receivedCountryCode, locale));
                                            } else {
                                                recipients.add(SpendRecipient.create(
                                                        chip.getIdentifier(), chip.getName(),
                                                        chip.getAvatar()));
                                            }
                                        }
                                        // Only the recipients change; money, memo and media are
                                        // carried over from the latest spend.
                                        return spend.toBuilder()
                                                .recipients(recipients)
                                                .build();
                                    }
                                }
                        )
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Spend>() {
                            @Override
                            public void call(Spend newSpend) {
                                handle(newSpend);
                            }

                            public void handle(Spend newSpend) {
                                // The spend is stored before the state changes, so EDIT_MONEY
                                // observers see the new recipients.
                                spendState.setSpend(newSpend);
                                spendState.setState(SendState.EDIT_MONEY);
                            }
                        })
        );

        // scroll to bottom on input change
        subscriptions.add(
                chipsAdapter.clearRequests
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                handle(aVoid);
                            }

                            public void handle(Void aVoid) {
                                // Keeps the newest chips and the input row in view as the list
                                // grows.
                                chipsScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }));

        // Tell the host whether there are at least two chips
        subscriptions.add(
                chipsAdapter.clearRequests
                        .map(new rx.functions.Func1<Void, Boolean>() {
                            @Override
                            public Boolean call(Void aVoid) {
                                // getItemCount counts every row, input row included, so one chip
                                // plus the input row already gives 2.
                                return chipsAdapter.getItemCount() >= 2;
                            }
                        })
                        .distinctUntilChanged()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Boolean>() {
                            @Override
                            public void call(Boolean isMany) {
                                handle(isMany);
                            }

                            public void handle(Boolean isMany) {
                                // Only changes of the flag reach the host, because of
                                // distinctUntilChanged.
                                callback.onLoadingChanged(isMany);
                            }
                        })
        );

        // Clear the chips when the recipients are reset
        subscriptions.add(
                spendState.clearRecipientsSubject
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                handle(aVoid);
                            }

                            public void handle(Void aVoid) {
                                // A recipient reset from spendState empties the chips list here.
                                chipsAdapter.removeAllChips();
                            }
                        })
        );

        subscriptions.add(
                com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(moneyAmount)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent>() {
                            @Override
                            public void call(com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent f) {
                                handle(f);
                            }

                            public void handle(com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent f) {
                                // Each change to the amount text can widen the row, so the
                                // recipient pill is measured again.
                                adjustToChipWidth();
                            }
                        })
        );
    }

    // Shrinks the width of the recipient pill if there are multiple members.
    void adjustToChipWidth() {
        // With more than one recipient, narrows the pill so the "+N" overflow stays visible.
        // Example: container 300 px, pill 260, overflow 40 and a margin of 16 px gives 316 > 300,
        // so the pill is set to 300 − 56 = 244.
        final List<SpendRecipient> recipients = spendState.getSpend().recipients();

        if (recipients.size() > 1) {
            // Shrink the recipient to push the overflow back into view.
            final int maxWidth = chipContainer.getMeasuredWidth();
            // Before the first layout the container measures 0, so nothing is resized yet.
            if (maxWidth <= 0) {
                return;
            }

            final int childWidth = toChipView.getChipWidth();
            final int overflowWidth = chipOverflow.getWidth();
            final int margin = DimensionUtils.dpToPx(getContext(), 8);
            final int required = childWidth + overflowWidth + margin;
            // A pill that already fits keeps its current width; this method only ever narrows it.
            if (required > maxWidth) {
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        toChipView.getLayoutParams();
                layoutParams.width = maxWidth - (overflowWidth + margin);
                toChipView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Loads a suggested GIF into the suggestion view and wires its tap to make it the spend's
     * media. The listener decides visibility once the image is ready, not when loading starts.
     */
    void showGifPreview(final GiphyItem item) {
        Glide.with(this).load(item)
               .centerCrop()
               .listener(new com.bumptech.glide.request.RequestListener<GiphyItem, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                   @Override
                   public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                          GiphyItem model,
                                          com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                          boolean isFromMemoryCache, boolean isFirstResource) {
                       // While the memo field has focus the suggestion is dropped outright;
                       // otherwise the GIF button turns green and the suggestion shows.
                       final View view = getActivity().getWindow().getCurrentFocus();
                       // Hide the GIF suggestion while the memo text has focus
                       if (view != null && R.id.spend_bottom_edit_memo_text == view.getId()) {
                           gifIntegratorGroup.setVisibility(View.GONE);
                           spendState.selectedGiphy = null;
                           // Reset the GIF button tint
                           Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(editMemoGiphyButton.getDrawable().mutate());
                           android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable,
                                   android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.spend_media_icon, null));
                           Drawable wrapped = android.support.v4.graphics.drawable.DrawableCompat.unwrap(drawable);
                           editMemoGiphyButton.setImageDrawable(wrapped);
                       } else {
                           Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(editMemoGiphyButton.getDrawable().mutate());
                           android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable,
                                   android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.green, null));
                           Drawable wrapped = android.support.v4.graphics.drawable.DrawableCompat.unwrap(drawable);
                           editMemoGiphyButton.setImageDrawable(wrapped);

                           gifIntegratorGroup.setVisibility(View.VISIBLE);
                       }

                       // Returning false lets Glide put the image into gifIntegrator as usual.
                       return false;
                   }

                   @Override
                   public boolean onException(Exception e, GiphyItem model,
                                          com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                          boolean isFirstResource) {
                       // Returning false leaves failure handling to Glide; the suggestion stays
                       // hidden.
                       return false;
                   }
               })
               .into(gifIntegrator);

        gifIntegrator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is published to analytics with the GIF id before the media is set.
                analytics.publish(TappedGifTooltipEvent.create(item.id()));
                // Setting mediaPicked makes the next showKeyboard call skip the keyboard once.
                mediaPicked = true;
                gifIntegratorGroup.setVisibility(View.GONE);
                spendState.selectedGiphy = null;
                // Reset the GIF button tint
                Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(editMemoGiphyButton.getDrawable().mutate());
                android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable,
                        android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.spend_media_icon, null));
                Drawable wrapped = android.support.v4.graphics.drawable.DrawableCompat.unwrap(drawable);
                editMemoGiphyButton.setImageDrawable(wrapped);

                // The suggestion becomes the spend's media. The media stream in onResume then
                // shows the preview and the remove button.
                final SpendMedia mediaGif = GiphySendItem.fromGiphyItem(item);
                spendState.setMedia(mediaGif);
            }
        });
    }

    /**
     * Publishes a screen event for each of the three editing states, with names split by send and
     * request.
     */
    @Override
    public void onStart() {
        super.onStart();
        startSubscriptions.add(spendState.observeState()
                .withLatestFrom(spendState.observeSpend(), new rx.functions.Func2<SendState, Spend, NewScreenEvent>() {
                    @Override
                    public NewScreenEvent call(SendState state, Spend spend) {
                        if (Spend.TransactionType.SPEND.equals(spend.transactionType())) {
                            switch (state) {
                                case EDIT_TO:
                                    return NewScreenEvent.create(getString(R.string.screen_send_edit_to));
                                case EDIT_MONEY:
                                    return NewScreenEvent.create(getString(R.string.screen_send_edit_money));
                                case EDIT_MEMO:
                                    return NewScreenEvent.create(getString(R.string.screen_send_edit_memo));
                            }
                        } else {
                            switch (state) {
                                case EDIT_TO:
                                    return NewScreenEvent.create(getString(R.string.screen_request_edit_to));
                                case EDIT_MONEY:
                                    return NewScreenEvent.create(getString(R.string.screen_request_edit_money));
                                case EDIT_MEMO:
                                    return NewScreenEvent.create(getString(R.string.screen_request_edit_memo));
                            }
                        }
                        // States other than the three editing ones give null, which the filter
                        // drops.
                        return null;
                    }
                })
                .filter(RxUtils.NOT_NULL)
                .distinctUntilChanged()
                .compose(RxUtils.suppressErrors())
                .subscribe(new rx.functions.Action1<NewScreenEvent>() {
                    @Override
                    public void call(NewScreenEvent event) {
                        handle(event);
                    }

                    public void handle(NewScreenEvent event) {
                        analytics.publish(event);
                    }
                })
        );
    }

    /**
     * Subscribes the view to spend and state changes and sets click listeners. Both are undone in
     * onPause, so the view only reacts while resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeSubscriptions.add(
                spendState.observeSpend()
                        .map(
                                new rx.functions.Func1<Spend, Boolean>() {
                                    @Override
                                    public Boolean call(Spend spend) {
                                        // The currency arrow shows only while the amount can be
                                        // edited, and updates only when that changes.
                                        return spend.canEditMoney();
                                    }
                                }
                        )
                        .distinctUntilChanged()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.functions.Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean canEdit) {
                                        handle(canEdit);
                                    }

                                    public void handle(Boolean canEdit) {
                                        currencyButton.setArrowVisible(canEdit);
                                    }
                                }
                        )
        );

        resumeSubscriptions.add(
                spendState.observeStateLoading()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.functions.Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean isLoading) {
                                        handle(isLoading);
                                    }

                                    public void handle(Boolean isLoading) {
                                        // While loading, both buttons show progress and amount
                                        // entry is disabled.
                                        if (isLoading) {
                                            memoButton.showProgress();
                                            moneyButton.showProgress();
                                            digitsView.setEnabled(false);
                                            moneyCurrencyCodeClickDelegate.setEnabled(false);
                                            currencyButton.setClickable(true);
                                            moneyAmount.setClickable(false);
                                        } else {
                                            memoButton.hideProgress();
                                            moneyButton.hideProgress();
                                            digitsView.setEnabled(true);
                                            moneyCurrencyCodeClickDelegate.setEnabled(true);
                                            currencyButton.setClickable(false);
                                            moneyAmount.setClickable(true);
                                        }
                                    }
                                },
                                RxUtils.logError()
                        )
        );

        resumeSubscriptions.add(
                spendState.observeSpend()
                        .map(
                                new rx.functions.Func1<Spend, String>() {
                                    @Override
                                    public String call(Spend spend) {
                                        String buttonText;
                                        // Multi-recipient requests and single requests show the
                                        // formatted amount on the memo button; sends use a fixed
                                        // label.
                                        if (spend.isRequestFromMultiple()) {
                                            buttonText = getString(
                                                    R.string.spend_edit_memo_button_request_multiple,
                                                    MoneyFormatter.format(spend.money()));
                                        } else if (Spend.TransactionType.REQUEST.equals(spend.transactionType())) {
                                            buttonText = getString(
                                                    R.string.spend_edit_memo_button_request,
                                                    MoneyFormatter.format(spend.money()));
                                        } else {
                                            buttonText = getString(R.string.spend_edit_memo_button);
                                        }
                                        return buttonText;
                                    }
                                }
                        )
                        .distinctUntilChanged()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.functions.Action1<String>() {
                                    @Override
                                    public void call(String textSelector) {
                                        handle(textSelector);
                                    }

                                    public void handle(String textSelector) {
                                        memoButton.setTextSelector(textSelector);
                                    }
                                },
                                RxUtils.logError()
                        )
        );

        // Each of the three "to" views gets its own ToFieldClickListener.
        toHintView.setOnClickListener(new ToFieldClickListener());
        toChipView.setOnClickListener(new ToFieldClickListener());
        chipOverflow.setOnClickListener(new ToFieldClickListener());
        toEditScanButtonDelegate.setOnClickListener(new ScanClickListener());
        keypadSwitch.setOnClickListener(keypadClickListener);

        moneyAmount.setOnClickListener(new MoneyAmountClickListener());
        moneyCurrencyCodeClickDelegate.setOnClickListener(new CurrencyClickListener());
        moneyButton.setOnClickListener(new MoneyButtonClickListener());
        memoButton.setOnClickListener(new MemoButtonClickListener());
        editMemoCameraButton.setOnClickListener(new CameraClickListener());
        editMemoPhotoLibraryButton.setOnClickListener(new PhotoLibraryClickListener());
        editMemoGiphyButton.setOnClickListener(new GiphyButtonClickListener());
        editMemoMediaRemove.setOnClickListener(new MediaRemoveClickListener());

        resumeSubscriptions.add(
                spendState.observeSpend()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RxUtils.suppressErrors())
                        .subscribe(new rx.functions.Action1<Spend>() {
                            @Override
                            public void call(Spend spend) {
                                handle(spend);
                            }

                            public void handle(Spend spend) {
                                // The currency button follows every spend emission, including ones
                                // where only the currency changed.
                                currencyButton.setCurrency(spend.money().currency());
                            }

                        })
        );
        // Redraws the recipient pill only when the recipient list changes. A request with several
        // recipients also shows a "+N" overflow.
        resumeSubscriptions.add(
                spendState.observeSpend()
                        .distinctUntilChanged(new rx.functions.Func1<Spend, List<SpendRecipient>>() {
                            @Override
                            public List<SpendRecipient> call(Spend spend) {
                                return spend.recipients();
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RxUtils.suppressErrors())
                        .subscribe(
                                new rx.functions.Action1<Spend>() {
                                    @Override
                                    public void call(Spend spend) {
                                        handle(spend);
                                    }

                                    public void handle(Spend spend) {
                                        final List<SpendRecipient> recipients = spend.recipients();
                                        final boolean showMultiple = recipients.size() > 1 &&
                                                Spend.TransactionType.REQUEST == spend.transactionType();
                                        // The QR chip takes priority. BTC, phone and email
                                        // recipients without an avatar get a type icon, and all
                                        // others show their avatar.
                                        if (spend.hasTo()) {
                                            if (spend.isToQrCode()) {
                                                toChipView.setLabelAndDrawable(spend.recipient().displayName(),
                                                        ThemeAttributes.getDrawableAttr(getContext(),
                                                                R.attr.customer_chip_qr_code));
                                            } else if (spend.isToBtcAddress() && spend.recipient().avatar() == null) {
                                                toChipView.setLabelAndDrawable(spend.recipient().displayName(),
                                                        ThemeAttributes.getDrawableAttr(getContext(),
                                                                R.attr.customer_chip_btc));
                                            } else if (spend.isToPhone() && spend.recipient().avatar() == null) {
                                                toChipView.setLabelAndDrawable(spend.recipient().displayName(),
                                                        android.support.v4.content.ContextCompat.getDrawable(getContext(),
                                                                R.drawable.non_user_phone_avatar_pill));
                                            } else if (spend.isToEmail() && spend.recipient().avatar() == null) {
                                                toChipView.setLabelAndDrawable(spend.recipient().displayName(),
                                                        android.support.v4.content.ContextCompat.getDrawable(getContext(),
                                                                R.drawable.non_user_email_avatar_pill));
                                            } else {
                                                toChipView.setLabelAndAvatar(spend.recipient().displayName(),
                                                        spend.recipient().avatar());
                                            }
                                            toChipView.setVisibility(View.VISIBLE);
                                            toHintView.setVisibility(View.GONE);
                                            if (showMultiple) {
                                                chipOverflow.setVisibility(View.VISIBLE);
                                                // N is the count beyond the first recipient: four
                                                // recipients show "+3".
                                                chipOverflow.setText("+" + String.valueOf(recipients.size() - 1));
                                            } else {
                                                chipOverflow.setVisibility(View.GONE);
                                            }
                                            // Runs after the overflow text is set, so its width is
                                            // counted.
                                            adjustToChipWidth();
                                        } else {
                                            toChipView.setVisibility(View.GONE);
                                            chipOverflow.setVisibility(View.GONE);
                                            toHintView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                        )
        );

        // Spend Media is set
        resumeSubscriptions.add(
                spendState.observeSpend()
                        .distinctUntilChanged(new rx.functions.Func1<Spend, Uri>() {
                            // Media updates are keyed on the local URI only.
                            @Override
                            public Uri call(Spend spend) {
                                return spend.mediaLocal();
                            }
                        })
                        .map(new rx.functions.Func1<Spend, SpendMedia>() {
                            @Override
                            public SpendMedia call(Spend spend) {
                                return spend.media();
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RxUtils.suppressErrors())
                        .subscribe(
                                new rx.functions.Action1<SpendMedia>() {
                                    @Override
                                    public void call(SpendMedia spendMedia) {
                                        handle(spendMedia);
                                    }

                                    public void handle(SpendMedia spendMedia) {
                                        // The remove button is hidden until an image actually
                                        // loads.
                                        editMemoMediaRemove.setVisibility(View.GONE);
                                        // No media clears the preview and lets the scroll view
                                        // fill its viewport again.
                                        if (spendMedia == null) {
                                            editMemoMedia.setImageDrawable(null);
                                            scrollView.setFillViewport(true);
                                            return;
                                        }
                                        // GIFs are fitted inside a square of this size, keeping
                                        // their aspect ratio.
                                        final int maxDimensions = getResources()
                                                .getDimensionPixelSize(
                                                        R.dimen.max_size_spend_media);
                                        if (spendMedia instanceof GiphySendItem) {
                                            final GiphyItem item = ((GiphySendItem) spendMedia).getGiphyItem();
                                            int width = maxDimensions;
                                            int height = maxDimensions;
                                            // Wide GIFs keep full width and narrow ones keep full
                                            // height. Example: with 600 px, a ratio of 1.5 gives
                                            // 600×400 and a ratio of 0.5 gives 300×600.
                                            if (item.aspectRatio() > 1) {
                                                height = (int) (maxDimensions / item.aspectRatio());
                                            } else {
                                                width = (int) (maxDimensions * item.aspectRatio());
                                            }

                                            // A still frame loads first as a thumbnail and is
                                            // cached on disk. The remove button appears as soon as
                                            // the still is ready.
                                            DrawableRequestBuilder<?> thumbnail =
                                                    Glide.with(getContext())
                                                            .load(Media.create(item).stills())
                                                            .bitmapTransform(
                                                                    RoundedCornersTransformation.create(
                                                                            getContext(),
                                                                            getResources().getDimensionPixelSize(
                                                                                    R.dimen.story_image_preview_corner_radii))
                                                            )
                                                            .override(width, height)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .listener(
                                                                    new com.bumptech.glide.request.RequestListener<Media.Stills, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                                                        @Override
                                                                        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                                                                               Media.Stills model,
                                                                                               com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                                                                               boolean isFromMemoryCache,
                                                                                               boolean isFirstResource) {
                                                                            editMemoMediaRemove.setVisibility(View.VISIBLE);
                                                                            return false;
                                                                        }

                                                                        @Override
                                                                        public boolean onException(Exception e,
                                                                                               Media.Stills model,
                                                                                               com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                                                                               boolean isFirstResource) {
                                                                            return false;
                                                                        }
                                                                    }
                                                            );

                                            // The full GIF is not disk-cached. Once it is ready,
                                            // the remove button shows and the scroll view stops
                                            // filling the viewport.
                                            Glide.with(SendFragment.this)
                                                    .load(item)
                                                    .thumbnail(thumbnail)
                                                    .bitmapTransform(
                                                            RoundedCornersTransformation.create(
                                                                    getContext(),
                                                                    getResources().getDimensionPixelSize(
                                                                            R.dimen.story_image_preview_corner_radii))
                                                    )
                                                    .override(width, height)
                                                    .dontAnimate()
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .into(
                                                            new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(editMemoMedia) {
                                                                @Override
                                                                public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                                                              com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> anim) {
                                                                    super.onResourceReady(resource, anim);
                                                                    editMemoMediaRemove.setVisibility(View.VISIBLE);
                                                                    scrollView.setFillViewport(false);
                                                                }
                                                            }
                                                    );

                                            return;
                                        }

                                        // Local photos are sized by reading only their bounds,
                                        // which avoids decoding the whole bitmap.
                                        final Uri uri = spendMedia.getLocal();
                                        if (uri != null) {
                                            int width = 0;
                                            int height = 0;
                                            try {
                                                android.os.ParcelFileDescriptor parcelFileDescriptor =
                                                        getContext().getContentResolver()
                                                                .openFileDescriptor(uri, "r");
                                                if (parcelFileDescriptor != null) {
                                                    android.graphics.BitmapFactory.Options opts =
                                                            new android.graphics.BitmapFactory.Options();
                                                    opts.inJustDecodeBounds = true;
                                                    BitmapFactory.decodeFileDescriptor(
                                                            parcelFileDescriptor.getFileDescriptor(),
                                                            null, opts);
                                                    // Scales by the tighter side. Example: a 4000×3000
                                                    // photo with a 600 px limit gives min(0.15, 0.2) =
                                                    // 0.15, so 600×450.
                                                    final float scale = Math.min(
                                                            maxDimensions / (float) opts.outWidth,
                                                            maxDimensions / (float) opts.outHeight
                                                    );
                                                    width = (int) (scale * opts.outWidth);
                                                    height = (int) (scale * opts.outHeight);
                                                }
                                            } catch (FileNotFoundException ex) {
                                                // An unreadable file is reported, and loading goes
                                                // on without a size override.
                                                ErrorReporter.report(ex);
                                            }
                                            DrawableRequestBuilder<Uri> request = Glide.with(SendFragment.this)
                                                    .load(uri)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE);
                                            // When bounds could not be read, width and height stay
                                            // 0 and Glide sizes the image itself.
                                            if (width > 0 && height > 0) {
                                                request = request.override(width, height);
                                            }
                                            request.bitmapTransform(
                                                    RoundedCornersTransformation.create(
                                                            getContext(),
                                                            getResources().getDimensionPixelSize(
                                                                    R.dimen.story_image_preview_corner_radii))
                                            )
                                                    .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(editMemoMedia) {
                                                        @Override
                                                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                                                      com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> anim) {
                                                            super.onResourceReady(resource, anim);
                                                            editMemoMediaRemove.setVisibility(View.VISIBLE);
                                                            scrollView.setFillViewport(false);
                                                        }
                                                    });
                                        }
                                    }
                                }
                        )
        );

        resumeSubscriptions.add(
                spendState.observeState()
                        .distinctUntilChanged()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.functions.Action1<SendState>() {
                                    @Override
                                    public void call(SendState newState) {
                                        handle(newState);
                                    }

                                    public void handle(SendState newState) {
                                        // Entering EDIT_TO clears chip selection. EDIT_MEMO shows
                                        // the keyboard on the memo only while isLoadingSubject
                                        // holds true, and every other case hides the keyboard.
                                        if (newState == SendState.EDIT_TO) {
                                            clearSubject.onNext((Void) null);
                                        } else if (newState == SendState.EDIT_MEMO && spendState.isLoadingSubject.getValue()) {
                                            showKeyboard(memoText);
                                        } else {
                                            hideKeyboard();
                                        }
                                    }
                                },
                                RxUtils.logError()
                        )
        );

        resumeSubscriptions.add(
                spendState.observeState()
                        .distinctUntilChanged()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.functions.Action1<SendState>() {
                                    @Override
                                    public void call(SendState sendState) {
                                        handle(sendState);
                                    }

                                    public void handle(SendState sendState) {
                                        if (sendState == SendState.EDIT_TO) {
                                            Spend spend = spendState.getSpend();
                                            // Returning to EDIT_TO from a Circle ID or QR
                                            // recipient clears the recipients before editing
                                            // starts again.
                                            if (spend.isToCircleId() || spend.isToQrCode()) {
                                                // Reset recipients when going from Circle ID/QR Code
                                                // back to normal.
                                                spendState.clearRecipients2();
                                            }
                                            topEditTo.setVisibility(View.VISIBLE);
                                            bottomEditTo.setVisibility(View.VISIBLE);

                                            // The money header is hidden first, and the EDIT_MONEY
                                            // and EDIT_MEMO checks below show it again. In any
                                            // other state it keeps its last visibility.
                                            topEditMoney.setVisibility(View.GONE);
                                        } else {
                                            topEditTo.setVisibility(View.GONE);
                                            bottomEditTo.setVisibility(View.GONE);
                                        }

                                        // Only EDIT_MONEY shows the amount editor and amount
                                        // cursor and hides the top shadow.
                                        if (sendState == SendState.EDIT_MONEY) {
                                            topEditMoney.setVisibility(View.VISIBLE);
                                            bottomEditMoney.setVisibility(View.VISIBLE);

                                            shadowTop.setVisibility(View.GONE);
                                            moneyAmount.setCursorVisible(true);
                                        } else {
                                            bottomEditMoney.setVisibility(View.GONE);
                                            shadowTop.setVisibility(View.VISIBLE);
                                            moneyAmount.setCursorVisible(false);
                                        }

                                        // EDIT_MEMO shows the memo editor with the money header
                                        // above it.
                                        if (sendState == SendState.EDIT_MEMO) {
                                            bottomEditMemo.setVisibility(View.VISIBLE);
                                            topEditMoney.setVisibility(View.VISIBLE);
                                        } else {
                                            bottomEditMemo.setVisibility(View.GONE);
                                        }
                                    }
                                },
                                RxUtils.logError()
                        )
        );

        resumeSubscriptions.add(
                digitsView.getObservable()
                        .withLatestFrom(
                                spendState.observeSpend(),
                                new rx.functions.Func2<String, Spend, CharSequence>() {
                                    @Override
                                    public CharSequence call(String amount, Spend spend) {
                                        // Formats the raw digits with exactly as many decimals as
                                        // typed. Example: "12.5" gives 1 decimal; "12." gives 0
                                        // decimals, but the trailing-point flag is still true.
                                        int decimals = countDecimals(amount);
                                        final Currency currency = spend.money().currency();
                                        String moneySpannable = MoneyFormatter.format(
                                                Money.create(amount, currency),
                                                decimals,
                                                decimals,
                                                amount.contains("."));
                                        // Bitcoin amounts are shown without the currency code
                                        if (Currency.BTC.equals(currency)) {
                                            // BTC amounts drop the " BTC" suffix.
                                            moneySpannable = moneySpannable.replace(" BTC", "");
                                        }
                                        if (currency.showSymbol) {
                                            // replace adds a space after every occurrence of the
                                            // symbol, not only the first.
                                            moneySpannable = moneySpannable.replace(
                                                    currency.symbol, currency.symbol + " ");
                                            Spannable span = new SpannableString(moneySpannable);
                                            // Colours the first symbol-length characters green,
                                            // which covers the symbol when the formatted text
                                            // begins with it.
                                            span.setSpan(
                                                    new ForegroundColorSpan(getResources().getColor(R.color.green)),
                                                    0, currency.symbol.length(),
                                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                            );
                                            return span;
                                        } else {
                                            return moneySpannable;
                                        }
                                    }
                                }
                        )
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(moneyAmount),
                                RxUtils.logError())
        );

        resumeSubscriptions.add(
                currencyButton.currencyChanges()
                        .distinctUntilChanged()
                        .withLatestFrom(spendState.observeSpend(), new rx.functions.Func2<Currency, Spend, Spend>() {
                            @Override
                            public Spend call(Currency newCurrency, Spend spend) {
                                // A new currency resets the amount to zero, but only while editing
                                // money. Outside EDIT_MONEY, and when the currency is unchanged,
                                // null is returned and filtered out.
                                if (!spend.money().currency().equals(newCurrency)) {
                                    if (SendState.EDIT_MONEY.equals(spendState.getState())) {
                                        return spend.toBuilder()
                                                .money(Money.create(BigDecimal.ZERO, newCurrency))
                                                .build();
                                    } else {
                                        return null;
                                    }
                                }
                                return null;
                            }
                        })
                        .filter(RxUtils.NOT_NULL)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Spend>() {
                                   @Override
                                   public void call(Spend spend) {
                                       handle(spend);
                                   }

                                   public void handle(Spend spend) {
                                       spendState.setSpend(spend);
                                   }
                               },
                                RxUtils.logError())
        );

        resumeSubscriptions.add(
                spendState.observeSpend()
                        .distinctUntilChanged()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Spend>() {
                            @Override
                            public void call(Spend spend) {
                                handle(spend);
                            }

                            public void handle(Spend spend) {
                                // The digit pad is reset from each distinct spend. An amount
                                // committed from the pad therefore comes back to it once.
                                digitsView.setMoney(spend.money());
                            }
                        })
        );

        // The cursor blinks on a 500 ms tick: shown on even ticks, hidden on odd ones, and only in
        // EDIT_MONEY. Ticks that arrive during backpressure are dropped.
        resumeSubscriptions.add(
                Observable.interval(500L, TimeUnit.MILLISECONDS)
                        .onBackpressureDrop()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new rx.functions.Action1<Long>() {
                            @Override public void call(Long tick) {
                                handle(tick);
                            }
                            public void handle(Long tick) {
                                boolean showCursor = spendState.getState() == SendState.EDIT_MONEY
                                        && tick % 2 == 0;
                                moneyAmountCursor.setVisibility(
                                        showCursor ? View.VISIBLE : View.INVISIBLE);
                            }
                        },
                        RxUtils.logError()
                )
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing first stops view updates before the final amount is written below.
        resumeSubscriptions.clear();
        // Only these listeners are removed; the memo media buttons keep the ones set in onResume.
        keypadSwitch.setOnClickListener(null);
        toHintView.setOnClickListener(null);
        toChipView.setOnClickListener(null);
        chipOverflow.setOnClickListener(null);
        toEditScanButtonDelegate.setOnClickListener(null);
        moneyAmount.setOnClickListener(null);
        moneyCurrencyCodeClickDelegate.setOnClickListener(null);
        moneyButton.setOnClickListener(null);
        memoButton.setOnClickListener(null);

        // Commits the amount on the pad to the spend so it survives pausing; a null amount leaves
        // the spend unchanged.
        final Money newAmount = digitsView.getMoney();
        if (newAmount != null) {
            spendState.setSpend(spendState.getSpend().toBuilder().money(newAmount).build());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the screen analytics started in onStart.
        startSubscriptions.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera target is saved even when null, so it is present after restore while the
        // camera runs.
        outState.putParcelable("spendMedia", spendMedia);
        // The list is saved with the input row; an empty adapter saves nothing, and onViewCreated
        // then adds a fresh input row.
        if (chipsAdapter != null && !chipsAdapter.items.isEmpty()) {
            outState.putParcelableArrayList(chipListKey, chipsAdapter.items);
        }
        // Only non-empty search text is saved, so restore replays it only when there was something
        // typed.
        final String searchText = searchSubject.getValue();
        if (searchText != null && !TextUtils.isEmpty(searchText)) {
            outState.putString(searchTextKey, searchText);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode,
                                                     String[] permissions,
                                                     int[] grantResults) {
        // 122 is the code requestCameraPermissions uses. The camera opens only when the first
        // result, CAMERA, is granted.
        if (requestCode == 122) { // Permission request for Camera
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before any request code check, so it happens for every result, including cancelled
        // ones.
        permissionHelper.clearPinLock();
        // A scan result (123) becomes a chip using the recipient's "to" value as name and in the
        // publicId slot. It then goes through the same add path as typed chips.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) {
            Spend spend = data.getParcelableExtra("spend");
            if (spend != null) {
                final SpendRecipient recipient = spend.recipient();
                ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(
                        recipient.to(), recipient.to(),
                        null, recipient.avatar(), null,
                        null, null);
                chipAddSubject.onNext(chip);
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Camera result (1): the camera wrote to the URI held in spendMedia, which becomes the
            // spend's media.
            mediaPicked = true;
            spendState.setMedia(spendMedia);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Library result (2): the picked URI is wrapped as media only when the Intent carries
            // one.
            if (data != null && data.getData() != null) {
                mediaPicked = true;
                final MediaUriPair media = MediaUriPair.create(data.getData(), null);
                spendState.setMedia(media);
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // GIF result (3): mediaPicked is set even when no item comes back, so the next
            // keyboard show is still skipped once.
            mediaPicked = true;
            GiphyItem item = GiphyPickerActivity.getResult(data);
            if (item != null) {
                final SpendMedia mediaGif = GiphySendItem.fromGiphyItem(item);
                spendState.setMedia(mediaGif);
            }
        }
    }

    @Override public void onDestroyView() {
        // Clears view-lifetime subscriptions before the view is torn down, so no stream touches
        // views that are going away.
        subscriptions.clear();
        super.onDestroyView();
    }

    /**
     * Counts the digits after a single decimal point. split drops trailing empty strings, so
     * "12.345" gives 3, while "12.", "12" and "1.2.3" all give 0.
     */
    static int countDecimals(String money) {
        String[] halves = money.split("\\.");

        if (halves.length == 2) {
            return halves[1].length();
        } else {
            return 0;
        }
    }

    /**
     * Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted; the permission request asks for the
     * same pair.
     */
    boolean hasCameraPermissions() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED &&
                android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the camera writing into a fresh URI under request code 1. When no URI can be created
     * nothing starts and spendMedia keeps its old value.
     */
    void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Get the location.
        cameraUri = photoUriProvider.createImageUri(getContext());
        if (cameraUri != null) {
            // Stored in the field so onActivityResult and a saved-state restore can still reach
            // it.
            spendMedia = UriPair.create(cameraUri, null);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, spendMedia.getLocal());
            startActivityForResult(cameraIntent, 1);
        }
    }

    /**
     * Result arrives in onRequestPermissionsResult under code 122.
     */
    void requestCameraPermissions() {
        requestPermissions(new String[]{ Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE }, 122);
    }

    /**
     * Same intent launchCamera sends, so the check matches what the camera button will start.
     */
    boolean hasCameraApp() {
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return IntentUtils.canHandle(getContext(), photoIntent);
    }

    /**
     * Same intent PhotoLibraryClickListener sends, so visibility matches what a click can start.
     */
    private boolean hasPhotoPicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return IntentUtils.canHandle(getContext(), photoPickerIntent);
    }

    /**
     * Wraps an action so each click goes through spendState.send, which decides when the action
     * receives the Spend.
     */
    View.OnClickListener createSpendClickListener(final rx.functions.Action1<Spend> spendAction) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spendState.send(spendAction);
            }
        };
    }

    // Skips showing the keyboard once right after media was picked.
    @Override
    protected void showKeyboard(View view) {
        // After a media pick the keyboard is skipped once; the flag is reset on every call, so
        // only one show is suppressed.
        if (!mediaPicked) {
            super.showKeyboard(view);
        }
        mediaPicked = false;
    }

    //region Click Listeners
    class MoneyButtonClickListener implements View.OnClickListener {
        /**
         * For sends the action shows ExceedsBalanceDialog. For requests it finishes at once for a
         * QR recipient and otherwise moves on to EDIT_MEMO.
         */
        private final View.OnClickListener clickListener = createSpendClickListener(new rx.functions.Action1<Spend>() {
            @Override
            public void call(Spend spend) {
                handle(spend);
            }

            public void handle(Spend spend) {
                if (Spend.TransactionType.SPEND.equals(spend.transactionType())) {
                    ExceedsBalanceDialog.newInstance(true).show(
                            getActivity().getSupportFragmentManager(), null);
                } else {
                    if (spend.isToQrCode()) {
                        callback.onSpendReceived(spend);
                    } else {
                            spendState.setState(SendState.EDIT_MEMO);
                    }
                }
            }
        });

        @Override
        public void onClick(View v) {
            // With no amount on the pad the click does nothing; otherwise the amount is stored
            // before the send action runs.
            Money newAmount = digitsView.getMoney();
            if (newAmount != null) {
                spendState.setSpend(spendState.getSpend().toBuilder().money(newAmount).build());
                // Writes the amount back into the pad so the pad and the spend agree before
                // sending.
                digitsView.setMoney(newAmount);
                clickListener.onClick(v);
            }
        }
    }

    class MemoButtonClickListener implements View.OnClickListener {
        /**
         * The action stores the Spend it receives. It shows ExceedsBalanceDialog when the money
         * can no longer be edited, and otherwise hands the Spend to the host.
         */
        private final View.OnClickListener clickListener = createSpendClickListener(new rx.functions.Action1<Spend>() {
            @Override
            public void call(Spend spend) {
                handle(spend);
            }

            public void handle(Spend spend) {
                spendState.setSpend(spend);
                if (!spend.canEditMoney()) {
                    ExceedsBalanceDialog.newInstance(true).show(
                            getActivity().getSupportFragmentManager(), null);
                } else {
                    callback.onSpendReceived(spend);
                }
            }
        });

        @Override
        public void onClick(View v) {
            // The memo text is written into the spend before the send action runs.
            String memo = memoText.getText().toString();
            spendState.setSpend(spendState.getSpend().toBuilder().memo(memo).build());
            clickListener.onClick(v);
        }
    }

    class MediaRemoveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clearing media makes the media stream in onResume reset the preview.
            Spend spend = spendState.getSpend();
            spendState.setSpend(spend.toBuilder().media(null).media(null).build());
        }
    }

    class CameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a camera app an error dialog shows. With one, missing permissions are
            // requested first, and the camera starts from onRequestPermissionsResult.
            if (hasCameraApp()) {
                if (hasCameraPermissions()) {
                    launchCamera();
                } else {
                    requestCameraPermissions();
                }
            } else {
                new ErrorDialog.ErrorDialogBuilder(getContext())
                        .setTitle(R.string.camera_error_dialog_title)
                        .setMessage(R.string.camera_error_dialog_message)
                        .show();
            }
        }
    }

    class PhotoLibraryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Does nothing when no app can pick images.
            if (IntentUtils.canHandle(getContext(), photoPickerIntent)) {
                startActivityForResult(photoPickerIntent, 2);
            }
        }
    }

    class GiphyButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opening the picker drops the current suggestion; the choice comes back under request
            // code 3.
            gifIntegratorGroup.setVisibility(View.GONE);
            spendState.selectedGiphy = null;

            Intent intent = new Intent(getContext(), GiphyPickerActivity.class);
            startActivityForResult(intent, 3);
        }
    }


    class MoneyAmountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only switch to the amount editor when the money can be edited.
            if (!spendState.getSpend().canEditMoney()) {
                // Spends whose money can't be edited ignore taps on the amount.
                return;
            }
            spendState.setState(SendState.EDIT_MONEY);
        }
    }

    class ToFieldClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Spend spend = spendState.getSpend();
            // Ignored when recipients can't be edited. For sends the chips are cleared before
            // returning to EDIT_TO, while requests keep their chips.
            if (!spend.canEditRecipients()) {
                // If the current state can't be edited, return
                return;
            }
            // If we're gonna edit, make sure we've got a clean slate.
            if (Spend.TransactionType.SPEND == spend.transactionType()) {
                spendState.clearRecipientsSubject.onNext((Void) null);
            }
            spendState.setState(SendState.EDIT_TO);
        }
    }

    class ScanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The scan result comes back under request code 123.
            startActivityForResult(
                    SendScanActivity.createIntent(getContext()),
                    123);
        }
    }

    class CurrencyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            SendState sendState = spendState.getState();
            Spend spend = spendState.getSpend();
            // In EDIT_MONEY the tap opens the currency chooser through currencyButton; elsewhere
            // it only switches to EDIT_MONEY.
            if (SendState.EDIT_MONEY.equals(sendState)) {
                currencyButton.callOnClick();
            } else {
                if (!spend.canEditMoney()) { // If user can't edit, disallow switching screens.
                    return;
                }
                spendState.setState(SendState.EDIT_MONEY);
            }
        }
    }
    //endregion
}

/*
 * Lets the user pick people as chips, then either creates a new group conversation or adds members
 * to the conversation passed in the intent. Chips live in a ChipsAdapter shown in a flow-laid-out
 * RecyclerView, and the contact list below is a ContactPickerAdapter whose checked rows are kept
 * in step with those chips. Every add request goes through chipAddSubject, where duplicates are
 * dropped before the chip is inserted ahead of the trailing input item. The toolbar button sends
 * the member list to ConversationApi and then returns a result or opens the conversation. All Rx
 * subscriptions share one CompositeSubscription, which is cleared in onDestroy.
 */
package com.velrivex.android.ui.messaging;

import static android.Manifest.permission.READ_CONTACTS;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ContactPermissionRejectedEvent;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FacebookLinkManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Member;
import com.velrivex.android.rx.AdapterEvents;
import com.velrivex.android.reactive.FacebookLoginObservable;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.ContactPickerAdapter;
import com.velrivex.android.ui.RecentsAdapter;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.login.ToolbarButton;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.permissions.ContactPermissionView;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ScrollViewMaxHeight;
import com.velrivex.android.ui.widget.bottomsheet.BottomSheet;
import com.velrivex.android.ui.widget.bottomsheet.BottomSheetItem;
import com.velrivex.android.ui.widget.bottomsheet.ItemAdapter;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.PhoneNumbers;
import com.velrivex.android.util.SnackbarHelper;
import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.google.auto.value.AutoValue;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Everything is wired in onCreate, and the order there matters: injection and view binding come
 * first, chipsAdapter must exist before any pipeline reads it, and contactPickerAdapter is
 * assigned late but is only used from callbacks that run after onCreate returns.
 */
public class CreateGroupActivity extends SessionGuardActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_button)
    ToolbarButton toolbarButton;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.shadow)
    LinearLayout shadow;
    @BindView(R.id.chips_container)
    ScrollViewMaxHeight chipsContainer;

    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.permission_view)
    ContactPermissionView permissionView;
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Filled in by the app component's inject call near the top of onCreate, so none of these may
     * be touched before that call.
     */
    @Inject
    ConversationApi conversationApi;
    @Inject
    DeviceSettings contactsApi;
    @Inject
    CustomerRepository userApi;
    @Inject
    FacebookLinkManager facebookApi;
    @Inject
    ContactUploader friendsApi;
    @Inject
    EventBus analytics;
    @Inject
    RemoteConfigManager limitsApi;

    /**
     * Wraps the intent's conversation, which may be null. Null means a new group is being created;
     * non-null means members are being added to that conversation. Several pipelines flatMap over
     * it so each one sees the same value.
     */
    Single<Conversation> conversationObservable;

    /**
     * Receives login results forwarded from onActivityResult, and feeds them to
     * FacebookLoginObservable.
     */
    CallbackManager callbackManager;
    ContactPickerAdapter contactPickerAdapter;
    ChipsAdapter chipsAdapter;

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate.
     */
    private final String stateChipsKey = "state_chip_list";
    private final String stateSearchKey = "state_search_text";

    /**
     * Child positions in viewFlipper. Child 1 is shown when permission is already granted, after
     * the permission result and after a deny tap; onBackPressed returns to child 0 when permission
     * is still missing.
     */
    final int indexZero = 0;
    final int indexOne = 1;

    /**
     * Holds every subscription made in onCreate and is also handed to ChipsAdapter; onDestroy
     * clears it.
     */
    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Current text of the chip input. It starts as "" so that combineLatest consumers emit at
     * once, and it is reset to "" after a typed chip is added.
     */
    BehaviorSubject<String> searchTextSubject = BehaviorSubject.create("");
    /**
     * True while a create or add request is in flight. List taps and profile selections check it
     * and are ignored while it is true; it goes back to false on error or after a new group is
     * created.
     */
    BehaviorSubject<Boolean> savingSubject = BehaviorSubject.create(false);

    /**
     * Requests to add a chip. The pipeline near the end of onCreate drops duplicates before
     * inserting.
     */
    PublishSubject<ChipsAdapter.ContactChip> chipAddSubject = PublishSubject.create();
    /**
     * Emits when a touch ends over empty space in the chips list; ChipsAdapter receives it.
     */
    PublishSubject<Void> emptyTapSubject = PublishSubject.create();
    /**
     * Carries saved search text back into the input after recreation; it is a PublishSubject, so
     * only subscribers present at emission time get the value.
     */
    PublishSubject<String> restoreSearchSubject = PublishSubject.create();
    /**
     * Fires when typed text is neither a valid phone number nor an email.
     */
    PublishSubject<Void> invalidInputSubject = PublishSubject.create();

    /**
     * Handles the keyboard action on the chip input and always returns true, so the action is
     * consumed. Non-empty text becomes a phone chip or an email chip; any other text signals
     * invalid input and stays in the field. Empty text acts as a press of the toolbar button, but
     * only if that button is enabled.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
            String text = textView.getText().toString();

            if(!TextUtils.isEmpty(text)) {
                ChipsAdapter.ContactChip contactChip;

                // The phone check runs first, so text that passes both checks becomes a phone
                // chip. The phone goes in the last create argument and the email in the one before
                // it.
                if(PhoneNumbers.isValidForDefaultRegion(text)) { // Phone
                    contactChip = ChipsAdapter.ContactChip.create(text, null, null, null, null, null, text);
                } else if(Patterns.EMAIL_ADDRESS.matcher(text).matches()) { // Email
                    contactChip = ChipsAdapter.ContactChip.create(text, null, null, null, null, text, null);
                } else {
                    // Returns before the search text is cleared, so the rejected text remains for
                    // the user to edit.
                    invalidInputSubject.onNext(null);
                    return true;
                }

                chipAddSubject.onNext(contactChip);
                // Clearing the text also clears the picker filter, because searchTextSubject feeds
                // setSearchText.
                searchTextSubject.onNext("");
            } else if(toolbarButton.isEnabled()) { // Empty input submits when the toolbar button is enabled
                toolbarButton.performClick();
            }

            return true;
        }
    };

    /**
     * Binds views, restores saved chips and search text, and sets up every pipeline: the toolbar
     * title and button, the submit flow, contact picking, Facebook linking, member limits,
     * duplicate filtering and the permission prompt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_group);

        // Must run before any injected field is used; userApi is first used a few steps below.
        CircleApp.getInstance().getAppComponent().inject(this);

        ButterKnife.bind(this);

        // Created before FacebookLoginObservable.loginResults subscribes to it further down.
        callbackManager = CallbackManager.Factory.create();
        overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);

        boolean hasContactsPermission = ContextCompat.checkSelfPermission(this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

        // With permission already granted, the prompt is skipped and the picker child is shown
        // directly.
        if(hasContactsPermission) {
            viewFlipper.setDisplayedChild(indexOne);
        }

        // A missing extra yields null, which switches the screen to new-group mode everywhere
        // conversationObservable is read.
        final Conversation initialConversation = getIntent().getParcelableExtra("com.velrivex.android.Conversation");
        conversationObservable = Single.just(initialConversation);

        FlowLayoutManager layoutManager = new FlowLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // Subscribed with no handlers, so the fetch runs but nothing here consumes its result.
        subscriptions.add(userApi.fetchRecentContacts()
                .compose(Schedulers.applySchedulers())
                .subscribe());

        // Starts with an empty list; the input item is added below unless a saved list is
        // restored.
        chipsAdapter = new ChipsAdapter(this, new ArrayList<Parcelable>(), searchTextSubject,
                emptyTapSubject, editorActionListener, restoreSearchSubject, invalidInputSubject, subscriptions, findViewById(android.R.id.content));
        recyclerView.setAdapter(chipsAdapter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Stays disabled until clearRequests reports at least one chip, or until restored chips
        // enable it.
        toolbarButton.setEnabled(false);

        // Each clearRequests emission recomputes whether anything is selected. For example, an
        // adapter holding only the input item has count 1, which disables the button; one chip
        // plus the input gives 2, which enables it. distinctUntilChanged skips repeated values.
        subscriptions.add(chipsAdapter.clearRequests
                .map(new Func1<Void, Boolean>() {
                    @Override public Boolean call(Void dummy) {
                        int contactsSize = chipsAdapter.getItemCount();
                        return contactsSize >= 2; // Selected at least one contact + input view
                    }
                })
                .distinctUntilChanged()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override public void call(final Boolean enabled) {
                        toolbarButton.setEnabled(enabled);
                    }
                })
        );

        if (savedInstanceState != null) {
            ArrayList<Parcelable> newChips = savedInstanceState.getParcelableArrayList(stateChipsKey);
            if (newChips != null && !newChips.isEmpty() && chipsAdapter != null) {
                chipsAdapter.replaceItems(newChips);
                // Enabled directly because restoring items does not go through clearRequests.
                if (!chipsAdapter.getContactChips().isEmpty()) {
                    toolbarButton.setEnabled(true);
                }
            }
            // Posted 100 ms later instead of emitted now, because restoreSearchSubject is a
            // PublishSubject and would drop a value that no subscriber is present to receive.
            final String searchText = savedInstanceState.getString(stateSearchKey, null);
            if (searchText != null && !TextUtils.isEmpty(searchText)) {
                // Restore the search text after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restoreSearchSubject.onNext(searchText);
                    }
                }, 100);
            }
        }

        // A restored list already contains the input item, since onSaveInstanceState saves the
        // whole item list; only an empty list gets a fresh one at position 0.
        if(chipsAdapter != null && chipsAdapter.items.isEmpty()) {
            chipsAdapter.addItem(0, ChipsAdapter.InputItem.create(true));
        }

        // dragCallback is a field initializer, so it already exists when onCreate runs.
        new android.support.v7.widget.helper.ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView);

        // Taps on empty space of the chips list
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }

            // Returning true while the list is disabled intercepts the whole gesture, so chips
            // cannot be tapped once the member limit is reached. Returning false otherwise lets
            // children handle their own touches.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Don't process tap events if the list isn't enabled
                if (!recyclerView.isEnabled()) return true;

                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    // A null child means the finger lifted over empty space rather than over a
                    // chip.
                    if (null == child) {
                        emptyTapSubject.onNext(null);
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }
        });

        // Picks the title and button text for the mode. The callback is delivered through the
        // main-thread scheduler after onCreate returns, which is why contactPickerAdapter,
        // assigned further down, is already set when setConversation is called.
        subscriptions.add(conversationObservable
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Conversation>() {
                    @Override
                    public void call(Conversation conversation) {
                        if (null != conversation) {
                            toolbar.setTitle(R.string.add_to_group_title);
                            toolbarButton.setText(R.string.add_to_group_done);
                            contactPickerAdapter.setConversation(conversation);
                        } else {
                            toolbar.setTitle(R.string.new_chat_title);
                            toolbarButton.setText(R.string.new_chat_next_button);
                        }
                    }
                }));

        // Submit flow. Each button click shows the saving state, builds the member list, and calls
        // addGroupMembers or createGroup depending on the conversation. On error the UI is
        // restored and a dialog shown, and retry then resubscribes to the clicks, so the error
        // never reaches the final subscriber and the next tap tries again.
        subscriptions.add(conversationObservable.flatMapObservable(new Func1<Conversation, Observable<Pair<Boolean, Conversation>>>() {
            @Override
            public Observable<Pair<Boolean, Conversation>> call(final Conversation conversation) {
                return com.jakewharton.rxbinding.view.RxView.clicks(toolbarButton)
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Void>() {
                            @Override
                            public void call(Void dummy) {
                                // The app bar is flattened while saving and set back to 4dp on
                                // error.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    appBar.setElevation(0);
                                }
                                savingSubject.onNext(true);

                                toolbarButton.setEnabled(false);
                                progressBar.setVisibility(View.VISIBLE);
                                chipsAdapter.setInputEnabled(false);
                                hideKeyboard();
                            }
                        })
                        .flatMap(new Func1<Void, Observable<Pair<Boolean, Conversation>>>() {
                            @Override
                            public Observable<Pair<Boolean, Conversation>> call(Void dummy) {
                                // Members come from every contact chip, plus any leftover text
                                // that was typed but never turned into a chip. Member.create(text)
                                // can return null, and such text is skipped.
                                List<Member> members = new ArrayList<>();
                                for(ChipsAdapter.ContactChip chip : chipsAdapter.getContactChips()) {
                                    members.add(Member.create(chip.getMemberType(), chip.getIdentifier()));
                                }

                                String text = chipsAdapter.textChanged.getValue();
                                if(!TextUtils.isEmpty(text)) {
                                    Member member = Member.create(text);
                                    if(null != member) {
                                        members.add(member);
                                    }
                                }

                                // A single fixed value, so combineLatest emits once the API call
                                // emits, pairing the mode flag with the resulting conversation.
                                Observable<Boolean> isAdding = Observable.just(conversation != null);

                                Observable<Conversation> addOrCreate;

                                if (conversation != null) {
                                    addOrCreate = conversationApi.addGroupMembers(conversation.id(), members)
                                            .subscribeOn(rx.schedulers.Schedulers.io());
                                } else {
                                    addOrCreate = conversationApi.createGroup(members)
                                            .subscribeOn(rx.schedulers.Schedulers.io());
                                }

                                return Observable.combineLatest(isAdding, addOrCreate, Schedulers.toPair());
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    appBar.setElevation(DimensionUtils.dpToPx(CreateGroupActivity.this, 4));
                                }
                                savingSubject.onNext(false);

                                toolbarButton.setEnabled(true);
                                progressBar.setVisibility(View.INVISIBLE);
                                new ErrorDialog.ErrorDialogBuilder(CreateGroupActivity.this)
                                        .setError(e)
                                        .show();
                                chipsAdapter.setInputEnabled(true);
                            }
                        })
                        .retry();
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<Pair<Boolean, Conversation>>() {
            @Override
            public void call(Pair<Boolean, Conversation> pair) {
                // In add mode the updated conversation is returned to the caller as RESULT_OK. In
                // create mode ConversationActivity opens with CLEAR_TOP and SINGLE_TOP, so an
                // existing instance lower in the stack is reused rather than stacked again. Both
                // paths finish this screen.
                Boolean isAdding = pair.first;
                Conversation resultConversation = pair.second;

                if (isAdding) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("com.velrivex.android.Conversation", resultConversation);
                    setResult(RESULT_OK, resultIntent);
                } else {
                    savingSubject.onNext(false);
                    progressBar.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(CreateGroupActivity.this, ConversationActivity.class)
                            .putExtra("com.velrivex.android.Conversation", resultConversation)
                            .putExtra("com.velrivex.extras.CONVERSATION_ID", resultConversation.id())
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

                chipsAdapter.setInputEnabled(true);
                finish();
            }
        }));

        // Each clearRequests emission scrolls the chips container to the bottom, where the input
        // item sits.
        subscriptions.add(chipsAdapter.clearRequests.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        chipsContainer.fullScroll(View.FOCUS_DOWN);
                    }
                }
        ));

        // Checked again here so the picker adapter is built with the current permission state.
        hasContactsPermission = ContextCompat.checkSelfPermission(this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        // Tapping a profile toggles its chip: a checked profile is removed, and an unchecked one
        // goes through chipAddSubject so it still passes the duplicate filter. Taps are ignored
        // while saving.
        contactPickerAdapter = new ContactPickerAdapter(ContactPickerAdapter.Type.CREATE_GROUP, this, hasContactsPermission,
                true, false, true, new RecentsAdapter.ProfileSelectionListener() {
            @Override
            public void onProfileSelected(Profile profile) {
                if (!savingSubject.getValue()) {
                    boolean isChecked = contactPickerAdapter.isProfileChecked(profile);
                    ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(profile.displayName(), profile.publicId(),
                            null, profile.avatar(), null, null, null);
                    if (isChecked) {
                        chipsAdapter.removeChip(chip);
                    } else {
                        chipAddSubject.onNext(chip);
                    }
                }
            }
        });

        // Link the Facebook account once a login result with an access token arrives
        subscriptions.add(FacebookLoginObservable.loginResults(callbackManager)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult result) {
                        // A result with no access token shows a generic error dialog, and the
                        // filter below then drops it.
                        if (result.getAccessToken() == null) {
                            new ErrorDialog.ErrorDialogBuilder(CreateGroupActivity.this).show();
                        }
                    }
                })
                .filter(new Func1<LoginResult, Boolean>() {
                    @Override
                    public Boolean call(LoginResult result) {
                        return result.getAccessToken() != null;
                    }
                })
                .flatMap(new Func1<LoginResult, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(LoginResult result) {
                        // Link errors are shown and then swallowed into an empty stream, so the
                        // outer login stream stays subscribed for later attempts.
                        return facebookApi.linkFacebook(result.getAccessToken().getToken())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        new ErrorDialog.ErrorDialogBuilder(CreateGroupActivity.this)
                                                .setError(e)
                                                .show();
                                    }
                                })
                                .onErrorResumeNext(Observable.<Void>empty())
                                .compose(Schedulers.applySchedulers());
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe());

        // Loader 0 uses the picker adapter as its callbacks; it is restarted when permission is
        // granted later.
        getSupportLoaderManager().initLoader(0, null, contactPickerAdapter);

        listView.setDivider(ContextCompat.getDrawable(this, R.drawable.contact_picker_list_divider_inset));
        listView.setAdapter(contactPickerAdapter);

        subscriptions.add(contactPickerAdapter.connect());

        // The shadow is shown when the first value, hasResults from the picker adapter, is true,
        // or when the search text is an email or a phone number valid for the customer, and it is
        // gone otherwise. Because searchTextSubject starts with "", the check runs as soon as
        // hasResults emits.
        subscriptions.add(Observable.combineLatest(contactPickerAdapter.hasResults, searchTextSubject, new Func2<Boolean, String, Boolean>() {
            @Override public Boolean call(Boolean hasContactsPermission, String searchTerm) {
                Customer customer = userApi.getCustomer();
                boolean isValidDirectMessage = PhoneNumbers.isValidForCustomer(CreateGroupActivity.this, customer, searchTerm);
                boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(searchTerm).matches();
                return isEmail || isValidDirectMessage || hasContactsPermission;
            }
        }).distinctUntilChanged().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(com.jakewharton.rxbinding.view.RxView.visibility(shadow)));

        // Forwards every non-null search text to the picker as its filter.
        subscriptions.add(
                searchTextSubject
                        .filter(Schedulers.NOT_NULL)
                        .compose(Schedulers.applySchedulers())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String search) {
                                contactPickerAdapter.setSearchText(search);
                            }
                        })
        );

        // Handles a tap on a picker row. It first checks the member limit and then converts the
        // row into a chip add or remove, depending on the row type.
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // No selection changes while a request is in flight.
                if(savingSubject.getValue()) {
                    return;
                }
                ContactPickerAdapter.PickerItem item = contactPickerAdapter.getPickerItem(position);
                final boolean isChecked = contactPickerAdapter.isSelected(item);

                int maxAllowed = limitsApi.getMaxGroupMembers();

                int membersCount;

                // The projected count includes existing members in add mode. For example, with a
                // limit of 10, 8 members and 1 chip, checking a new row gives 10, which is
                // allowed, while the next check gives 11 and is refused. Unchecking subtracts 1
                // instead, so it is refused only when the count is still over the limit
                // afterwards.
                if (initialConversation != null) {
                    membersCount = initialConversation.members().size() + chipsAdapter.getContactChips().size();
                } else {
                    membersCount = chipsAdapter.getContactChips().size();
                }
                if (isChecked) {
                    --membersCount;
                } else {
                    ++membersCount;
                }
                // When refused, a snackbar shows the limit, the device vibrates for the wobble
                // length, and nothing changes.
                if (membersCount > maxAllowed) {
                    SnackbarHelper.make(findViewById(android.R.id.content),
                            getString(R.string.new_chat_hit_max_member_message, String.valueOf(maxAllowed)), 1).show();
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(getResources().getInteger(R.integer.wobble_animation_length));
                    return;
                }

                // Exactly one phone and no email makes a phone chip, and exactly one email and no
                // phone makes an email chip. Two or more values open a bottom sheet so the user
                // can choose one. A row with no values does nothing.
                if (item instanceof ContactPickerAdapter.MultiValueItem) {
                    final ContactPickerAdapter.MultiValueItem multiValueItem =
                            (ContactPickerAdapter.MultiValueItem) contactPickerAdapter.getPickerItem(position);

                    if (multiValueItem.phoneNumbers.size() == 1 && multiValueItem.emails.size() == 0) {
                        ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(multiValueItem.displayName, null,
                                multiValueItem.contactId, null, multiValueItem.photoUri(), null, multiValueItem.phoneNumbers.get(0));

                        if (isChecked) {
                            chipsAdapter.removeChip(chip);
                        } else {
                            chipAddSubject.onNext(chip);
                        }
                    } else if (multiValueItem.phoneNumbers.size() == 0 && multiValueItem.emails.size() == 1) {
                        ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(multiValueItem.displayName, null,
                                multiValueItem.contactId, null, multiValueItem.photoUri(), multiValueItem.emails.get(0), null);

                        if (isChecked) {
                            chipsAdapter.removeChip(chip);
                        } else {
                            chipAddSubject.onNext(chip);
                        }
                    } else if (multiValueItem.phoneNumbers.size() + multiValueItem.emails.size() >= 2) {
                        // Phones are listed before emails, and each gets its own icon.
                        List<BottomSheetItem> items = new ArrayList<>(multiValueItem.phoneNumbers.size() + multiValueItem.emails.size());

                        for(String data : multiValueItem.phoneNumbers) {
                            items.add(new BottomSheetItem(R.drawable.phone_avatar, data));
                        }

                        for(String data : multiValueItem.emails) {
                            items.add(new BottomSheetItem(R.drawable.email_avatar, data));
                        }

                        // Let the user pick which phone number or email to use
                        BottomSheet.create(CreateGroupActivity.this, multiValueItem.displayName, items, new ItemAdapter.OnItemClickListener() {
                            @Override public void onItemClick(BottomSheetItem item) {
                                ChipsAdapter.ContactChip chip;
                                String value = item.getText();

                                // A value counts as a phone if it is valid for the default region
                                // or appears in the contact's phone list; otherwise it must match
                                // the email pattern.
                                if(PhoneNumbers.isValidForDefaultRegion(value) || multiValueItem.phoneNumbers.contains(value)) {
                                    chip = ChipsAdapter.ContactChip.create(multiValueItem.displayName, null, multiValueItem.contactId, null, multiValueItem.photoUri(), null, value);
                                } else if(Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                                    chip = ChipsAdapter.ContactChip.create(multiValueItem.displayName, null, multiValueItem.contactId, null, multiValueItem.photoUri(), value, null);
                                } else {
                                    throw new IllegalStateException("Unknown fields type: " + value);
                                }

                                // The chip is removed only if it is already present and the row
                                // was checked; otherwise it is sent to chipAddSubject, where
                                // duplicates are dropped.
                                if (chipsAdapter.indexOfChip(chip) != null && isChecked) {
                                    chipsAdapter.removeChip(chip);
                                } else {
                                    chipAddSubject.onNext(chip);
                                }
                            }
                        }).show();
                    }
                } else if (item instanceof ContactPickerAdapter.SingleValueItem) {
                    // Rows of this type carry a publicId and avatar URL and no phone or email, so
                    // the chip is identified by the profile alone.
                    ContactPickerAdapter.SingleValueItem single = (ContactPickerAdapter.SingleValueItem) item;


                    ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(single.displayName,
                            single.publicId,
                            null,
                            single.avatarUrl,
                            null,
                            null,
                            null);

                    if (isChecked) {
                        chipsAdapter.removeChip(chip);
                    } else {
                        chipAddSubject.onNext(chip);
                    }
                } else if (item instanceof ContactPickerAdapter.TempContact) {
                    // The typed text shown as a row. Unlike the keyboard action, it is validated
                    // as a phone against the current customer, and then as an email.
                    final String value = item.getText();

                    if (!TextUtils.isEmpty(value)) {
                        ChipsAdapter.ContactChip chip;

                        if (PhoneNumbers.isValidForCustomer(CreateGroupActivity.this, getCurrentCustomer(), value)) {
                            chip = ChipsAdapter.ContactChip.create(value,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    value);
                        } else if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                            chip = ChipsAdapter.ContactChip.create(value,
                                    null,
                                    null,
                                    null,
                                    null,
                                    value,
                                    null);
                        } else {
                            throw new IllegalStateException("Unknown fields type: " + value);
                        }
                        if (isChecked) {
                            chipsAdapter.removeChip(chip);
                        } else {
                            chipAddSubject.onNext(chip);
                        }
                    }
                }
            }
        });

        // After any chip insertion, removal or data change, the picker receives the full item list
        // so its checked rows match the chips.
        subscriptions.add(Observable.merge(AdapterEvents.itemInsertions(chipsAdapter), AdapterEvents.itemRemovals(chipsAdapter),
                        com.jakewharton.rxbinding.support.v7.widget.RxRecyclerViewAdapter.dataChanges(chipsAdapter))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChipsAdapter>() {
                    @Override public void call(ChipsAdapter adapter) {
                        contactPickerAdapter.setSelectedChips(chipsAdapter.items);
                    }
                }));

        // Locks the chips list once no slots remain. For example, a limit of 5 with 3 existing
        // members and 2 chips gives 0, so the lock is on. combineLatest waits until all three
        // sources have emitted, and a Single holding null still emits once.
        subscriptions.add(Observable.combineLatest(limitsApi.observeMaxGroupMembers(),
                Observable.merge(com.jakewharton.rxbinding.support.v7.widget.RxRecyclerViewAdapter.dataChanges(chipsAdapter), AdapterEvents.itemInsertions(chipsAdapter)),
                conversationObservable.toObservable(), new Func3<Integer, ChipsAdapter, Conversation, Boolean>() {
            @Override
            public Boolean call(Integer maxMembers, ChipsAdapter chipsAdapter, Conversation conversation) {
                int chipCount = chipsAdapter.getContactChips().size();
                int conversationExistingCount = conversation != null ? conversation.members().size() : 0;
                return maxMembers - chipCount - conversationExistingCount <= 0;
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean lock) {
                // Disabling the list makes the touch listener above intercept every gesture.
                recyclerView.setEnabled(!lock);
            }
        }));

        // Add new chips unless they duplicate a selected chip or an existing member
        subscriptions.add(conversationObservable.flatMapObservable(new Func1<Conversation, Observable<ChipLimitCheck>>() {
            @Override public Observable<ChipLimitCheck> call(final Conversation conversation) {
                return chipAddSubject.filter(Schedulers.NOT_NULL).map(new Func1<ChipsAdapter.ContactChip, ChipLimitCheck>() {
                    @Override public ChipLimitCheck call(ChipsAdapter.ContactChip chip) {
                        // Pairs each chip with the conversation, which the filter below needs.
                        return ChipLimitCheck.create(limitsApi.getMaxGroupMembers(), chip, conversation);
                    }
                });
            }
        }).filter(new Func1<ChipLimitCheck, Boolean>() {
            // Drops a chip whose identifier equals that of any selected chip. In add mode it also
            // drops a chip that matches an existing member, either by public id or by the member's
            // contact id against the chip's user id. A pair is compared only when both values are
            // non-null.
            @Override public Boolean call(ChipLimitCheck chipLimitCheck) {
                ChipsAdapter.ContactChip chip = chipLimitCheck.getChip();

                for (ChipsAdapter.ContactChip item : chipsAdapter.getContactChips()) {
                    if (item.getIdentifier().equals(chip.getIdentifier())) {
                        return false;
                    }
                }

                Conversation conversation = chipLimitCheck.getConversation();
                if (null != conversation) {
                    for (Profile profile : conversation.members()) {
                        String profilePublicId = profile.publicId();
                        String chipPublicId = chip.getPublicId();
                        if (null != profilePublicId && null != chipPublicId && profilePublicId.equals(chipPublicId)) {
                            return false;
                        } else {
                            String profileContactId = profile.contactId();
                            String chipContactId = chip.getUserId();
                            if (null != profileContactId && null != chipContactId && profileContactId.equals(chipContactId)) {
                                return false;
                            }
                        }
                    }
                }

                return true;
            }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1<ChipLimitCheck>() {
            @Override public void call(ChipLimitCheck chipLimitCheck) {
                ChipsAdapter.ContactChip chip = chipLimitCheck.getChip();

                // The input item is always last, so inserting at count minus 1 puts the chip just
                // before it. For example, 2 chips plus the input gives count 3, and the chip goes
                // in at position 2.
                int inputPosition = chipsAdapter.getItemCount() - 1;
                chipsAdapter.addItem(inputPosition, chip);
            }
        }));

        viewFlipper.setInAnimation(this, R.anim.slide_up_fade_in);
        viewFlipper.setOutAnimation(this, R.anim.slide_down_fade_out);

        subscriptions.add(permissionView.allowClicks
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override public void call(Void duh) {
                        // Request code 999 is matched in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(CreateGroupActivity.this, new String[] {READ_CONTACTS}, 999);
                    }
                }));

        subscriptions.add(permissionView.denyClicks
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override public void call(Void duh) {
                        // Declining is recorded as an analytics event, and the picker is still
                        // shown, without contacts.
                        analytics.publish(ContactPermissionRejectedEvent.create());
                        viewFlipper.setDisplayedChild(indexOne);
                    }
                }));
    }

    /**
     * clear unsubscribes everything held, so no pipeline touches views after destruction.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    /**
     * Without permission, back from the picker returns to the prompt child; in every other case
     * the screen closes.
     */
    @Override public void onBackPressed() {
        boolean hasContactsPermission = ContextCompat.checkSelfPermission(this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

        if(!hasContactsPermission && viewFlipper.getDisplayedChild() == indexOne) {
            viewFlipper.setDisplayedChild(indexZero);
        } else {
            finish();
        }
    }

    /**
     * The exit animation is set after super.finish, on every path that closes the screen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_down_fade_out);
    }

    /**
     * A grant flags the adapter and restarts loader 0 so contacts are queried. The picker child is
     * shown whether or not permission was granted.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch(requestCode) {
            case 999:
                // An empty result array, which can come from a cancelled request, counts as
                // denied.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if(granted) {
                    contactPickerAdapter.contactsPermissionGranted = true;

                    getSupportLoaderManager().restartLoader(0, null, contactPickerAdapter);
                }

                viewFlipper.setDisplayedChild(indexOne);
                break;
        }
    }

    // Reorders chips by dragging; the input view always stays last
    android.support.v7.widget.helper.ItemTouchHelper.Callback dragCallback = new android.support.v7.widget.helper.ItemTouchHelper.Callback() {
        // The input view holder never moves. A drop onto it is moved one position back, so a chip
        // lands just before the input and the input stays last.
        @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            try {
                if (viewHolder instanceof ChipsAdapter.InputViewHolder) {
                    return false;
                }

                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                if (target instanceof ChipsAdapter.InputViewHolder) {
                    toPosition--;
                }

                // Adjacent swaps shift the items in between by one. For example, moving from 0 to
                // 2 swaps (0,1) and then (1,2), leaving the dragged chip at 2.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(chipsAdapter.items, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(chipsAdapter.items, i, i - 1);
                    }
                }

                chipsAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            } catch (IllegalStateException e) {
                return false;
            }
        }

        // Only movement flags are reported; onSwiped does nothing.
        @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeFlag(2, 51);
        }

        @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };

    /**
     * Value carried through the chip-add pipeline, bundling the limit read at request time, the
     * chip and the conversation, which may be null.
     */
    @AutoValue
    static abstract class ChipLimitCheck {
        public abstract Integer getLimit();
        public abstract ChipsAdapter.ContactChip getChip();
        public abstract Conversation getConversation();

        /**
         * Factory that the chip-add pipeline calls for each requested chip.
         */
        public static ChipLimitCheck create(Integer limit, ChipsAdapter.ContactChip chip, Conversation conversation) {
            return new ItemAddedValidation(limit, chip, conversation);
        }
    }

    /**
     * Saves the whole item list, including the input item, which is why onCreate adds no input
     * item after a restore. Search text is saved only when non-empty.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (chipsAdapter != null && !chipsAdapter.items.isEmpty()) {
            outState.putParcelableArrayList(stateChipsKey, chipsAdapter.items);
        }

        final String searchText = searchTextSubject.getValue();
        if(null == searchText || TextUtils.isEmpty(searchText)) return;

        outState.putString(stateSearchKey, searchText);
    }

    /**
     * Only the Facebook login request code is forwarded to callbackManager, which feeds
     * FacebookLoginObservable in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            if (null != callbackManager) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

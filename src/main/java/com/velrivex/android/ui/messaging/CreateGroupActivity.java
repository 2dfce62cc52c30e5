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
import android.support.v4.f.j;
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
import com.velrivex.android.rx.RxFacebook;
import com.velrivex.android.rx.Schedulers;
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

    Single<Conversation> conversationObservable;

    CallbackManager callbackManager;
    ContactPickerAdapter contactPickerAdapter;
    ChipsAdapter chipsAdapter;

    private final String stateChipsKey = "state_chip_list";
    private final String stateSearchKey = "state_search_text";

    final int indexZero = 0;
    final int indexOne = 1;

    final rx.f.b subscriptions = new rx.f.b();
    BehaviorSubject<String> searchTextSubject = BehaviorSubject.e("");
    BehaviorSubject<Boolean> savingSubject = BehaviorSubject.e(false);

    PublishSubject<ChipsAdapter.ContactChip> chipAddSubject = PublishSubject.b();
    PublishSubject<Void> emptyTapSubject = PublishSubject.b();
    PublishSubject<String> restoreSearchSubject = PublishSubject.b();
    PublishSubject<Void> invalidInputSubject = PublishSubject.b();

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
            String text = textView.getText().toString();

            if(!TextUtils.isEmpty(text)) {
                ChipsAdapter.ContactChip contactChip;

                if(PhoneNumbers.isValidForDefaultRegion(text)) { // Phone
                    contactChip = ChipsAdapter.ContactChip.create(text, null, null, null, null, null, text);
                } else if(Patterns.EMAIL_ADDRESS.matcher(text).matches()) { // Email
                    contactChip = ChipsAdapter.ContactChip.create(text, null, null, null, null, text, null);
                } else {
                    invalidInputSubject.a(null);
                    return true;
                }

                chipAddSubject.a(contactChip);
                searchTextSubject.a("");
            } else if(toolbarButton.isEnabled()) { // Empty input submits when the toolbar button is enabled
                toolbarButton.performClick();
            }

            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_group);

        CircleApp.getInstance().getAppComponent().inject(this);

        ButterKnife.a(this);

        callbackManager = CallbackManager.Factory.a();
        overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);

        boolean hasContactsPermission = ContextCompat.b(this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

        if(hasContactsPermission) {
            viewFlipper.setDisplayedChild(indexOne);
        }

        final Conversation initialConversation = getIntent().getParcelableExtra("com.velrivex.android.Conversation");
        conversationObservable = Single.a(initialConversation);

        FlowLayoutManager layoutManager = new FlowLayoutManager();
        layoutManager.c(true);
        recyclerView.setLayoutManager(layoutManager);

        subscriptions.a(userApi.fetchRecentContacts()
                .a(Schedulers.applySchedulers())
                .s());

        chipsAdapter = new ChipsAdapter(this, new ArrayList<Parcelable>(), searchTextSubject,
                emptyTapSubject, editorActionListener, restoreSearchSubject, invalidInputSubject, subscriptions, findViewById(android.R.id.content));
        recyclerView.setAdapter(chipsAdapter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        toolbarButton.setEnabled(false);

        subscriptions.a(chipsAdapter.clearRequests
                .h(new Func1<Void, Boolean>() {
                    @Override public Boolean a(Void dummy) {
                        int contactsSize = chipsAdapter.getItemCount();
                        return contactsSize >= 2; // Selected at least one contact + input view
                    }
                })
                .j()
                .b(rx.e.a_2.e())
                .a(rx.a.b.a_2.a())
                .c(new Action1<Boolean>() {
                    @Override public void a(final Boolean enabled) {
                        toolbarButton.setEnabled(enabled);
                    }
                })
        );

        if (savedInstanceState != null) {
            ArrayList<Parcelable> newChips = savedInstanceState.getParcelableArrayList(stateChipsKey);
            if (newChips != null && !newChips.isEmpty() && chipsAdapter != null) {
                chipsAdapter.replaceItems(newChips);
                if (!chipsAdapter.getContactChips().isEmpty()) {
                    toolbarButton.setEnabled(true);
                }
            }
            final String searchText = savedInstanceState.getString(stateSearchKey, null);
            if (searchText != null && !TextUtils.isEmpty(searchText)) {
                // Restore the search text after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restoreSearchSubject.a(searchText);
                    }
                }, 100);
            }
        }

        if(chipsAdapter != null && chipsAdapter.items.isEmpty()) {
            chipsAdapter.addItem(0, ChipsAdapter.InputItem.create(true));
        }

        new android.support.v7.widget.a.a_2(dragCallback).a(recyclerView);

        // Taps on empty space of the chips list
        recyclerView.a(new RecyclerView.OnItemTouchListener() {
            @Override public void a(boolean b) {
            }

            @Override
            public boolean a(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Don't process tap events if the list isn't enabled
                if (!recyclerView.isEnabled()) return true;

                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    View child = recyclerView.a(motionEvent.getX(), motionEvent.getY());
                    if (null == child) {
                        emptyTapSubject.a(null);
                    }
                }

                return false;
            }

            @Override
            public void b(RecyclerView recyclerView, MotionEvent motionEvent) {
            }
        });

        subscriptions.a(conversationObservable
                .a(rx.a.b.a_2.a())
                .a(new Action1<Conversation>() {
                    @Override
                    public void a(Conversation conversation) {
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

        subscriptions.a(conversationObservable.a(new Func1<Conversation, Observable<j<Boolean, Conversation>>>() {
            @Override
            public Observable<j<Boolean, Conversation>> a(final Conversation conversation) {
                return com.b.b.c.c.a(toolbarButton)
                        .b(rx.a.b.a_2.a())
                        .b(new Action1<Void>() {
                            @Override
                            public void a(Void dummy) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    appBar.setElevation(0);
                                }
                                savingSubject.a(true);

                                toolbarButton.setEnabled(false);
                                progressBar.setVisibility(View.VISIBLE);
                                chipsAdapter.setInputEnabled(false);
                                hideKeyboard();
                            }
                        })
                        .g(new Func1<Void, Observable<j<Boolean, Conversation>>>() {
                            @Override
                            public Observable<j<Boolean, Conversation>> a(Void dummy) {
                                List<Member> members = new ArrayList<>();
                                for(ChipsAdapter.ContactChip chip : chipsAdapter.getContactChips()) {
                                    members.add(Member.create(chip.getMemberType(), chip.getIdentifier()));
                                }

                                String text = chipsAdapter.textChanged.w();
                                if(!TextUtils.isEmpty(text)) {
                                    Member member = Member.create(text);
                                    if(null != member) {
                                        members.add(member);
                                    }
                                }

                                Observable<Boolean> isAdding = Observable.b(conversation != null);

                                Observable<Conversation> addOrCreate;

                                if (conversation != null) {
                                    addOrCreate = conversationApi.addGroupMembers(conversation.id(), members)
                                            .b(rx.e.a_2.e());
                                } else {
                                    addOrCreate = conversationApi.createGroup(members)
                                            .b(rx.e.a_2.e());
                                }

                                return Observable.a(isAdding, addOrCreate, Schedulers.pair());
                            }
                        })
                        .a(rx.a.b.a_2.a())
                        .a(new Action1<Throwable>() {
                            @Override
                            public void a(Throwable e) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    appBar.setElevation(DimensionUtils.dpToPx(CreateGroupActivity.this, 4));
                                }
                                savingSubject.a(false);

                                toolbarButton.setEnabled(true);
                                progressBar.setVisibility(View.INVISIBLE);
                                new ErrorDialog.Builder(CreateGroupActivity.this)
                                        .setError(e)
                                        .show();
                                chipsAdapter.setInputEnabled(true);
                            }
                        })
                        .p();
            }
        }).a(rx.a.b.a_2.a()).c(new Action1<j<Boolean, Conversation>>() {
            @Override
            public void a(j<Boolean, Conversation> pair) {
                Boolean isAdding = pair.a;
                Conversation resultConversation = pair.b;

                if (isAdding) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("com.velrivex.android.Conversation", resultConversation);
                    setResult(RESULT_OK, resultIntent);
                } else {
                    savingSubject.a(false);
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

        subscriptions.a(chipsAdapter.clearRequests.a(rx.a.b.a_2.a()).c(
                new Action1<Void>() {
                    @Override
                    public void a(Void aVoid) {
                        chipsContainer.fullScroll(View.FOCUS_DOWN);
                    }
                }
        ));

        hasContactsPermission = ContextCompat.b(this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        contactPickerAdapter = new ContactPickerAdapter(ContactPickerAdapter.Type.CREATE_GROUP, this, hasContactsPermission,
                true, false, true, new RecentsAdapter.ProfileClickListener() {
            @Override
            public void onProfileClick(Profile profile) {
                if (!savingSubject.w()) {
                    boolean isChecked = contactPickerAdapter.isProfileSelected(profile);
                    ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(profile.displayName(), profile.publicId(),
                            null, profile.avatar(), null, null, null);
                    if (isChecked) {
                        chipsAdapter.removeChip(chip);
                    } else {
                        chipAddSubject.a(chip);
                    }
                }
            }
        });

        // Link the Facebook account once a login result with an access token arrives
        subscriptions.a(RxFacebook.loginResults(callbackManager)
                .a(rx.a.b.a_2.a())
                .b(new Action1<LoginResult>() {
                    @Override
                    public void a(LoginResult result) {
                        if (result.a() == null) {
                            new ErrorDialog.Builder(CreateGroupActivity.this).show();
                        }
                    }
                })
                .e(new Func1<LoginResult, Boolean>() {
                    @Override
                    public Boolean a(LoginResult result) {
                        return result.a() != null;
                    }
                })
                .g(new Func1<LoginResult, Observable<Void>>() {
                    @Override
                    public Observable<Void> a(LoginResult result) {
                        return facebookApi.linkAccount(result.a().b())
                                .a(rx.a.b.a_2.a())
                                .a(new Action1<Throwable>() {
                                    @Override
                                    public void a(Throwable e) {
                                        new ErrorDialog.Builder(CreateGroupActivity.this)
                                                .setError(e)
                                                .show();
                                    }
                                })
                                .a(Schedulers.applySchedulers());
                    }
                })
                .a(rx.a.b.a_2.a())
                .s());

        getSupportLoaderManager().a(0, null, contactPickerAdapter);

        listView.setDivider(ContextCompat.a(this, R.drawable.contact_picker_list_divider_inset));
        listView.setAdapter(contactPickerAdapter);

        subscriptions.a(contactPickerAdapter.subscription());

        subscriptions.a(Observable.a(contactPickerAdapter.hasContacts, searchTextSubject, new Func2<Boolean, String, Boolean>() {
            @Override public Boolean a(Boolean hasContactsPermission, String searchTerm) {
                Customer customer = userApi.getCustomer();
                boolean isValidDirectMessage = PhoneNumbers.isValidForCustomer(CreateGroupActivity.this, customer, searchTerm);
                boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(searchTerm).matches();
                return isEmail || isValidDirectMessage || hasContactsPermission;
            }
        }).j().b(rx.e.a_2.e()).a(rx.a.b.a_2.a()).c(com.b.b.c.c.e(shadow)));

        subscriptions.a(
                searchTextSubject
                        .e(Schedulers.NOT_NULL)
                        .a(Schedulers.applySchedulers())
                        .a(rx.a.b.a_2.a())
                        .c(new Action1<String>() {
                            @Override
                            public void a(String search) {
                                contactPickerAdapter.setSearchText(search);
                            }
                        })
        );

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(savingSubject.w()) {
                    return;
                }
                ContactPickerAdapter.PickerItem item = contactPickerAdapter.getPickerItem(position);
                final boolean isChecked = contactPickerAdapter.isSelected(item);

                int maxAllowed = limitsApi.getMaxGroupSize();

                int membersCount;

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
                if (membersCount > maxAllowed) {
                    SnackbarHelper.make(findViewById(android.R.id.content),
                            getString(R.string.new_chat_hit_max_member_message, String.valueOf(maxAllowed)), 1).b();
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(getResources().getInteger(R.integer.wobble_animation_length));
                    return;
                }

                if (item instanceof ContactPickerAdapter.MultiValueItem) {
                    final ContactPickerAdapter.MultiValueItem multiValueItem =
                            (ContactPickerAdapter.MultiValueItem) contactPickerAdapter.getPickerItem(position);

                    if (multiValueItem.phoneNumbers.size() == 1 && multiValueItem.emails.size() == 0) {
                        ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(multiValueItem.displayName, null,
                                multiValueItem.contactId, null, multiValueItem.photoUri(), null, multiValueItem.phoneNumbers.get(0));

                        if (isChecked) {
                            chipsAdapter.removeChip(chip);
                        } else {
                            chipAddSubject.a(chip);
                        }
                    } else if (multiValueItem.phoneNumbers.size() == 0 && multiValueItem.emails.size() == 1) {
                        ChipsAdapter.ContactChip chip = ChipsAdapter.ContactChip.create(multiValueItem.displayName, null,
                                multiValueItem.contactId, null, multiValueItem.photoUri(), multiValueItem.emails.get(0), null);

                        if (isChecked) {
                            chipsAdapter.removeChip(chip);
                        } else {
                            chipAddSubject.a(chip);
                        }
                    } else if (multiValueItem.phoneNumbers.size() + multiValueItem.emails.size() >= 2) {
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
                                String value = item.getValue();

                                if(PhoneNumbers.isValidForDefaultRegion(value)) {
                                    chip = ChipsAdapter.ContactChip.create(multiValueItem.displayName, null, multiValueItem.contactId, null, multiValueItem.photoUri(), null, value);
                                } else if(Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                                    chip = ChipsAdapter.ContactChip.create(multiValueItem.displayName, null, multiValueItem.contactId, null, multiValueItem.photoUri(), value, null);
                                } else {
                                    throw new IllegalStateException("Unknown fields type: " + value);
                                }

                                if (chipsAdapter.findChip(chip) != null && isChecked) {
                                    chipsAdapter.removeChip(chip);
                                } else {
                                    chipAddSubject.a(chip);
                                }
                            }
                        }).show();
                    }
                } else if (item instanceof ContactPickerAdapter.SingleValueItem) {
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
                        chipAddSubject.a(chip);
                    }
                } else if (item instanceof ContactPickerAdapter.TempContact) {
                    final String value = item.getText();

                    if (!TextUtils.isEmpty(value)) {
                        ChipsAdapter.ContactChip chip;

                        if (PhoneNumbers.isValidForCustomer(CreateGroupActivity.this, currentCustomer(), value)) {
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
                            chipAddSubject.a(chip);
                        }
                    }
                }
            }
        });

        subscriptions.a(Observable.a(AdapterEvents.insertions(chipsAdapter), AdapterEvents.removals(chipsAdapter),
                        com.b.b.b.b.a.b.a(chipsAdapter))
                .a(rx.a.b.a_2.a())
                .c(new Action1<ChipsAdapter>() {
                    @Override public void a(ChipsAdapter adapter) {
                        contactPickerAdapter.setSelectedChips(chipsAdapter.items);
                    }
                }));

        subscriptions.a(Observable.a(limitsApi.observeMaxGroupSize(),
                Observable.c(com.b.b.b.b.a.b.a(chipsAdapter), AdapterEvents.insertions(chipsAdapter)),
                conversationObservable.a(), new Func3<Integer, ChipsAdapter, Conversation, Boolean>() {
            @Override
            public Boolean a(Integer maxMembers, ChipsAdapter chipsAdapter, Conversation conversation) {
                int chipCount = chipsAdapter.getContactChips().size();
                int conversationExistingCount = conversation != null ? conversation.members().size() : 0;
                return maxMembers - chipCount - conversationExistingCount <= 0;
            }
        }).a(rx.a.b.a_2.a()).c(new Action1<Boolean>() {
            @Override
            public void a(Boolean lock) {
                recyclerView.setEnabled(!lock);
            }
        }));

        // Add new chips unless they duplicate a selected chip or an existing member
        subscriptions.a(conversationObservable.a(new Func1<Conversation, Observable<ChipLimitCheck>>() {
            @Override public Observable<ChipLimitCheck> a(final Conversation conversation) {
                return chipAddSubject.e(Schedulers.NOT_NULL).h(new Func1<ChipsAdapter.ContactChip, ChipLimitCheck>() {
                    @Override public ChipLimitCheck a(ChipsAdapter.ContactChip chip) {
                        return ChipLimitCheck.create(limitsApi.getMaxGroupSize(), chip, conversation);
                    }
                });
            }
        }).e(new Func1<ChipLimitCheck, Boolean>() {
            @Override public Boolean a(ChipLimitCheck chipLimitCheck) {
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
        .b(rx.e.a_2.e())
        .a(rx.a.b.a_2.a())
        .c(new Action1<ChipLimitCheck>() {
            @Override public void a(ChipLimitCheck chipLimitCheck) {
                ChipsAdapter.ContactChip chip = chipLimitCheck.getChip();

                int inputPosition = chipsAdapter.getItemCount() - 1;
                chipsAdapter.addItem(inputPosition, chip);
            }
        }));

        viewFlipper.setInAnimation(this, R.anim.slide_up_fade_in);
        viewFlipper.setOutAnimation(this, R.anim.slide_down_fade_out);

        subscriptions.a(permissionView.allowClicks
                .a(rx.a.b.a_2.a())
                .c(new Action1<Void>() {
                    @Override public void a(Void duh) {
                        ActivityCompat.a(CreateGroupActivity.this, new String[] {READ_CONTACTS}, 999);
                    }
                }));

        subscriptions.a(permissionView.denyClicks
                .a(rx.a.b.a_2.a())
                .c(new Action1<Void>() {
                    @Override public void a(Void duh) {
                        analytics.publish(ContactPermissionRejectedEvent.create());
                        viewFlipper.setDisplayedChild(indexOne);
                    }
                }));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        subscriptions.c();
    }

    @Override public void onBackPressed() {
        boolean hasContactsPermission = ContextCompat.b(this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

        if(!hasContactsPermission && viewFlipper.getDisplayedChild() == indexOne) {
            viewFlipper.setDisplayedChild(indexZero);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_down_fade_out);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch(requestCode) {
            case 999:
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if(granted) {
                    contactPickerAdapter.contactsPermissionGranted = true;

                    getSupportLoaderManager().b(0, null, contactPickerAdapter);
                }

                viewFlipper.setDisplayedChild(indexOne);
                break;
        }
    }

    // Reorders chips by dragging; the input view always stays last
    android.support.v7.widget.a.a_2.a_3 dragCallback = new android.support.v7.widget.a.a_2.a_3() {
        @Override public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            try {
                if (viewHolder instanceof ChipsAdapter.InputViewHolder) {
                    return false;
                }

                int fromPosition = viewHolder.e();
                int toPosition = target.e();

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

                chipsAdapter.b(fromPosition, toPosition);
                return true;
            } catch (IllegalStateException e) {
                return false;
            }
        }

        @Override public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return b(2, 51);
        }

        @Override public void a(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };

    @AutoValue
    static abstract class ChipLimitCheck {
        public abstract Integer getLimit();
        public abstract ChipsAdapter.ContactChip getChip();
        public abstract Conversation getConversation();

        public static ChipLimitCheck create(Integer limit, ChipsAdapter.ContactChip chip, Conversation conversation) {
            return new AutoValue_CreateGroupActivity_ChipLimitCheck(limit, chip, conversation);
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (chipsAdapter != null && !chipsAdapter.items.isEmpty()) {
            outState.putParcelableArrayList(stateChipsKey, chipsAdapter.items);
        }

        final String searchText = searchTextSubject.w();
        if(null == searchText || TextUtils.isEmpty(searchText)) return;

        outState.putString(stateSearchKey, searchText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.a()) {
            if (null != callbackManager) {
                callbackManager.a(requestCode, resultCode, data);
            }
        }
    }
}

package com.velrivex.android.ui.messaging.groups.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.friends.FriendDetailActivity;
import com.velrivex.android.ui.messaging.CreateGroupActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.MessagingText;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Details of a group conversation: its name and members; rename it, add members, mute it or leave it.
 * Started from the conversation with the group in the extra {@code com.velrivex.android.Conversation}.
 */
public class GroupDetailActivity extends SessionGuardActivity {

    static final int REQUEST_ADD_MEMBERS = 1;
    static final int REQUEST_RENAME = 2;

    @Inject ConversationApi conversationApi;

    Toolbar toolbar;
    TextView nameView;
    LinearLayout membersContainer;
    View addMembersView;
    View renameView;
    Switch muteSwitch;
    View leaveView;
    ProgressBar progressBar;

    Conversation conversation;

    final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        CircleApp.getInstance().getAppComponent().inject(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        nameView = (TextView) findViewById(R.id.group_detail_name);
        membersContainer = (LinearLayout) findViewById(R.id.group_detail_members);
        addMembersView = findViewById(R.id.group_detail_add_members);
        renameView = findViewById(R.id.group_detail_rename);
        muteSwitch = (Switch) findViewById(R.id.group_detail_mute);
        leaveView = findViewById(R.id.group_detail_leave);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        conversation = savedInstanceState != null
                ? (Conversation) savedInstanceState.getParcelable("com.velrivex.android.Conversation")
                : (Conversation) getIntent().getParcelableExtra("com.velrivex.android.Conversation");
        if (conversation == null) {
            finish();
            return;
        }

        addMembersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GroupDetailActivity.this, CreateGroupActivity.class)
                        .putExtra("com.velrivex.android.Conversation", conversation), REQUEST_ADD_MEMBERS);
            }
        });
        renameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GroupDetailActivity.this, RenameGroupActivity.class)
                        .putExtra("com.velrivex.android.Conversation", conversation), REQUEST_RENAME);
            }
        });
        leaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeave();
            }
        });

        showConversation(conversation);
    }

    void showConversation(Conversation conversation) {
        this.conversation = conversation;

        nameView.setText(!TextUtils.isEmpty(conversation.groupName())
                ? conversation.groupName()
                : MessagingText.joinDisplayNames(this, conversation.otherMembers()));

        addMembersView.setVisibility(conversation.canInvite() ? View.VISIBLE : View.GONE);

        muteSwitch.setOnCheckedChangeListener(null);
        muteSwitch.setChecked(conversation.isMuted());
        muteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mute(isChecked);
            }
        });

        membersContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final Profile member : conversation.otherMembers()) {
            View row = inflater.inflate(R.layout.group_detail_member_item, membersContainer, false);
            ((AvatarImageView) row.findViewById(R.id.image1)).setAvatar(member.avatar());
            ((TextView) row.findViewById(R.id.text1)).setText(member.displayName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(GroupDetailActivity.this, FriendDetailActivity.class)
                            .putExtra("com.velrivex.android.Profile", member));
                }
            });
            membersContainer.addView(row);
        }
    }

    void mute(final boolean muted) {
        muteSwitch.setEnabled(false);
        subscriptions.add(conversationApi.muteGroup(conversation, muted)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<Conversation>() {
                    @Override
                    public void call(Conversation muteConversation) {
                        muteSwitch.setEnabled(true);
                        // the response carries no members: keep the ones shown
                        showConversation(muteConversation.toBuilder().members(conversation.members()).build());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        muteSwitch.setEnabled(true);
                        showConversation(conversation);
                        showError(throwable);
                    }
                }));
    }

    void confirmLeave() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.group_detail_leave_dialog_title)
                .setMessage(R.string.group_detail_leave_dialog_message)
                .setPositiveButton(R.string.group_detail_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leave();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    void leave() {
        progressBar.setVisibility(View.VISIBLE);
        leaveView.setEnabled(false);
        subscriptions.add(conversationApi.leaveGroup(conversation)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The conversation is gone for this customer: back to the conversation list
                        startActivity(new Intent(GroupDetailActivity.this, TopLevelActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressBar.setVisibility(View.GONE);
                        leaveView.setEnabled(true);
                        showError(throwable);
                    }
                }));
    }

    void showError(Throwable throwable) {
        new ErrorDialog.ErrorDialogBuilder(this).setError(throwable).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_ADD_MEMBERS || requestCode == REQUEST_RENAME)
                && resultCode == Activity.RESULT_OK && data != null) {
            Conversation updated = data.getParcelableExtra("com.velrivex.android.Conversation");
            if (updated != null) {
                showConversation(updated);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("com.velrivex.android.Conversation", conversation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }
}

package com.velrivex.android.ui.messaging.groups.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.widget.ErrorDialog;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Renames a group conversation. Started from {@link GroupDetailActivity} with the group in the extra
 * {@code com.velrivex.android.Conversation}; the renamed group is the result, in the same extra.
 */
public class RenameGroupActivity extends SessionGuardActivity {

    @Inject ConversationApi conversationApi;

    Toolbar toolbar;
    EditText nameInput;
    Button saveButton;
    ProgressBar progressBar;

    Conversation conversation;

    final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_group);
        CircleApp.getInstance().getAppComponent().inject(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        nameInput = (EditText) findViewById(R.id.group_name);
        saveButton = (Button) findViewById(R.id.button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        conversation = getIntent().getParcelableExtra("com.velrivex.android.Conversation");
        if (conversation == null) {
            finish();
            return;
        }

        if (savedInstanceState == null && conversation.groupName() != null) {
            nameInput.setText(conversation.groupName());
            nameInput.setSelection(nameInput.getText().length());
        }
        updateSaveEnabled();
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveEnabled();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename(nameInput.getText().toString().trim());
            }
        });
    }

    void updateSaveEnabled() {
        String name = nameInput.getText().toString().trim();
        saveButton.setEnabled(!TextUtils.isEmpty(name) && !name.equals(conversation.groupName()));
    }

    void rename(String name) {
        saveButton.setEnabled(false);
        nameInput.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        subscriptions.add(conversationApi.renameGroup(conversation.id(), name)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<Conversation>() {
                    @Override
                    public void call(Conversation renamed) {
                        setResult(RESULT_OK, new Intent().putExtra("com.velrivex.android.Conversation", renamed));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressBar.setVisibility(View.GONE);
                        nameInput.setEnabled(true);
                        updateSaveEnabled();
                        new ErrorDialog.ErrorDialogBuilder(RenameGroupActivity.this).setError(throwable).show();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }
}

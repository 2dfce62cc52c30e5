/*
 * Shows a full-screen message chosen by the text extra: maintenance mode, an upgrade prompt with a
 * store button, or a generic unknown message. The unknown message covers any other value and a
 * missing extra. While started, it watches the app's logout state and closes the maintenance
 * screen when that state emits false. With a current session, back opens SignOutDialogFragment
 * instead of leaving; confirming it logs out and restarts at WelcomeActivity in a new task.
 */
package com.velrivex.android.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.StoreLinks;

/**
 * Full-screen message for maintenance mode, unsupported app versions and unknown states.
 */
public final class MessagingActivity extends BaseActivity {

    SessionManager sessionManager;

    @BindView(R.id.messaging_title) TextView mTitle;
    @BindView(R.id.messaging_body) TextView mBody;
    @BindView(R.id.upgrade_button) ProgressButton mUpgradeButton;

    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * SINGLE_TOP means a launch while this activity is on top reuses it instead of stacking
     * another copy.
     */
    static public Intent createIntent(Context context, String message) {
        return new Intent(context, MessagingActivity.class)
                .putExtra(Intent.EXTRA_TEXT, message)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CircleApp.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_messaging);

        ButterKnife.bind(this);
        String message = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // A missing extra is reported and treated as unknown, so the switch never gets null, which
        // would throw NullPointerException.
        if (message == null) {
            message = "unknown";
            ErrorReporter.report(new IllegalStateException("null Intent.EXTRA_TEXT"));
        }
        switch (message) {
            case "maintenance_mode":
                mTitle.setText(R.string.messaging_maintenance_mode_title);
                mBody.setText(R.string.messaging_maintenance_mode_body);
                break;
            case "unsupported_version":
                mTitle.setText(R.string.messaging_upgrade_title);
                mBody.setText(R.string.messaging_upgrade_body);
                // The upgrade button is only made visible for an unsupported version; otherwise it
                // keeps the layout's visibility.
                mUpgradeButton.setVisibility(View.VISIBLE);
                break;
            // unknown falls into default, so any unexpected value shows the same text.
            case "unknown":
            default:
                mTitle.setText(R.string.messaging_unknown_title);
                mBody.setText(R.string.messaging_unknown_body);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Subscribed in onStart and cleared in onStop, so the check runs only while the screen is
        // visible and is made again on each start. distinctUntilChanged skips repeats of the same
        // state. Only the maintenance screen closes on false; the other messages stay.
        rx.Subscription subscription = CircleApp.getInstance().getLogoutState()
                .distinctUntilChanged()
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean loggedOut) {
                        if (!loggedOut && "maintenance_mode"
                                .equals(getIntent().getStringExtra(Intent.EXTRA_TEXT))) {
                            finish();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onStop() {
        super.onStop();
        subscriptions.clear();
    }

    @Override
    public void onBackPressed() {
        // Back leaves directly only when there is no current session.
        if (sessionManager.currentSession() != null) {
            // With a session, ask before signing out instead of going back.
            new SignOutDialogFragment().show(getSupportFragmentManager(), null);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.upgrade_button) void onUpgradeClick() {
        try {
            // Tries the primary store intent and falls back to the second one when no activity can
            // handle it.
            startActivity(StoreLinks.StoreIntentBuilder.primaryIntent(this));
        } catch (ActivityNotFoundException e) {
            startActivity(StoreLinks.StoreIntentBuilder.fallbackIntent(this));
        }
    }

    /**
     * Confirms sign-out; it is public static so the fragment manager can recreate it.
     */
    public static class SignOutDialogFragment extends android.support.v4.app.DialogFragment {
        SessionManager sessionManager;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Injection runs here, before the button listener that uses sessionManager can fire.
            CircleApp.getInstance().getAppComponent().inject(this);

            return new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setMessage(R.string.back_signout_dialog_message)
                    .setPositiveButton(R.string.back_signout_dialog_positive,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Logout runs before the restart. NEW_TASK with CLEAR_TASK
                                    // drops every activity in the task, so back cannot return to
                                    // this screen.
                                    sessionManager.logout(true);

                                    Intent intent = new Intent(getActivity(), WelcomeActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(R.string.back_signout_dialog_negative,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // No op
                                }
                            })
                    .create();
        }
    }
}

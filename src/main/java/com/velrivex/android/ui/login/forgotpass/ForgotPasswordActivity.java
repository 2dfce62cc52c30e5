/*
 * Hosts the password-reset flow in a single content container. A form fragment comes first and is
 * swapped for a confirmation fragment once the reset email is sent, after which the activity
 * finishes and hands the email back to its caller. Both fragments reach the activity by casting
 * their context to their listener types, which this class implements.
 */
package com.velrivex.android.ui.login.forgotpass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.velrivex.android.R;
import com.velrivex.android.ui.BaseActivity;

public class ForgotPasswordActivity extends BaseActivity implements
        ForgotPasswordFragment.ForgotPasswordListener,
        ResetEmailSentFragment.ResetEmailSentListener {

    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        // A null or empty email adds no extra, so the form starts blank.
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra("extra_email", email);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prevent screenshots of this screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_toolbar_content);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_forgot_password);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content,
                            ForgotPasswordFragment.newInstance(
                                    getIntent().getStringExtra(
                                            "extra_email")))
                    .commit();
        }
    }

    @Override
    public void onResetEmailSent(String email) {
        // No back-stack entry is added, so pressing back leaves the activity rather than returning
        // to the form.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out)
                .replace(R.id.content,
                        ResetEmailSentFragment.newInstance(email))
                .commit();
    }

    @Override
    public void onEmailConfirmed(String email) {
        // The caller receives the email under the same extra key that createIntent uses.
        setResult(RESULT_OK, new Intent().putExtra(
                "extra_email", email));
        finish();
    }
}

/*
 * Shows an introductory screen ahead of the KYC flow, adds a clickable "Learn More" link to its
 * text, and starts KycActivity when the button is tapped. Whatever result KycActivity returns is
 * passed on as this activity's result, and this activity then closes.
 */
package com.velrivex.android.ui.kyc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.R;
import com.velrivex.android.ui.SessionGuardActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class KycInterstitialActivity extends SessionGuardActivity {

    @BindView(R.id.kyc_cip_text)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc);

        ButterKnife.bind(this);

        CharSequence text = textView.getText();
        SpannableString span = new SpannableString("Learn More");

        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(
                TypefaceUtils.load(getResources().getAssets(), "proxima_nova_semibold.otf"));
        span.setSpan(typefaceSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Opens the address from the url_cip string resource with ACTION_VIEW, in whichever app
        // handles it.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                          Uri.parse(getString(R.string.url_cip))));
            }
        };
        span.setSpan(clickableSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The link is joined to the layout's existing text with a space; TextUtils.concat keeps
        // the spans of both parts.
        textView.setText(TextUtils.concat(text, " ", span));
        // LinkMovementMethod is needed for taps on the ClickableSpan to reach its onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.button)
    void onClick() {
        Intent kycConfirmation = new Intent(this, KycActivity.class);
        // Forwards the kyc_source_screen extra only when the caller supplied it.
        if (getIntent().hasExtra("kyc_source_screen")) {
            kycConfirmation.putExtra("kyc_source_screen",
                    getIntent().getStringExtra("kyc_source_screen"));
        }
        startActivityForResult(kycConfirmation, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any result, including a cancel, is relayed, and this
        // screen finishes.
        setResult(resultCode);
        finish();
    }

}

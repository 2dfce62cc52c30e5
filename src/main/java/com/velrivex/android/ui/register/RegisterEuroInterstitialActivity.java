/*
 * Shows a notice screen before registration and offers a way on or back. The notice text is built
 * from a template. A semibold, clickable span is inserted into it, and tapping the span opens the
 * supported-countries URL in whatever app handles ACTION_VIEW. Cancel just closes this screen.
 * Continue opens RegisterActivity and then closes this one, so the notice is not left on the back
 * stack.
 */
package com.velrivex.android.ui.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.R;
import com.velrivex.android.ui.BaseActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class RegisterEuroInterstitialActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_euro_interstitial_view);
        ButterKnife.bind(this);

        // The placeholder string gets two spans that cover its whole length, so both the font and
        // the click apply to every character of it.
        SpannableString text = new SpannableString(getString(R.string.register_euro_interstitial_view_text_placeholder));
        text.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getResources()
                .getAssets(), "proxima_nova_semibold.otf")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override public void onClick(final View widget) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.url_supported_euro_countries))));
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textview = (TextView) findViewById(R.id.fragment_login_usd_available_interstitial_text2);
        // expandTemplate swaps the styled placeholder in for the template's marker and keeps its
        // spans.
        textview.setText(TextUtils.expandTemplate(getString(R.string.register_euro_interstitial_view_text), text));
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.button1)
    void onClickCancel() {
        finish();
    }

    @OnClick(R.id.button2)
    void onClickContinue() {
        // The activity finishes after starting registration, so pressing back from
        // RegisterActivity skips this notice.
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }
}

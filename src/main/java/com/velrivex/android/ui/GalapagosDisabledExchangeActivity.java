/*
 * Explains that an exchange is unavailable and offers two ways on: switching to a base currency
 * the customer may use, or opening a partner site taken from remote config. Without a partner URL,
 * it forwards the incoming ACL action and reason to AclDisplayMessageActivity and finishes before
 * inflating anything. Otherwise it binds views, picks an emoji or plain title, and renders the
 * option lines as bulleted spans. The currency option and its extra line appear only when the
 * customer has an allowed fiat currency. Each button opens its target and finishes this screen.
 */
package com.velrivex.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.acl.AclDisplayMessageActivity;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyActivity;
import com.velrivex.android.util.DimensionUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import javax.inject.Inject;

public class GalapagosDisabledExchangeActivity extends SessionGuardActivity {

  Uri trustedPartnerUri;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.text1) TextView title;
  @BindView(R.id.text2) TextView option1;
  @BindView(R.id.option1_extra) TextView option1Extra;
  @BindView(R.id.button1) Button option1Button;
  @BindView(R.id.text3) TextView option2;
  @BindView(R.id.text5) TextView option4;

  @Inject CustomerRepository api;
  @Inject RemoteConfigManager exchangeSettings;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CircleApp.getInstance().getAppComponent().inject(this);

    // Read first because a null value decides whether this screen is shown at all.
    trustedPartnerUri = exchangeSettings.getGalapagosPartnerUrl();

    Customer customer = api.getCustomer();
    // Null when there is no cached customer or no allowed fiat currency; a null value hides the
    // currency option below.
    Currency galapagosBaseCurrency = (customer != null) ? customer.allowedCurrenciesFirstFiat() : null;

    if (trustedPartnerUri == null) {
      // Without a partner URL, fall back to the generic ACL message.

      Intent activityIntent = getIntent();
      AclAction action = (AclAction) activityIntent
          .getSerializableExtra("com.velrivex.android.AclAction");
      AclReason reason = activityIntent
          .getParcelableExtra("com.velrivex.android.AclReason");

      // The ACL extras are passed on unchanged under the same keys, so the fallback screen sees
      // what this one received.
      startActivity(new Intent(this, AclDisplayMessageActivity.class)
          .putExtra("com.velrivex.android.AclAction", action)
          .putExtra("com.velrivex.android.AclReason", reason));
      finish();
      // The return skips setContentView and ButterKnife.bind, so no bound field below is touched
      // on this path.
      return;
    }

    setContentView(R.layout.galapagos_disabled_exchange_activity);

    ButterKnife.bind(this);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    TextPaint paint = title.getPaint();
    // hasGlyph exists only from API 23. The emoji title is used only when the font can draw that
    // glyph; otherwise the plain title avoids an empty box.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        && paint.hasGlyph("\uD83D\uDE4C")) {
      title.setText(R.string.galapagos_disabled_exchange_activity_title_emoji);
    }
    else {
      title.setText(R.string.galapagos_disabled_exchange_activity_title);
    }

    // 8 dp converted to pixels and shared by every bullet, so the lines stay aligned.
    final int bulletGapWidth = DimensionUtils.dpToPx(this, 8);

    if (galapagosBaseCurrency == null) {
      option1.setVisibility(View.GONE);
      option1Extra.setVisibility(View.GONE);
      option1Button.setVisibility(View.GONE);
    }
    else {
      // Used in the first bulleted line below.
      String currencyName = galapagosBaseCurrency.getName(getResources(), false);

      CharSequence option1Extra2Line =
          getString(R.string.galapagos_disabled_exchange_activity_option1_2_label);
      SpannableString option1boldCurrencyName = new SpannableString(option1Extra2Line);

      // The whole label is made bold and then substituted into the template.
      // TextUtils.expandTemplate keeps the spans of its arguments, so only the inserted label ends
      // up bold.
      CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils
          .load(getAssets(), "proxima_nova_bold.otf"));
      option1boldCurrencyName.setSpan(typefaceSpan, 0, option1boldCurrencyName.length(),
          SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

      String option1Extra2Template =
          getString(R.string.galapagos_disabled_exchange_activity_option1_2_template);
      SpannableString option1Extra2LinePlaceholder =
          new SpannableString(TextUtils.expandTemplate(option1Extra2Template, option1boldCurrencyName));

      // Transparent bullet so the extra line is indented like the bulleted ones.
      BulletSpan indentSpan = new BulletSpan(bulletGapWidth,
          android.support.v4.content.res.ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
      // Spanning the whole expanded text indents it by the same gap as the real bullets while
      // drawing nothing visible.
      option1Extra2LinePlaceholder
          .setSpan(indentSpan, 0, option1Extra2LinePlaceholder.length(),
          SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

      option1Extra.setText(option1Extra2LinePlaceholder);

      SpannableString optionLine1 = new SpannableString(
          getString(R.string.galapagos_disabled_exchange_activity_option1, currencyName));
      optionLine1.setSpan(new BulletSpan(bulletGapWidth), 0,
          optionLine1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
      option1.setText(optionLine1);

      // Visibility is set explicitly both ways, so the result does not depend on the layout's
      // defaults.
      option1.setVisibility(View.VISIBLE);
      option1Extra.setVisibility(View.VISIBLE);
      option1Button.setVisibility(View.VISIBLE);
    }

    // Options 2 and 4 keep their text from the layout and only gain a bullet.
    SpannableString optionLine2 = new SpannableString(option2.getText());
    optionLine2.setSpan(new BulletSpan(bulletGapWidth), 0, optionLine2.length(),
        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    option2.setText(optionLine2);

    SpannableString optionLine4 = new SpannableString(option4.getText());
    optionLine4.setSpan(new BulletSpan(bulletGapWidth), 0, optionLine4.length(),
        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    option4.setText(optionLine4);
  }

  /**
   * Opens the currency screen and closes this one, so back does not return here.
   */
  @OnClick(R.id.button1) void onClickChangeCurrency() {
    startActivity(new Intent(this, ChangeBaseCurrencyActivity.class));
    finish();
  }

  /**
   * trustedPartnerUri is non-null here: the null case finished in onCreate before the buttons were
   * bound.
   */
  @OnClick(R.id.button2) void onClickTrustedPartner() {
    startActivity(new Intent(Intent.ACTION_VIEW, trustedPartnerUri));
    finish();
  }
}

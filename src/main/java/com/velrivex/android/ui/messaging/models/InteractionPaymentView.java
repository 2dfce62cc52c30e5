/*
 * Custom FrameLayout that renders a one-line summary of a payment or a payment request. Each
 * setInteraction overload builds three styled spans: the template string, the formatted amount and
 * the recipient's display name. Each span gets a colour and a typeface loaded from the app's
 * assets. TextUtils.expandTemplate then substitutes the amount for ^1 and the name for ^2, and the
 * result goes into text1. The constructor inflates and binds text1 before any setInteraction call
 * can use it.
 */
package com.velrivex.android.ui.messaging.models;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.util.MoneyFormatter;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class InteractionPaymentView extends FrameLayout {
  @BindView(R.id.text1) TextView text1;

  public InteractionPaymentView(Context context) {
    this(context, null);
  }

  public InteractionPaymentView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InteractionPaymentView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.messaging_interaction_payment, this);
    ButterKnife.bind(this);
  }

  public void setInteraction(PaymentInteraction interaction) {
    // Pending payments use a separate template resource. isPending is true only for CREATED,
    // RUNNING and SUSPENDED states.
    int messageText = interaction.isPending() ? R.string.group_payment_text_pending
        : R.string.group_payment_text;
    SpannableString text = new SpannableString(getContext().getString(messageText));
    // Payments colour every part green whatever their state, unlike requests, whose colours follow
    // requestState.
    text.setSpan(new ForegroundColorSpan(
            ResourcesCompat.getColor(getContext().getResources(), R.color.green, null)), 0,
        text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    text.setSpan(new CalligraphyTypefaceSpan(
            TypefaceUtils.load(getContext().getAssets(), "proxima_nova_reg.otf")), 0, text.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The amount gets the bold face, while the template and the name use the regular face.
    String money = MoneyFormatter.format(interaction.primaryAmount());
    SpannableString moneyStringSpan = new SpannableString(money);
    moneyStringSpan.setSpan(new ForegroundColorSpan(
            ResourcesCompat.getColor(getContext().getResources(), R.color.green, null)), 0, moneyStringSpan.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    moneyStringSpan.setSpan(new CalligraphyTypefaceSpan(
            TypefaceUtils.load(getContext().getAssets(), "proxima_nova_bold.otf")), 0,
        moneyStringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    SpannableString circler = new SpannableString(interaction.recipient().displayName());
    circler.setSpan(new ForegroundColorSpan(
            ResourcesCompat.getColor(getContext().getResources(), R.color.green, null)), 0, circler.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    circler.setSpan(new CalligraphyTypefaceSpan(
            TypefaceUtils.load(getContext().getAssets(), "proxima_nova_reg.otf")), 0, circler.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // expandTemplate keeps spans from both the template and the values, so each inserted piece
    // retains its own colour and typeface.
    CharSequence sequence = TextUtils.expandTemplate(text, moneyStringSpan, circler);
    text1.setText(sequence);
  }

  public void setInteraction(RequestInteraction interaction) {
    Context context = getContext();
    // Template choice follows isPending, which is true for CREATED, RUNNING, SUSPENDED and any
    // state the switch in requestState does not list.
    int messageText = interaction.isPending() ? R.string.group_payment_request_text_pending
        : R.string.group_payment_request_text;
    SpannableString text = new SpannableString(getContext().getString(messageText));
    // The template and the name use textColor, while the amount uses textColorAmount. A COMPLETE
    // request therefore shows a purple amount inside grey text.
    text.setSpan(new ForegroundColorSpan(textColor(context, interaction)), 0, text.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    text.setSpan(new CalligraphyTypefaceSpan(
            TypefaceUtils.load(getContext().getAssets(), "proxima_nova_reg.otf")), 0, text.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    String money = MoneyFormatter.format(interaction.money());
    SpannableString moneyStringSpan = new SpannableString(money);
    moneyStringSpan.setSpan(new ForegroundColorSpan(textColorAmount(context, interaction)), 0,
        moneyStringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    moneyStringSpan.setSpan(new CalligraphyTypefaceSpan(
            TypefaceUtils.load(getContext().getAssets(), "proxima_nova_bold.otf")), 0,
        moneyStringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    SpannableString circler = new SpannableString(interaction.recipient().displayName());
    circler.setSpan(new ForegroundColorSpan(textColor(context, interaction)), 0, circler.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    circler.setSpan(new CalligraphyTypefaceSpan(
            TypefaceUtils.load(getContext().getAssets(), "proxima_nova_reg.otf")), 0, circler.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    CharSequence sequence = TextUtils.expandTemplate(text, moneyStringSpan, circler);
    text1.setText(sequence);
  }

  /**
   * Purple only while PENDING; every other request state is grey. The return after the switch is
   * needed because Java does not treat an enum switch as exhaustive.
   */
  private int textColor(Context context, RequestInteraction interaction) {
    switch (interaction.requestState()) {
      case PENDING:
        return ResourcesCompat.getColor(context.getResources(), R.color.purple, null);
      case CANCELED:
      case COMPLETE:
      case DENIED:
        return ResourcesCompat.getColor(context.getResources(), R.color.gray, null);
    }
    return ResourcesCompat.getColor(context.getResources(), R.color.gray, null);
  }

  /**
   * Amount colour is purple for PENDING and COMPLETE and grey for CANCELED and DENIED. For
   * example, a DENIED request shows its amount in grey, the same as its surrounding text.
   */
  private int textColorAmount(Context context, RequestInteraction interaction) {
    switch (interaction.requestState()) {
      case PENDING:
      case COMPLETE:
        return ResourcesCompat.getColor(context.getResources(), R.color.purple, null);
      case CANCELED:
      case DENIED:
        return ResourcesCompat.getColor(context.getResources(), R.color.gray, null);
    }
    return ResourcesCompat.getColor(context.getResources(), R.color.gray, null);
  }
}

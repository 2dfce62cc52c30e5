/*
 * Shows an interaction card inflated from a layout: a title and subtitle, an optional note, an
 * optional exchange-rate line, one or two action buttons and a progress bar. Callers fill it
 * through setters that take plain text or resource ids for colors and backgrounds. setButtons
 * decides whether one or two buttons and the divider are visible. showLoading and hideLoading
 * switch a busy state by hiding the texts, changing the enabled state of both buttons and toggling
 * the progress bar.
 */
package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrivex.android.R;
import com.velrivex.android.models.Money;
import com.velrivex.android.ui.messaging.models.ExchangeRate;
import com.velrivex.android.ui.messaging.models.SpendInteraction;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.MoneyFormatter;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class InteractionRequestView extends FrameLayout {

    private final LinearLayout amountContainer;
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView noteText;
    private final TextView amountText;
    private final ViewGroup buttonContainer;
    private final TextView primaryButton;
    private final TextView secondaryButton;
    private final View divider;
    private final ProgressBar progressBar;

    /**
     * Only the three-argument constructor exists here. inflate attaches the layout to this view
     * first, which the findViewById lookups below depend on.
     */
    public InteractionRequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.messaging_interaction_request, this);

        amountContainer = (LinearLayout) findViewById(R.id.request_amount_container);
        titleText = (TextView) findViewById(R.id.text1);
        subtitleText = (TextView) findViewById(R.id.text2);
        noteText = (TextView) findViewById(R.id.text3);
        amountText = (TextView) findViewById(R.id.text4);
        buttonContainer = (ViewGroup) findViewById(R.id.button_container);
        primaryButton = (TextView) findViewById(R.id.button1);
        secondaryButton = (TextView) findViewById(R.id.button2);
        divider = findViewById(R.id.divider);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public void setText1(CharSequence text) {
        titleText.setText(text);
    }

    public void setText2(CharSequence text) {
        subtitleText.setText(text);
    }

    public void showNote(CharSequence note, boolean shouldShow) {
        // The cast requires the amount container's layout params to be FrameLayout params. The
        // params object is edited in place and then set again below, because setLayoutParams
        // requests a new layout and editing the margin alone does not.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) amountContainer.getLayoutParams();

        if (shouldShow) {
            // With a note the container gets a 14dp bottom margin, and without one 7dp. The note
            // text is only replaced when shown, so a hidden note keeps its earlier text.
            params.bottomMargin = DimensionUtils.dpToPx(getContext(), 14);
            noteText.setVisibility(VISIBLE);
            noteText.setText(note);
        } else {
            params.bottomMargin = DimensionUtils.dpToPx(getContext(), 7);
            noteText.setVisibility(GONE);
        }


        amountContainer.setLayoutParams(params);
    }

    public void showExchangeRate(SpendInteraction interaction, int amountBackground, int amountTextColor) {

        // The view's minimum width is 190dp when the exchange-rate line is shown and 170dp when it
        // is not.
        int minWidthWithoutAmount = DimensionUtils.dpToPx(getContext(), 170);
        int minWidthWithAmount = DimensionUtils.dpToPx(getContext(), 190);

        ExchangeRate exchangeRate = interaction.exchangeRate();
        if (exchangeRate != null) {

            Money amountToBuy = interaction.fromAmount();
            Money baseAmount = exchangeRate.base();
            Money targetAmount = exchangeRate.rate();

            // Builds "A (B = C)". A is the formatted amount being bought, in a semibold typeface.
            // B is the rate's base amount and C its rate amount, both formatted with their
            // currency codes.
            SpannableStringBuilder amountWithExchangeRateText = new SpannableStringBuilder();
            SpannableString boldPrice = new SpannableString(MoneyFormatter.format(amountToBuy));
            boldPrice.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(), "proxima_nova_semibold.otf")),
                    0, boldPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            amountWithExchangeRateText.append(boldPrice);
            amountWithExchangeRateText.append(" (");

            String localValue = MoneyFormatter.formatWithCode(baseAmount);
            amountWithExchangeRateText.append(localValue);

            amountWithExchangeRateText.append(" = ");

            String bitcoinValue = MoneyFormatter.formatWithCode(targetAmount);
            amountWithExchangeRateText.append(bitcoinValue);

            amountWithExchangeRateText.append(")");

            amountText.setText(amountWithExchangeRateText);
            // amountTextColor is a color resource id and amountBackground a background resource
            // id; both are resolved here.
            amountText.setTextColor(ContextCompat.getColor(getContext(), amountTextColor));

            amountText.setBackgroundResource(amountBackground);
            amountText.setVisibility(VISIBLE);

            setMinimumWidth(minWidthWithAmount);
        } else {
            setMinimumWidth(minWidthWithoutAmount);
            amountText.setVisibility(GONE);
        }
    }

    public void setTextColor(int colorId) {
        // colorId is a resource id resolved with no theme. The color goes to the title, subtitle
        // and note, but not to the buttons.
        int color = ResourcesCompat.getColor(getResources(), colorId, null);

        titleText.setTextColor(color);
        subtitleText.setTextColor(color);
        noteText.setTextColor(color);
    }

    public void setButtons(final ButtonModel button, List<ButtonModel> buttonModels) {
        // A list with one model shows only that button. A list with two shows both, the first as
        // primary, with the divider between them.
        if (buttonModels != null && buttonModels.size() == 1) {
            ButtonModel buttonModel = buttonModels.get(0);

            primaryButton.setText(buttonModel.textRes);
            primaryButton.setOnClickListener(buttonModel.clickListener);

            primaryButton.setVisibility(VISIBLE);

            secondaryButton.setVisibility(GONE);
            divider.setVisibility(GONE);
        } else if (buttonModels != null && buttonModels.size() == 2) {
            ButtonModel primary = buttonModels.get(0);
            ButtonModel secondary = buttonModels.get(1);

            primaryButton.setText(primary.textRes);
            primaryButton.setOnClickListener(primary.clickListener);

            secondaryButton.setText(secondary.textRes);
            secondaryButton.setOnClickListener(secondary.clickListener);

            primaryButton.setVisibility(VISIBLE);
            secondaryButton.setVisibility(VISIBLE);

            divider.setVisibility(VISIBLE);
        } else {
            primaryButton.setText(button.textRes);
            primaryButton.setOnClickListener(button.clickListener);

            primaryButton.setVisibility(VISIBLE);

            secondaryButton.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
    }

    public void setButtonBackground(int colorId) {
        buttonContainer.setBackgroundResource(colorId);
    }

    public void setButton2Enabled(boolean isEnabled) {
        secondaryButton.setEnabled(isEnabled);
    }

    public void setButtonTextColor(int colorId) {
        int color = ResourcesCompat.getColor(getResources(), colorId, null);

        primaryButton.setTextColor(color);
        secondaryButton.setTextColor(color);
    }

    public void setButtonTextColorState(int colorId) {
        ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), colorId);

        primaryButton.setTextColor(colorStateList);
        secondaryButton.setTextColor(colorStateList);
    }

    public void showLoading() {
        // INVISIBLE rather than GONE keeps the texts' layout space while the progress bar shows.
        titleText.setVisibility(View.INVISIBLE);
        subtitleText.setVisibility(View.INVISIBLE);

        primaryButton.setEnabled(false);
        secondaryButton.setEnabled(false);

        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        titleText.setVisibility(View.VISIBLE);
        subtitleText.setVisibility(View.VISIBLE);

        // Both buttons are enabled unconditionally, which undoes any earlier
        // setButton2Enabled(false).
        primaryButton.setEnabled(true);
        secondaryButton.setEnabled(true);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Pairs the string resource id for a button label with the listener run when that button is
     * clicked.
     */
    public static class ButtonModel {
        public final int textRes;
        public final View.OnClickListener clickListener;

        public ButtonModel(int textRes, View.OnClickListener clickListener) {
            this.textRes = textRes;
            this.clickListener = clickListener;
        }
    }

}

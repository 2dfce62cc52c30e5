package com.velrivex.android.ui.story;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.ReferralEnrollment;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.util.MoneyFormatter;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * A feed card that shows how far the customer is from the bonus of the referral they signed up with: the
 * amount still to spend, or that a verified bank account or card is missing, or that the bonus was paid.
 * It is a row of the home list (ConversationListView), which hands it the enrollment; closing it hides it and
 * tells the server.
 */
public class ReferralProgressView extends LinearLayout {

  @Inject CustomerRepository customerRepository;

  @BindView(R.id.referral_progress_view_text) TextView text;
  @BindView(R.id.referral_progress_view_progress) ProgressBar progressBar;

  public ReferralProgressView(Context context) {
    this(context, null);
  }

  public ReferralProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ReferralProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    CircleApp.getInstance().getAppComponent().inject(this);
    setOrientation(VERTICAL);
    int padding = getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset);
    setPadding(padding, padding / 2, padding / 2, padding);
    setBackgroundResource(R.color.white);
    LayoutInflater.from(context).inflate(R.layout.referral_progress_view, this, true);
    ButterKnife.bind(this);
    setVisibility(GONE);
  }

  public void setReferral(ReferralEnrollment referral) {
    if (referral == null) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);

    String bonus = MoneyFormatter.format(referral.referralAmount());
    if (Boolean.TRUE.equals(referral.isRedeemed())) {
      text.setText(getResources().getString(R.string.referral_progress_view_text_done, bonus));
    } else if (referral.hasSpentEnough()) {
      text.setText(getResources().getString(R.string.referral_progress_view_text_verify, bonus));
    } else {
      BigDecimal left = referral.totalSpendRequired().amount().subtract(referral.currentSpend().amount());
      Money remaining = Money.create(left, referral.totalSpendRequired().currency());
      text.setText(getResources().getString(R.string.referral_progress_view_text,
          MoneyFormatter.format(remaining), bonus));
    }

    BigDecimal required = referral.totalSpendRequired().amount();
    int percent = 100;
    if (required.signum() > 0 && !referral.hasSpentEnough()) {
      percent = referral.currentSpend().amount().multiply(BigDecimal.valueOf(100))
          .divide(required, 0, BigDecimal.ROUND_DOWN).intValue();
    }
    progressBar.setProgress(Math.max(0, Math.min(100, percent)));
  }

  @OnClick(R.id.referral_progress_view_close) void onClickClose() {
    setVisibility(GONE);
    customerRepository.dismissFeedReferralProgress(true).subscribe(RxUtils.IGNORE, RxUtils.logError());
  }
}

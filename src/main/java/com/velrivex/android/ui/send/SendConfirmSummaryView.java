/*
 * Shows a summary of a spend on the send confirmation screen: an icon picked by the type of the
 * spend's funding source, the amount on the first line, and a line naming the source on the
 * second. The view inflates its own layout and binds icon, text1 and text2 in the constructor, so
 * setSpend and the setters can be called as soon as it exists. setSpend drives the other members:
 * it sets the icon, formats the amount, and calls describeFundingSource to build the second line.
 */
package com.velrivex.android.ui.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendFundingSource;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.util.MoneyFormatter;

public final class SendConfirmSummaryView extends FrameLayout {
  @BindView(R.id.icon) ImageView icon;
  @BindView(R.id.text1) TextView text1;
  @BindView(R.id.text2) TextView text2;

  /**
   * This two-argument constructor is the one used when the view is inflated from XML, and it ends
   * by inflating and binding the children.
   */
  public SendConfirmSummaryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // Inflating with this as the root attaches the layout's views as children. Binding has to come
    // after inflation, or the @BindView fields stay null.
    LayoutInflater.from(getContext()).inflate(R.layout.send_confirm_summary, this);
    ButterKnife.bind(this);
  }

  public void setIcon(int resId) {
    icon.setImageResource(resId);
  }

  public void setText1(CharSequence text) {
    text1.setText(text);
  }

  public void setText2(CharSequence text) {
    text2.setText(text);
  }

  public void setSpend(Spend spend) {
    // Only Account and FiatAccount sources are accepted. Any other type throws before any text is
    // set, so the earlier text stays in place.
    if (spend.fundingSource() instanceof Account) {
      setIcon(R.drawable.unenclosed_circle_40dp);
    } else if (spend.fundingSource() instanceof FiatAccount) {
      setIcon(R.drawable.ic_payment_white_24dp);
    } else {
      throw new IllegalArgumentException("Unknown funding source");
    }
    // With FX, the first line shows the quote's fromAmount instead of spend.money().
    if (spend.hasFx()) {
      setText1(getContext().getString(R.string.send_confirm_summary_view_text1,
          MoneyFormatter.format(spend.quote().fromAmount())));
    } else {
      setText1(getContext().getString(R.string.send_confirm_summary_view_text1,
          MoneyFormatter.format(spend.money())));
    }
    setText2(getContext().getString(R.string.send_confirm_summary_view_text2,
        describeFundingSource(spend)));
  }

  /**
   * Describes a Spend's funding source as a user facing string.
   */
  protected CharSequence describeFundingSource(Spend spend) {
    SpendFundingSource fundingSource = spend.fundingSource();
    // FiatAccount is checked first and shows its display name. A plain Account gets a fixed
    // balance string.
    if (fundingSource instanceof FiatAccount) {
      return ((FiatAccount) fundingSource).getDisplayName();
    } else if (fundingSource instanceof Account) {
      return getContext().getString(R.string.send_confirm_pricing_circle_balance);
    } else {
      throw new IllegalArgumentException("Unknown funding source: " + fundingSource);
    }
  }
}

/*
 * Shows a scrollable list of spend funding sources under a header, highlighting the one currently
 * selected. The view inflates its layout, binds its header and list, and attaches a funding-source
 * adapter. Callers fill that adapter with setSources, mark one with setSelectedSource and register
 * a selection listener. Each row holder picks its icon and title from the source's runtime type,
 * using an injected customer repository to choose a country-specific title for the add-account
 * row. A scroll listener lifts the header with a small elevation once the first row is no longer
 * fully visible.
 */
package com.velrivex.android.ui.messaging.inline;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.SpendFundingSource;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.ui.send.ExceedsBalanceDialog;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class InlineFundingSourceView extends FrameLayout {
  /**
   * Filled by ButterKnife.bind in the constructor, so it is null before that call.
   */
  @BindView(R.id.funding_source_header) TextView header;
  @BindView(R.id.inline_spend_funding_recycler) RecyclerView recyclerView;

  /**
   * Exposed so callers feed sources, the selection and the listener straight to the list.
   */
  public final FundingSourceAdapter adapter;

  public InlineFundingSourceView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InlineFundingSourceView(
      Context context,
      AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflation must come before binding, because binding looks up the header and list among the
    // inflated children.
    inflate(context, R.layout.inline_funding_source_view, this);
    ButterKnife.bind(this);
    adapter = new FundingSourceAdapter(context);
    recyclerView.setAdapter(adapter);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    // Drops the header shadow while row 0 is fully visible and raises it once row 0 scrolls partly
    // or fully out of view.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // View elevation exists only from API 21 on, so older devices skip the shadow entirely.
        if (Build.VERSION.SDK_INT >= 21) {
          if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            header.setElevation(0);
          } else if (header.getElevation() == 0) {
            header.setElevation(DimensionUtils.dpToPx(getContext(), 2));
          }
        }
      }
    });
  }

  public interface OnSourceSelectedListener {
    void onSourceSelected(SpendFundingSource source);
  }

  /**
   * Holds the shown sources, the selected one and the listener, and hands the listener to each
   * holder it creates.
   */
  public static class FundingSourceAdapter extends RecyclerView.Adapter<FundingSourceAdapter.ViewHolder> {
    final Context context;
    List<SpendFundingSource> sources = new ArrayList<>();
    /**
     * Compared with each row's source by equals; null leaves every row in the unselected style.
     */
    SpendFundingSource selectedSource = null;
    OnSourceSelectedListener listener;

    public FundingSourceAdapter(Context context) {
      this.context = context;
    }

    public void setOnSourceSelectedListener(OnSourceSelectedListener listener) {
      this.listener = listener;
      // Rebinding all rows refreshes the list, but each holder keeps the listener it was given at
      // creation.
      notifyDataSetChanged();
    }

    public void setSelectedSource(SpendFundingSource selectedSource) {
      this.selectedSource = selectedSource;
      notifyDataSetChanged();
    }

    @Override public int getItemCount() {
      return sources.size();
    }

    public void setSources(List<SpendFundingSource> sources) {
      // Copies the list so that later changes to the caller's list cannot shift rows without a
      // notify.
      this.sources = new ArrayList<>(sources);
      notifyDataSetChanged();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final LayoutInflater inflater = LayoutInflater.from(context);
      final View view = inflater.inflate(R.layout.inline_funding_source_item_view, parent, false);
      // The listener current at this moment is fixed into the holder for its whole life.
      return new ViewHolder(view, listener);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      holder.bind(sources.get(position), selectedSource);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

      final OnSourceSelectedListener listener;
      /**
       * Filled by the app component's inject call in the constructor, and used only for the
       * add-account title.
       */
      CustomerRepository countryResolver;
      @BindView(R.id.icon) ImageView icon;
      @BindView(R.id.text1) TextView text1;

      public ViewHolder(View itemView, OnSourceSelectedListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        final CircleApp app = CircleApp.getInstance();
        app.getAppComponent().inject(this);
      }

      public void bind(final SpendFundingSource source, SpendFundingSource selectedSource) {
        final Context context = itemView.getContext();
        icon.setImageResource(getIconResource(source));
        text1.setText(getTitle(source));
        // Replaced on every bind because a recycled holder may now show a different source.
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            listener.onSourceSelected(source);
          }
        });
        // An add-funding row always uses the unselected style, even when it equals the selected
        // source.
        if (!source.equals(selectedSource) || source instanceof ExceedsBalanceDialog.AddFundingSource) {
          // Use circle_gray background, gray text, and proxima_nova_reg font.
          icon.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_gray));
          text1.setTextColor(ContextCompat.getColor(context, R.color.gray));

          // Wraps the title just set so the typeface span can cover its full length, from 0 to
          // length.
          SpannableString spannableString = new SpannableString(text1.getText());
          spannableString.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_reg.otf")), 0,
              spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          text1.setText(spannableString);
        } else {
          // Use circle_green background, green text, and proxima_nova_bold font.
          icon.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_green));
          text1.setTextColor(ContextCompat.getColor(context, R.color.green));

          SpannableString spannableString = new SpannableString(text1.getText());
          spannableString.setSpan(new CalligraphyTypefaceSpan(
                      TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0,
              spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          text1.setText(spannableString);
        }
      }

      private int getIconResource(SpendFundingSource source) {
        // FiatAccount is tested before Account, so a source of both types gets the fiat icon; add
        // and deposit rows share one icon.
        if (source instanceof FiatAccount) {
          return R.drawable.exceeds_balance_dialog_fiat_account;
        } else if (source instanceof Account) {
          return R.drawable.exceeds_balance_dialog_circle;
        } else if (source instanceof ExceedsBalanceDialog.AddFundingSource) {
          return R.drawable.exceeds_balance_dialog_add;
        } else if (source instanceof ExceedsBalanceDialog.DepositFundingSource) {
          return R.drawable.exceeds_balance_dialog_add;
        } else {
          // Any other source type throws rather than leaving a row without an icon.
          throw new IllegalArgumentException("Unknown SpendFundingSource: " + source);
        }
      }

      private CharSequence getTitle(SpendFundingSource source) {
        final Context context = itemView.getContext();
        if (source instanceof FiatAccount) {
          return ((FiatAccount) source).getDisplayName();
        } else if (source instanceof Account) {
          final Money balance = ((Account) source).balance();
          // A missing balance falls back to a title without an amount instead of formatting null.
          if (balance != null) {
            return context.getString(R.string.inline_circle_balance_with_amount,
                MoneyFormatter.format(balance));
          } else {
            return context.getString(R.string.spend_funding_source_drop_down_left_account);
          }
        } else if (source instanceof ExceedsBalanceDialog.AddFundingSource) {
          // "DE" and "AT" share one title, "US" has its own, and every other result, null
          // included, gets the generic add-account title.
          final String countryCodeIso2 = countryResolver.getCountry("US");
          if ("DE".equals(countryCodeIso2) || "AT".equals(countryCodeIso2)) {
            return context.getString(R.string.exceeds_balance_balance_add_account_de);
          } else if ("US".equals(countryCodeIso2)) {
            return context.getString(R.string.exceeds_balance_balance_add_account_us);
          } else {
            return context.getString(R.string.exceeds_balance_balance_add_account);
          }
        } else if (source instanceof ExceedsBalanceDialog.DepositFundingSource) {
          return context.getString(R.string.exceeds_balance_balance_add_money);
        } else {
          // Kept in step with getIconResource, so an unknown type fails in the same way.
          throw new IllegalArgumentException("Unknown SpendFundingSource: " + source);
        }
      }
    }
  }
}

package com.velrivex.android.ui.fiataccounts;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.FiatAccountState;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * List adapter for a list of {@link FiatAccount}
 */
public class FiatAccountAdapter extends RecyclerView.Adapter<FiatAccountAdapter.FiatAccountViewHolder> {
  /**
   * The adapter keeps its own ArrayList, refilled by setAccounts, so adding to or removing from
   * the caller's list afterwards does not change what is shown.
   */
  private final List<FiatAccount> accounts = new ArrayList<>();
  private final Object lock = new Object();

  private final ActionListener listener;

  public FiatAccountAdapter(ActionListener listener) {
    this.listener = listener;
  }

  /**
   * Set the underlying account list.
   * @param list The list of {@link FiatAccount}s.
   */
  public void setAccounts(List<FiatAccount> list) {
    // Clear, refill and notify happen under lock so two setAccounts calls cannot interleave their
    // clear and addAll.
    synchronized (lock) {
      this.accounts.clear();
      this.accounts.addAll(list);
      notifyDataSetChanged();
    }
  }

  @Override
  public FiatAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.fiat_account_list_item, parent, false);
    // Every holder gets the same listener, so all rows report to one receiver.
    return new FiatAccountViewHolder(view, listener);
  }

  @Override
  public void onBindViewHolder(FiatAccountViewHolder viewHolder, int position) {
    viewHolder.bind(accounts.get(position));
  }

  @Override
  public int getItemCount() {
    return accounts.size();
  }

  /**
   * View holder for an {@link FiatAccount} entry.
   */
  public static final class FiatAccountViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.fiat_account_list_item_icon) ImageView mIcon;
    @BindView(R.id.line1) TextView mLine1;
    @BindView(R.id.line2) TextView mLine2;
    @BindView(R.id.line3) TextView mLine3;
    @BindView(R.id.star) ImageView star;

    final ActionListener listener;

    public FiatAccountViewHolder(View view, ActionListener listener) {
      super(view);
      this.listener = listener;
      ButterKnife.bind(this, view);
    }

    public void bind(FiatAccount account) {
      // Both listeners are replaced on each bind, so a recycled row reports the account it shows
      // now, not the one it showed before.
      this.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onAccountClick(account);
        }
      });
      this.star.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        listener.onStarClick(account);
        }
      });

      mIcon.setImageResource(iconFor(account));
      mIcon.setBackgroundResource(backgroundFor(account));
      mLine3.setText(account.description());

      if (setStatusText(account)) {
        if (TextUtils.isEmpty(account.nickname())) {
          mLine2.setText(accountTypeLabel(account));
        } else {
          mLine2.setText(account.nickname());
        }
        // The regular font is set explicitly because a recycled row may still carry the semibold
        // font from an earlier nicknamed account.
        CalligraphyUtils.applyFontToTextView(mLine1.getContext(), mLine1, "proxima_nova_reg.otf");
      } else {
        if (TextUtils.isEmpty(account.nickname())) {
          mLine1.setText(R.string.fiat_account_list_item_set_nickname);
          CalligraphyUtils.applyFontToTextView(mLine1.getContext(), mLine1, "proxima_nova_reg.otf");
        } else {
          mLine1.setText(account.nickname());
          CalligraphyUtils.applyFontToTextView(mLine1.getContext(),
              mLine1,
              "proxima_nova_semibold.otf");
        }

        mLine2.setText(accountTypeLabel(account));
      }
      mLine1.setTextColor(itemView.getResources().getColor(textColorFor(account)));
      star.setImageResource(account.isDefault() ? R.drawable.ic_star_green_24dp :
          R.drawable.ic_star_border_grey_e1_24dp);
    }

    private boolean setStatusText(FiatAccount account) {
      TextView textView = mLine1;
      if (account.actions().canReconnectPlaid()) {
        textView.setText(R.string.fiat_account_list_item_reconnect);
        return true;
      } else if (account.actions().canVerifyTickle()) {
        textView.setText(R.string.fiat_account_list_item_pending_bank);
        return true;
      } else if (account.isExpired()) {
        textView.setText(R.string.fiat_account_list_item_reconnect);
        return true;
      } else if (account.isCard() && FiatAccountState.RELINK.equals(account.state())) {
        textView.setText(R.string.fiat_account_list_item_relink);
        return true;
      } else if ((account.isCard() && account.isPending()) || account.isSuspended()) {
        textView.setText(R.string.fiat_account_list_item_pending);
        return true;
      } else {
        return false;
      }
    }

    /**
     * CREDIT and DEBIT get the card icon; every other type falls back to the bank icon.
     */
    private int iconFor(FiatAccount account) {
      switch (account.accountType()) {
        case CREDIT:
        case DEBIT:
          return R.drawable.story_card;
        default:
          return R.drawable.story_bank;
      }
    }

    /**
     * Pending-like states are checked before failure states, so an account that is both pending
     * and expired gets the blue background.
     */
    private int backgroundFor(FiatAccount account) {
      if (account.isPending()
          || account.actions().canVerifyTickle()
          || account.isSuspended()) {
        return R.drawable.story_two_blue;
      } else if (account.actions().canReconnectPlaid()
          || account.isExpired()
          || account.requiresRelink()
          || account.isFailed()) {
        return R.drawable.story_two_red;
      } else {
        return R.drawable.story_two_gray;
      }
    }

    /**
     * Follows backgroundFor's first two groups. For healthy accounts it then colours the
     * set-nickname prompt green and a real nickname gray.
     */
    private int textColorFor(FiatAccount account) {
      if (account.isPending()
          || account.actions().canVerifyTickle()
          || account.isSuspended()) {
        return R.color.fiat_account_list_item_pending;
      } else if (account.actions().canReconnectPlaid()
          || account.isExpired()
          || account.requiresRelink()
          || account.isFailed()) {
        return R.color.fiat_account_list_item_failed;
      } else if (TextUtils.isEmpty(account.nickname())) {
        return R.color.green;
      } else {
        return R.color.gray;
      }
    }

    /**
     * Returns a string resource id; any type other than CREDIT or DEBIT is labelled as checking.
     */
    private int accountTypeLabel(FiatAccount account) {
      switch (account.accountType()) {
        case CREDIT:
          return R.string.fiat_account_list_item_credit;
        case DEBIT:
          return R.string.fiat_account_list_item_debit;
        default:
          return R.string.fiat_account_list_item_checking;
      }
    }
  }

  /** An action to take on each {@link FiatAccount} item */
  public interface ActionListener {
    /**
     * Called with the bound account when a row is tapped; taps on the star go to onStarClick
     * instead.
     */
    void onAccountClick(FiatAccount fiatAccount);
    void onStarClick(FiatAccount fiatAccount);
  }
}

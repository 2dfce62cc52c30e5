package com.velrivex.android.ui.transactions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.DepositStory;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.api.v4.models.response.story.ReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestStory;
import com.velrivex.android.api.v4.models.response.story.SpendStory;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.api.v4.models.response.story.WithdrawalStory;
import com.velrivex.android.models.api.FiatAccountType;
import com.velrivex.android.ui.widget.AvatarImageView;

/**
 * The other side of a transaction: the friend money went to or came from (or was requested from or
 * by), or the linked card or bank account of a deposit or withdrawal. Hidden for other stories.
 */
public class TransactionDetailRecipientView extends LinearLayout {

  @BindView(R.id.transaction_details_recipient_label) TextView label;
  @BindView(R.id.transaction_details_recipient_avatar) AvatarImageView avatar;
  @BindView(R.id.transaction_details_recipient_name) TextView name;

  public TransactionDetailRecipientView(Context context) {
    this(context, null);
  }

  public TransactionDetailRecipientView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TransactionDetailRecipientView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(HORIZONTAL);
    int padding = getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset);
    setPadding(padding, padding / 2, padding, padding / 2);
    LayoutInflater.from(context).inflate(R.layout.transaction_details_recipient_view, this, true);
    ButterKnife.bind(this);
  }

  public void setStory(Story story) {
    if (story instanceof SpendStory) {
      showProfile(R.string.transaction_details_recipient_to, story.otherCustomer());
    } else if (story instanceof ReceiveStory) {
      showProfile(R.string.transaction_details_recipient_from, story.otherCustomer());
    } else if (story instanceof RequestStory) {
      showProfile(R.string.transaction_details_recipient_requested_from, story.otherCustomer());
    } else if (story instanceof RequestReceiveStory) {
      showProfile(R.string.transaction_details_recipient_requested_by, story.otherCustomer());
    } else if (story instanceof DepositStory) {
      DepositStory deposit = (DepositStory) story;
      showFiatAccount(R.string.transaction_details_recipient_from, deposit.fiatAccountType(),
          deposit.fiatAccountDescription());
    } else if (story instanceof WithdrawalStory) {
      WithdrawalStory withdrawal = (WithdrawalStory) story;
      showFiatAccount(R.string.transaction_details_recipient_to, withdrawal.fiatAccountType(),
          withdrawal.fiatAccountDescription());
    } else {
      setVisibility(GONE);
    }
  }

  void showProfile(int labelRes, Profile profile) {
    if (profile == null) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);
    label.setText(labelRes);
    avatar.setAvatar(profile.avatar());
    name.setText(profile.displayNameWithRaw());
  }

  void showFiatAccount(int labelRes, FiatAccountType type, String description) {
    if (description == null) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);
    label.setText(labelRes);
    avatar.setAvatar(null);
    avatar.setImageResource(FiatAccountType.DEBIT.equals(type) || FiatAccountType.CREDIT.equals(type)
        ? R.drawable.story_card : R.drawable.story_bank);
    name.setText(description);
  }
}

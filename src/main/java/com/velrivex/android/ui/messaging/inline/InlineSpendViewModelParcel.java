/*
 * Adds Android Parcel support to the inline spend view state. writeToParcel flattens every field
 * in a fixed order, and the CREATOR rebuilds a state by reading the same values back in that order
 * through the constructor.
 */
package com.velrivex.android.ui.messaging.inline;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendFundingSource;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.ui.messaging.models.Conversation;

import java.util.List;

final class InlineSpendViewModelParcel extends InlineSpendViewModelValue {
  InlineSpendViewModelParcel(Money money, String moneyString, SpendFundingSource fundingSource, Quote quote, List<Profile> recipients, Spend.TransactionType transactionType, InlineSpendView.InlineState state, Conversation conversation, boolean inFlight, String mfaToken, boolean mfaError, int smsVisibility, boolean quoteInProgress, boolean attemptingContinue, List<Currency> customerCurrencies, boolean isPayingRequest, String requestId) {
    super(money, moneyString, fundingSource, quote, recipients, transactionType, state, conversation, inFlight, mfaToken, mfaError, smsVisibility, quoteInProgress, attemptingContinue, customerCurrencies, isPayingRequest, requestId);
  }
  /**
   * The write order here must match the read order in readParcel field for field. Adding, removing
   * or reordering a value on one side only shifts every later read and corrupts the restored
   * state.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(getAmount(), flags);
    dest.writeString(getDisplayAmount());
    dest.writeParcelable(getFundingSource(), flags);
    // optional values are preceded by a marker: 1 for null, 0 when a value follows
    boolean empty = getQuote() == null;
    dest.writeInt(empty ? 1 : 0);
    if (!empty) { dest.writeSerializable(getQuote()); }
    dest.writeList(getRecipients());
    // Enums travel as their constant names and come back through valueOf, so renaming a constant
    // makes older parcels fail to restore with IllegalArgumentException.
    dest.writeString(getTransactionType().name());
    dest.writeString(getViewState().name());
    dest.writeParcelable(getConversation(), flags);
    // Booleans are written as 1 for true and 0 for false; the reader treats only 1 as true.
    dest.writeInt(isLoading() ? 1 : 0);
    empty = getPin() == null;
    dest.writeInt(empty ? 1 : 0);
    if (!empty) { dest.writeString(getPin()); }
    dest.writeInt(isMfaRequired() ? 1 : 0);
    // Written as a raw int with no range check.
    dest.writeInt(getSpinnerVisibility());
    dest.writeInt(isRateLoading() ? 1 : 0);
    dest.writeInt(isFundingReady() ? 1 : 0);
    dest.writeList(getTransactableCurrencies());
    dest.writeInt(isEditingRecipients() ? 1 : 0);
    empty = getRequestId() == null;
    dest.writeInt(empty ? 1 : 0);
    if (!empty) { dest.writeString(getRequestId()); }
  }
  @Override public int describeContents() {
    return 0;
  }
  /**
   * Parcelable requires this static CREATOR; Android uses it to rebuild instances and arrays of
   * this class.
   */
  public static final Parcelable.Creator<InlineSpendViewModelParcel> CREATOR = new Parcelable.Creator<InlineSpendViewModelParcel>(){
    @Override public InlineSpendViewModelParcel createFromParcel(Parcel source) {
      return readParcel(source);
    }
    @Override public InlineSpendViewModelParcel[] newArray(int size) {
      return createArray(size);
    }
    public InlineSpendViewModelParcel readParcel(Parcel source) {
      // Java evaluates constructor arguments left to right, so the reads happen in write order.
      // For an optional value, the marker int is read first. If it is 0, the value right after it
      // is read; if it is 1, nothing more is read and null is passed.
      return new InlineSpendViewModelParcel(
        source.<Money>readParcelable(Money.class.getClassLoader()),
        source.readString(),
        source.<SpendFundingSource>readParcelable(SpendFundingSource.class.getClassLoader()),
        source.readInt() == 0 ? (Quote)source.readSerializable() : null,
        source.readArrayList(Profile.class.getClassLoader()),
        Spend.TransactionType.valueOf(source.readString()),
        InlineSpendView.InlineState.valueOf(source.readString()),
        source.<Conversation>readParcelable(Conversation.class.getClassLoader()),
        source.readInt() == 1,
        source.readInt() == 0 ? source.readString() : null,
        source.readInt() == 1,
        source.readInt(),
        source.readInt() == 1,
        source.readInt() == 1,
        source.readArrayList(Currency.class.getClassLoader()),
        source.readInt() == 1,
        source.readInt() == 0 ? source.readString() : null
      );
    }
    // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
    public InlineSpendViewModelParcel[] createArray(int size) {
      return new InlineSpendViewModelParcel[size];
    }
  };
}

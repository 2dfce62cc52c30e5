package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;

import java.util.Date;

abstract class $$AutoValue_SpendInteraction extends SpendInteraction {

  private final String id;

  private final Date createDate;

  private final Profile sender;

  private final Profile recipient;

  private final InteractionState state;

  private final String storyId;

  private final Money money;

  private final boolean canCancel;

  private final boolean canSendReminder;

  private final Money fromAmount;

  private final boolean isAwaitingPickup;

  private final ExchangeRate exchangeRate;

  $$AutoValue_SpendInteraction(
      String id,
      Date createDate,
      Profile sender,
      Profile recipient,
      InteractionState state,
      String storyId,
      Money money,
      boolean canCancel,
      boolean canSendReminder,
      Money fromAmount,
      boolean isAwaitingPickup,
      ExchangeRate exchangeRate) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    this.sender = sender;
    this.recipient = recipient;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    if (storyId == null) {
      throw new NullPointerException("Null storyId");
    }
    this.storyId = storyId;
    this.money = money;
    this.canCancel = canCancel;
    this.canSendReminder = canSendReminder;
    this.fromAmount = fromAmount;
    this.isAwaitingPickup = isAwaitingPickup;
    this.exchangeRate = exchangeRate;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public Date createDate() {
    return createDate;
  }

  @Override
  public Profile sender() {
    return sender;
  }

  @Override
  public Profile recipient() {
    return recipient;
  }

  @Override
  public InteractionState state() {
    return state;
  }

  @Override
  public String storyId() {
    return storyId;
  }

  @Override
  public Money money() {
    return money;
  }

  @Override
  public boolean canCancel() {
    return canCancel;
  }

  @Override
  public boolean canSendReminder() {
    return canSendReminder;
  }

  @Override
  public Money fromAmount() {
    return fromAmount;
  }

  @Override
  public boolean isAwaitingPickup() {
    return isAwaitingPickup;
  }

  @Override
  public ExchangeRate exchangeRate() {
    return exchangeRate;
  }

  @Override
  public String toString() {
    return "SpendInteraction{"
        + "id=" + id + ", "
        + "createDate=" + createDate + ", "
        + "sender=" + sender + ", "
        + "recipient=" + recipient + ", "
        + "state=" + state + ", "
        + "storyId=" + storyId + ", "
        + "money=" + money + ", "
        + "canCancel=" + canCancel + ", "
        + "canSendReminder=" + canSendReminder + ", "
        + "fromAmount=" + fromAmount + ", "
        + "isAwaitingPickup=" + isAwaitingPickup + ", "
        + "exchangeRate=" + exchangeRate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SpendInteraction) {
      SpendInteraction that = (SpendInteraction) o;
      return (this.id.equals(that.id()))
           && (this.createDate.equals(that.createDate()))
           && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
           && ((this.recipient == null) ? (that.recipient() == null) : this.recipient.equals(that.recipient()))
           && (this.state.equals(that.state()))
           && (this.storyId.equals(that.storyId()))
           && ((this.money == null) ? (that.money() == null) : this.money.equals(that.money()))
           && (this.canCancel == that.canCancel())
           && (this.canSendReminder == that.canSendReminder())
           && ((this.fromAmount == null) ? (that.fromAmount() == null) : this.fromAmount.equals(that.fromAmount()))
           && (this.isAwaitingPickup == that.isAwaitingPickup())
           && ((this.exchangeRate == null) ? (that.exchangeRate() == null) : this.exchangeRate.equals(that.exchangeRate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= createDate.hashCode();
    h *= 1000003;
    h ^= (sender == null) ? 0 : sender.hashCode();
    h *= 1000003;
    h ^= (recipient == null) ? 0 : recipient.hashCode();
    h *= 1000003;
    h ^= state.hashCode();
    h *= 1000003;
    h ^= storyId.hashCode();
    h *= 1000003;
    h ^= (money == null) ? 0 : money.hashCode();
    h *= 1000003;
    h ^= canCancel ? 1231 : 1237;
    h *= 1000003;
    h ^= canSendReminder ? 1231 : 1237;
    h *= 1000003;
    h ^= (fromAmount == null) ? 0 : fromAmount.hashCode();
    h *= 1000003;
    h ^= isAwaitingPickup ? 1231 : 1237;
    h *= 1000003;
    h ^= (exchangeRate == null) ? 0 : exchangeRate.hashCode();
    return h;
  }


}

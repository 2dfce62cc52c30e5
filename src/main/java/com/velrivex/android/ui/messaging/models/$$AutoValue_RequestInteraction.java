package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.SpendRecipient;

import java.util.Date;

abstract class $$AutoValue_RequestInteraction extends RequestInteraction {

  private final String id;

  private final Date createDate;

  private final Profile sender;

  private final Profile recipient;

  private final InteractionState state;

  private final String storyId;

  private final Money money;

  private final Profile otherCustomer;

  private final boolean canSendReminder;

  private final boolean canCancel;

  private final boolean canPay;

  private final SpendRecipient spendRecipient;

  $$AutoValue_RequestInteraction(
      String id,
      Date createDate,
      Profile sender,
      Profile recipient,
      InteractionState state,
      String storyId,
      Money money,
      Profile otherCustomer,
      boolean canSendReminder,
      boolean canCancel,
      boolean canPay,
      SpendRecipient spendRecipient) {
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
    this.otherCustomer = otherCustomer;
    this.canSendReminder = canSendReminder;
    this.canCancel = canCancel;
    this.canPay = canPay;
    this.spendRecipient = spendRecipient;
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
  public Profile otherCustomer() {
    return otherCustomer;
  }

  @Override
  public boolean canSendReminder() {
    return canSendReminder;
  }

  @Override
  public boolean canCancel() {
    return canCancel;
  }

  @Override
  public boolean canPay() {
    return canPay;
  }

  @Override
  public SpendRecipient spendRecipient() {
    return spendRecipient;
  }

  @Override
  public String toString() {
    return "RequestInteraction{"
        + "id=" + id + ", "
        + "createDate=" + createDate + ", "
        + "sender=" + sender + ", "
        + "recipient=" + recipient + ", "
        + "state=" + state + ", "
        + "storyId=" + storyId + ", "
        + "money=" + money + ", "
        + "otherCustomer=" + otherCustomer + ", "
        + "canSendReminder=" + canSendReminder + ", "
        + "canCancel=" + canCancel + ", "
        + "canPay=" + canPay + ", "
        + "spendRecipient=" + spendRecipient
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RequestInteraction) {
      RequestInteraction that = (RequestInteraction) o;
      return (this.id.equals(that.id()))
           && (this.createDate.equals(that.createDate()))
           && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
           && ((this.recipient == null) ? (that.recipient() == null) : this.recipient.equals(that.recipient()))
           && (this.state.equals(that.state()))
           && (this.storyId.equals(that.storyId()))
           && ((this.money == null) ? (that.money() == null) : this.money.equals(that.money()))
           && ((this.otherCustomer == null) ? (that.otherCustomer() == null) : this.otherCustomer.equals(that.otherCustomer()))
           && (this.canSendReminder == that.canSendReminder())
           && (this.canCancel == that.canCancel())
           && (this.canPay == that.canPay())
           && ((this.spendRecipient == null) ? (that.spendRecipient() == null) : this.spendRecipient.equals(that.spendRecipient()));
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
    h ^= (otherCustomer == null) ? 0 : otherCustomer.hashCode();
    h *= 1000003;
    h ^= canSendReminder ? 1231 : 1237;
    h *= 1000003;
    h ^= canCancel ? 1231 : 1237;
    h *= 1000003;
    h ^= canPay ? 1231 : 1237;
    h *= 1000003;
    h ^= (spendRecipient == null) ? 0 : spendRecipient.hashCode();
    return h;
  }


}

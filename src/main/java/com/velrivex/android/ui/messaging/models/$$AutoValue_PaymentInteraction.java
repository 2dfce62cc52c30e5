package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;

import java.util.Date;

abstract class $$AutoValue_PaymentInteraction extends PaymentInteraction {

  private final String id;

  private final Date createDate;

  private final Profile sender;

  private final Profile recipient;

  private final InteractionState state;

  private final Money primaryAmount;

  $$AutoValue_PaymentInteraction(
      String id,
      Date createDate,
      Profile sender,
      Profile recipient,
      InteractionState state,
      Money primaryAmount) {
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
    this.primaryAmount = primaryAmount;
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
  InteractionState state() {
    return state;
  }

  @Override
  public Money primaryAmount() {
    return primaryAmount;
  }

  @Override
  public String toString() {
    return "PaymentInteraction{"
        + "id=" + id + ", "
        + "createDate=" + createDate + ", "
        + "sender=" + sender + ", "
        + "recipient=" + recipient + ", "
        + "state=" + state + ", "
        + "primaryAmount=" + primaryAmount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaymentInteraction) {
      PaymentInteraction that = (PaymentInteraction) o;
      return (this.id.equals(that.id()))
           && (this.createDate.equals(that.createDate()))
           && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
           && ((this.recipient == null) ? (that.recipient() == null) : this.recipient.equals(that.recipient()))
           && (this.state.equals(that.state()))
           && ((this.primaryAmount == null) ? (that.primaryAmount() == null) : this.primaryAmount.equals(that.primaryAmount()));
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
    h ^= (primaryAmount == null) ? 0 : primaryAmount.hashCode();
    return h;
  }


}

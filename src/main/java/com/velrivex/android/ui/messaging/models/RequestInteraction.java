/*
 * Immutable AutoValue payment request between two profiles. It carries the raw InteractionState,
 * the related activity id, the amount, a third profile named otherCustomer, permission flags and a
 * spend recipient. requestState narrows the raw state to four values that drive isPending and the
 * colours in InteractionPaymentView. is3rdParty and isRecipient compare a viewer's public id with
 * the sender's and the recipient's, and spend converts the request into a Spend.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendRecipient;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

@AutoValue
public abstract class RequestInteraction implements Parcelable, MessagingItem {

  @Override
  public abstract String id();

  @Override
  public abstract Date createDate();

  @Override
  public abstract Profile sender();

  public abstract Profile recipient();

  /**
   * Read from the JSON key activityState; requestState and isPending interpret it.
   */
  @SerializedName("activityState")
  public abstract InteractionState state();

  /**
   * Read from the JSON key activityId.
   */
  @SerializedName("activityId")
  public abstract String storyId();

  /**
   * Read from the JSON key primaryAmount; spend passes it on as the amount.
   */
  @SerializedName("primaryAmount")
  public abstract Money money();

  public abstract Profile otherCustomer();

  public abstract boolean canCancel();

  public abstract boolean canPay();

  public abstract boolean canSendReminder();

  public abstract SpendRecipient spendRecipient();

  @Override
  public int sortWeight() {
    return 999;
  }

  /**
   * Takes every flag explicitly but always generates a new random id and uses the current time.
   */
  public static RequestInteraction create(Profile sender, Profile recipient, InteractionState state,
      String storyId, Money amount, Profile otherCustomer, boolean canCancel, boolean canPay,
      boolean canSendReminder, SpendRecipient spendRecipient) {
    String id = UUID.randomUUID().toString();
    return new AutoValue_RequestInteraction(id, new Date(), sender, recipient, state, storyId,
        amount, otherCustomer, canCancel, canPay, canSendReminder, spendRecipient);
  }

  /**
   * Keeps the caller's id and sets canCancel, canPay and canSendReminder all to true.
   */
  public static RequestInteraction create(String id, Profile sender, Profile recipient,
      InteractionState state, String storyId, Money amount, Profile otherCustomer,
      SpendRecipient spendRecipient) {
    boolean canCancel = true;
    boolean canPay = true;
    boolean canSendReminder = true;
    return new AutoValue_RequestInteraction(id, new Date(), sender, recipient, state, storyId,
        amount, otherCustomer, canCancel, canPay, canSendReminder, spendRecipient);
  }

  /**
   * Denying shares the cancel permission; there is no separate flag.
   */
  public boolean canDeny() {
    return canCancel();
  }

  /**
   * Builds a new SpendRecipient from the sender's public id and otherCustomer's display name
   * instead of using the stored spendRecipient. This request's id is passed as the last argument.
   */
  public Spend spend() {
    return Spend.fromRequest(SpendRecipient.create(sender().publicId(), otherCustomer().displayName()),
        money(), id());
  }

  public enum RequestInteractionState {
    PENDING, COMPLETE, CANCELED, DENIED
  }

  /**
   * FAILED and CANCELED both map to CANCELED. CREATED, RUNNING, SUSPENDED and anything else,
   * including UNKNOWN, count as PENDING. A null state throws NullPointerException at the switch.
   */
  public RequestInteraction.RequestInteractionState requestState() {
    switch (state()) {
      case COMPLETE:
        return RequestInteraction.RequestInteractionState.COMPLETE;
      case FAILED:
      case CANCELED:
        return RequestInteraction.RequestInteractionState.CANCELED;
      case DENIED:
        return RequestInteraction.RequestInteractionState.DENIED;
      case CREATED:
      case RUNNING:
      case SUSPENDED:
      default:
        return RequestInteraction.RequestInteractionState.PENDING;
    }
  }

  public boolean isPending() {
    return RequestInteraction.RequestInteractionState.PENDING.equals(requestState());
  }

  /**
   * True only when the viewer is neither sender nor recipient; a viewer whose id matches the
   * sender gives false. A null viewer or a null viewer id also returns false, not true.
   */
  public boolean is3rdParty(Profile customer) {
    if (customer != null && customer.publicId() != null) {
      String publicId = customer.publicId();
      return !publicId.equals(sender().publicId()) && !publicId.equals(recipient().publicId());
    }
    return false;
  }

  /**
   * Compares only against the recipient's id. A viewer without a public id is never treated as the
   * recipient.
   */
  public boolean isRecipient(Profile customer) {
    if (customer != null && customer.publicId() != null) {
      String publicId = customer.publicId();
      return publicId.equals(recipient().publicId());
    }
    return false;
  }

  public static TypeAdapter<RequestInteraction> typeAdapter(Gson gson) {
    return new $AutoValue_RequestInteraction.GsonTypeAdapter(gson);
  }
}

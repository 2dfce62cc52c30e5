/*
 * Immutable AutoValue record of a money spend between two profiles. It carries the raw
 * InteractionState, an activity id, the amount, a separate fromAmount, cancel and reminder flags,
 * a pickup flag and an exchange rate. spendState folds the raw state into four outcomes. Both
 * factories set fromAmount equal to the amount, the pickup flag to false and the exchange rate to
 * null.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

@AutoValue
public abstract class SpendInteraction implements Parcelable, MessagingItem {

  @Override
  public abstract String id();

  @Override
  public abstract Date createDate();

  @Override
  public abstract Profile sender();

  public abstract Profile recipient();

  @SerializedName("activityState")
  public abstract InteractionState state();

  @SerializedName("activityId")
  public abstract String storyId();

  @SerializedName("primaryAmount")
  public abstract Money money();

  public abstract boolean canCancel();

  public abstract boolean canSendReminder();

  public abstract Money fromAmount();

  public abstract boolean isAwaitingPickup();

  public abstract ExchangeRate exchangeRate();

  @Override
  public int sortWeight() {
    return 999;
  }

  public enum SpendState {
    CANCELED, COMPLETE, FAILED, PENDING
  }

  /**
   * DENIED is grouped with FAILED here, whereas RequestInteraction groups FAILED with CANCELED.
   * Unlisted states such as UNKNOWN fall through to PENDING, and a null state throws
   * NullPointerException.
   */
  public SpendState spendState() {
    switch (state()) {
      case COMPLETE:
        return SpendState.COMPLETE;
      case FAILED:
      case DENIED:
        return SpendState.FAILED;
      case CANCELED:
        return SpendState.CANCELED;
      case CREATED:
      case RUNNING:
      case SUSPENDED:
      default:
        return SpendState.PENDING;
    }
  }

  /**
   * Generates a random id and copies amount into both money and fromAmount.
   */
  public static SpendInteraction create(Profile sender, Profile recipient, InteractionState state,
      String storyId, Money amount, boolean canCancel, boolean canSendReminder) {
    String id = UUID.randomUUID().toString();
    boolean isAwatingPickup = false;
    ExchangeRate rate = null;
    return new AutoValue_SpendInteraction(id, new Date(), sender, recipient, state, storyId,
        amount, canCancel, canSendReminder, amount, isAwatingPickup, rate);
  }

  /**
   * Reuses the given id as the activity id as well, and turns off both cancelling and reminders.
   */
  public static SpendInteraction create(String id, Profile sender, Profile recipient,
      InteractionState state, Money money) {
    boolean canCancel = false;
    boolean canSendReminder = false;
    boolean isAwatingPickup = false;
    ExchangeRate rate = null;
    return new AutoValue_SpendInteraction(id, new Date(), sender, recipient, state, id, money,
        canCancel, canSendReminder, money, isAwatingPickup, rate);
  }

  public static TypeAdapter<SpendInteraction> typeAdapter(Gson gson) {
    // When the JSON lacks isAwaitingPickup, the adapter fills in false instead of leaving the
    // property unset.
    return new $AutoValue_SpendInteraction.GsonTypeAdapter(gson).setDefaultIsAwaitingPickup(false);
  }

}

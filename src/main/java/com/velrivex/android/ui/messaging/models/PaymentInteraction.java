/*
 * Immutable AutoValue record of a payment between two profiles. It holds the amount and the raw
 * InteractionState, read from the JSON key activityState. paymentState folds that state into two
 * outcomes. isPending reads paymentState and is used by InteractionPaymentView to pick its
 * template.
 */
package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.UUID;

@AutoValue
public abstract class PaymentInteraction implements MessagingItem {

  @Override
  public abstract String id();

  @Override
  public abstract Date createDate();

  @Override
  public abstract Profile sender();

  public abstract Profile recipient();

  /**
   * Package-private, so code outside this package sees the state only through paymentState or
   * isPending.
   */
  @SerializedName("activityState")
  abstract InteractionState state();

  public abstract Money primaryAmount();

  @Override
  public int sortWeight() {
    return 0;
  }

  /**
   * Builds a fixed COMPLETE payment of one US dollar. The recipient's public id is set to the same
   * random UUID as the interaction id, and both profiles get identical avatar URLs.
   */
  public static PaymentInteraction create() {
    String id = UUID.randomUUID().toString();
    Date date = new Date();
    Profile profile = Profile.builder()
        .publicId("bea909e0-4916-4d10-ae78-32b4c30c62cf")
        .displayName("Morgan Reed")
        .avatar(Profile.Avatar.builder()
            .id(UUID.randomUUID().toString())
            .smallUrl("https://avatars.example/sample_avatar_192"
                + ".jpg")
            .mediumUrl(
                "https://avatars.example/sample_avatar_192.jpg")
            .largeUrl(
                "https://avatars.example/sample_avatar_192.jpg")
            .build())
        .build();
    Profile recipient = Profile.builder()
        .publicId(id)
        .displayName("Riley Parker")
        .avatar(Profile.Avatar.builder()
            .id(UUID.randomUUID().toString())
            .smallUrl("https://avatars.example/sample_avatar_192"
                + ".jpg")
            .mediumUrl(
                "https://avatars.example/sample_avatar_192.jpg")
            .largeUrl(
                "https://avatars.example/sample_avatar_192.jpg")
            .build())
        .build();
    Money money = Money.create(BigDecimal.ONE, Currency.USD);
    return new AutoValue_PaymentInteraction(id, date, profile, recipient, InteractionState.COMPLETE,
        money);
  }

  public enum PaymentState {
    PENDING, COMPLETE
  }

  /**
   * Only CREATED, RUNNING and SUSPENDED count as pending. FAILED, CANCELED, DENIED and UNKNOWN are
   * all reported as COMPLETE, so a DENIED payment makes isPending false. A null state throws
   * NullPointerException at the switch.
   */
  public PaymentState paymentState() {
    switch (state()) {
      case CREATED:
      case RUNNING:
      case SUSPENDED:
        return PaymentState.PENDING;
      case COMPLETE:
      case FAILED:
      case CANCELED:
      case DENIED:
      case UNKNOWN:
        return PaymentState.COMPLETE;
    }
    // Required because Java does not treat an enum switch as exhaustive. With every current
    // constant listed above, it returns the same value as the terminal cases.
    return PaymentState.COMPLETE;
  }

  public boolean isPending() {
    return PaymentState.PENDING.equals(paymentState());
  }

  public static TypeAdapter<PaymentInteraction> typeAdapter(Gson gson) {
    return new $AutoValue_PaymentInteraction.GsonTypeAdapter(gson);
  }

}

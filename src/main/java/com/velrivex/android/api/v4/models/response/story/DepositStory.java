/*
 * Immutable deposit story built by AutoValue, read from JSON through the Gson TypeAdapter it
 * exposes and passed between Android components as a Parcelable. Instances come from builder() or
 * toBuilder(), and build() rejects any whose activity is not DEPOSIT. Properties marked @Nullable
 * may be absent. getSimpleState reduces the detailed activity state through StatefulStoryDelegate.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccountType;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

@AutoValue
public abstract class DepositStory
  implements Parcelable, StatefulStory, TransactionStory
{
  public static Builder builder()
  {
    return new $$AutoValue_DepositStory.Builder();
  }

  public abstract String id();

  public abstract Story.ActivityType activity();
  @Nullable
  public abstract Profile otherCustomer();
  @Nullable
  public abstract String message();
  public abstract Date createDate();
  public abstract ExchangeRate exchangeRate();

  /**
   * The JSON key is activityState, not state, so renaming this accessor does not change parsing.
   */
  @SerializedName("activityState")
  public abstract Story.ActivityState state();
  /**
   * Gson needs this factory to handle the abstract type, since it cannot instantiate DepositStory
   * itself.
   */
  public static TypeAdapter<DepositStory> typeAdapter(Gson gson) { return new $AutoValue_DepositStory.GsonTypeAdapter(gson); }

  @Nullable
  public abstract String fiatAccountDescription();
  @Nullable
  public abstract String fiatAccountId();
  @Nullable
  public abstract FiatAccountType fiatAccountType();
  public abstract Money fromAmount();
  public abstract Money toAmount();
  public abstract Money chargedAmount();
  public abstract Money feeAmount();
  public abstract Money primaryAmount();
  public abstract boolean canComment();

  @SerializedName("conversationId")
  @Nullable
  public abstract String conversationId();
  public abstract Builder toBuilder();
  public abstract List<Media> media();

  @Nullable
  public abstract StoryInfo info();
  /**
   * Derived from state() on each call rather than stored, so it always matches the current state
   * value.
   */
  public StatefulStory.SimpleState getSimpleState()
  {
    return StatefulStoryDelegate.getSimpleState(state());
  }

  @AutoValue.Builder
  public static abstract class Builder
  {
    public abstract Builder id(String id);
    public abstract Builder activity(Story.ActivityType activity);
    public abstract Builder otherCustomer(Profile otherCustomer);
    public abstract Builder message(String message);
    public abstract Builder createDate(Date createDate);
    public abstract Builder exchangeRate(ExchangeRate exchangeRate);
    public abstract Builder state(Story.ActivityState state);
    public abstract Builder fiatAccountDescription(String fiatAccountDescription);
    public abstract Builder fiatAccountId(String fiatAccountId);
    public abstract Builder fiatAccountType(FiatAccountType fiatAccountType);
    public abstract Builder fromAmount(Money fromAmount);
    public abstract Builder toAmount(Money toAmount);
    public abstract Builder primaryAmount(Money primaryAmount);
    public abstract Builder feeAmount(Money feeAmount);
    public abstract Builder chargedAmount(Money money);
    public abstract Builder canComment(boolean canComment);

    public abstract Builder conversationId(String conversationId);
    public abstract Builder media(List<Media> media);
    public abstract Builder info(StoryInfo info);

      /**
       * Validation runs after autoBuild, so a builder holding any activity other than DEPOSIT
       * yields an IllegalStateException instead of a story. Copies made through toBuilder pass
       * through the same check.
       */
      public DepositStory build()
      {
        DepositStory result = autoBuild();
        // The comparison starts from the constant, so a null activity makes equals return false
        // and the same exception is thrown.
        if (!Story.ActivityType.DEPOSIT.equals(result.activity())) {
          throw new IllegalStateException("DepositStory activity must be ActivityType.DEPOSIT");
        }
        return result;
      }

      abstract DepositStory autoBuild();
  }
}

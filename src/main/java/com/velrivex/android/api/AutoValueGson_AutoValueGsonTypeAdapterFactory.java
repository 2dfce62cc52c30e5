/*
 * Maps each listed model class to the Gson TypeAdapter that the class supplies through its own
 * static typeAdapter(Gson) method. Gson calls create for each type it needs an adapter for. The
 * method takes the erased class, tests it against the listed classes in a fixed order, and returns
 * the adapter of the first match, built with the same Gson instance. That instance is passed on
 * unchanged, so each returned adapter has access to the same configured Gson for its own field
 * types. Any type not in the list gets null and is left to the other factories or to Gson's
 * default handling.
 */
package com.velrivex.android.api;

import com.velrivex.android.api.giphy.models.response.GifResponse;
import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.velrivex.android.api.giphy.models.response.GiphyResponse;
import com.velrivex.android.api.v4.models.CardMetadata;
import com.velrivex.android.api.v4.models.request.AdjustParameters;
import com.velrivex.android.api.v4.models.request.UtmParameters;
import com.velrivex.android.api.v4.models.response.AddressLookupResponse;
import com.velrivex.android.api.v4.models.response.ConvertBalanceResponse;
import com.velrivex.android.api.v4.models.response.IncentiveProgram;
import com.velrivex.android.api.v4.models.response.ReferralIncentiveProgram;
import com.velrivex.android.api.v4.models.response.ResetPasswordResponse;
import com.velrivex.android.api.v4.models.response.ThreeDSecureRequired;
import com.velrivex.android.api.v4.models.response.story.DepositStory;
import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.api.v4.models.response.story.ReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestStory;
import com.velrivex.android.api.v4.models.response.story.SpendStory;
import com.velrivex.android.api.v4.models.response.story.StoryInfo;
import com.velrivex.android.api.v4.models.response.story.SwitchCurrencyStory;
import com.velrivex.android.api.v4.models.response.story.WithdrawalStory;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.AclDisplayMessage;
import com.velrivex.android.models.BillingAddress;
import com.velrivex.android.models.HelpArticle;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.PhoneVerification;
import com.velrivex.android.models.PickupTransaction;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.CustomerPii;
import com.velrivex.android.models.api.EmailIdentity;
import com.velrivex.android.models.api.FacebookIdentity;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.FiatAccountAvailability;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.models.api.Limits;
import com.velrivex.android.models.api.Member;
import com.velrivex.android.models.api.MfaSettings;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.models.api.ReferralEnrollment;
import com.velrivex.android.models.api.RemoteConfig;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.models.exchange.CreditCard;
import com.velrivex.android.shortcode.ShortCode;
import com.velrivex.android.ui.messaging.ChipsAdapter;
import com.velrivex.android.ui.messaging.models.Button1Interaction;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.CreateGroupInteraction;
import com.velrivex.android.ui.messaging.models.ExchangeRate;
import com.velrivex.android.ui.messaging.models.GroupAddMemberInteraction;
import com.velrivex.android.ui.messaging.models.GroupLeaveInteraction;
import com.velrivex.android.ui.messaging.models.GroupRenameInteraction;
import com.velrivex.android.ui.messaging.models.ImageInteraction;
import com.velrivex.android.ui.messaging.models.MessageInteraction;
import com.velrivex.android.ui.messaging.models.PaymentInteraction;
import com.velrivex.android.ui.messaging.models.RequestInteraction;
import com.velrivex.android.ui.messaging.models.SpendInteraction;
import com.velrivex.android.util.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Declared final, so no subclass can reorder or shadow the dispatch in create; a new model class
 * is supported by adding one more check inside create.
 */
public final class AutoValueGson_AutoValueGsonTypeAdapterFactory extends AutoValueGsonTypeAdapterFactory {

  /**
   * Returns the adapter of the first listed class that rawType equals, extends or implements, or
   * null if none matches. Worked case: a request for List<Money> has raw type List, which is not a
   * subtype of any class here, so null comes back; Gson's collection handling then asks again for
   * Money alone, and that request stops at the Money check.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Only the erased class is tested, so type arguments play no part in the choice: every
    // parameterization of a listed type gets the same adapter.
    Class<? super T> rawType = type.getRawType();
    // X.class.isAssignableFrom(rawType) is true when rawType is X or a subtype of X, but false
    // when rawType is a supertype of X. The first passing check wins, so order matters only when
    // one class would pass two checks. The cast to TypeAdapter<T> cannot be checked at runtime
    // because of erasure, which is why create carries @SuppressWarnings.
    if (GroupLeaveInteraction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GroupLeaveInteraction.typeAdapter(gson);
    }
    if (GroupAddMemberInteraction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GroupAddMemberInteraction.typeAdapter(gson);
    }
    if (ImageInteraction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ImageInteraction.typeAdapter(gson);
    }
    if (CreateGroupInteraction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CreateGroupInteraction.typeAdapter(gson);
    }
    // MessageInteraction is tested after the four interaction types above it; if any of those were
    // a subtype of it, moving this check higher would hand them MessageInteraction's adapter
    // instead of their own.
    if (MessageInteraction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MessageInteraction.typeAdapter(gson);
    }
    if (SpendInteraction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SpendInteraction.typeAdapter(gson);
    }
    if (GroupRenameInteraction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GroupRenameInteraction.typeAdapter(gson);
    }
    if (Button1Interaction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Button1Interaction.typeAdapter(gson);
    }
    if (RequestInteraction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RequestInteraction.typeAdapter(gson);
    }
    if (Conversation.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Conversation.typeAdapter(gson);
    }
    // This is the ExchangeRate imported from the messaging models; Quote.ExchangeRate and the
    // story-package ExchangeRate further down are different classes with their own checks, and
    // this check does not catch them unless they extend it.
    if (ExchangeRate.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ExchangeRate.typeAdapter(gson);
    }
    if (PaymentInteraction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PaymentInteraction.typeAdapter(gson);
    }
    // InputItem and ContactChip are nested inside an adapter class in the UI package; they are
    // matched by class like any model. Where a class is declared does not matter here, only that
    // it offers a static typeAdapter(Gson).
    if (ChipsAdapter.InputItem.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChipsAdapter.InputItem.typeAdapter(gson);
    }
    if (ChipsAdapter.ContactChip.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChipsAdapter.ContactChip.typeAdapter(gson);
    }
    // A class from the util package is served the same way, so any AppPreferences value read or
    // written through this Gson goes through the adapter that AppPreferences supplies.
    if (AppPreferences.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AppPreferences.typeAdapter(gson);
    }
    // From here the checks cover the models package and its exchange subpackage. Within a package
    // the order follows no alphabetical rule, so a new entry can go anywhere unless it is a
    // subtype of a class already listed.
    if (Spend.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Spend.typeAdapter(gson);
    }
    if (CreditCard.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CreditCard.typeAdapter(gson);
    }
    if (PhoneVerification.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PhoneVerification.typeAdapter(gson);
    }
    if (HelpArticle.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) HelpArticle.typeAdapter(gson);
    }
    if (AclDisplayMessage.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AclDisplayMessage.typeAdapter(gson);
    }
    if (Money.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Money.typeAdapter(gson);
    }
    if (Acl.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Acl.typeAdapter(gson);
    }
    // The FiatAccount check does not catch FiatAccountFees, FiatAccountFee or Actions. A nested
    // class is not a subtype of its enclosing class unless it is declared so, so each nested type
    // needs its own line, as the three below have.
    if (FiatAccount.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FiatAccount.typeAdapter(gson);
    }
    if (FiatAccount.FiatAccountFees.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FiatAccount.FiatAccountFees.typeAdapter(gson);
    }
    if (FiatAccount.FiatAccountFee.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FiatAccount.FiatAccountFee.typeAdapter(gson);
    }
    if (FiatAccount.Actions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FiatAccount.Actions.typeAdapter(gson);
    }
    if (CustomerPii.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CustomerPii.typeAdapter(gson);
    }
    if (MfaSettings.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MfaSettings.typeAdapter(gson);
    }
    // The same applies to MfaSettings.MfaSetting: the list-holder class and its element class are
    // matched separately.
    if (MfaSettings.MfaSetting.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MfaSettings.MfaSetting.typeAdapter(gson);
    }
    if (ReferralEnrollment.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ReferralEnrollment.typeAdapter(gson);
    }
    if (EmailIdentity.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) EmailIdentity.typeAdapter(gson);
    }
    if (Quote.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Quote.typeAdapter(gson);
    }
    // Reached through Quote, this ExchangeRate avoids the clash of simple names with the messaging
    // class imported at the top. Both classes still go through the same kind of check.
    if (Quote.ExchangeRate.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Quote.ExchangeRate.typeAdapter(gson);
    }
    if (Limit.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Limit.typeAdapter(gson);
    }
    if (Account.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Account.typeAdapter(gson);
    }
    // RemoteConfig goes three levels deep (RemoteConfig, Android, Android.Version), and Global has
    // five nested types. Every one of these levels has its own entry, so each nested block is
    // served by its own class's adapter and not by the outer class's adapter.
    if (RemoteConfig.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RemoteConfig.typeAdapter(gson);
    }
    if (RemoteConfig.Android.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RemoteConfig.Android.typeAdapter(gson);
    }
    if (RemoteConfig.Android.Version.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RemoteConfig.Android.Version.typeAdapter(gson);
    }
    if (RemoteConfig.Global.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RemoteConfig.Global.typeAdapter(gson);
    }
    if (RemoteConfig.Global.UniqueIds.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RemoteConfig.Global.UniqueIds.typeAdapter(gson);
    }
    if (RemoteConfig.Global.GifFeatured.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RemoteConfig.Global.GifFeatured.typeAdapter(gson);
    }
    if (RemoteConfig.Global.FeatureGates.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RemoteConfig.Global.FeatureGates.typeAdapter(gson);
    }
    if (RemoteConfig.Global.Groups.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RemoteConfig.Global.Groups.typeAdapter(gson);
    }
    if (RemoteConfig.Global.Polling.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RemoteConfig.Global.Polling.typeAdapter(gson);
    }
    // The remaining models.api classes follow; Limits and Limit are separate checks, the second
    // line of each pair not covered by the first unless one extends the other.
    if (FacebookIdentity.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FacebookIdentity.typeAdapter(gson);
    }
    if (Limits.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Limits.typeAdapter(gson);
    }
    if (Member.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Member.typeAdapter(gson);
    }
    if (Session.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Session.typeAdapter(gson);
    }
    if (FiatAccountAvailability.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FiatAccountAvailability.typeAdapter(gson);
    }
    if (PickupTransaction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PickupTransaction.typeAdapter(gson);
    }
    if (BillingAddress.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) BillingAddress.typeAdapter(gson);
    }
    // ShortCode lives in its own package, outside api and models. It joins the same dispatch
    // without any other registration step in this factory.
    if (ShortCode.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ShortCode.typeAdapter(gson);
    }
    // The giphy response classes come next: GiphyResponse with its Meta and Pagination types,
    // GifResponse, and GiphyItem with Images and Image, each matched by its own class.
    if (GiphyResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GiphyResponse.typeAdapter(gson);
    }
    if (GiphyResponse.Meta.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GiphyResponse.Meta.typeAdapter(gson);
    }
    if (GiphyResponse.Pagination.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GiphyResponse.Pagination.typeAdapter(gson);
    }
    if (GifResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GifResponse.typeAdapter(gson);
    }
    if (GiphyItem.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GiphyItem.typeAdapter(gson);
    }
    if (GiphyItem.Images.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GiphyItem.Images.typeAdapter(gson);
    }
    if (GiphyItem.Image.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GiphyItem.Image.typeAdapter(gson);
    }
    if (IncentiveProgram.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) IncentiveProgram.typeAdapter(gson);
    }
    // For ResetPasswordResponse, ConvertBalanceResponse and AddressLookupResponse only a nested
    // type is listed, not the outer class. A request for one of those outer classes therefore gets
    // null from this factory (unless it extends a listed class) and falls to Gson's other
    // handling.
    if (ResetPasswordResponse.Challenge.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ResetPasswordResponse.Challenge.typeAdapter(gson);
    }
    if (ThreeDSecureRequired.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ThreeDSecureRequired.typeAdapter(gson);
    }
    if (ConvertBalanceResponse.Job.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ConvertBalanceResponse.Job.typeAdapter(gson);
    }
    if (ReferralIncentiveProgram.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ReferralIncentiveProgram.typeAdapter(gson);
    }
    if (AddressLookupResponse.Address.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AddressLookupResponse.Address.typeAdapter(gson);
    }
    // The story response types follow. Profile and Media each bring one nested type (Avatar,
    // Stills), and those are listed right after their enclosing class.
    if (SwitchCurrencyStory.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SwitchCurrencyStory.typeAdapter(gson);
    }
    if (Profile.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Profile.typeAdapter(gson);
    }
    if (Profile.Avatar.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Profile.Avatar.typeAdapter(gson);
    }
    if (Media.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Media.typeAdapter(gson);
    }
    if (Media.Stills.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Media.Stills.typeAdapter(gson);
    }
    if (StoryInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StoryInfo.typeAdapter(gson);
    }
    if (SpendStory.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SpendStory.typeAdapter(gson);
    }
    if (RequestReceiveStory.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RequestReceiveStory.typeAdapter(gson);
    }
    if (ReceiveStory.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ReceiveStory.typeAdapter(gson);
    }
    // Written with the full package name because a different ExchangeRate is already imported from
    // the messaging models, and Java allows only one single-type import for each simple name.
    if (com.velrivex.android.api.v4.models.response.story.ExchangeRate.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.velrivex.android.api.v4.models.response.story.ExchangeRate.typeAdapter(gson);
    }
    if (RequestStory.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RequestStory.typeAdapter(gson);
    }
    if (DepositStory.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) DepositStory.typeAdapter(gson);
    }
    if (WithdrawalStory.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) WithdrawalStory.typeAdapter(gson);
    }
    // CardMetadata and CardMetadata.Requirements follow the same rule as the other nested pairs:
    // two classes, two checks.
    if (CardMetadata.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CardMetadata.typeAdapter(gson);
    }
    if (CardMetadata.Requirements.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CardMetadata.Requirements.typeAdapter(gson);
    }
    // TypeAdapter handles both reading and writing, so these request-package parameter classes are
    // covered when they are serialized as well as when they are parsed.
    if (UtmParameters.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UtmParameters.typeAdapter(gson);
    }
    if (AdjustParameters.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AdjustParameters.typeAdapter(gson);
    }
    // Null tells Gson that this factory has no adapter for the type. Gson then tries the next
    // registered factory and, if all of them return null, falls back to its built-in handling.
    // Null does not mean the type cannot be serialized.
    return null;
  }
}

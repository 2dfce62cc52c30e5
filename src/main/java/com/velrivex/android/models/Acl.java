/*
 * Stores, for each user action, an AclReason, and maps an AclAction to the matching property.
 * builder() and the Gson typeAdapter both prefill every property with the same ENABLED or DISABLED
 * default, so an Acl built without overrides agrees with one parsed from JSON that omits a key.
 * The areAnyActions queries report whether at least one of the checked actions carries a given
 * reason.
 */
package com.velrivex.android.models;

import static com.velrivex.android.models.AclReason.DISABLED;
import static com.velrivex.android.models.AclReason.ENABLED;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Acl implements Parcelable {

  /**
   * Each setter overrides one property after builder() has filled in its default; the SEPA setter
   * is named linkSepaInternal to match the underlying property, not the public linkSepa accessor.
   */
  public interface Builder {
    Builder createChat(AclReason reason);
    Builder spend(AclReason reason);
    Builder deposit(AclReason reason);
    Builder withdraw(AclReason reason);
    Builder linkFiatAccount(AclReason reason);
    Builder unlinkFiatAccount(AclReason reason);
    Builder request(AclReason reason);
    Builder requestFromPhone(AclReason reason);
    Builder balancelessSpend(AclReason reason);
    Builder linkSepaInternal(AclReason reason); // For auto value builder
    Builder linkDebitCard(AclReason reason);
    Builder linkBankAccount(AclReason reason);
    Builder linkUKBank(AclReason reason);
    Builder viewAccount(AclReason reason);
    Builder updatePii(AclReason reason);
    Builder redeemPromo(AclReason reason);
    Builder mediaUpload(AclReason reason);
    Builder convertCurrency(AclReason reason);
    Builder inviteFriends(AclReason reason);
    Builder changePrimaryEmail(AclReason reason);
    Builder linkFacebook(AclReason reason);
    Acl build();
  }

  /**
   * Returns an Acl that holds only the defaults set in builder().
   */
  public static Acl getDefault() {
    return builder().build();
  }

  /**
   * Sets all 21 properties up front, so build() cannot fail for a missing property; six start
   * DISABLED: createChat, linkSepaInternal, linkUKBank, requestFromPhone, convertCurrency and
   * linkFacebook. These values mirror typeAdapter's defaults, and changing one list without the
   * other makes a built Acl differ from a parsed one.
   */
  public static Builder builder() {
    return new $$AutoValue_Acl.Builder()
          .balancelessSpend(ENABLED)
          .createChat(DISABLED)
          .deposit(ENABLED)
          .linkFiatAccount(ENABLED)
          .linkDebitCard(ENABLED)
          .linkBankAccount(ENABLED)
          .linkSepaInternal(DISABLED)
          .linkUKBank(DISABLED)
          .unlinkFiatAccount(ENABLED)
          .request(ENABLED)
          .requestFromPhone(DISABLED)
          .spend(ENABLED)
          .viewAccount(ENABLED)
          .withdraw(ENABLED)
          .convertCurrency(DISABLED)
          .mediaUpload(ENABLED)
          .redeemPromo(ENABLED)
          .updatePii(ENABLED)
          .inviteFriends(ENABLED)
          .linkFacebook(DISABLED)
          .changePrimaryEmail(ENABLED);
  }

  public abstract AclReason balancelessSpend();
  public abstract AclReason createChat();
  public abstract AclReason deposit();
  public abstract AclReason withdraw();
  public abstract AclReason linkFiatAccount();
  public abstract AclReason unlinkFiatAccount();
  public abstract AclReason request();
  public abstract AclReason requestFromPhone();
  public abstract AclReason spend();
  public abstract AclReason viewAccount();
  public abstract AclReason linkDebitCard();
  public abstract AclReason linkBankAccount();
  public abstract AclReason linkUKBank();
  public abstract AclReason mediaUpload();
  public abstract AclReason inviteFriends();
  public abstract AclReason redeemPromo();
  public abstract AclReason updatePii();
  public abstract AclReason convertCurrency();
  public abstract AclReason linkFacebook();
  public abstract AclReason changePrimaryEmail();

  /**
   * Each of the 21 AclAction constants has a case, so the exception below is reached only if a
   * constant is added without one; a null action throws NullPointerException from the switch
   * itself. LINK_SEPA goes through linkSepa(), the public wrapper over linkSepaInternal().
   */
  public AclReason getReason(AclAction action) {
    switch (action) {
      case CREATE_CHAT: return createChat();
      case SPEND: return spend();
      case DEPOSIT: return deposit();
      case WITHDRAW: return withdraw();
      case CONVERT_CURRENCY: return convertCurrency();
      case LINK_FIAT_ACCOUNT: return linkFiatAccount();
      case UNLINK_FIAT_ACCOUNT: return unlinkFiatAccount();
      case REQUEST: return request();
      case VIEW_ACCOUNT: return viewAccount();
      case BALANCELESS_SPEND: return balancelessSpend();
      case LINK_SEPA: return linkSepa();
      case LINK_DEBIT_CARD: return linkDebitCard();
      case LINK_BANK_ACCOUNT: return linkBankAccount();
      case REQUEST_FROM_PHONE: return requestFromPhone();
      case MEDIA_UPLOAD: return mediaUpload();
      case INVITE_FRIENDS: return inviteFriends();
      case REDEEM_PROMO: return redeemPromo();
      case UPDATE_PII: return updatePii();
      case LINK_UK_BANK: return linkUKBank();
      case LINK_FACEBOOK: return linkFacebook();
      case CHANGE_PRIMARY_EMAIL: return changePrimaryEmail();
    }
    throw new IllegalArgumentException("Unknown AclAction: " + action);
  }

  /**
   * Returns true when at least one checked action equals DEPOSIT_ONLY.
   */
  @Deprecated
  public boolean areAnyActionsInDepositOnlyMode() {
    return checkAllActions(AclReason.DEPOSIT_ONLY);
  }

  /**
   * Like the other queries, this is true as soon as any one checked action has this reason, not
   * only when all of them do.
   */
  public boolean areAnyActionsInDobRequired() {
    return checkAllActions(AclReason.DOB_REQUIRED);
  }

  public boolean areAnyActionsIdvRequired() {
    return checkAllActions(AclReason.IDV_REQUIRED);
  }

  public boolean areAnyActionsEol() {
    return checkAllActions(AclReason.EOL);
  }

  /**
   * The JSON key is linkSEPA, which Gson maps to this package-private property through the
   * annotation; other code reads it through linkSepa().
   */
  @SerializedName("linkSEPA")
  abstract AclReason linkSepaInternal(); // For json deserializer

  public AclReason linkSepa() {
    return linkSepaInternal();
  }

  /**
   * Despite its name, returns true when the reason equals at least one property, stopping at the
   * first match. It covers nineteen properties; createChat and linkUKBank are not among them, so a
   * reason held only by those two gives false.
   */
  private boolean checkAllActions(AclReason reason) {
    return reason.equals(balancelessSpend()) ||
           reason.equals(deposit()) ||
           reason.equals(linkFiatAccount()) ||
           reason.equals(linkBankAccount()) ||
           reason.equals(linkDebitCard()) ||
           reason.equals(linkSepa()) ||
           reason.equals(unlinkFiatAccount()) ||
           reason.equals(request()) ||
           reason.equals(requestFromPhone()) ||
           reason.equals(spend()) ||
           reason.equals(viewAccount()) ||
           reason.equals(withdraw()) ||
           reason.equals(convertCurrency()) ||
           reason.equals(mediaUpload()) ||
           reason.equals(redeemPromo()) ||
           reason.equals(updatePii()) ||
           reason.equals(inviteFriends()) ||
           reason.equals(linkFacebook()) ||
           reason.equals(changePrimaryEmail());
  }

  /**
   * Every default here matches builder(), so a JSON object that lacks a key gets the same value a
   * fresh builder would give for that property.
   */
  public static TypeAdapter<Acl> typeAdapter(Gson gson) {
    return new $AutoValue_Acl.GsonTypeAdapter(gson)
        .setDefaultBalancelessSpend(ENABLED)
        .setDefaultChangePrimaryEmail(ENABLED)
        .setDefaultCreateChat(DISABLED)
        .setDefaultDeposit(ENABLED)
        .setDefaultLinkFiatAccount(ENABLED)
        .setDefaultLinkBankAccount(ENABLED)
        .setDefaultLinkDebitCard(ENABLED)
        .setDefaultLinkSepaInternal(DISABLED)
        .setDefaultLinkUKBank(DISABLED)
        .setDefaultUnlinkFiatAccount(ENABLED)
        .setDefaultRequest(ENABLED)
        .setDefaultRequestFromPhone(DISABLED)
        .setDefaultSpend(ENABLED)
        .setDefaultViewAccount(ENABLED)
        .setDefaultWithdraw(ENABLED)
        .setDefaultConvertCurrency(DISABLED)
        .setDefaultMediaUpload(ENABLED)
        .setDefaultRedeemPromo(ENABLED)
        .setDefaultUpdatePii(ENABLED)
        .setDefaultInviteFriends(ENABLED)
        .setDefaultLinkFacebook(DISABLED);
  }

}

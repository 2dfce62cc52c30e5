/*
 * Names each user action that an Acl holds a reason for, together with the JSON spelling Gson uses
 * for it; Acl.getReason maps every constant to its property.
 */
package com.velrivex.android.models;

import com.google.gson.annotations.SerializedName;

public enum AclAction {
  @SerializedName("balancelessSpend")
  BALANCELESS_SPEND,
  @SerializedName("changePrimaryEmail")
  CHANGE_PRIMARY_EMAIL,
  @SerializedName("createChat")
  CREATE_CHAT,
  DEPOSIT,
  @SerializedName("linkFacebook")
  LINK_FACEBOOK,
  @SerializedName("linkFiatAccount")
  LINK_FIAT_ACCOUNT,
  @SerializedName("linkBankAccount")
  LINK_BANK_ACCOUNT,
  @SerializedName("linkUKBank")
  LINK_UK_BANK,
  @SerializedName("linkDebitCard")
  LINK_DEBIT_CARD,
  @SerializedName("linkSEPA")
  LINK_SEPA,
  REQUEST,
  @SerializedName("requestFromPhone")
  REQUEST_FROM_PHONE,
  SPEND,
  UNLINK_FIAT_ACCOUNT,
  @SerializedName("viewAccount")
  VIEW_ACCOUNT,
  WITHDRAW,
  @SerializedName("convertCurrency")
  CONVERT_CURRENCY,
  @SerializedName("mediaUpload")
  MEDIA_UPLOAD,
  @SerializedName("redeemPromo")
  REDEEM_PROMO,
  @SerializedName("updatePii")
  UPDATE_PII,
  @SerializedName("inviteFriends")
  INVITE_FRIENDS,
}

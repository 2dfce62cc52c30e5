/*
 * Carries twenty-one AclReason values, one per account action, across an Android Parcel.
 * writeToParcel writes them one after another in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order. It hands each value to the constructor by position, and the
 * constructor forwards them unchanged to the superclass. Nothing on the wire marks which value
 * belongs to which action, so the write order, the read order and the constructor's parameter
 * order must stay aligned.
 */
package com.velrivex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Acl extends $AutoValue_Acl {
  /**
   * Entry point the Android framework looks up by the exact name CREATOR when it unparcels this
   * type, so it must stay public and static.
   */
  public static final Parcelable.Creator<AutoValue_Acl> CREATOR = new Parcelable.Creator<AutoValue_Acl>() {
    @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
    @Override
    public AutoValue_Acl createFromParcel(Parcel in) {
      // Java evaluates the twenty-one reads below left to right, so the first becomes
      // balancelessSpend and the last becomes changePrimaryEmail, matching writeToParcel. Each
      // read uses AclReason's class loader so the nested object's class can be resolved, and a
      // null written by writeParcelable comes back as null.
      return new AutoValue_Acl(
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader()),
          (com.velrivex.android.models.AclReason) in.readParcelable(com.velrivex.android.models.AclReason.class.getClassLoader())
      );
    }

    // Used when a whole array of these is unparcelled; it only allocates the slots, all null.
    @Override
    public AutoValue_Acl[] newArray(int size) {
      return new AutoValue_Acl[size];
    }
  };

  /**
   * Package-private, so instances come from CREATOR or from code in this package; it does no
   * checking itself and passes the values on in the order received.
   */
  AutoValue_Acl(
      AclReason balancelessSpend,
      AclReason createChat,
      AclReason deposit,
      AclReason linkFiatAccount,
      AclReason linkDebitCard,
      AclReason linkBankAccount,
      AclReason linkSepaInternal,
      AclReason linkUKBank,
      AclReason unlinkFiatAccount,
      AclReason request,
      AclReason requestFromPhone,
      AclReason spend,
      AclReason viewAccount,
      AclReason withdraw,
      AclReason convertCurrency,
      AclReason mediaUpload,
      AclReason redeemPromo,
      AclReason updatePii,
      AclReason inviteFriends,
      AclReason linkFacebook,
      AclReason changePrimaryEmail) {
    super(
        balancelessSpend,
        createChat,
        deposit,
        linkFiatAccount,
        linkDebitCard,
        linkBankAccount,
        linkSepaInternal,
        linkUKBank,
        unlinkFiatAccount,
        request,
        requestFromPhone,
        spend,
        viewAccount,
        withdraw,
        convertCurrency,
        mediaUpload,
        redeemPromo,
        updatePii,
        inviteFriends,
        linkFacebook,
        changePrimaryEmail);
  }

  /**
   * writeParcelable records each nested object's class before its contents. The flags are passed
   * through unchanged so nested objects see the same write context.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This first slot on the wire is read back first in createFromParcel.
    dest.writeParcelable(balancelessSpend(), flags);
    dest.writeParcelable(createChat(), flags);
    dest.writeParcelable(deposit(), flags);
    dest.writeParcelable(linkFiatAccount(), flags);
    dest.writeParcelable(linkDebitCard(), flags);
    dest.writeParcelable(linkBankAccount(), flags);
    dest.writeParcelable(linkSepaInternal(), flags);
    dest.writeParcelable(linkUKBank(), flags);
    dest.writeParcelable(unlinkFiatAccount(), flags);
    dest.writeParcelable(request(), flags);
    dest.writeParcelable(requestFromPhone(), flags);
    dest.writeParcelable(spend(), flags);
    dest.writeParcelable(viewAccount(), flags);
    dest.writeParcelable(withdraw(), flags);
    dest.writeParcelable(convertCurrency(), flags);
    dest.writeParcelable(mediaUpload(), flags);
    dest.writeParcelable(redeemPromo(), flags);
    dest.writeParcelable(updatePii(), flags);
    dest.writeParcelable(inviteFriends(), flags);
    dest.writeParcelable(linkFacebook(), flags);
    // This is the last slot, so a value appended after it must also be read after the last
    // readParcelable in createFromParcel.
    dest.writeParcelable(changePrimaryEmail(), flags);
  }

  /**
   * Zero tells the framework that the parcelled data holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}

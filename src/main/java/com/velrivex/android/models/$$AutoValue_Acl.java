package com.velrivex.android.models;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_Acl extends Acl {

  private final AclReason balancelessSpend;

  private final AclReason createChat;

  private final AclReason deposit;

  private final AclReason linkFiatAccount;

  private final AclReason linkDebitCard;

  private final AclReason linkBankAccount;

  private final AclReason linkSepaInternal;

  private final AclReason linkUKBank;

  private final AclReason unlinkFiatAccount;

  private final AclReason request;

  private final AclReason requestFromPhone;

  private final AclReason spend;

  private final AclReason viewAccount;

  private final AclReason withdraw;

  private final AclReason convertCurrency;

  private final AclReason mediaUpload;

  private final AclReason redeemPromo;

  private final AclReason updatePii;

  private final AclReason inviteFriends;

  private final AclReason linkFacebook;

  private final AclReason changePrimaryEmail;

  $$AutoValue_Acl(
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
    if (balancelessSpend == null) {
      throw new NullPointerException("Null balancelessSpend");
    }
    this.balancelessSpend = balancelessSpend;
    if (createChat == null) {
      throw new NullPointerException("Null createChat");
    }
    this.createChat = createChat;
    if (deposit == null) {
      throw new NullPointerException("Null deposit");
    }
    this.deposit = deposit;
    if (linkFiatAccount == null) {
      throw new NullPointerException("Null linkFiatAccount");
    }
    this.linkFiatAccount = linkFiatAccount;
    if (linkDebitCard == null) {
      throw new NullPointerException("Null linkDebitCard");
    }
    this.linkDebitCard = linkDebitCard;
    if (linkBankAccount == null) {
      throw new NullPointerException("Null linkBankAccount");
    }
    this.linkBankAccount = linkBankAccount;
    if (linkSepaInternal == null) {
      throw new NullPointerException("Null linkSepaInternal");
    }
    this.linkSepaInternal = linkSepaInternal;
    if (linkUKBank == null) {
      throw new NullPointerException("Null linkUKBank");
    }
    this.linkUKBank = linkUKBank;
    if (unlinkFiatAccount == null) {
      throw new NullPointerException("Null unlinkFiatAccount");
    }
    this.unlinkFiatAccount = unlinkFiatAccount;
    if (request == null) {
      throw new NullPointerException("Null request");
    }
    this.request = request;
    if (requestFromPhone == null) {
      throw new NullPointerException("Null requestFromPhone");
    }
    this.requestFromPhone = requestFromPhone;
    if (spend == null) {
      throw new NullPointerException("Null spend");
    }
    this.spend = spend;
    if (viewAccount == null) {
      throw new NullPointerException("Null viewAccount");
    }
    this.viewAccount = viewAccount;
    if (withdraw == null) {
      throw new NullPointerException("Null withdraw");
    }
    this.withdraw = withdraw;
    if (convertCurrency == null) {
      throw new NullPointerException("Null convertCurrency");
    }
    this.convertCurrency = convertCurrency;
    if (mediaUpload == null) {
      throw new NullPointerException("Null mediaUpload");
    }
    this.mediaUpload = mediaUpload;
    if (redeemPromo == null) {
      throw new NullPointerException("Null redeemPromo");
    }
    this.redeemPromo = redeemPromo;
    if (updatePii == null) {
      throw new NullPointerException("Null updatePii");
    }
    this.updatePii = updatePii;
    if (inviteFriends == null) {
      throw new NullPointerException("Null inviteFriends");
    }
    this.inviteFriends = inviteFriends;
    if (linkFacebook == null) {
      throw new NullPointerException("Null linkFacebook");
    }
    this.linkFacebook = linkFacebook;
    if (changePrimaryEmail == null) {
      throw new NullPointerException("Null changePrimaryEmail");
    }
    this.changePrimaryEmail = changePrimaryEmail;
  }

  @Override
  public AclReason balancelessSpend() {
    return balancelessSpend;
  }

  @Override
  public AclReason createChat() {
    return createChat;
  }

  @Override
  public AclReason deposit() {
    return deposit;
  }

  @Override
  public AclReason linkFiatAccount() {
    return linkFiatAccount;
  }

  @Override
  public AclReason linkDebitCard() {
    return linkDebitCard;
  }

  @Override
  public AclReason linkBankAccount() {
    return linkBankAccount;
  }

  @SerializedName("linkSEPA")
  @Override
  AclReason linkSepaInternal() {
    return linkSepaInternal;
  }

  @Override
  public AclReason linkUKBank() {
    return linkUKBank;
  }

  @Override
  public AclReason unlinkFiatAccount() {
    return unlinkFiatAccount;
  }

  @Override
  public AclReason request() {
    return request;
  }

  @Override
  public AclReason requestFromPhone() {
    return requestFromPhone;
  }

  @Override
  public AclReason spend() {
    return spend;
  }

  @Override
  public AclReason viewAccount() {
    return viewAccount;
  }

  @Override
  public AclReason withdraw() {
    return withdraw;
  }

  @Override
  public AclReason convertCurrency() {
    return convertCurrency;
  }

  @Override
  public AclReason mediaUpload() {
    return mediaUpload;
  }

  @Override
  public AclReason redeemPromo() {
    return redeemPromo;
  }

  @Override
  public AclReason updatePii() {
    return updatePii;
  }

  @Override
  public AclReason inviteFriends() {
    return inviteFriends;
  }

  @Override
  public AclReason linkFacebook() {
    return linkFacebook;
  }

  @Override
  public AclReason changePrimaryEmail() {
    return changePrimaryEmail;
  }

  @Override
  public String toString() {
    return "Acl{"
        + "balancelessSpend=" + balancelessSpend + ", "
        + "createChat=" + createChat + ", "
        + "deposit=" + deposit + ", "
        + "linkFiatAccount=" + linkFiatAccount + ", "
        + "linkDebitCard=" + linkDebitCard + ", "
        + "linkBankAccount=" + linkBankAccount + ", "
        + "linkSepaInternal=" + linkSepaInternal + ", "
        + "linkUKBank=" + linkUKBank + ", "
        + "unlinkFiatAccount=" + unlinkFiatAccount + ", "
        + "request=" + request + ", "
        + "requestFromPhone=" + requestFromPhone + ", "
        + "spend=" + spend + ", "
        + "viewAccount=" + viewAccount + ", "
        + "withdraw=" + withdraw + ", "
        + "convertCurrency=" + convertCurrency + ", "
        + "mediaUpload=" + mediaUpload + ", "
        + "redeemPromo=" + redeemPromo + ", "
        + "updatePii=" + updatePii + ", "
        + "inviteFriends=" + inviteFriends + ", "
        + "linkFacebook=" + linkFacebook + ", "
        + "changePrimaryEmail=" + changePrimaryEmail
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Acl) {
      Acl that = (Acl) o;
      return (this.balancelessSpend.equals(that.balancelessSpend()))
           && (this.createChat.equals(that.createChat()))
           && (this.deposit.equals(that.deposit()))
           && (this.linkFiatAccount.equals(that.linkFiatAccount()))
           && (this.linkDebitCard.equals(that.linkDebitCard()))
           && (this.linkBankAccount.equals(that.linkBankAccount()))
           && (this.linkSepaInternal.equals(that.linkSepaInternal()))
           && (this.linkUKBank.equals(that.linkUKBank()))
           && (this.unlinkFiatAccount.equals(that.unlinkFiatAccount()))
           && (this.request.equals(that.request()))
           && (this.requestFromPhone.equals(that.requestFromPhone()))
           && (this.spend.equals(that.spend()))
           && (this.viewAccount.equals(that.viewAccount()))
           && (this.withdraw.equals(that.withdraw()))
           && (this.convertCurrency.equals(that.convertCurrency()))
           && (this.mediaUpload.equals(that.mediaUpload()))
           && (this.redeemPromo.equals(that.redeemPromo()))
           && (this.updatePii.equals(that.updatePii()))
           && (this.inviteFriends.equals(that.inviteFriends()))
           && (this.linkFacebook.equals(that.linkFacebook()))
           && (this.changePrimaryEmail.equals(that.changePrimaryEmail()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= balancelessSpend.hashCode();
    h *= 1000003;
    h ^= createChat.hashCode();
    h *= 1000003;
    h ^= deposit.hashCode();
    h *= 1000003;
    h ^= linkFiatAccount.hashCode();
    h *= 1000003;
    h ^= linkDebitCard.hashCode();
    h *= 1000003;
    h ^= linkBankAccount.hashCode();
    h *= 1000003;
    h ^= linkSepaInternal.hashCode();
    h *= 1000003;
    h ^= linkUKBank.hashCode();
    h *= 1000003;
    h ^= unlinkFiatAccount.hashCode();
    h *= 1000003;
    h ^= request.hashCode();
    h *= 1000003;
    h ^= requestFromPhone.hashCode();
    h *= 1000003;
    h ^= spend.hashCode();
    h *= 1000003;
    h ^= viewAccount.hashCode();
    h *= 1000003;
    h ^= withdraw.hashCode();
    h *= 1000003;
    h ^= convertCurrency.hashCode();
    h *= 1000003;
    h ^= mediaUpload.hashCode();
    h *= 1000003;
    h ^= redeemPromo.hashCode();
    h *= 1000003;
    h ^= updatePii.hashCode();
    h *= 1000003;
    h ^= inviteFriends.hashCode();
    h *= 1000003;
    h ^= linkFacebook.hashCode();
    h *= 1000003;
    h ^= changePrimaryEmail.hashCode();
    return h;
  }

  static final class Builder implements Acl.Builder {
    private AclReason balancelessSpend;
    private AclReason createChat;
    private AclReason deposit;
    private AclReason linkFiatAccount;
    private AclReason linkDebitCard;
    private AclReason linkBankAccount;
    private AclReason linkSepaInternal;
    private AclReason linkUKBank;
    private AclReason unlinkFiatAccount;
    private AclReason request;
    private AclReason requestFromPhone;
    private AclReason spend;
    private AclReason viewAccount;
    private AclReason withdraw;
    private AclReason convertCurrency;
    private AclReason mediaUpload;
    private AclReason redeemPromo;
    private AclReason updatePii;
    private AclReason inviteFriends;
    private AclReason linkFacebook;
    private AclReason changePrimaryEmail;
    Builder() {
    }
    @Override
    public Acl.Builder balancelessSpend(AclReason balancelessSpend) {
      if (balancelessSpend == null) {
        throw new NullPointerException("Null balancelessSpend");
      }
      this.balancelessSpend = balancelessSpend;
      return this;
    }
    @Override
    public Acl.Builder createChat(AclReason createChat) {
      if (createChat == null) {
        throw new NullPointerException("Null createChat");
      }
      this.createChat = createChat;
      return this;
    }
    @Override
    public Acl.Builder deposit(AclReason deposit) {
      if (deposit == null) {
        throw new NullPointerException("Null deposit");
      }
      this.deposit = deposit;
      return this;
    }
    @Override
    public Acl.Builder linkFiatAccount(AclReason linkFiatAccount) {
      if (linkFiatAccount == null) {
        throw new NullPointerException("Null linkFiatAccount");
      }
      this.linkFiatAccount = linkFiatAccount;
      return this;
    }
    @Override
    public Acl.Builder linkDebitCard(AclReason linkDebitCard) {
      if (linkDebitCard == null) {
        throw new NullPointerException("Null linkDebitCard");
      }
      this.linkDebitCard = linkDebitCard;
      return this;
    }
    @Override
    public Acl.Builder linkBankAccount(AclReason linkBankAccount) {
      if (linkBankAccount == null) {
        throw new NullPointerException("Null linkBankAccount");
      }
      this.linkBankAccount = linkBankAccount;
      return this;
    }
    @Override
    public Acl.Builder linkSepaInternal(AclReason linkSepaInternal) {
      if (linkSepaInternal == null) {
        throw new NullPointerException("Null linkSepaInternal");
      }
      this.linkSepaInternal = linkSepaInternal;
      return this;
    }
    @Override
    public Acl.Builder linkUKBank(AclReason linkUKBank) {
      if (linkUKBank == null) {
        throw new NullPointerException("Null linkUKBank");
      }
      this.linkUKBank = linkUKBank;
      return this;
    }
    @Override
    public Acl.Builder unlinkFiatAccount(AclReason unlinkFiatAccount) {
      if (unlinkFiatAccount == null) {
        throw new NullPointerException("Null unlinkFiatAccount");
      }
      this.unlinkFiatAccount = unlinkFiatAccount;
      return this;
    }
    @Override
    public Acl.Builder request(AclReason request) {
      if (request == null) {
        throw new NullPointerException("Null request");
      }
      this.request = request;
      return this;
    }
    @Override
    public Acl.Builder requestFromPhone(AclReason requestFromPhone) {
      if (requestFromPhone == null) {
        throw new NullPointerException("Null requestFromPhone");
      }
      this.requestFromPhone = requestFromPhone;
      return this;
    }
    @Override
    public Acl.Builder spend(AclReason spend) {
      if (spend == null) {
        throw new NullPointerException("Null spend");
      }
      this.spend = spend;
      return this;
    }
    @Override
    public Acl.Builder viewAccount(AclReason viewAccount) {
      if (viewAccount == null) {
        throw new NullPointerException("Null viewAccount");
      }
      this.viewAccount = viewAccount;
      return this;
    }
    @Override
    public Acl.Builder withdraw(AclReason withdraw) {
      if (withdraw == null) {
        throw new NullPointerException("Null withdraw");
      }
      this.withdraw = withdraw;
      return this;
    }
    @Override
    public Acl.Builder convertCurrency(AclReason convertCurrency) {
      if (convertCurrency == null) {
        throw new NullPointerException("Null convertCurrency");
      }
      this.convertCurrency = convertCurrency;
      return this;
    }
    @Override
    public Acl.Builder mediaUpload(AclReason mediaUpload) {
      if (mediaUpload == null) {
        throw new NullPointerException("Null mediaUpload");
      }
      this.mediaUpload = mediaUpload;
      return this;
    }
    @Override
    public Acl.Builder redeemPromo(AclReason redeemPromo) {
      if (redeemPromo == null) {
        throw new NullPointerException("Null redeemPromo");
      }
      this.redeemPromo = redeemPromo;
      return this;
    }
    @Override
    public Acl.Builder updatePii(AclReason updatePii) {
      if (updatePii == null) {
        throw new NullPointerException("Null updatePii");
      }
      this.updatePii = updatePii;
      return this;
    }
    @Override
    public Acl.Builder inviteFriends(AclReason inviteFriends) {
      if (inviteFriends == null) {
        throw new NullPointerException("Null inviteFriends");
      }
      this.inviteFriends = inviteFriends;
      return this;
    }
    @Override
    public Acl.Builder linkFacebook(AclReason linkFacebook) {
      if (linkFacebook == null) {
        throw new NullPointerException("Null linkFacebook");
      }
      this.linkFacebook = linkFacebook;
      return this;
    }
    @Override
    public Acl.Builder changePrimaryEmail(AclReason changePrimaryEmail) {
      if (changePrimaryEmail == null) {
        throw new NullPointerException("Null changePrimaryEmail");
      }
      this.changePrimaryEmail = changePrimaryEmail;
      return this;
    }
    @Override
    public Acl build() {
      String missing = "";
      if (this.balancelessSpend == null) {
        missing += " balancelessSpend";
      }
      if (this.createChat == null) {
        missing += " createChat";
      }
      if (this.deposit == null) {
        missing += " deposit";
      }
      if (this.linkFiatAccount == null) {
        missing += " linkFiatAccount";
      }
      if (this.linkDebitCard == null) {
        missing += " linkDebitCard";
      }
      if (this.linkBankAccount == null) {
        missing += " linkBankAccount";
      }
      if (this.linkSepaInternal == null) {
        missing += " linkSepaInternal";
      }
      if (this.linkUKBank == null) {
        missing += " linkUKBank";
      }
      if (this.unlinkFiatAccount == null) {
        missing += " unlinkFiatAccount";
      }
      if (this.request == null) {
        missing += " request";
      }
      if (this.requestFromPhone == null) {
        missing += " requestFromPhone";
      }
      if (this.spend == null) {
        missing += " spend";
      }
      if (this.viewAccount == null) {
        missing += " viewAccount";
      }
      if (this.withdraw == null) {
        missing += " withdraw";
      }
      if (this.convertCurrency == null) {
        missing += " convertCurrency";
      }
      if (this.mediaUpload == null) {
        missing += " mediaUpload";
      }
      if (this.redeemPromo == null) {
        missing += " redeemPromo";
      }
      if (this.updatePii == null) {
        missing += " updatePii";
      }
      if (this.inviteFriends == null) {
        missing += " inviteFriends";
      }
      if (this.linkFacebook == null) {
        missing += " linkFacebook";
      }
      if (this.changePrimaryEmail == null) {
        missing += " changePrimaryEmail";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Acl(
          this.balancelessSpend,
          this.createChat,
          this.deposit,
          this.linkFiatAccount,
          this.linkDebitCard,
          this.linkBankAccount,
          this.linkSepaInternal,
          this.linkUKBank,
          this.unlinkFiatAccount,
          this.request,
          this.requestFromPhone,
          this.spend,
          this.viewAccount,
          this.withdraw,
          this.convertCurrency,
          this.mediaUpload,
          this.redeemPromo,
          this.updatePii,
          this.inviteFriends,
          this.linkFacebook,
          this.changePrimaryEmail);
    }
  }

}

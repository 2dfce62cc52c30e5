package com.velrivex.android.models;

import com.velrivex.android.models.api.Quote;
import com.velrivex.android.shortcode.ShortCode;
import com.velrivex.android.ui.send.SpendMedia;

import java.util.List;

abstract class $$AutoValue_Spend extends Spend {

  private final Spend.TransactionState transactionState;

  private final Spend.TransactionType transactionType;

  private final List<SpendRecipient> recipients;

  private final boolean canEditRecipients;

  private final Money money;

  private final boolean canEditMoney;

  private final String memo;

  private final Quote quote;

  private final SpendMedia media;

  private final SpendFundingSource fundingSource;

  private final String requestId;

  private final ShortCode shortCode;

  private final String conversationId;

  $$AutoValue_Spend(
      Spend.TransactionState transactionState,
      Spend.TransactionType transactionType,
      List<SpendRecipient> recipients,
      boolean canEditRecipients,
      Money money,
      boolean canEditMoney,
      String memo,
      Quote quote,
      SpendMedia media,
      SpendFundingSource fundingSource,
      String requestId,
      ShortCode shortCode,
      String conversationId) {
    if (transactionState == null) {
      throw new NullPointerException("Null transactionState");
    }
    this.transactionState = transactionState;
    if (transactionType == null) {
      throw new NullPointerException("Null transactionType");
    }
    this.transactionType = transactionType;
    if (recipients == null) {
      throw new NullPointerException("Null recipients");
    }
    this.recipients = recipients;
    this.canEditRecipients = canEditRecipients;
    if (money == null) {
      throw new NullPointerException("Null money");
    }
    this.money = money;
    this.canEditMoney = canEditMoney;
    if (memo == null) {
      throw new NullPointerException("Null memo");
    }
    this.memo = memo;
    this.quote = quote;
    this.media = media;
    this.fundingSource = fundingSource;
    this.requestId = requestId;
    this.shortCode = shortCode;
    this.conversationId = conversationId;
  }

  @Override
  public Spend.TransactionState transactionState() {
    return transactionState;
  }

  @Override
  public Spend.TransactionType transactionType() {
    return transactionType;
  }

  @Override
  public List<SpendRecipient> recipients() {
    return recipients;
  }

  @Override
  public boolean canEditRecipients() {
    return canEditRecipients;
  }

  @Override
  public Money money() {
    return money;
  }

  @Override
  public boolean canEditMoney() {
    return canEditMoney;
  }

  @Override
  public String memo() {
    return memo;
  }

  @Override
  public Quote quote() {
    return quote;
  }

  @Override
  public SpendMedia media() {
    return media;
  }

  @Override
  public SpendFundingSource fundingSource() {
    return fundingSource;
  }

  @Override
  public String requestId() {
    return requestId;
  }

  @Override
  public ShortCode shortCode() {
    return shortCode;
  }

  @Override
  public String conversationId() {
    return conversationId;
  }

  @Override
  public String toString() {
    return "Spend{"
        + "transactionState=" + transactionState + ", "
        + "transactionType=" + transactionType + ", "
        + "recipients=" + recipients + ", "
        + "canEditRecipients=" + canEditRecipients + ", "
        + "money=" + money + ", "
        + "canEditMoney=" + canEditMoney + ", "
        + "memo=" + memo + ", "
        + "quote=" + quote + ", "
        + "media=" + media + ", "
        + "fundingSource=" + fundingSource + ", "
        + "requestId=" + requestId + ", "
        + "shortCode=" + shortCode + ", "
        + "conversationId=" + conversationId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Spend) {
      Spend that = (Spend) o;
      return (this.transactionState.equals(that.transactionState()))
           && (this.transactionType.equals(that.transactionType()))
           && (this.recipients.equals(that.recipients()))
           && (this.canEditRecipients == that.canEditRecipients())
           && (this.money.equals(that.money()))
           && (this.canEditMoney == that.canEditMoney())
           && (this.memo.equals(that.memo()))
           && ((this.quote == null) ? (that.quote() == null) : this.quote.equals(that.quote()))
           && ((this.media == null) ? (that.media() == null) : this.media.equals(that.media()))
           && ((this.fundingSource == null) ? (that.fundingSource() == null) : this.fundingSource.equals(that.fundingSource()))
           && ((this.requestId == null) ? (that.requestId() == null) : this.requestId.equals(that.requestId()))
           && ((this.shortCode == null) ? (that.shortCode() == null) : this.shortCode.equals(that.shortCode()))
           && ((this.conversationId == null) ? (that.conversationId() == null) : this.conversationId.equals(that.conversationId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= transactionState.hashCode();
    h *= 1000003;
    h ^= transactionType.hashCode();
    h *= 1000003;
    h ^= recipients.hashCode();
    h *= 1000003;
    h ^= canEditRecipients ? 1231 : 1237;
    h *= 1000003;
    h ^= money.hashCode();
    h *= 1000003;
    h ^= canEditMoney ? 1231 : 1237;
    h *= 1000003;
    h ^= memo.hashCode();
    h *= 1000003;
    h ^= (quote == null) ? 0 : quote.hashCode();
    h *= 1000003;
    h ^= (media == null) ? 0 : media.hashCode();
    h *= 1000003;
    h ^= (fundingSource == null) ? 0 : fundingSource.hashCode();
    h *= 1000003;
    h ^= (requestId == null) ? 0 : requestId.hashCode();
    h *= 1000003;
    h ^= (shortCode == null) ? 0 : shortCode.hashCode();
    h *= 1000003;
    h ^= (conversationId == null) ? 0 : conversationId.hashCode();
    return h;
  }

  @Override
  public Spend.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder implements Spend.Builder {
    private Spend.TransactionState transactionState;
    private Spend.TransactionType transactionType;
    private List<SpendRecipient> recipients;
    private Boolean canEditRecipients;
    private Money money;
    private Boolean canEditMoney;
    private String memo;
    private Quote quote;
    private SpendMedia media;
    private SpendFundingSource fundingSource;
    private String requestId;
    private ShortCode shortCode;
    private String conversationId;
    Builder() {
    }
    private Builder(Spend source) {
      this.transactionState = source.transactionState();
      this.transactionType = source.transactionType();
      this.recipients = source.recipients();
      this.canEditRecipients = source.canEditRecipients();
      this.money = source.money();
      this.canEditMoney = source.canEditMoney();
      this.memo = source.memo();
      this.quote = source.quote();
      this.media = source.media();
      this.fundingSource = source.fundingSource();
      this.requestId = source.requestId();
      this.shortCode = source.shortCode();
      this.conversationId = source.conversationId();
    }
    @Override
    public Spend.Builder transactionState(Spend.TransactionState transactionState) {
      if (transactionState == null) {
        throw new NullPointerException("Null transactionState");
      }
      this.transactionState = transactionState;
      return this;
    }
    @Override
    public Spend.Builder transactionType(Spend.TransactionType transactionType) {
      if (transactionType == null) {
        throw new NullPointerException("Null transactionType");
      }
      this.transactionType = transactionType;
      return this;
    }
    @Override
    public Spend.Builder recipients(List<SpendRecipient> recipients) {
      if (recipients == null) {
        throw new NullPointerException("Null recipients");
      }
      this.recipients = recipients;
      return this;
    }
    @Override
    public Spend.Builder canEditRecipients(boolean canEditRecipients) {
      this.canEditRecipients = canEditRecipients;
      return this;
    }
    @Override
    public Spend.Builder money(Money money) {
      if (money == null) {
        throw new NullPointerException("Null money");
      }
      this.money = money;
      return this;
    }
    @Override
    public Spend.Builder canEditMoney(boolean canEditMoney) {
      this.canEditMoney = canEditMoney;
      return this;
    }
    @Override
    public Spend.Builder memo(String memo) {
      if (memo == null) {
        throw new NullPointerException("Null memo");
      }
      this.memo = memo;
      return this;
    }
    @Override
    public Spend.Builder quote(Quote quote) {
      this.quote = quote;
      return this;
    }
    @Override
    public Spend.Builder media(SpendMedia media) {
      this.media = media;
      return this;
    }
    @Override
    public Spend.Builder fundingSource(SpendFundingSource fundingSource) {
      this.fundingSource = fundingSource;
      return this;
    }
    @Override
    public Spend.Builder requestId(String requestId) {
      this.requestId = requestId;
      return this;
    }
    @Override
    public Spend.Builder shortCode(ShortCode shortCode) {
      this.shortCode = shortCode;
      return this;
    }
    @Override
    public Spend.Builder conversationId(String conversationId) {
      this.conversationId = conversationId;
      return this;
    }
    @Override
    public Spend build() {
      String missing = "";
      if (this.transactionState == null) {
        missing += " transactionState";
      }
      if (this.transactionType == null) {
        missing += " transactionType";
      }
      if (this.recipients == null) {
        missing += " recipients";
      }
      if (this.canEditRecipients == null) {
        missing += " canEditRecipients";
      }
      if (this.money == null) {
        missing += " money";
      }
      if (this.canEditMoney == null) {
        missing += " canEditMoney";
      }
      if (this.memo == null) {
        missing += " memo";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Spend(
          this.transactionState,
          this.transactionType,
          this.recipients,
          this.canEditRecipients,
          this.money,
          this.canEditMoney,
          this.memo,
          this.quote,
          this.media,
          this.fundingSource,
          this.requestId,
          this.shortCode,
          this.conversationId);
    }
  }

}

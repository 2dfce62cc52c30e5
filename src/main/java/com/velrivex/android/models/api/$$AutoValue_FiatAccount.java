/*
 * Holds one account as an immutable value of fifteen properties, with equality, hashing and a
 * Builder. The constructor throws NullPointerException on null in any of seven required
 * references, accepts null in four optional ones, and leaves the four primitives unchecked.
 * toBuilder copies every property into a Builder whose setters change only the builder. build()
 * checks that every required property was set, then passes all fields to AutoValue_FiatAccount, so
 * an edit produces a new instance and leaves the existing one unchanged.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.Currency;

@SuppressWarnings("ConstantConditions")
abstract class $$AutoValue_FiatAccount extends FiatAccount {

  /**
   * After construction accountType, currency, description, id, state, nickname and actions are
   * never null; fees, institutionType, plaidAccountId and fundsAvailability may be.
   */
  private final FiatAccountType accountType;
  private final Currency currency;
  private final String description;
  private final String id;
  private final FiatAccountState state;
  private final int verificationAttemptsRemaining;
  private final boolean instantAccessApproved;
  private final boolean plaidAccessRevoked;
  private final FiatAccountFees fees;
  private final String institutionType;
  private final String plaidAccountId;
  private final FiatAccountAvailability fundsAvailability;
  private final boolean isDefault;
  private final String nickname;
  private final Actions actions;

  /**
   * Checks run in declaration order, so when several arguments are null the message names the
   * first: null currency and null id gives "Null currency".
   */
  $$AutoValue_FiatAccount(
      FiatAccountType accountType,
      Currency currency,
      String description,
      String id,
      FiatAccountState state,
      int verificationAttemptsRemaining,
      boolean instantAccessApproved,
      boolean plaidAccessRevoked,
      FiatAccountFees fees,
      String institutionType,
      String plaidAccountId,
      FiatAccountAvailability fundsAvailability,
      boolean isDefault,
      String nickname,
      Actions actions) {
    if (accountType == null) {
      throw new NullPointerException("Null accountType");
    }
    this.accountType = accountType;
    if (currency == null) {
      throw new NullPointerException("Null currency");
    }
    this.currency = currency;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    // Primitive arguments need no null check, and any int is stored as given, including zero or a
    // negative count.
    this.verificationAttemptsRemaining = verificationAttemptsRemaining;
    this.instantAccessApproved = instantAccessApproved;
    this.plaidAccessRevoked = plaidAccessRevoked;
    // These four optional references are stored without checks; equals and hashCode handle null
    // for each of them.
    this.fees = fees;
    this.institutionType = institutionType;
    this.plaidAccountId = plaidAccountId;
    this.fundsAvailability = fundsAvailability;
    this.isDefault = isDefault;
    if (nickname == null) {
      throw new NullPointerException("Null nickname");
    }
    this.nickname = nickname;
    if (actions == null) {
      throw new NullPointerException("Null actions");
    }
    this.actions = actions;
  }

  @Override
  public FiatAccountType accountType() {
    return accountType;
  }

  @Override
  public Currency currency() {
    return currency;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public FiatAccountState state() {
    return state;
  }

  @Override
  public int verificationAttemptsRemaining() {
    return verificationAttemptsRemaining;
  }

  @Override
  public boolean instantAccessApproved() {
    return instantAccessApproved;
  }

  /**
   * Still part of equality and hashing, so two accounts that differ only in this flag are unequal.
   */
  @Deprecated
  @Override
  public boolean plaidAccessRevoked() {
    return plaidAccessRevoked;
  }

  @Override
  public FiatAccountFees fees() {
    return fees;
  }

  @Override
  public String institutionType() {
    return institutionType;
  }

  @Override
  public String plaidAccountId() {
    return plaidAccountId;
  }

  @Override
  public FiatAccountAvailability fundsAvailability() {
    return fundsAvailability;
  }

  @Override
  public boolean isDefault() {
    return isDefault;
  }

  @Override
  public String nickname() {
    return nickname;
  }

  @Override
  public Actions actions() {
    return actions;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FiatAccount) {
      FiatAccount that = (FiatAccount) o;
      // Accepts any FiatAccount implementation and reads it through accessors; all fifteen
      // properties must match, primitives with ==, and the four optional references with a
      // null-aware test where two nulls match.
      return (this.accountType.equals(that.accountType()))
           && (this.currency.equals(that.currency()))
           && (this.description.equals(that.description()))
           && (this.id.equals(that.id()))
           && (this.state.equals(that.state()))
           && (this.verificationAttemptsRemaining == that.verificationAttemptsRemaining())
           && (this.instantAccessApproved == that.instantAccessApproved())
           && (this.plaidAccessRevoked == that.plaidAccessRevoked())
           && (this.fees == null ? that.fees() == null : this.fees.equals(that.fees()))
           && (this.institutionType == null ? that.institutionType() == null : this.institutionType.equals(that.institutionType()))
           && (this.plaidAccountId == null ? that.plaidAccountId() == null : this.plaidAccountId.equals(that.plaidAccountId()))
           && (this.fundsAvailability == null ? that.fundsAvailability() == null : this.fundsAvailability.equals(that.fundsAvailability()))
           && (this.isDefault == that.isDefault())
           && (this.nickname.equals(that.nickname()))
           && (this.actions.equals(that.actions()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, and for each property in declaration order multiplies by 1000003 and then XORs
    // in that property's hash, with int overflow wrapping silently; it covers exactly the fields
    // equals compares, so equal accounts hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= accountType.hashCode();
    h$ *= 1000003;
    h$ ^= currency.hashCode();
    h$ *= 1000003;
    h$ ^= description.hashCode();
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    // The int contributes its own value: with 3 attempts remaining, 3 is XORed in.
    h$ ^= verificationAttemptsRemaining;
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode returns.
    h$ ^= instantAccessApproved ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= plaidAccessRevoked ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (fees == null) ? 0 : fees.hashCode();
    h$ *= 1000003;
    h$ ^= (institutionType == null) ? 0 : institutionType.hashCode();
    h$ *= 1000003;
    h$ ^= (plaidAccountId == null) ? 0 : plaidAccountId.hashCode();
    h$ *= 1000003;
    h$ ^= (fundsAvailability == null) ? 0 : fundsAvailability.hashCode();
    h$ *= 1000003;
    h$ ^= isDefault ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= nickname.hashCode();
    h$ *= 1000003;
    h$ ^= actions.hashCode();
    return h$;
  }

  @Override
  public FiatAccount.Builder toBuilder() {
    // The returned builder starts as a copy of this account, and changing it never alters this
    // instance.
    return new Builder(this);
  }

  /**
   * Primitive properties are held boxed so that null can mean "never set", which build() rejects;
   * a plain int or boolean would start at 0 or false, and a forgotten property would then pass
   * unnoticed.
   */
  static final class Builder implements FiatAccount.Builder {
    private FiatAccountType accountType;
    private Currency currency;
    private String description;
    private String id;
    private FiatAccountState state;
    private Integer verificationAttemptsRemaining;
    private Boolean instantAccessApproved;
    private Boolean plaidAccessRevoked;
    private FiatAccountFees fees;
    private String institutionType;
    private String plaidAccountId;
    private FiatAccountAvailability fundsAvailability;
    private Boolean isDefault;
    private String nickname;
    private Actions actions;
    /**
     * Every field starts null, so all seven required references and all four primitives must be
     * set before build() succeeds.
     */
    Builder() {
    }
    /**
     * Used by toBuilder; it copies every field, including nulls in optional ones, so calling
     * build() on an unchanged copy gives an account equal to the source.
     */
    private Builder(FiatAccount source) {
      this.accountType = source.accountType();
      this.currency = source.currency();
      this.description = source.description();
      this.id = source.id();
      this.state = source.state();
      // Autoboxing turns each primitive into a non-null wrapper, which marks that property as set.
      this.verificationAttemptsRemaining = source.verificationAttemptsRemaining();
      this.instantAccessApproved = source.instantAccessApproved();
      this.plaidAccessRevoked = source.plaidAccessRevoked();
      this.fees = source.fees();
      this.institutionType = source.institutionType();
      this.plaidAccountId = source.plaidAccountId();
      this.fundsAvailability = source.fundsAvailability();
      this.isDefault = source.isDefault();
      this.nickname = source.nickname();
      this.actions = source.actions();
    }
    @Override
    public FiatAccount.Builder accountType(FiatAccountType accountType) {
      // Required setters throw on null at the call that passes it, so the error shows there and
      // not later in build().
      if (accountType == null) {
        throw new NullPointerException("Null accountType");
      }
      this.accountType = accountType;
      return this;
    }
    @Override
    public FiatAccount.Builder currency(Currency currency) {
      if (currency == null) {
        throw new NullPointerException("Null currency");
      }
      this.currency = currency;
      return this;
    }
    @Override
    public FiatAccount.Builder description(String description) {
      if (description == null) {
        throw new NullPointerException("Null description");
      }
      this.description = description;
      return this;
    }
    @Override
    public FiatAccount.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public FiatAccount.Builder state(FiatAccountState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public FiatAccount.Builder verificationAttemptsRemaining(int verificationAttemptsRemaining) {
      // A primitive argument cannot be null, so any value, including 0 or false, marks the
      // property as set.
      this.verificationAttemptsRemaining = verificationAttemptsRemaining;
      return this;
    }
    @Override
    public FiatAccount.Builder instantAccessApproved(boolean instantAccessApproved) {
      this.instantAccessApproved = instantAccessApproved;
      return this;
    }
    @Override
    public FiatAccount.Builder plaidAccessRevoked(boolean plaidAccessRevoked) {
      this.plaidAccessRevoked = plaidAccessRevoked;
      return this;
    }
    @Override
    public FiatAccount.Builder fees(FiatAccountFees fees) {
      // Optional setters accept null, which clears an earlier value; build() does not check these
      // four.
      this.fees = fees;
      return this;
    }
    @Override
    public FiatAccount.Builder institutionType(String institutionType) {
      this.institutionType = institutionType;
      return this;
    }
    @Override
    public FiatAccount.Builder plaidAccountId(String plaidAccountId) {
      this.plaidAccountId = plaidAccountId;
      return this;
    }
    @Override
    public FiatAccount.Builder fundsAvailability(FiatAccountAvailability fundsAvailability) {
      this.fundsAvailability = fundsAvailability;
      return this;
    }
    @Override
    public FiatAccount.Builder isDefault(boolean isDefault) {
      this.isDefault = isDefault;
      return this;
    }
    @Override
    public FiatAccount.Builder nickname(String nickname) {
      if (nickname == null) {
        throw new NullPointerException("Null nickname");
      }
      this.nickname = nickname;
      return this;
    }
    @Override
    public FiatAccount.Builder actions(Actions actions) {
      if (actions == null) {
        throw new NullPointerException("Null actions");
      }
      this.actions = actions;
      return this;
    }
    @Override
    public FiatAccount build() {
      // Collects the name of every unset required property instead of stopping at the first; a new
      // builder with only id and nickname set fails with "Missing required properties: accountType
      // currency description state verificationAttemptsRemaining instantAccessApproved
      // plaidAccessRevoked isDefault actions".
      String missing = "";
      if (accountType == null) {
        // Each name carries its own leading space, which separates the names in the message.
        missing += " accountType";
      }
      if (currency == null) {
        missing += " currency";
      }
      if (description == null) {
        missing += " description";
      }
      if (id == null) {
        missing += " id";
      }
      if (state == null) {
        missing += " state";
      }
      if (verificationAttemptsRemaining == null) {
        missing += " verificationAttemptsRemaining";
      }
      if (instantAccessApproved == null) {
        missing += " instantAccessApproved";
      }
      if (plaidAccessRevoked == null) {
        missing += " plaidAccessRevoked";
      }
      if (isDefault == null) {
        missing += " isDefault";
      }
      if (nickname == null) {
        missing += " nickname";
      }
      if (actions == null) {
        missing += " actions";
      }
      // An empty string means no required property was missing.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed values unbox here, and this cannot throw because the checks above ensure none of
      // them is null.
      return new AutoValue_FiatAccount(
          accountType,
          currency,
          description,
          id,
          state,
          verificationAttemptsRemaining,
          instantAccessApproved,
          plaidAccessRevoked,
          fees,
          institutionType,
          plaidAccountId,
          fundsAvailability,
          isDefault,
          nickname,
          actions);
    }
  }

}

/*
 * Converts a fiat account value with fifteen properties to and from a JSON object. The abstract
 * class only hands its constructor arguments to its superclass, and the nested GsonTypeAdapter
 * does the JSON work. That adapter holds one delegate adapter per property, fetched from the Gson
 * instance once when it is built, plus one mutable default per property. write emits every
 * property under a fixed key. read starts each property at its default, overwrites those whose
 * keys appear with non-null values, and builds the result through the AutoValue_FiatAccount
 * constructor, so defaults only take effect if the fluent setters run before read.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_FiatAccount extends $$AutoValue_FiatAccount {

  /**
   * Takes the fifteen values in the same order that read passes them to AutoValue_FiatAccount, and
   * forwards them unchanged. Five parameters are String and three are boolean, so swapping two of
   * the same type would still compile but silently mix the values; keep every argument list in
   * step.
   */
  $AutoValue_FiatAccount(
      final FiatAccountType accountType,
      final com.velrivex.android.models.Currency currency,
      final String description,
      final String id,
      final FiatAccountState state,
      final int verificationAttemptsRemaining,
      final boolean instantAccessApproved,
      final boolean plaidAccessRevoked,
      final FiatAccount.FiatAccountFees fees,
      final String institutionType,
      final String plaidAccountId,
      final FiatAccountAvailability fundsAvailability,
      final boolean isDefault,
      final String nickname,
      final FiatAccount.Actions actions) {
    super(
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

  /**
   * Writes a FiatAccount as a flat JSON object whose keys match the accessor names, and reads one
   * back. An instance is bound to the Gson it was given, and its default fields are state shared
   * by every later read on that instance.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<FiatAccount> {
    private final TypeAdapter<FiatAccountType> accountTypeAdapter;
    private final TypeAdapter<com.velrivex.android.models.Currency> currencyAdapter;
    private final TypeAdapter<String> descriptionAdapter;
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<FiatAccountState> stateAdapter;
    private final TypeAdapter<Integer> verificationAttemptsRemainingAdapter;
    private final TypeAdapter<Boolean> instantAccessApprovedAdapter;
    private final TypeAdapter<Boolean> plaidAccessRevokedAdapter;
    private final TypeAdapter<FiatAccount.FiatAccountFees> feesAdapter;
    private final TypeAdapter<String> institutionTypeAdapter;
    private final TypeAdapter<String> plaidAccountIdAdapter;
    private final TypeAdapter<FiatAccountAvailability> fundsAvailabilityAdapter;
    private final TypeAdapter<Boolean> isDefaultAdapter;
    private final TypeAdapter<String> nicknameAdapter;
    private final TypeAdapter<FiatAccount.Actions> actionsAdapter;
    /**
     * Start values for read: a key that is absent, or present with JSON null, leaves its property
     * at these values. References start at null, the int at 0 and the booleans at false until a
     * setter replaces them.
     */
    private FiatAccountType defaultAccountType = null;
    private com.velrivex.android.models.Currency defaultCurrency = null;
    private String defaultDescription = null;
    private String defaultId = null;
    private FiatAccountState defaultState = null;
    private int defaultVerificationAttemptsRemaining = 0;
    private boolean defaultInstantAccessApproved = false;
    private boolean defaultPlaidAccessRevoked = false;
    private FiatAccount.FiatAccountFees defaultFees = null;
    private String defaultInstitutionType = null;
    private String defaultPlaidAccountId = null;
    private FiatAccountAvailability defaultFundsAvailability = null;
    private boolean defaultIsDefault = false;
    private String defaultNickname = null;
    private FiatAccount.Actions defaultActions = null;

    /**
     * Resolves each delegate once so that write and read need no lookups per call. The five String
     * properties each keep their own field, even though all of them come from
     * getAdapter(String.class).
     */
    public GsonTypeAdapter(Gson gson) {
      this.accountTypeAdapter = gson.getAdapter(FiatAccountType.class);
      this.currencyAdapter = gson.getAdapter(com.velrivex.android.models.Currency.class);
      this.descriptionAdapter = gson.getAdapter(String.class);
      this.idAdapter = gson.getAdapter(String.class);
      this.stateAdapter = gson.getAdapter(FiatAccountState.class);
      // The int and boolean properties go through the boxed Integer and Boolean delegates. write
      // autoboxes the accessor result, and read unboxes what the delegate returns into a primitive
      // local.
      this.verificationAttemptsRemainingAdapter = gson.getAdapter(Integer.class);
      this.instantAccessApprovedAdapter = gson.getAdapter(Boolean.class);
      this.plaidAccessRevokedAdapter = gson.getAdapter(Boolean.class);
      this.feesAdapter = gson.getAdapter(FiatAccount.FiatAccountFees.class);
      this.institutionTypeAdapter = gson.getAdapter(String.class);
      this.plaidAccountIdAdapter = gson.getAdapter(String.class);
      this.fundsAvailabilityAdapter = gson.getAdapter(FiatAccountAvailability.class);
      this.isDefaultAdapter = gson.getAdapter(Boolean.class);
      this.nicknameAdapter = gson.getAdapter(String.class);
      this.actionsAdapter = gson.getAdapter(FiatAccount.Actions.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final FiatAccount object) throws IOException {
      // A null account is written as a JSON null rather than an empty object, and read turns that
      // back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Every key is written on each call, in declaration order, even when its value is null. In
      // that case the result is up to the delegate and to the writer's null-serialization setting.
      jsonWriter.beginObject();
      jsonWriter.name("accountType");
      accountTypeAdapter.write(jsonWriter, object.accountType());
      jsonWriter.name("currency");
      currencyAdapter.write(jsonWriter, object.currency());
      jsonWriter.name("description");
      descriptionAdapter.write(jsonWriter, object.description());
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("state");
      stateAdapter.write(jsonWriter, object.state());
      jsonWriter.name("verificationAttemptsRemaining");
      verificationAttemptsRemainingAdapter.write(jsonWriter, object.verificationAttemptsRemaining());
      jsonWriter.name("instantAccessApproved");
      instantAccessApprovedAdapter.write(jsonWriter, object.instantAccessApproved());
      jsonWriter.name("plaidAccessRevoked");
      plaidAccessRevokedAdapter.write(jsonWriter, object.plaidAccessRevoked());
      jsonWriter.name("fees");
      feesAdapter.write(jsonWriter, object.fees());
      jsonWriter.name("institutionType");
      institutionTypeAdapter.write(jsonWriter, object.institutionType());
      jsonWriter.name("plaidAccountId");
      plaidAccountIdAdapter.write(jsonWriter, object.plaidAccountId());
      jsonWriter.name("fundsAvailability");
      fundsAvailabilityAdapter.write(jsonWriter, object.fundsAvailability());
      jsonWriter.name("isDefault");
      isDefaultAdapter.write(jsonWriter, object.isDefault());
      jsonWriter.name("nickname");
      nicknameAdapter.write(jsonWriter, object.nickname());
      jsonWriter.name("actions");
      actionsAdapter.write(jsonWriter, object.actions());
      jsonWriter.endObject();
    }

    @Override
    public FiatAccount read(final JsonReader jsonReader) throws IOException {
      // Consumes a JSON null and returns null. Any other token that does not start an object makes
      // beginObject throw.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Locals begin at the adapter's defaults so that a missing key keeps its default. For
      // example, {"id":"a1"} with no setters called yields id a1, verificationAttemptsRemaining 0,
      // isDefault false and null for every other reference property.
      FiatAccountType accountType = defaultAccountType;
      com.velrivex.android.models.Currency currency = defaultCurrency;
      String description = defaultDescription;
      String id = defaultId;
      FiatAccountState state = defaultState;
      int verificationAttemptsRemaining = defaultVerificationAttemptsRemaining;
      boolean instantAccessApproved = defaultInstantAccessApproved;
      boolean plaidAccessRevoked = defaultPlaidAccessRevoked;
      FiatAccount.FiatAccountFees fees = defaultFees;
      String institutionType = defaultInstitutionType;
      String plaidAccountId = defaultPlaidAccountId;
      FiatAccountAvailability fundsAvailability = defaultFundsAvailability;
      boolean isDefault = defaultIsDefault;
      String nickname = defaultNickname;
      FiatAccount.Actions actions = defaultActions;
      // Keys may come in any order. A repeated key is read each time and the last one wins, so
      // {"nickname":"x","nickname":"y"} ends with nickname y.
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // An explicit null is consumed and skipped rather than assigned. This keeps the default in
        // place and keeps the int and boolean cases below from unboxing a null, so
        // {"isDefault":null} reads the same as an input with no isDefault key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "accountType": {
            accountType = accountTypeAdapter.read(jsonReader);
            break;
          }
          case "currency": {
            currency = currencyAdapter.read(jsonReader);
            break;
          }
          case "description": {
            description = descriptionAdapter.read(jsonReader);
            break;
          }
          case "id": {
            id = idAdapter.read(jsonReader);
            break;
          }
          case "state": {
            state = stateAdapter.read(jsonReader);
            break;
          }
          case "verificationAttemptsRemaining": {
            // The delegate's Integer is unboxed here. A value the delegate cannot parse as an
            // integer makes it throw, and the whole read fails with it.
            verificationAttemptsRemaining = verificationAttemptsRemainingAdapter.read(jsonReader);
            break;
          }
          case "instantAccessApproved": {
            instantAccessApproved = instantAccessApprovedAdapter.read(jsonReader);
            break;
          }
          case "plaidAccessRevoked": {
            plaidAccessRevoked = plaidAccessRevokedAdapter.read(jsonReader);
            break;
          }
          case "fees": {
            fees = feesAdapter.read(jsonReader);
            break;
          }
          case "institutionType": {
            institutionType = institutionTypeAdapter.read(jsonReader);
            break;
          }
          case "plaidAccountId": {
            plaidAccountId = plaidAccountIdAdapter.read(jsonReader);
            break;
          }
          case "fundsAvailability": {
            fundsAvailability = fundsAvailabilityAdapter.read(jsonReader);
            break;
          }
          case "isDefault": {
            isDefault = isDefaultAdapter.read(jsonReader);
            break;
          }
          case "nickname": {
            nickname = nicknameAdapter.read(jsonReader);
            break;
          }
          case "actions": {
            actions = actionsAdapter.read(jsonReader);
            break;
          }
          // An unrecognised key has its entire value skipped, nested objects and arrays included,
          // so the reader sits on the next key. Without this, the following nextName call would
          // find a value instead of a name.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Closes this object before building the result, so the reader is left just past this value
      // for whoever called read.
      jsonReader.endObject();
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

    /**
     * Each setter changes only the start value seen by later read calls and returns this, so calls
     * chain on one instance, as in new
     * GsonTypeAdapter(gson).setDefaultIsDefault(true).setDefaultNickname("main"). write never
     * looks at the defaults.
     */
    public GsonTypeAdapter setDefaultAccountType(
        final FiatAccountType defaultAccountType) {
      this.defaultAccountType = defaultAccountType;
      return this;
    }

    public GsonTypeAdapter setDefaultCurrency(
        final com.velrivex.android.models.Currency defaultCurrency) {
      this.defaultCurrency = defaultCurrency;
      return this;
    }

    public GsonTypeAdapter setDefaultDescription(final String defaultDescription) {
      this.defaultDescription = defaultDescription;
      return this;
    }

    public GsonTypeAdapter setDefaultId(final String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public GsonTypeAdapter setDefaultState(final FiatAccountState defaultState) {
      this.defaultState = defaultState;
      return this;
    }

    /**
     * After setDefaultVerificationAttemptsRemaining(3), an input without that key, or with it set
     * to null, reads as 3 rather than 0.
     */
    public GsonTypeAdapter setDefaultVerificationAttemptsRemaining(
        final int defaultVerificationAttemptsRemaining) {
      this.defaultVerificationAttemptsRemaining = defaultVerificationAttemptsRemaining;
      return this;
    }

    public GsonTypeAdapter setDefaultInstantAccessApproved(
        final boolean defaultInstantAccessApproved) {
      this.defaultInstantAccessApproved = defaultInstantAccessApproved;
      return this;
    }

    public GsonTypeAdapter setDefaultPlaidAccessRevoked(final boolean defaultPlaidAccessRevoked) {
      this.defaultPlaidAccessRevoked = defaultPlaidAccessRevoked;
      return this;
    }

    public GsonTypeAdapter setDefaultFees(final FiatAccount.FiatAccountFees defaultFees) {
      this.defaultFees = defaultFees;
      return this;
    }

    public GsonTypeAdapter setDefaultInstitutionType(final String defaultInstitutionType) {
      this.defaultInstitutionType = defaultInstitutionType;
      return this;
    }

    public GsonTypeAdapter setDefaultPlaidAccountId(final String defaultPlaidAccountId) {
      this.defaultPlaidAccountId = defaultPlaidAccountId;
      return this;
    }

    public GsonTypeAdapter setDefaultFundsAvailability(
        final FiatAccountAvailability defaultFundsAvailability) {
      this.defaultFundsAvailability = defaultFundsAvailability;
      return this;
    }

    public GsonTypeAdapter setDefaultIsDefault(final boolean defaultIsDefault) {
      this.defaultIsDefault = defaultIsDefault;
      return this;
    }

    public GsonTypeAdapter setDefaultNickname(final String defaultNickname) {
      this.defaultNickname = defaultNickname;
      return this;
    }

    public GsonTypeAdapter setDefaultActions(final FiatAccount.Actions defaultActions) {
      this.defaultActions = defaultActions;
      return this;
    }
  }
}

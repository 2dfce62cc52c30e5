/*
 * Converts a value made of eight boolean properties to and from a JSON object. The abstract class
 * passes the eight booleans to its superclass in a fixed order. The nested adapter writes each
 * flag under its accessor name and reads them back, starting from a default per flag and replacing
 * it only when the key is present with a non-null value. The result is built through
 * AutoValue_FiatAccount_Actions with the flags in that same order.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_FiatAccount_Actions extends $$AutoValue_FiatAccount_Actions {

  /**
   * All eight parameters are boolean, so the compiler cannot catch a swapped pair. read passes
   * them in this exact order, and changing one list without the other would silently move values
   * between flags.
   */
  $AutoValue_FiatAccount_Actions(
      final boolean canBalancelessSpend,
      final boolean canUpdateExpiry,
      final boolean canRelinkCard,
      final boolean canVerifyTickle,
      final boolean canReconnectPlaid,
      final boolean canUnlink,
      final boolean canDeposit,
      final boolean canWithdraw) {
    super(
        canBalancelessSpend,
        canUpdateExpiry,
        canRelinkCard,
        canVerifyTickle,
        canReconnectPlaid,
        canUnlink,
        canDeposit,
        canWithdraw);
  }

  /**
   * One instance holds the Boolean delegate for each flag and the eight mutable defaults, and
   * every read on that instance shares them.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<FiatAccount.Actions> {
    private final TypeAdapter<Boolean> canBalancelessSpendAdapter;
    private final TypeAdapter<Boolean> canUpdateExpiryAdapter;
    private final TypeAdapter<Boolean> canRelinkCardAdapter;
    private final TypeAdapter<Boolean> canVerifyTickleAdapter;
    private final TypeAdapter<Boolean> canReconnectPlaidAdapter;
    private final TypeAdapter<Boolean> canUnlinkAdapter;
    private final TypeAdapter<Boolean> canDepositAdapter;
    private final TypeAdapter<Boolean> canWithdrawAdapter;
    /**
     * Each flag starts false, so any flag the input omits or sends as null reads as false unless
     * its setter was called. For example, {"canDeposit":true} gives canDeposit true and all seven
     * other flags false.
     */
    private boolean defaultCanBalancelessSpend = false;
    private boolean defaultCanUpdateExpiry = false;
    private boolean defaultCanRelinkCard = false;
    private boolean defaultCanVerifyTickle = false;
    private boolean defaultCanReconnectPlaid = false;
    private boolean defaultCanUnlink = false;
    private boolean defaultCanDeposit = false;
    private boolean defaultCanWithdraw = false;

    public GsonTypeAdapter(Gson gson) {
      // The Boolean delegate is fetched once per flag. write autoboxes each accessor's boolean,
      // and read unboxes the delegate's result into a local boolean.
      this.canBalancelessSpendAdapter = gson.getAdapter(Boolean.class);
      this.canUpdateExpiryAdapter = gson.getAdapter(Boolean.class);
      this.canRelinkCardAdapter = gson.getAdapter(Boolean.class);
      this.canVerifyTickleAdapter = gson.getAdapter(Boolean.class);
      this.canReconnectPlaidAdapter = gson.getAdapter(Boolean.class);
      this.canUnlinkAdapter = gson.getAdapter(Boolean.class);
      this.canDepositAdapter = gson.getAdapter(Boolean.class);
      this.canWithdrawAdapter = gson.getAdapter(Boolean.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter,
        final FiatAccount.Actions object) throws IOException {
      // A null value becomes JSON null, which read turns back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // All eight keys are written on every call, in constructor order, so a false flag is written
      // as false rather than left out.
      jsonWriter.beginObject();
      jsonWriter.name("canBalancelessSpend");
      canBalancelessSpendAdapter.write(jsonWriter, object.canBalancelessSpend());
      jsonWriter.name("canUpdateExpiry");
      canUpdateExpiryAdapter.write(jsonWriter, object.canUpdateExpiry());
      jsonWriter.name("canRelinkCard");
      canRelinkCardAdapter.write(jsonWriter, object.canRelinkCard());
      jsonWriter.name("canVerifyTickle");
      canVerifyTickleAdapter.write(jsonWriter, object.canVerifyTickle());
      jsonWriter.name("canReconnectPlaid");
      canReconnectPlaidAdapter.write(jsonWriter, object.canReconnectPlaid());
      jsonWriter.name("canUnlink");
      canUnlinkAdapter.write(jsonWriter, object.canUnlink());
      jsonWriter.name("canDeposit");
      canDepositAdapter.write(jsonWriter, object.canDeposit());
      jsonWriter.name("canWithdraw");
      canWithdrawAdapter.write(jsonWriter, object.canWithdraw());
      jsonWriter.endObject();
    }

    @Override
    public FiatAccount.Actions read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      boolean canBalancelessSpend = defaultCanBalancelessSpend;
      boolean canUpdateExpiry = defaultCanUpdateExpiry;
      boolean canRelinkCard = defaultCanRelinkCard;
      boolean canVerifyTickle = defaultCanVerifyTickle;
      boolean canReconnectPlaid = defaultCanReconnectPlaid;
      boolean canUnlink = defaultCanUnlink;
      boolean canDeposit = defaultCanDeposit;
      boolean canWithdraw = defaultCanWithdraw;
      // The last value wins for a repeated key, so {"canUnlink":true,"canUnlink":false} ends with
      // canUnlink false.
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // Skipping explicit nulls here is what keeps the unboxing in the cases below from meeting
        // a null. {"canWithdraw":null} leaves canWithdraw at its default instead of failing.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "canBalancelessSpend": {
            canBalancelessSpend = canBalancelessSpendAdapter.read(jsonReader);
            break;
          }
          case "canUpdateExpiry": {
            canUpdateExpiry = canUpdateExpiryAdapter.read(jsonReader);
            break;
          }
          case "canRelinkCard": {
            canRelinkCard = canRelinkCardAdapter.read(jsonReader);
            break;
          }
          case "canVerifyTickle": {
            canVerifyTickle = canVerifyTickleAdapter.read(jsonReader);
            break;
          }
          case "canReconnectPlaid": {
            canReconnectPlaid = canReconnectPlaidAdapter.read(jsonReader);
            break;
          }
          case "canUnlink": {
            canUnlink = canUnlinkAdapter.read(jsonReader);
            break;
          }
          case "canDeposit": {
            canDeposit = canDepositAdapter.read(jsonReader);
            break;
          }
          case "canWithdraw": {
            canWithdraw = canWithdrawAdapter.read(jsonReader);
            break;
          }
          // A key outside the eight is skipped together with its whole value, so later keys are
          // still read.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_FiatAccount_Actions(
          canBalancelessSpend,
          canUpdateExpiry,
          canRelinkCard,
          canVerifyTickle,
          canReconnectPlaid,
          canUnlink,
          canDeposit,
          canWithdraw);
    }

    /**
     * Setters affect only later read calls and return this for chaining. After
     * setDefaultCanDeposit(true), the input {} reads canDeposit as true.
     */
    public GsonTypeAdapter setDefaultCanBalancelessSpend(final boolean defaultCanBalancelessSpend) {
      this.defaultCanBalancelessSpend = defaultCanBalancelessSpend;
      return this;
    }

    public GsonTypeAdapter setDefaultCanUpdateExpiry(final boolean defaultCanUpdateExpiry) {
      this.defaultCanUpdateExpiry = defaultCanUpdateExpiry;
      return this;
    }

    public GsonTypeAdapter setDefaultCanRelinkCard(final boolean defaultCanRelinkCard) {
      this.defaultCanRelinkCard = defaultCanRelinkCard;
      return this;
    }

    public GsonTypeAdapter setDefaultCanVerifyTickle(final boolean defaultCanVerifyTickle) {
      this.defaultCanVerifyTickle = defaultCanVerifyTickle;
      return this;
    }

    public GsonTypeAdapter setDefaultCanReconnectPlaid(final boolean defaultCanReconnectPlaid) {
      this.defaultCanReconnectPlaid = defaultCanReconnectPlaid;
      return this;
    }

    public GsonTypeAdapter setDefaultCanUnlink(final boolean defaultCanUnlink) {
      this.defaultCanUnlink = defaultCanUnlink;
      return this;
    }

    public GsonTypeAdapter setDefaultCanDeposit(final boolean defaultCanDeposit) {
      this.defaultCanDeposit = defaultCanDeposit;
      return this;
    }

    public GsonTypeAdapter setDefaultCanWithdraw(final boolean defaultCanWithdraw) {
      this.defaultCanWithdraw = defaultCanWithdraw;
      return this;
    }
  }
}

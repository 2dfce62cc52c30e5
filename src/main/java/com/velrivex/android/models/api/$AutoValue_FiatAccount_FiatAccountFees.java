package com.velrivex.android.models.api;

import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

abstract class $AutoValue_FiatAccount_FiatAccountFees
    extends $$AutoValue_FiatAccount_FiatAccountFees {

  $AutoValue_FiatAccount_FiatAccountFees(
      final FiatAccount.FiatAccountFee deposit,
      final FiatAccount.FiatAccountFee withdrawal) {
    super(deposit, withdrawal);
  }

  public static final class GsonTypeAdapter
      extends q<FiatAccount.FiatAccountFees> {

    private final q<FiatAccount.FiatAccountFee> depositAdapter;
    private final q<FiatAccount.FiatAccountFee> withdrawalAdapter;
    private FiatAccount.FiatAccountFee defaultDeposit = null;
    private FiatAccount.FiatAccountFee defaultWithdrawal = null;

    public GsonTypeAdapter(final e gson) {
      depositAdapter = gson.a(FiatAccount.FiatAccountFee.class);
      withdrawalAdapter = gson.a(FiatAccount.FiatAccountFee.class);
    }

    public GsonTypeAdapter setDefaultDeposit(final FiatAccount.FiatAccountFee defaultValue) {
      this.defaultDeposit = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultWithdrawal(final FiatAccount.FiatAccountFee defaultValue) {
      this.defaultWithdrawal = defaultValue;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final b jsonWriter, final FiatAccount.FiatAccountFees object)
        throws IOException {
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("deposit");
      depositAdapter.write(jsonWriter, object.deposit());
      jsonWriter.a("withdrawal");
      withdrawalAdapter.write(jsonWriter, object.withdrawal());
      jsonWriter.e();
    }

    @SuppressWarnings("unchecked")
    @Override
    public FiatAccount.FiatAccountFees read(final a_2 jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      FiatAccount.FiatAccountFee deposit = defaultDeposit;
      FiatAccount.FiatAccountFee withdrawal = defaultWithdrawal;
      while (jsonReader.e()) {
        final String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        switch (_name) {
          case "deposit":
            deposit = depositAdapter.read(jsonReader);
            break;
          case "withdrawal":
            withdrawal = withdrawalAdapter.read(jsonReader);
            break;
          default:
            jsonReader.n();
        }
      }
      jsonReader.d();
      return new AutoValue_FiatAccount_FiatAccountFees(deposit, withdrawal);
    }
  }
}

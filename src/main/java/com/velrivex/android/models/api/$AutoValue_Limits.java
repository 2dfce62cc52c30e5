package com.velrivex.android.models.api;

import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

abstract class $AutoValue_Limits
    extends $$AutoValue_Limits {

  $AutoValue_Limits(
      final Limit deposit,
      final Limit spend,
      final Limit withdrawal,
      final Limit balanceless) {
    super(deposit, spend, withdrawal, balanceless);
  }

  public static final class GsonTypeAdapter
      extends q<Limits> {

    private final q<Limit> depositAdapter;
    private final q<Limit> spendAdapter;
    private final q<Limit> withdrawalAdapter;
    private final q<Limit> balancelessAdapter;
    private Limit defaultDeposit = null;
    private Limit defaultSpend = null;
    private Limit defaultWithdrawal = null;
    private Limit defaultBalanceless = null;

    public GsonTypeAdapter(final e gson) {
      depositAdapter = gson.a(Limit.class);
      spendAdapter = gson.a(Limit.class);
      withdrawalAdapter = gson.a(Limit.class);
      balancelessAdapter = gson.a(Limit.class);
    }

    public GsonTypeAdapter setDefaultDeposit(final Limit defaultValue) {
      this.defaultDeposit = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultSpend(final Limit defaultValue) {
      this.defaultSpend = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultWithdrawal(final Limit defaultValue) {
      this.defaultWithdrawal = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultBalanceless(final Limit defaultValue) {
      this.defaultBalanceless = defaultValue;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final b jsonWriter, final Limits object)
        throws IOException {
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("deposit");
      depositAdapter.write(jsonWriter, object.deposit());
      jsonWriter.a("spend");
      spendAdapter.write(jsonWriter, object.spend());
      jsonWriter.a("withdrawal");
      withdrawalAdapter.write(jsonWriter, object.withdrawal());
      jsonWriter.a("balanceless");
      balancelessAdapter.write(jsonWriter, object.balanceless());
      jsonWriter.e();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Limits read(final a_2 jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      Limit deposit = defaultDeposit;
      Limit spend = defaultSpend;
      Limit withdrawal = defaultWithdrawal;
      Limit balanceless = defaultBalanceless;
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
          case "spend":
            spend = spendAdapter.read(jsonReader);
            break;
          case "withdrawal":
            withdrawal = withdrawalAdapter.read(jsonReader);
            break;
          case "balanceless":
            balanceless = balancelessAdapter.read(jsonReader);
            break;
          default:
            jsonReader.n();
        }
      }
      jsonReader.d();
      return new AutoValue_Limits(deposit, spend, withdrawal, balanceless);
    }
  }
}

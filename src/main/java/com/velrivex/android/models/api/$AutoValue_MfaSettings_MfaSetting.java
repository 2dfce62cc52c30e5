package com.velrivex.android.models.api;

import com.velrivex.android.models.Money;
import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

abstract class $AutoValue_MfaSettings_MfaSetting
    extends $$AutoValue_MfaSettings_MfaSetting {

  $AutoValue_MfaSettings_MfaSetting(
      final Money spend,
      final Money withdrawal) {
    super(spend, withdrawal);
  }

  public static final class GsonTypeAdapter
      extends q<MfaSettings.MfaSetting> {

    private final q<Money> spendAdapter;
    private final q<Money> withdrawalAdapter;
    private Money defaultSpend = null;
    private Money defaultWithdrawal = null;

    public GsonTypeAdapter(final e gson) {
      spendAdapter = gson.a(Money.class);
      withdrawalAdapter = gson.a(Money.class);
    }

    public GsonTypeAdapter setDefaultSpend(final Money defaultValue) {
      this.defaultSpend = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultWithdrawal(final Money defaultValue) {
      this.defaultWithdrawal = defaultValue;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final b jsonWriter, final MfaSettings.MfaSetting object)
        throws IOException {
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("spend");
      spendAdapter.write(jsonWriter, object.spend());
      jsonWriter.a("withdrawal");
      withdrawalAdapter.write(jsonWriter, object.withdrawal());
      jsonWriter.e();
    }

    @SuppressWarnings("unchecked")
    @Override
    public MfaSettings.MfaSetting read(final a_2 jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      Money spend = defaultSpend;
      Money withdrawal = defaultWithdrawal;
      while (jsonReader.e()) {
        final String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        switch (_name) {
          case "spend":
            spend = spendAdapter.read(jsonReader);
            break;
          case "withdrawal":
            withdrawal = withdrawalAdapter.read(jsonReader);
            break;
          default:
            jsonReader.n();
        }
      }
      jsonReader.d();
      return new AutoValue_MfaSettings_MfaSetting(spend, withdrawal);
    }
  }
}

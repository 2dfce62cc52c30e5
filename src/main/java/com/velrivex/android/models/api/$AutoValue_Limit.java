package com.velrivex.android.models.api;

import com.velrivex.android.models.Money;
import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

abstract class $AutoValue_Limit
    extends $$AutoValue_Limit {

  $AutoValue_Limit(
      final Money available,
      final Money cap,
      final Money used,
      final Money min,
      final Money max,
      final boolean capEnabled) {
    super(available, cap, used, min, max, capEnabled);
  }

  public static final class GsonTypeAdapter
      extends q<Limit> {

    private final q<Money> availableAdapter;
    private final q<Money> capAdapter;
    private final q<Money> usedAdapter;
    private final q<Money> minAdapter;
    private final q<Money> maxAdapter;
    private final q<Boolean> capEnabledAdapter;
    private Money defaultAvailable = null;
    private Money defaultCap = null;
    private Money defaultUsed = null;
    private Money defaultMin = null;
    private Money defaultMax = null;
    private boolean defaultCapEnabled = false;

    public GsonTypeAdapter(final e gson) {
      availableAdapter = gson.a(Money.class);
      capAdapter = gson.a(Money.class);
      usedAdapter = gson.a(Money.class);
      minAdapter = gson.a(Money.class);
      maxAdapter = gson.a(Money.class);
      capEnabledAdapter = gson.a(Boolean.class);
    }

    public GsonTypeAdapter setDefaultAvailable(final Money defaultValue) {
      this.defaultAvailable = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultCap(final Money defaultValue) {
      this.defaultCap = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultUsed(final Money defaultValue) {
      this.defaultUsed = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultMin(final Money defaultValue) {
      this.defaultMin = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultMax(final Money defaultValue) {
      this.defaultMax = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultCapEnabled(final boolean defaultValue) {
      this.defaultCapEnabled = defaultValue;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final b jsonWriter, final Limit object)
        throws IOException {
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("available");
      availableAdapter.write(jsonWriter, object.available());
      jsonWriter.a("cap");
      capAdapter.write(jsonWriter, object.cap());
      jsonWriter.a("used");
      usedAdapter.write(jsonWriter, object.used());
      jsonWriter.a("min");
      minAdapter.write(jsonWriter, object.min());
      jsonWriter.a("max");
      maxAdapter.write(jsonWriter, object.max());
      jsonWriter.a("capEnabled");
      capEnabledAdapter.write(jsonWriter, object.capEnabled());
      jsonWriter.e();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Limit read(final a_2 jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      Money available = defaultAvailable;
      Money cap = defaultCap;
      Money used = defaultUsed;
      Money min = defaultMin;
      Money max = defaultMax;
      boolean capEnabled = defaultCapEnabled;
      while (jsonReader.e()) {
        final String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        switch (_name) {
          case "available":
            available = availableAdapter.read(jsonReader);
            break;
          case "cap":
            cap = capAdapter.read(jsonReader);
            break;
          case "used":
            used = usedAdapter.read(jsonReader);
            break;
          case "min":
            min = minAdapter.read(jsonReader);
            break;
          case "max":
            max = maxAdapter.read(jsonReader);
            break;
          case "capEnabled":
            capEnabled = capEnabledAdapter.read(jsonReader);
            break;
          default:
            jsonReader.n();
        }
      }
      jsonReader.d();
      return new AutoValue_Limit(available, cap, used, min, max, capEnabled);
    }
  }
}

package com.velrivex.android.api.v4.models.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

@AutoValue
public abstract class UtmParameters {

  @Nullable
  @SerializedName("utm_source")
  public abstract String source();

  @Nullable
  @SerializedName("utm_medium")
  public abstract String medium();

  @Nullable
  @SerializedName("utm_campaign")
  public abstract String campaign();

  @Nullable
  @SerializedName("utm_content")
  public abstract String content();

  @Nullable
  @SerializedName("utm_term")
  public abstract String term();

  @SerializedName("created_at")
  public abstract Date createdAt();

  public static Builder builder() {
    return new $AutoValue_UtmParameters.Builder()
        .createdAt(new Date());
  }

  public boolean hasAttributions() {
    return !TextUtils.isEmpty(source()) ||
        !TextUtils.isEmpty(medium()) ||
        !TextUtils.isEmpty(campaign()) ||
        !TextUtils.isEmpty(content()) ||
        !TextUtils.isEmpty(term());
  }

  public static TypeAdapter<UtmParameters> typeAdapter(Gson gson) {
    return new AutoValue_UtmParameters.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public interface Builder {
    Builder source(String source);

    Builder medium(String medium);

    Builder campaign(String campaign);

    Builder content(String content);

    Builder term(String term);

    Builder createdAt(Date createdAt);

    UtmParameters build();
  }
}

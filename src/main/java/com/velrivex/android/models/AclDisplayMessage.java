/*
 * Pairs a title and a body string; typeAdapter gives Gson the generated adapter that reads and
 * writes it, and the class is declared Parcelable.
 */
package com.velrivex.android.models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class AclDisplayMessage implements Parcelable {

  public static TypeAdapter<AclDisplayMessage> typeAdapter(Gson gson) {
    return new $AutoValue_AclDisplayMessage.GsonTypeAdapter(gson);
  }

  public abstract String title();
  public abstract String body();
}

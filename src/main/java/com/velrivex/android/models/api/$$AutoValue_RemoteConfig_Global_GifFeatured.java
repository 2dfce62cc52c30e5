/*
 * Holds six required lists of strings, one per featured category, as an immutable value. The
 * constructor rejects a null list but accepts an empty one. equals and hashCode delegate to the
 * lists' own equality and hash codes, so element order matters.
 */
package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $$AutoValue_RemoteConfig_Global_GifFeatured extends RemoteConfig.Global.GifFeatured {

  private final List<String> airplaneTickets;

  private final List<String> beer;

  private final List<String> coffee;

  private final List<String> dinner;

  private final List<String> gas;

  private final List<String> pizza;

  /**
   * All six lists are required and are checked in parameter order, so the first null one is named
   * in the exception. The references are stored as received, with no copy made here.
   */
  $$AutoValue_RemoteConfig_Global_GifFeatured(
      final List<String> airplaneTickets,
      final List<String> beer,
      final List<String> coffee,
      final List<String> dinner,
      final List<String> gas,
      final List<String> pizza) {
    if (airplaneTickets == null) {
      throw new NullPointerException("Null airplaneTickets");
    }
    this.airplaneTickets = airplaneTickets;
    if (beer == null) {
      throw new NullPointerException("Null beer");
    }
    this.beer = beer;
    if (coffee == null) {
      throw new NullPointerException("Null coffee");
    }
    this.coffee = coffee;
    if (dinner == null) {
      throw new NullPointerException("Null dinner");
    }
    this.dinner = dinner;
    if (gas == null) {
      throw new NullPointerException("Null gas");
    }
    this.gas = gas;
    if (pizza == null) {
      throw new NullPointerException("Null pizza");
    }
    this.pizza = pizza;
  }

  @SerializedName("airplane_tickets")
  @Override
  public List<String> airplaneTickets() {
    return airplaneTickets;
  }

  @Override
  public List<String> beer() {
    return beer;
  }

  @Override
  public List<String> coffee() {
    return coffee;
  }

  @Override
  public List<String> dinner() {
    return dinner;
  }

  @Override
  public List<String> gas() {
    return gas;
  }

  @Override
  public List<String> pizza() {
    return pizza;
  }

  @Override
  public String toString() {
    return "GifFeatured{"
        + "airplaneTickets=" + airplaneTickets + ", "
        + "beer=" + beer + ", "
        + "coffee=" + coffee + ", "
        + "dinner=" + dinner + ", "
        + "gas=" + gas + ", "
        + "pizza=" + pizza
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoteConfig.Global.GifFeatured) {
      final RemoteConfig.Global.GifFeatured that = (RemoteConfig.Global.GifFeatured) o;
      // Uses List.equals, which compares elements pairwise and in order. For example, [a, b] and
      // [b, a] are not equal.
      return (this.airplaneTickets.equals(that.airplaneTickets()))
          && (this.beer.equals(that.beer()))
          && (this.coffee.equals(that.coffee()))
          && (this.dinner.equals(that.dinner()))
          && (this.gas.equals(that.gas()))
          && (this.pizza.equals(that.pizza()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each list contributes its List.hashCode. An empty list hashes to 1, so an empty
    // airplaneTickets gives 1000003 ^ 1 = 1000002 after the first step.
    int h = 1;
    h *= 1000003;
    h ^= airplaneTickets.hashCode();
    h *= 1000003;
    h ^= beer.hashCode();
    h *= 1000003;
    h ^= coffee.hashCode();
    h *= 1000003;
    h ^= dinner.hashCode();
    h *= 1000003;
    h ^= gas.hashCode();
    h *= 1000003;
    h ^= pizza.hashCode();
    return h;
  }

}

package com.velrivex.android.ui;

import android.content.Intent;
import android.support.annotation.Nullable;

final class AutoValue_SplashActivity_LaunchDecision extends SplashActivity.LaunchDecision {

  private final boolean shouldRedirect;

  private final Intent destination;

  AutoValue_SplashActivity_LaunchDecision(
      boolean shouldRedirect,
      @Nullable Intent destination) {
    this.shouldRedirect = shouldRedirect;
    this.destination = destination;
  }

  @Override
  public boolean shouldRedirect() {
    return shouldRedirect;
  }

  @Nullable
  @Override
  public Intent destination() {
    return destination;
  }

  @Override
  public String toString() {
    return "LaunchDecision{"
        + "shouldRedirect=" + shouldRedirect + ", "
        + "destination=" + destination
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SplashActivity.LaunchDecision) {
      SplashActivity.LaunchDecision that = (SplashActivity.LaunchDecision) o;
      return (this.shouldRedirect == that.shouldRedirect())
           && ((this.destination == null) ? (that.destination() == null) : this.destination.equals(that.destination()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.shouldRedirect ? 1231 : 1237;
    h *= 1000003;
    h ^= (destination == null) ? 0 : this.destination.hashCode();
    return h;
  }
}

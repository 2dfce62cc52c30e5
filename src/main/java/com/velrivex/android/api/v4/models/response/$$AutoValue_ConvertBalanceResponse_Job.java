package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.api.v4.models.response.story.Story;

abstract class $$AutoValue_ConvertBalanceResponse_Job extends ConvertBalanceResponse.Job {

  private final Story.ActivityState activityState;

  $$AutoValue_ConvertBalanceResponse_Job(
      Story.ActivityState activityState) {
    if (activityState == null) {
      throw new NullPointerException("Null activityState");
    }
    this.activityState = activityState;
  }

  @Override
  public Story.ActivityState activityState() {
    return activityState;
  }

  @Override
  public String toString() {
    return "Job{"
        + "activityState=" + activityState
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConvertBalanceResponse.Job) {
      ConvertBalanceResponse.Job that = (ConvertBalanceResponse.Job) o;
      return (this.activityState.equals(that.activityState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= activityState.hashCode();
    return h;
  }

  @Override
  public ConvertBalanceResponse.Job.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder implements ConvertBalanceResponse.Job.Builder {
    private Story.ActivityState activityState;
    Builder() {
    }
    private Builder(ConvertBalanceResponse.Job source) {
      this.activityState = source.activityState();
    }
    @Override
    public ConvertBalanceResponse.Job.Builder activityState(Story.ActivityState activityState) {
      if (activityState == null) {
        throw new NullPointerException("Null activityState");
      }
      this.activityState = activityState;
      return this;
    }
    @Override
    public ConvertBalanceResponse.Job build() {
      String missing = "";
      if (this.activityState == null) {
        missing += " activityState";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ConvertBalanceResponse_Job(
          this.activityState);
    }
  }

}

/*
 * Response to a balance conversion, carrying the job that tracks the conversion's progress.
 */
package com.velrivex.android.api.v4.models.response;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.models.BaseResponse;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public class ConvertBalanceResponse extends BaseResponse {
  public Job job;

  /**
   * Immutable job value whose JSON and Parcel handling are supplied by AutoValue-derived classes.
   * Callers copy and modify it through toBuilder.
   */
  @AutoValue
  public static abstract class Job implements Parcelable {
    /**
     * Returns a new Gson adapter for Job each time it is called.
     */
    public static TypeAdapter<Job> typeAdapter(final Gson gson) {
      return new $AutoValue_ConvertBalanceResponse_Job.GsonTypeAdapter(gson);
    }

    public abstract Story.ActivityState activityState();

    public abstract Builder toBuilder();

    @AutoValue.Builder
    public interface Builder {
      Builder activityState(Story.ActivityState activityState);

      Job build();
    }
  }
}

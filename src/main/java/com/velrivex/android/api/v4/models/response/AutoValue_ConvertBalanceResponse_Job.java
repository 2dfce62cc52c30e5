/*
 * Concrete Job type that adds Parcelable support by storing the activity state as the name of its
 * enum constant.
 */
package com.velrivex.android.api.v4.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Story;

final class AutoValue_ConvertBalanceResponse_Job extends $AutoValue_ConvertBalanceResponse_Job {

    AutoValue_ConvertBalanceResponse_Job(
        Story.ActivityState activityState) {
        super(activityState);
    }

    /**
     * Only define the parcelable methods
     */
    public static final Parcelable.Creator<AutoValue_ConvertBalanceResponse_Job> CREATOR
        = new Parcelable.Creator<AutoValue_ConvertBalanceResponse_Job>() {
        @Override public AutoValue_ConvertBalanceResponse_Job createFromParcel(Parcel in) {
            // valueOf turns the stored name back into the constant; a name with no matching
            // constant throws IllegalArgumentException.
            return new AutoValue_ConvertBalanceResponse_Job(
                Story.ActivityState.valueOf(in.readString())
            );
        }

        @Override public AutoValue_ConvertBalanceResponse_Job[] newArray(int size) {
            return new AutoValue_ConvertBalanceResponse_Job[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Calls name() on the state, so the Job must hold a non-null activityState to be parceled.
        dest.writeString(activityState().name());
    }
}

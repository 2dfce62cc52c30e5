/*
 * Immutable state of a phone verification code and its sending. `create`, `abandon` and `retry`
 * each return a new instance that sets or clears the abandoned flag and the sent time, which
 * `isSent` and `isStale` read.
 */
package com.velrivex.android.models;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;
import java.util.Date;

@AutoValue
public abstract class PhoneVerification implements Serializable {

    public abstract String shortCode();

    public abstract String verificationCode();

    public abstract boolean isAbandoned();

    @Nullable
    public abstract Date sentAt();

    public boolean isSent() {
        Date sentAt = sentAt();

        return sentAt != null;
    }

    public boolean isStale() {
        Date now = new Date();
        Date sentAt = sentAt();

        // Stale only when more than 10,000 ms have passed since sending: sent 12 seconds ago gives
        // true, sent 5 seconds ago gives false, never sent gives false.
        return sentAt != null && (now.getTime() - sentAt.getTime()) > 10_000;
    }

    public static PhoneVerification create(final String shortCode, final String verificationCode, final Date sentAt) {
        return new AutoValue_PhoneVerification(shortCode, verificationCode, false, sentAt);
    }

    public static PhoneVerification abandon(PhoneVerification self) {
        return new AutoValue_PhoneVerification(self.shortCode(), self.verificationCode(), true, self.sentAt());
    }

    public static PhoneVerification retry(PhoneVerification self) {
        // Clears `sentAt`, so `isSent` and `isStale` both report false until an instance with a
        // new time replaces this one.
        return new AutoValue_PhoneVerification(self.shortCode(), self.verificationCode(), false, null);
    }

    public static TypeAdapter<PhoneVerification> typeAdapter(Gson gson) {
        return new AutoValue_PhoneVerification.GsonTypeAdapter(gson);
    }
}

/*
 * Holds one multi-factor challenge set for linking a bank: the MFA kind, the challenges to show,
 * and the access token that goes with them. Builder gathers the three values and build() passes
 * them to the package-private constructor. The object cannot be changed after building, though the
 * challenge list is stored by reference, not copied.
 */
package com.velrivex.android.models.api;

import java.io.Serializable;
import java.util.List;

public class ConnectableBankMfa implements Serializable {

    /**
     * The three kinds of challenge a bank may send; callers branch on this to choose how to
     * present the challenges.
     */
    public enum MfaType {
        SELECTIONS,
        QUESTIONS,
        DEVICE
    }

    private final MfaType mfaType;
    private final List<ConnectableBankMfaChallenge> challenges;
    private final String accessToken;

    /**
     * Stores the list it is given, so later changes to that list show through getChallenges.
     */
    ConnectableBankMfa(MfaType mfaType, List<ConnectableBankMfaChallenge> challenges, String accessToken) {
        this.mfaType = mfaType;
        this.challenges = challenges;
        this.accessToken = accessToken;
    }

    public MfaType getMfaType() { return mfaType; }
    public List<ConnectableBankMfaChallenge> getChallenges() {
        return challenges;
    }
    public String getAccessToken() { return accessToken; }

    /**
     * Any setter left uncalled leaves its field null in the built object.
     */
    public static class Builder {

        private MfaType mfaType;
        private List<ConnectableBankMfaChallenge> challenges;
        private String accessToken;

        public Builder setType(MfaType mfaType) {
            this.mfaType = mfaType;

            return this;
        }

        public Builder setChallenges(List<ConnectableBankMfaChallenge> challenges) {
            this.challenges = challenges;

            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;

            return this;
        }

        public ConnectableBankMfa build() {
            return new ConnectableBankMfa(mfaType, challenges, accessToken);
        }
    }
}

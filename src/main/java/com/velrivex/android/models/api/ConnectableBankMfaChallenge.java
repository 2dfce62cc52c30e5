/*
 * Serializable holder for one MFA challenge: the question, its list of possible answers, and a
 * message, open through public fields and matching getters.
 */
package com.velrivex.android.models.api;

import java.io.Serializable;
import java.util.List;

public class ConnectableBankMfaChallenge implements Serializable {
    public String question;
    /**
     * Holds the choices the user can pick; the list is kept by reference, not copied.
     */
    public List<String> answers;
    public String message;

    public ConnectableBankMfaChallenge(String question, List<String> answers, String message) {
        this.question = question;
        this.answers = answers;
        this.message = message;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public String getMessage() { return message; }
}

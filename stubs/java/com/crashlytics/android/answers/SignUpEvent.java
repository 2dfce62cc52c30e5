/*
 * Stand-in for com.crashlytics.android.answers.SignUpEvent (Fabric Answers), which no package registry
 * serves: the predefined sign-up event for Answers.logSignUp (the app sets none of its attributes).
 */
package com.crashlytics.android.answers;

public class SignUpEvent {
}

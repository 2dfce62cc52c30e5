package com.velrivex.android.ui.login;

import java.util.List;

/**
 * View side of the login screen, driven by LoginPresenter. Results from sign-in and session calls
 * reach these methods after being moved to the main thread.
 */
public interface LoginContract {
    interface LoginView {
        /**
         * Navigate to the app's main screen.
         */
        void navigateToHome();

        /**
         * Navigate to the MFA screen.
         */
        void navigateToMfa();

        /**
         * Show the given email and password (for auto-fill).
         */
        void showCredentials(String email, String password);

        /**
         * Show suggested emails taken from the device's accounts.
         */
        void showEmailSuggestions(List<String> suggestions);

        /**
         * Show the progress
         */
        void showProgress();

        /**
         * Hide the progress
         */
        void hideProgress();

        /**
         * Show an error from a sign in call.
         */
        void showError(final Throwable error);
    }
}

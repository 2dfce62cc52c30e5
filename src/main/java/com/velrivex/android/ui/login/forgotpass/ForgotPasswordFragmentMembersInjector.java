/*
 * Plain assignment of the reset API into the fragment's package-visible field, with no null check.
 */
package com.velrivex.android.ui.login.forgotpass;

import dagger.MembersInjector;

import com.velrivex.android.api.PasswordResetApi;

public final class ForgotPasswordFragmentMembersInjector {
    public static void injectPasswordResetApi(ForgotPasswordFragment instance,
                                              PasswordResetApi passwordResetApi) {
        instance.passwordResetApi = passwordResetApi;
    }
}

/*
 * Passes a Facebook login result only when it carries an access token.
 */
package com.velrivex.android.ui.friends

object LoginSuccessFilter : rx.functions.Func1<com.facebook.login.LoginResult, Boolean> {
    override fun call(loginResult: com.facebook.login.LoginResult): Boolean {
        return loginResult.accessToken != null
    }
}

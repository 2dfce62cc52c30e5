package com.velrivex.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

import java.util.List;
import java.util.Set;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Facebook's login screen ({@code com.facebook.FacebookActivity} of the real Facebook SDK), which needs
 * Facebook's servers: the test answers it as it answers once the person has signed in to Facebook.
 */
public final class Facebook {
    private Facebook() {
    }

    /**
     * Answers the Facebook login the app started last, from {@code activity}: the SDK's own result
     * ({@code LoginClient.Result} for the SDK's own request, under the key its LoginManager reads)
     * holding an access token of the Facebook account {@code facebookId}. The app's FacebookCallback
     * runs from it.
     */
    public static void signIn(AppHost host, Activity activity, String accessToken, String facebookId) {
        List<Intent> sent = host.intentsToOtherApps();
        Intent login = sent.get(sent.size() - 1);
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        Parcelable request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Set<String> permissions = ReflectionHelpers.callInstanceMethod(request, "getPermissions");
        AccessToken token = new AccessToken(accessToken, FacebookSdk.getApplicationId(), facebookId, permissions,
                null, AccessTokenSource.WEB_VIEW, null, null);
        try {
            Parcelable result = ReflectionHelpers.callStaticMethod(
                    Class.forName("com.facebook.login.LoginClient$Result"), "createTokenResult",
                    ClassParameter.from(Class.forName("com.facebook.login.LoginClient$Request"), request),
                    ClassParameter.from(AccessToken.class, token));
            shadowOf(activity).receiveResult(login, Activity.RESULT_OK,
                    new Intent().putExtra("com.facebook.LoginFragment:Result", result));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

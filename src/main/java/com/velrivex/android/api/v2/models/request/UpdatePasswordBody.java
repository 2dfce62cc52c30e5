/*
 * Request body carrying the current and new passwords; Gson writes the lowercase field names as
 * the JSON keys.
 */
package com.velrivex.android.api.v2.models.request;

public class UpdatePasswordBody {
    public final String oldpassword;
    public final String newpassword;

    public UpdatePasswordBody(String oldpassword, String newpassword) {
        this.oldpassword = oldpassword;
        this.newpassword = newpassword;
    }
}

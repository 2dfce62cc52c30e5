package com.velrivex.android;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Another device of the same customer, talking to the server replacement over HTTP as the app
 * does: signs in with the password and the texted code.
 */
public final class OtherDevice {
    private final String token;
    private final String customerId;

    private OtherDevice(String token, String customerId) {
        this.token = token;
        this.customerId = customerId;
    }

    public static OtherDevice signIn(Customers account) {
        JsonObject login = new JsonObject();
        login.addProperty("email", account.email);
        login.addProperty("password", Customers.PASSWORD);
        JsonObject session = call("POST", "/api/v2/customers/0/sessions", null, null, login)
                .getAsJsonObject("sessionToken");
        OtherDevice device = new OtherDevice(session.get("value").getAsString(),
                session.get("customerId").getAsString());
        if (!session.get("mfaVerified").getAsBoolean()) {
            JsonObject code = new JsonObject();
            code.addProperty("mfaPin", AppHost.server().lastCodeSentTo(account.phone));
            code.addProperty("action", "signin");
            device.call("PUT", "/api/v2/customers/" + device.customerId + "/mfa", code);
        }
        return device;
    }

    /** "Forgot password" on another device: the server e-mails a reset link. */
    public static void askForResetLink(String email) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        call("POST", "/api/v2/customers/0/password/reset", null, null, body);
    }

    /** "Sign out of all other devices". */
    public void logOutEverywhereElse() {
        call("DELETE", "/api/v2/customers/" + customerId + "/sessions/all", null);
    }

    /** A picture into the conversation, as the app sends one: an upload address, the bytes, then the comment. */
    public void sendPicture(String conversationId, byte[] jpeg) {
        String url = call("GET", "/api/v4/uploads?fileType=jpg", null).get("url").getAsString();
        call("PUT", url.substring(AppHost.server().url().length()), null, null, jpeg);
        JsonObject comment = new JsonObject();
        JsonArray media = new JsonArray();
        media.add(url);
        comment.add("media", media);
        call("POST", "/api/v4/customers/" + customerId + "/conversations/" + conversationId + "/comments", comment);
    }

    private JsonObject call(String method, String path, JsonObject body) {
        return call(method, path, token, customerId, body);
    }

    private static JsonObject call(String method, String path, String token, String customerId, Object body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(AppHost.server().url() + path).openConnection();
            http.setRequestMethod(method);
            if (token != null) {
                http.setRequestProperty("X-Customer-Session-Token", token);
                http.setRequestProperty("X-Customer-Id", customerId);
            }
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", body instanceof byte[] ? "image/jpeg" : "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            if (http.getResponseCode() >= 300) {
                throw new IllegalStateException(method + " " + path + " -> " + http.getResponseCode());
            }
            Scanner scanner = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A");
            String text = scanner.hasNext() ? scanner.next() : "";
            return text.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("response");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

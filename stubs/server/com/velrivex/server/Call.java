package com.velrivex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.velrivex.server.Model.Customer;
import com.velrivex.server.Model.Session;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

/** One request: its path parameters, query, headers and body, and the session it was made in. */
final class Call {

  final HttpExchange exchange;
  final String method;
  final String path;
  final Map<String, String> query = new LinkedHashMap<>();
  final byte[] body;
  Matcher pathMatch;
  Session session;
  Customer customer;
  private JsonObject json;

  Call(HttpExchange exchange) throws IOException {
    this.exchange = exchange;
    this.method = exchange.getRequestMethod();
    this.path = exchange.getRequestURI().getRawPath();
    String rawQuery = exchange.getRequestURI().getRawQuery();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        if (pair.isEmpty()) {
          continue;
        }
        int eq = pair.indexOf('=');
        String key = decode(eq < 0 ? pair : pair.substring(0, eq));
        String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
        query.put(key, value);
      }
    }
    this.body = readAll(exchange.getRequestBody());
  }

  static String decode(String s) {
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int n;
    while ((n = in.read(buffer)) > 0) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  String param(String name) {
    return decode(pathMatch.group(name));
  }

  String header(String name) {
    return exchange.getRequestHeaders().getFirst(name);
  }

  String bodyText() {
    return new String(body, StandardCharsets.UTF_8);
  }

  /** The JSON body (an empty object when there is none). */
  JsonObject json() {
    if (json == null) {
      String text = bodyText().trim();
      if (text.isEmpty()) {
        json = new JsonObject();
      } else {
        try {
          JsonElement parsed = JsonParser.parseString(text);
          json = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
          throw ApiException.validation("body", "invalid", "The request could not be read.");
        }
      }
    }
    return json;
  }

  /** {@code json().get(name)} as an object, or an empty one. */
  JsonObject object(String name) {
    return object(json(), name);
  }

  static JsonObject object(JsonObject parent, String name) {
    JsonElement e = parent == null ? null : parent.get(name);
    return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
  }

  static String string(JsonObject o, String name) {
    JsonElement e = o == null ? null : o.get(name);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  static Boolean bool(JsonObject o, String name) {
    JsonElement e = o == null ? null : o.get(name);
    return e == null || e.isJsonNull() ? null : e.getAsBoolean();
  }

  static Long number(JsonObject o, String name) {
    JsonElement e = o == null ? null : o.get(name);
    return e == null || e.isJsonNull() ? null : e.getAsLong();
  }
}

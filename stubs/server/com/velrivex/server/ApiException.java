package com.velrivex.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An error answer, sent in the envelope the app's RetrofitErrorConverter reads:
 * {"response":{"status":{"code":N},"displayErrors":[..],"displayErrorsMap":{..},"errors":{field:[key]}}}.
 * Status codes: 1 session required, 2 forbidden, 3 validation, 4 not found, 5 MFA required.
 */
final class ApiException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  static final int SESSION_REQUIRED = 1;
  static final int FORBIDDEN = 2;
  static final int VALIDATION = 3;
  static final int NOT_FOUND = 4;
  static final int MFA_REQUIRED = 5;

  final int httpStatus;
  final int code;
  final List<String> displayErrors = new ArrayList<>();
  final Map<String, String> displayErrorsMap = new LinkedHashMap<>();
  final Map<String, List<String>> errors = new LinkedHashMap<>();
  /** Extra top-level fields of the error response (e.g. the fiat account a failed check is about). */
  final JsonObject extra = new JsonObject();

  ApiException(int httpStatus, int code, String displayError) {
    super(displayError);
    this.httpStatus = httpStatus;
    this.code = code;
    if (displayError != null) {
      displayErrors.add(displayError);
    }
  }

  ApiException error(String field, String key) {
    List<String> keys = errors.get(field);
    if (keys == null) {
      keys = new ArrayList<>();
      errors.put(field, keys);
    }
    keys.add(key);
    return this;
  }

  ApiException fieldMessage(String field, String message) {
    displayErrorsMap.put(field, message);
    return this;
  }

  static ApiException validation(String field, String key, String message) {
    return new ApiException(400, VALIDATION, message).error(field, key).fieldMessage(field, message);
  }

  /** A validation error over several fields, each with its message. */
  static ApiException fields(Map<String, String> messages, String key) {
    ApiException e = new ApiException(400, VALIDATION, messages.values().iterator().next());
    for (Map.Entry<String, String> m : messages.entrySet()) {
      e.error(m.getKey(), key).fieldMessage(m.getKey(), m.getValue());
    }
    return e;
  }

  /** {@code what} is the field name, e.g. "paymentRequest" ("Payment request not found."). */
  static ApiException notFound(String what) {
    String words = what.replaceAll("([A-Z])", " $1").toLowerCase(java.util.Locale.US);
    String message = Character.toUpperCase(words.charAt(0)) + words.substring(1) + " not found.";
    return new ApiException(404, NOT_FOUND, message).error(what, "notFound");
  }

  static ApiException forbidden(String message) {
    return new ApiException(403, FORBIDDEN, message);
  }

  static ApiException sessionRequired() {
    return new ApiException(401, SESSION_REQUIRED, "Please sign in again.").error("session", "required");
  }

  /** A step that needs the code sent to the customer; key "required" or "invalid". */
  static ApiException mfa(String key) {
    String message = "required".equals(key)
        ? "Enter the verification code we sent you."
        : "That verification code is not valid.";
    return new ApiException(401, MFA_REQUIRED, message).error("mfaPin", key);
  }

  List<String> keys(String field) {
    List<String> keys = errors.get(field);
    return keys == null ? Collections.<String>emptyList() : keys;
  }
}

package com.velrivex.android.util;

import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Suggests a correction for a mistyped domain of a common email provider ("name@gmial.com" ->
 * "name@gmail.com").
 */
public final class EmailSuggester {

  private static final List<String> DOMAINS = Arrays.asList(
      "gmail.com", "googlemail.com", "yahoo.com", "yahoo.co.uk", "yahoo.fr", "hotmail.com",
      "hotmail.co.uk", "hotmail.fr", "outlook.com", "live.com", "live.co.uk", "msn.com", "aol.com",
      "icloud.com", "me.com", "mac.com", "comcast.net", "gmx.com", "gmx.de", "web.de", "mail.com",
      "protonmail.com", "btinternet.com", "sky.com", "orange.fr", "free.fr", "libero.it");

  /** At most this many single-character edits separate a typo from the domain it is taken for. */
  private static final int MAX_DISTANCE = 2;

  private EmailSuggester() {
  }

  /** The address with its domain corrected, or null when the domain looks right or unknown. */
  @Nullable
  public static String suggest(String email) {
    if (email == null) {
      return null;
    }
    String trimmed = email.trim();
    int at = trimmed.lastIndexOf('@');
    if (at <= 0 || at == trimmed.length() - 1) {
      return null;
    }
    String domain = trimmed.substring(at + 1).toLowerCase(Locale.US);
    if (DOMAINS.contains(domain)) {
      return null;
    }
    String best = null;
    int bestDistance = MAX_DISTANCE + 1;
    for (String candidate : DOMAINS) {
      int distance = distance(domain, candidate);
      if (distance < bestDistance) {
        best = candidate;
        bestDistance = distance;
      }
    }
    return best != null ? trimmed.substring(0, at + 1) + best : null;
  }

  /** Levenshtein distance: the fewest insertions, deletions and substitutions from a to b. */
  private static int distance(String a, String b) {
    int[] previous = new int[b.length() + 1];
    int[] current = new int[b.length() + 1];
    for (int j = 0; j <= b.length(); j++) {
      previous[j] = j;
    }
    for (int i = 1; i <= a.length(); i++) {
      current[0] = i;
      for (int j = 1; j <= b.length(); j++) {
        int substitution = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
        current[j] = Math.min(substitution, Math.min(previous[j] + 1, current[j - 1] + 1));
      }
      int[] swap = previous;
      previous = current;
      current = swap;
    }
    return previous[b.length()];
  }
}

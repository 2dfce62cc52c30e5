/*
 * Converts text split on underscores or hyphens into camel case, and returns null for null input.
 */
package com.velrivex.android.util;

public class CamelCase {

  public static String toCamelCase(String s) {
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    String[] parts = s.split("[_-]");
    for (int i = 0; i < parts.length; i++) {
      String part = parts[i];
      if (!part.isEmpty()) {
        // Only index 0 is lowercased, so a leading separator capitalizes the first word:
        // "_foo_bar" splits into "", "foo", "bar" and gives "FooBar".
        if (i == 0) {
          sb.append(part.substring(0, 1).toLowerCase());
        } else {
          sb.append(part.substring(0, 1).toUpperCase());
        }
        sb.append(part.substring(1).toLowerCase());
      }
    }
    return sb.toString();
  }
}

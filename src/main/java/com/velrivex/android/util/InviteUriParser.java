package com.velrivex.android.util;

import android.content.UriMatcher;
import android.net.Uri;

import java.util.List;

public final class InviteUriParser {
  private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    uriMatcher.addURI("invite", "*", 0);
    uriMatcher.addURI("*", "invite/*", 1);
  }

  public static String resolveInviteCode(String inviteCode) {
    Uri uri = Uri.parse(inviteCode);
    int code = uriMatcher.match(uri);
    if (code != UriMatcher.NO_MATCH) {
      List<String> pathSegments = uri.getPathSegments();
      return pathSegments.get(code);
    }
    return inviteCode;
  }
}

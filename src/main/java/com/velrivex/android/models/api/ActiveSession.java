package com.velrivex.android.models.api;

/**
 * A model which represent active session for the user.
 */
public class ActiveSession {
  /**
   * An immutable pair: the session source and whether it is the current one.
   */
  public final String source;
  public final boolean current;

  public ActiveSession(String source, boolean current) {
    this.source = source;
    this.current = current;
  }
}

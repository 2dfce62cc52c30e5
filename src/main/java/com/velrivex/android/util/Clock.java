package com.velrivex.android.util;

import java.util.Date;

/**
 * The current time, as one injected dependency (so that what reads it can be run at a given time).
 */
public class Clock {

  public Date now() {
    return new Date();
  }
}

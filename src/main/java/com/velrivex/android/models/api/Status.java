/*
 * Mutable holder pairing a customer state with an integer code.
 */
package com.velrivex.android.models.api;

public class Status {
  public CustomerState customerState;
  public int code;
}

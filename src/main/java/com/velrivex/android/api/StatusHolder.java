/*
 * Contract for any type that can report its current Status.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.api.Status;

public interface StatusHolder {
  Status status();
}

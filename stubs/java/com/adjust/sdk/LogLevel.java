/*
 * Stand-in for com.adjust.sdk.LogLevel (the Adjust attribution SDK), which no package registry serves.
 * Only the level the app sets.
 */
package com.adjust.sdk;

public enum LogLevel {
    ERROR
}

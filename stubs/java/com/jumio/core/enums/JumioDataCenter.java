/*
 * Stand-in for com.jumio.core.enums.JumioDataCenter (the Jumio mobile SDK), which no package registry
 * serves. Only the data center the app names.
 */
package com.jumio.core.enums;

public enum JumioDataCenter {
    US
}

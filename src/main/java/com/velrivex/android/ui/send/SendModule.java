/*
 * Declares an empty class with no members or annotations.
 */
package com.velrivex.android.ui.send;

public class SendModule {
}

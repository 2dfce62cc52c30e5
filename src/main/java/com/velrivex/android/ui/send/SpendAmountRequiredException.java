package com.velrivex.android.ui.send;

/**
 * Error when a spend amount is missing.
 */
class SpendAmountRequiredException extends Exception {
}

package com.velrivex.android.ui.send;

/**
 * Steps of the send flow; SendMfaPresenter treats only SUCCESS as success.
 */
public enum SendState {
  CONTACT_PERMISSION,
  EDIT_TO,
  EDIT_MONEY,
  EDIT_MEMO,
  CONFIRMATION,
  REQUEST_QR_CODE, MFA, SUCCESS // Life cycle of one use of SendManager
}

/*
 * A dialog that tells the user an amount exceeds a limit and shows how much is still available.
 * The factories put the customer flag, the available money and the action into the fragment
 * arguments, which are kept when the fragment is recreated, and onCreateDialog reads them back.
 * The customer decides only the label of the positive button. Both labels open the limits settings
 * screen with the same extras, and getKycSourceScreen derives the source-screen extra from the
 * action.
 */
package com.velrivex.android.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.velrivex.android.R;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.settings.limits.LimitsSettingsActivity;
import com.velrivex.android.util.MoneyFormatter;

public class ExceedsLimitDialog extends DialogFragment {

  public enum Action {SPEND, DEPOSIT, WITHDRAWAL};

  public static ExceedsLimitDialog newSpendDialog(Customer customer, Money available) {
    return newInstance(customer, available, Action.SPEND);
  }

  public static ExceedsLimitDialog newDepositDialog(Customer customer, Money available) {
    return newInstance(customer, available, Action.DEPOSIT);
  }

  public static ExceedsLimitDialog newWithdrawalDialog(Customer customer, Money available) {
    return newInstance(customer, available, Action.WITHDRAWAL);
  }

  private static ExceedsLimitDialog newInstance(Customer customer, Money available, Action action) {
    Bundle args = new Bundle();
    // Stores a boolean rather than the Customer, and a null customer counts as not able to request
    // an increase.
    args.putBoolean("canRequestIncrease", customer != null && customer.canRequestLimitIncrease());
    args.putParcelable("available", available);
    args.putSerializable("action", action);
    ExceedsLimitDialog dialog = new ExceedsLimitDialog();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments();

    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
        getActivity()).setNegativeButton(R.string.cancel, null);
    if (args.getBoolean("canRequestIncrease")) {
      alertDialog.setPositiveButton(R.string.send_exceeds_limit_dialog_positive_button, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
          Intent i = new Intent(
              getActivity(), LimitsSettingsActivity.class
          ).putExtra("finish-on-complete", true)
              .putExtra("kyc_source_screen", getKycSourceScreen());
          startActivity(i);
        }
      });
    } else {
      alertDialog.setPositiveButton(R.string.send_exceeds_limit_dialog_positive_button_zero, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
          Intent i = new Intent(
              getActivity(), LimitsSettingsActivity.class
          ).putExtra("finish-on-complete", true)
              .putExtra("kyc_source_screen", getKycSourceScreen());
          startActivity(i);
        }
      });
    }
    Money available = args.getParcelable("available");
    String formattedAvailable = MoneyFormatter.format(available);
    Action action = (Action) args.getSerializable("action");
    // Every path through the switches below overwrites this -1.
    int msgId = -1;
    // The message depends only on whether the available amount is zero or below. In each switch,
    // every action leads to the same string.
    if (available.isLessThanOrEqualToZero()) {
      switch (action) {
        case SPEND:
        case DEPOSIT:
        default:
          msgId = R.string.exceeds_limit_dialog_message_zero;
          break;
      }
    } else {
      switch (action) {
        case SPEND:
        case DEPOSIT:
        default:
          msgId = R.string.exceeds_limit_dialog_message;
          break;
      }
    }
    // The formatted available amount fills the message's format argument.
    alertDialog.setMessage(getString(msgId, formattedAvailable));
    return alertDialog.create();
  }

  /**
   * Maps SPEND to "spend" and DEPOSIT to "deposit". WITHDRAWAL gets null, so the extra is put with
   * a null value.
   */
  String getKycSourceScreen() {
    Action action = (Action) getArguments().getSerializable("action");
    return Action.SPEND.equals(action) ? "spend" :
        Action.DEPOSIT.equals(action) ? "deposit" :
        null;
  }
}

package com.velrivex.android.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.velrivex.android.R;
import com.velrivex.android.api.errors.ApiError;
import com.velrivex.android.api.errors.MaintenanceModeError;
import com.velrivex.android.api.errors.NoInternetError;
import com.velrivex.android.api.errors.ServiceUnavailableError;
import com.velrivex.android.api.errors.TimeoutError;
import com.velrivex.android.models.FeatureDisabledError;

/**
 * Error dialogs: turns the errors of the API layer into a message the customer can read, and builds the dialog
 * that shows it.
 */
public final class ErrorDialog {

  private ErrorDialog() {
  }

  /**
   * The message to show for an error: the server's first display error for API errors (the API layer wraps them,
   * see {@link com.velrivex.android.api.RetrofitErrorConverter}), or the app's own text for the connection errors.
   *
   * @param context Context to read the texts from.
   * @param error The error.
   * @param useGenericFallback Whether to return the generic error message when the error carries no message.
   * @return The message, or null when there is none and {@code useGenericFallback} is false.
   */
  public static String getErrorMessage(Context context, Throwable error, boolean useGenericFallback) {
    Throwable cause = error;
    if (error != null && !(error instanceof ApiError) && (error.getCause() instanceof ApiError
        || error.getCause() instanceof FeatureDisabledError)) {
      cause = error.getCause();
    }

    String message = null;
    if (cause instanceof NoInternetError) {
      message = context.getString(R.string.error_dialog_no_internet);
    } else if (cause instanceof TimeoutError) {
      message = context.getString(R.string.error_dialog_timeout);
    } else if (cause instanceof FeatureDisabledError) {
      // its message is written for the customer (e.g. why a routing number is refused)
      message = cause.getMessage();
    } else if (cause instanceof ApiError) {
      message = ((ApiError) cause).getFirstDisplayError();
      if (message == null && cause instanceof MaintenanceModeError) {
        message = context.getString(R.string.messaging_maintenance_mode_body);
      } else if (message == null && cause instanceof ServiceUnavailableError) {
        message = context.getString(R.string.error_dialog_service_unavailable);
      }
    }

    if (message == null && useGenericFallback) {
      message = context.getString(R.string.msg_generic_error);
    }
    return message;
  }

  /**
   * Builds an error dialog. Without a message of its own it shows the message of the error given to
   * {@link #setError(Throwable)} (or the generic error message), and without buttons it gets an OK button.
   * {@link #create()} and {@link #show()} both show the dialog.
   */
  public static class ErrorDialogBuilder extends AlertDialog.Builder {
    private final Context context;
    private Throwable error;
    private boolean messageSet = false;
    private boolean positiveButtonSet = false;
    private boolean destructive = false;

    public ErrorDialogBuilder(Context context) {
      super(context);
      this.context = context;
    }

    public ErrorDialogBuilder setError(Throwable error) {
      this.error = error;
      return this;
    }

    /**
     * A destructive error dialog ends the step it is shown in when it is dismissed, so it cannot be cancelled by
     * accident (back or a tap outside): the customer dismisses it with its button.
     */
    public ErrorDialogBuilder setDestructive(boolean destructive) {
      this.destructive = destructive;
      return this;
    }

    @Override public ErrorDialogBuilder setTitle(int titleId) {
      super.setTitle(titleId);
      return this;
    }

    @Override public ErrorDialogBuilder setTitle(CharSequence title) {
      super.setTitle(title);
      return this;
    }

    @Override public ErrorDialogBuilder setMessage(int messageId) {
      messageSet = true;
      super.setMessage(messageId);
      return this;
    }

    @Override public ErrorDialogBuilder setMessage(CharSequence message) {
      messageSet = message != null;
      super.setMessage(message);
      return this;
    }

    @Override public ErrorDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      positiveButtonSet = true;
      super.setPositiveButton(textId, listener);
      return this;
    }

    @Override public ErrorDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
      positiveButtonSet = text != null;
      super.setPositiveButton(text, listener);
      return this;
    }

    @Override public ErrorDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
      super.setNegativeButton(textId, listener);
      return this;
    }

    @Override public ErrorDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
      super.setNegativeButton(text, listener);
      return this;
    }

    @Override public ErrorDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
      super.setOnDismissListener(onDismissListener);
      return this;
    }

    /**
     * Creates the dialog and shows it.
     */
    @Override public AlertDialog create() {
      if (!messageSet) {
        super.setMessage(getErrorMessage(context, error, true));
      }
      if (!positiveButtonSet) {
        super.setPositiveButton(context.getText(R.string.ok), null);
      }
      super.setCancelable(!destructive);
      AlertDialog dialog = super.create();
      dialog.show();
      return dialog;
    }

    @Override public AlertDialog show() {
      return create();
    }
  }
}

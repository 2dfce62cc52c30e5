/*
 * Base fragment that can change the host's toolbar while the fragment is started and restore it
 * when stopped. It also offers keyboard helpers, a hook that releases view bindings, and a guarded
 * way to open web links. A subclass calls configureToolbar before onStart. onStart then records
 * the toolbar's visibility and elevation, flattens it, and shows or hides it, and onStop restores
 * both. Without configureToolbar, both callbacks leave the toolbar alone.
 */
package com.velrivex.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.ErrorReporter;

public class ToolbarFragment extends Fragment {
  Unbinder unbinder;
  /**
   * A value of -1 means no elevation has been saved yet; onStop restores only a value above it.
   */
  private float savedElevation = -1;
  private boolean toolbarConfigured = false;
  private float toolbarAlpha = -1;
  private boolean toolbarVisible = false;
  private boolean toolbarWasVisible;

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Null when no subclass called setUnbinder.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  public void setUnbinder(Unbinder unbinder) {
    this.unbinder = unbinder;
  }

  protected void hideKeyboard() {
    InputMethodManager inputManager = (InputMethodManager) ((android.app.Activity) getActivity())
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // check if no view has focus:
    View view = getActivity().getCurrentFocus();
    // With nothing focused there is no window token to pass, so the keyboard is left as it is.
    if (view != null) {
      inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  protected void showKeyboard(final View targetView) {
    // If requestFocus returns false, the view cannot take focus and the keyboard is not requested.
    if (targetView != null && targetView.requestFocus()) {
      InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context
          .INPUT_METHOD_SERVICE);
      inputManager.showSoftInput(targetView, 0);
    }
  }

  /**
   * Manages activity toolbar on start
   *
   * @param visible Whether or not the toolbar is visible upon start of fragment
   */
  protected void configureToolbar(boolean visible) {
    toolbarConfigured = true;
    // Stored as toolbarAlpha but applied in onStart as the toolbar's elevation, so configured
    // screens show a flat toolbar.
    toolbarAlpha = 0;
    toolbarVisible = visible;
  }

  @Override
  public void onStart() {
    super.onStart();
    android.support.v4.app.FragmentActivity activity = getActivity();
    if (toolbarConfigured && activity != null && activity instanceof BaseActivity) {
      BaseActivity act = (BaseActivity) activity;
      Toolbar tb = (Toolbar) act.findViewById(R.id.toolbar);

      if (tb != null) {
        // Saved before any change so that onStop can undo it. INVISIBLE counts as not visible, so
        // such a toolbar comes back GONE.
        toolbarWasVisible = tb.getVisibility() == View.VISIBLE;
        savedElevation = ViewCompat.getElevation(tb);
        ViewCompat.setElevation(tb, toolbarAlpha);

        if (toolbarVisible) tb.setVisibility(View.VISIBLE);
        else tb.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    android.support.v4.app.FragmentActivity activity = getActivity();
    if (toolbarConfigured && activity != null && activity instanceof android.support.v7.app.AppCompatActivity) {
      android.support.v7.app.AppCompatActivity act = (android.support.v7.app.AppCompatActivity) activity;
      Toolbar tb = (Toolbar) act.findViewById(R.id.toolbar);

      if (tb != null) {
        if (toolbarWasVisible) tb.setVisibility(View.VISIBLE);
        else tb.setVisibility(View.GONE);
        // Skipped when onStart never saved an elevation, for example when it found no toolbar.
        if (savedElevation > -1) ViewCompat.setElevation(tb, savedElevation);
      }
    }
  }

  @Override
  public void startActivity(Intent intent) {
    // Only http and https view intents are caught. A missing browser is reported and shown in an
    // error dialog instead of the exception propagating. Other intents behave as the base class
    // does.
    if (Intent.ACTION_VIEW.equals(intent.getAction()) && !TextUtils.isEmpty(intent.getScheme())
        && ("http".equals(intent.getScheme()) || "https".equals(intent.getScheme()))) {
      try {
        super.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        ErrorReporter.report(e);
        new ErrorDialog.ErrorDialogBuilder(getContext())
            .setTitle(R.string.error_alert_dialog_title)
            .setMessage(R.string.error_alert_dialog_no_browser)
            .show();
      }
    } else {
      super.startActivity(intent);
    }
  }
}

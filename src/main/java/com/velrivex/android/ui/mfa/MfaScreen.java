package com.velrivex.android.ui.mfa;

import rx.Observable;

/**
 * Contract of the two-factor (MFA) code entry: a view (an activity or a fragment) that shows the six-digit code as
 * it is typed, and a presenter that checks the code.
 */
public interface MfaScreen {

  /**
   * The screen that takes the code.
   */
  interface MfaActivityView {
    void enableInput();

    /** Disables the input while the code is checked (shows progress). */
    void disableInput();

    void showError(Throwable error);

    void finishWithError(Throwable reason);

    void finishWithSuccess();

    /** Forgets the digits typed so far. */
    void reset();

    void showPin(PinState pin);

    void enableHiddenInput();

    void disableHiddenInput();

    /** The code comes by SMS. */
    void showSmsInstructions();

    /** The code comes from an authenticator app. */
    void showTotpInstructions();

    void hideFallbackButton();
  }

  /**
   * What the view tells its presenter.
   */
  interface MfaPresenter {
    void attach(MfaActivityView view);

    /** The code typed so far; a full code (six digits) is checked. */
    void onPinChanged(String pin);

    /** The fallback ("resend") button was pressed. */
    void onFallbackClicked();

    void resume();

    void pause();

    void destroy();
  }

  /**
   * A presenter that checks codes; see {@link MfaBasePresenter}.
   */
  interface Presenter extends MfaPresenter {
    /**
     * Checks a code.
     *
     * @return Emits null when the code was accepted, or the error.
     */
    Observable<Throwable> verifyMfaCode(String code);

    /**
     * @return Emits true once the step the code was asked for has succeeded.
     */
    Observable<Boolean> observeSuccess();

    /**
     * The work that keeps the code's state while the screen shows (subscribed when the screen resumes, again when the
     * fallback button is pressed, and unsubscribed when it pauses).
     */
    Observable<?> observeMfaState();
  }

  /**
   * Told about work the presenter does outside of checking a code.
   */
  interface MfaPresenterListener {
    void showProgress();

    void hideProgress();
  }

  /**
   * The code as typed, and whether the last one was refused.
   */
  interface PinState {
    String getPin();

    boolean isError();
  }
}

package com.velrivex.android.ui.mfa;

import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

/**
 * Presenter of the MFA code entry. It collects the digits, checks a full code with {@link #verifyMfaCode(String)},
 * shows the instructions for the session's MFA mechanism (0: SMS, 1: authenticator app) and finishes the screen once
 * {@link #observeSuccess()} reports success. Subclasses say how a code is checked for their flow.
 */
public abstract class MfaBasePresenter implements MfaScreen.Presenter {

  static final int PIN_LENGTH = 6;
  static final int MFA_MECHANISM_TOTP = 1;

  private final SessionManager sessionManager;

  private MfaScreen.MfaActivityView view;
  private MfaScreen.MfaPresenterListener listener;
  private String pin = "";
  private boolean verifying = false;

  private final CompositeSubscription resumeSubscriptions = new CompositeSubscription();
  private final SerialSubscription stateSubscription = new SerialSubscription();
  private final CompositeSubscription verifySubscriptions = new CompositeSubscription();

  protected MfaBasePresenter(SessionManager sessionManager) {
    this.sessionManager = sessionManager;
  }

  /**
   * @return The view, when it also listens to the presenter's progress, or null.
   */
  public MfaScreen.MfaPresenterListener getListener() {
    return listener;
  }

  @Override public void attach(MfaScreen.MfaActivityView view) {
    this.view = view;
    this.listener = view instanceof MfaScreen.MfaPresenterListener ? (MfaScreen.MfaPresenterListener) view : null;
    view.showPin(new Pin(pin, false));
  }

  @Override public void resume() {
    if (view == null) {
      return;
    }
    if (!verifying) {
      view.enableInput();
      view.enableHiddenInput();
    }

    resumeSubscriptions.add(sessionManager.observeSession()
        .filter(RxUtils.NOT_NULL)
        .map(new Func1<Session, Integer>() {
          @Override public Integer call(Session session) {
            return session.mfaMechanism();
          }
        })
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Integer>() {
          @Override public void call(Integer mechanism) {
            if (view == null) return;
            if (MFA_MECHANISM_TOTP == mechanism) {
              view.showTotpInstructions();
            } else {
              view.showSmsInstructions();
            }
          }
        }, RxUtils.logError()));

    resumeSubscriptions.add(observeSuccess()
        .filter(RxUtils.IS_TRUE)
        .first()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean success) {
            if (view != null) {
              view.finishWithSuccess();
            }
          }
        }, RxUtils.logError()));

    startMfaState();
  }

  @Override public void pause() {
    resumeSubscriptions.clear();
    stateSubscription.set(rx.subscriptions.Subscriptions.empty());
  }

  @Override public void destroy() {
    pause();
    verifySubscriptions.clear();
    view = null;
    listener = null;
  }

  @Override public void onPinChanged(String newPin) {
    if (verifying || view == null) {
      return;
    }
    pin = newPin == null ? "" : newPin;
    view.showPin(new Pin(pin, false));
    if (pin.length() == PIN_LENGTH) {
      verify(pin);
    }
  }

  /** Shows an error of the MFA step on the view, while one is attached. */
  protected void showError(Throwable error) {
    if (view != null) {
      view.showError(error);
    }
  }

  @Override public void onFallbackClicked() {
    if (view == null) {
      return;
    }
    view.hideFallbackButton();
    startMfaState();
  }

  private void startMfaState() {
    Subscription subscription = observeMfaState()
        .observeOn(AndroidSchedulers.mainThread())
        // the state is kept by the subclass; only its errors are shown
        .subscribe(RxUtils.IGNORE, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            if (view != null) {
              view.showError(error);
            }
          }
        });
    stateSubscription.set(subscription);
  }

  private void verify(final String code) {
    verifying = true;
    view.disableInput();
    view.disableHiddenInput();
    verifySubscriptions.add(verifyMfaCode(code)
        .first()
        .onErrorReturn(new Func1<Throwable, Throwable>() {
          @Override public Throwable call(Throwable error) {
            return error;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            if (error != null) {
              onCodeRefused(error);
            }
            // Accepted: the screen finishes once observeSuccess() reports it.
          }
        }));
  }

  void onCodeRefused(Throwable error) {
    verifying = false;
    pin = "";
    if (view == null) {
      return;
    }
    view.reset();
    view.showPin(new Pin(pin, true));
    view.enableInput();
    view.enableHiddenInput();
    view.showError(error);
  }

  static final class Pin implements MfaScreen.PinState {
    private final String pin;
    private final boolean error;

    Pin(String pin, boolean error) {
      this.pin = pin;
      this.error = error;
    }

    @Override public String getPin() {
      return pin;
    }

    @Override public boolean isError() {
      return error;
    }
  }
}

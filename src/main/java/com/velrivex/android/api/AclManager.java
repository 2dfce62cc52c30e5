/*
 * Keeps the signed-in customer's ACL (which actions are allowed, and why not) in a
 * BehaviorSubject. The subject is seeded from a Gson copy in SharedPreferences, or from
 * Acl.getDefault() when none can be read. Every later distinct non-null ACL from the customer
 * stream is written back to the same preference key and then emitted. The observe methods turn the
 * ACL into one AclReason per action and emit only when that reason changes. fetchDisplayMessage
 * loads the server's text for a blocked action, and createIntent and createReasonHandler send the
 * user to the screen that fits the reason.
 */
package com.velrivex.android.api;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velrivex.android.R;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.models.response.GetAclDisplayMessageResponse;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclDisplayMessage;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.EmailVerificationRequiredActivity;
import com.velrivex.android.ui.GalapagosDisabledExchangeActivity;
import com.velrivex.android.ui.acl.AclDisplayMessageActivity;
import com.velrivex.android.ui.fiataccounts.NonVerifiedFiatAccountActivity;
import com.velrivex.android.ui.idv.IdvActivity;
import com.velrivex.android.ui.kyc.KycInterstitialActivity;
import com.velrivex.android.util.CamelCase;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.Gson;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class AclManager {

  /**
   * Package-visible so the anonymous aclSaver and fetchDisplayMessage inner classes can reach
   * these fields.
   */
  final CustomerApi api;
  final SharedPreferences preferences;
  final Gson gson;

  private final SessionManager sessionManager;

  /**
   * Holds a value from construction on, so getAcl() has a current ACL and a new subscriber gets
   * the latest one at once. Because it is subscribed as an Observer, an error or completion from
   * the customer stream would also end this subject.
   */
  private final BehaviorSubject<Acl> aclSubject;

  /**
   * Takes a customer and extracts the acl field
   */
  public static final Func1<Customer, Acl> aclExtractor = new Func1<Customer, Acl>() {
    // Yields null for a customer without an ACL. The constructor's second NOT_NULL filter drops
    // that null before it can reach the subject.
    @Override public Acl call(Customer customer) { return customer.acl; }
  };

  /**
   * Unwraps the API response into its message for fetchDisplayMessage.
   */
  public static final Func1<GetAclDisplayMessageResponse, AclDisplayMessage> displayMessageExtractor =
      new Func1<GetAclDisplayMessageResponse, AclDisplayMessage>() {
        @Override public AclDisplayMessage call(GetAclDisplayMessageResponse object) {
          return object.aclDisplayMessage;
        }
      };

  private final Action1<Acl> aclSaver = new Action1<Acl>() {
    @Override public void call(Acl _acl) {
      // Writes under the same "acl_key" the constructor reads. apply() saves in the background, so
      // the write need not finish before the new ACL is emitted.
      preferences.edit().putString("acl_key", gson.toJson(_acl)).apply();
    }
  };

  public AclManager(
      CustomerApi api,
      SessionManager sessionManager,
      CustomerRepository customerRepo,
      Gson gson,
      SharedPreferences preferences
      ) {

    this.api = api;
    this.sessionManager = sessionManager;
    this.gson = gson;

    this.preferences = preferences;

    Acl storedAcl = null;

    try {
      // With no saved entry getString returns null and Gson returns null, so the default is used.
      // Corrupt JSON throws, is reported, and also leaves storedAcl null.
      storedAcl = gson.fromJson(preferences.getString("acl_key", null), Acl.class);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    // initialize with a default value in case there isn't one on disk yet.
    this.aclSubject = BehaviorSubject.create(storedAcl == null ? Acl.getDefault() : storedAcl);

    // The order matters: null customers and null ACLs are dropped first. distinctUntilChanged then
    // skips an unchanged ACL, so it is neither rewritten nor re-emitted. Saving before the subject
    // emits means the stored ACL already matches what subscribers see.
    customerRepo
        .observeCustomer()
        .filter(RxUtils.NOT_NULL)
        .map(aclExtractor)
        .filter(RxUtils.NOT_NULL)
        .distinctUntilChanged()
        .doOnNext(aclSaver)
        .subscribe((Observer<? super Acl>) aclSubject);
  }

  public Acl getAcl() {
    // Reads the latest ACL without subscribing.
    return aclSubject.getValue();
  }

  public Observable<Acl> observeAcl() {
    return aclSubject;
  }

  public Observable<AclReason> observeViewAccount() {
    // Every observe method follows this shape: map the ACL to one action's reason, then
    // distinctUntilChanged. For example, if deposit stays ENABLED while another action flips, this
    // stream emits nothing new.
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.viewAccount();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeDeposit() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.deposit();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeLinkFiatAccount() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.linkFiatAccount();
          }
        })
        .distinctUntilChanged();
  }

  public AclReason getLinkSepa() {
    Acl acl = aclSubject.getValue();
    // Returns DISABLED when the subject holds no ACL.
    if (acl == null) {
      return AclReason.DISABLED;
    }
    return acl.linkSepa();
  }

  public Observable<AclReason> observeLinkDebitCard() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.linkDebitCard();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeLinkSepa() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.linkSepa();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeLinkBankAccount() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
           @Override public AclReason call(Acl acl) {
            return acl.linkBankAccount();
          }
        })
        .distinctUntilChanged();
  }

  public AclReason getLinkUkBank() {
    Acl acl = aclSubject.getValue();
    // Unlike getLinkSepa, this returns null when there is no ACL, so callers must handle null.
    return acl != null ? acl.linkUKBank() : null;
  }

  public Observable<AclReason> observeLinkUkBank() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
           @Override public AclReason call(Acl acl) {
            return acl.linkUKBank();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeRequest() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.request();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeRequestFromPhone() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            // Treats a missing ACL as DISABLED.
            return acl != null ? acl.requestFromPhone() : AclReason.DISABLED;
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeSpend() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
           @Override public AclReason call(Acl acl) {
            return acl.spend();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeInviteFriends() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            // A missing inviteFriends reason counts as DISABLED.
            return acl.inviteFriends() != null ? acl.inviteFriends() : AclReason.DISABLED;
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeUnlinkFiatAccount() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.unlinkFiatAccount();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeWithdraw() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.withdraw();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeConvertCurrency() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.convertCurrency();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeMediaUpload() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.mediaUpload();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeBalancelessSpend() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.balancelessSpend();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeRedeemPromo() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            // A missing redeemPromo reason counts as ENABLED, the opposite default from
            // inviteFriends.
            return acl.redeemPromo() != null ? acl.redeemPromo() : AclReason.ENABLED;
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeUpdatePii() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            // A missing updatePii reason also defaults to ENABLED.
            return acl.updatePii() != null ? acl.updatePii() : AclReason.ENABLED;
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeCreateChat() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
           @Override public AclReason call(Acl acl) {
            return acl.createChat();
          }
        })
        .distinctUntilChanged();
  }

  public Observable<AclReason> observeLinkFacebook() {
    return aclSubject
        .map(new Func1<Acl, AclReason>() {
          @Override public AclReason call(Acl acl) {
            return acl.linkFacebook();
          }
        })
        .distinctUntilChanged();
  }

  public boolean isChangePrimaryEmailEnabled() {
    Acl acl = aclSubject.getValue();
    // True only for an exact ENABLED. A null ACL or a null reason gives false.
    return acl != null && AclReason.ENABLED.equals(acl.changePrimaryEmail());
  }

  public Observable<AclDisplayMessage> fetchDisplayMessage(final AclAction action, final AclReason reason) {
    // Cold: no request is made until subscribed, and then it waits for a session. The action's
    // name is camel-cased, the reason is sent as its originalValue(), and the customer id fills
    // two parameters. subscribeOn moves the work to the io scheduler.
    return sessionManager
        .getSession()
        .flatMap(new Func1<Session, Observable<GetAclDisplayMessageResponse>>() {
          @Override public Observable<GetAclDisplayMessageResponse> call(Session session) {
            String actionCamelCase = CamelCase.toCamelCase(action.toString());
            String reasonOriginalValue = reason.originalValue();
            return api.getAclDisplayMessage(
                session.token(),
                session.customerId(),
                session.customerId(),
                actionCamelCase,
                reasonOriginalValue
            );
          }
        })
        .map(displayMessageExtractor)
        .subscribeOn(Schedulers.io());
  }


  public static Action1<AclReason> createReasonHandler(final Activity activity, final AclAction action) {
    // Starts the screen for the reason and then finishes the current activity, so the user does
    // not return to the blocked screen with Back.
    return new Action1<AclReason>() {
      @Override public void call(AclReason reason) {
        Intent intent = AclManager.createIntent(activity, action, reason);
        activity.startActivity(intent);
        activity.finish();
      }
    };
  }


  public static Intent createIntent(Activity activity, AclAction action, AclReason reason) {
    // The first matching branch wins. Only this branch and the final fallback pass both action and
    // reason. The DOB and IDV screens get no extras, and the unverified-fiat screen gets the
    // reason under its own key. For example, IDV_PENDING opens IdvActivity with no extras, and any
    // reason not listed here opens AclDisplayMessageActivity.
    if (AclReason.GALAPAGOS_DISABLED.equals(reason)) {
      return new Intent(activity, GalapagosDisabledExchangeActivity.class)
          .putExtra("com.velrivex.android.AclAction", action)
          .putExtra("com.velrivex.android.AclReason", reason);
    } else if (AclReason.DOB_REQUIRED.equals(reason)) {
      return new Intent(activity, KycInterstitialActivity.class);
    } else if (AclReason.TICKLE_VERIFICATION_REQUIRED.equals(reason) || AclReason.VERIFYING_ACCOUNT.equals(reason)) {
      return new Intent(activity, NonVerifiedFiatAccountActivity.class)
          .putExtra("com.velrivex.android.extra.ACL_REASON", reason);
    } else if (AclReason.IDV_PENDING.equals(reason) ||
        AclReason.IDV_REQUIRED.equals(reason)) {
      return new Intent(activity, IdvActivity.class);
    } else if (AclReason.EMAIL_VERIFICATION_REQUIRED.equals(reason)) {
      Intent intent = new Intent(activity, EmailVerificationRequiredActivity.class);
      // The purple theme is passed only when the blocked action is REQUEST.
      if (AclAction.REQUEST.equals(action)) {
        intent.putExtra("color", R.style.AppTheme_NoActionBar_Purple);
      }
      return intent;
    } else {
      return new Intent(activity, AclDisplayMessageActivity.class)
          .putExtra("com.velrivex.android.AclAction", action)
          .putExtra("com.velrivex.android.AclReason", reason);
    }
  }
}

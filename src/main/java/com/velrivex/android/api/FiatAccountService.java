/*
 * Keeps the customer's linked fiat accounts in one in-memory BehaviorSubject, mirrors that list to
 * SharedPreferences as JSON, and wraps the account calls of a v2 and a v4 REST client as RxJava 1
 * Observables. At construction the cached list is replayed first. After that, external account
 * lists flow in only while the refresh trigger's pending set is empty. A session emission passing
 * Schedulers.IS_NULL empties both the list and the preferences. Most write calls use
 * publish().autoConnect(2) with one internal main-thread subscriber, so the request starts only
 * once the caller also subscribes, and both share one response. Rename and set-default edit the
 * list before their request, fetchFiatAccount merges one refreshed account back in, and the three
 * Plaid authentication calls share one mapper that turns a multi-factor challenge into an error.
 */
package com.velrivex.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.util.Pair;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.FiatAccountLinkedEvent;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.models.request.AddBankAcccountPlaidBody;
import com.velrivex.android.api.v2.models.request.AddFiatAccountAchBody;
import com.velrivex.android.api.v2.models.request.AddFiatAccountCreditBody;
import com.velrivex.android.api.v2.models.request.AddFiatAccountPlaidBody;
import com.velrivex.android.api.v2.models.request.AddSepaAccountBody;
import com.velrivex.android.api.v2.models.request.AddUKBankAccountBody;
import com.velrivex.android.api.v2.models.request.AuthConnectableBankBody;
import com.velrivex.android.api.v2.models.request.AuthStepConnectableBankBody;
import com.velrivex.android.api.v2.models.request.AuthStepMultiConnectableBankBody;
import com.velrivex.android.api.v2.models.request.ReAuthConnectableBankBody;
import com.velrivex.android.api.v2.models.request.ReconnectConnectableBankBody;
import com.velrivex.android.api.v2.models.request.VerifyFiatAccountBody;
import com.velrivex.android.api.v2.models.response.AddBankAccountResponse;
import com.velrivex.android.api.v2.models.response.GetConnectableBanksResponse;
import com.velrivex.android.api.v2.models.response.PlaidAuthApiResponse;
import com.velrivex.android.api.v2.models.response.ReconnectConnectableBankResponse;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.CardMetadata;
import com.velrivex.android.api.v4.models.request.FiatAccountParametersBody;
import com.velrivex.android.api.v4.models.request.GetCardMetadataBody;
import com.velrivex.android.api.v4.models.response.AddCardResponse;
import com.velrivex.android.api.v4.models.response.AddressLookupResponse;
import com.velrivex.android.api.v4.models.response.CardMetadataResponse;
import com.velrivex.android.api.v4.models.response.GetFiatAccountResponse;
import com.velrivex.android.api.v4.models.response.ThreeDSecureRequired;
import com.velrivex.android.api.v4.models.response.UpdateCardResponse;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.BillingAddress;
import com.velrivex.android.models.ConnectableBankMfaRequiredError;
import com.velrivex.android.models.Feature;
import com.velrivex.android.models.FeatureDisabledError;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.ConnectableBank;
import com.velrivex.android.models.api.ConnectableBankAccount;
import com.velrivex.android.models.api.ConnectableBankMfa;
import com.velrivex.android.models.api.ConnectableBankMfaChallenge;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.FiatAccountState;
import com.velrivex.android.models.api.FiatAccountType;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.models.exchange.CreditCard;
import com.velrivex.android.models.exchange.SepaAccount;
import com.velrivex.android.models.exchange.UKBankAccount;
import com.velrivex.android.reactive.RefreshTrigger;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.fiataccounts.ConnectableBankReauthActivity;
import com.velrivex.android.ui.fiataccounts.UpdateCardExpirationActivity;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;

public class FiatAccountService {

  final SessionManager sessionManager;
  final CircleApi apiV4Service;
  final CustomerApi apiV2Service;
  /**
   * Receives a FiatAccountLinkedEvent only from the internal subscribers of addAchAccount and
   * addCreditCardInternal.
   */
  final EventBus analyticsTracker;
  /**
   * Holds the serialized account list under the key "fiat-accounts". On session loss, clear()
   * wipes every key in this preferences object, not only that one.
   */
  final SharedPreferences preferences;

  /**
   * The shared account list that the constructor pipelines, fetchFiatAccount,
   * setDefaultFiatAccount and renameFiatAccount write to. It starts as an empty list, so a new
   * subscriber and getValue get a value before the first load.
   */
  final rx.subjects.BehaviorSubject<List<FiatAccount>> accountsSubject = rx.subjects.BehaviorSubject.create(Collections.<FiatAccount>emptyList());
  /**
   * The constructor maps the Set this trigger emits to isEmpty() and forwards external account
   * lists only while that is true. setDefaultFiatAccount and renameFiatAccount compose their
   * requests with it.
   */
  private final RefreshTrigger<Object> refreshTrigger = new RefreshTrigger<>();
  private final CustomerRepository customerProvider;
  /**
   * Used only by lookupAddressesByPostalCode to read the address-autocomplete flag.
   */
  private final RemoteConfigManager featureFlags;

  /**
   * The same Gson instance both parses the cached list and serializes later changes, so both sides
   * use one configuration.
   */
  public FiatAccountService(EventBus analyticsTracker, CustomerApi apiV2Service, CircleApi apiV4Service,
      SessionManager sessionManager, CustomerRepository customerProvider,
      RemoteConfigManager featureFlags,
      Observable<List<FiatAccount>> externalFiatAccounts, SharedPreferences preferences, final com.google.gson.Gson gson) {
    this.analyticsTracker = analyticsTracker;
    this.apiV2Service = apiV2Service;
    this.apiV4Service = apiV4Service;
    this.sessionManager = sessionManager;
    this.customerProvider = customerProvider;
    this.featureFlags = featureFlags;
    this.preferences = preferences;

    // Restore the accounts cached in preferences, if any
    Observable<List<FiatAccount>> preparedFiatAccounts = Observable.empty();
    // Without the key, preparedFiatAccounts stays Observable.empty(). It completes at once, and
    // concat moves straight to the live updates.
    if (preferences.contains("fiat-accounts")) {
      // Wrapping the parse in just(null).map defers the preferences read and JSON decoding until
      // subscription. subscribeOn(io) then runs it off the constructing thread.
      preparedFiatAccounts =
          Observable.just((Void) null)
              .map(new rx.functions.Func1<Void, List<FiatAccount>>() {
                @Override
                public List<FiatAccount> call(Void aVoid) {
                  // The anonymous TypeToken subclass keeps the generic type List<FiatAccount> at
                  // runtime, so Gson builds FiatAccount elements instead of generic maps.
                  com.google.gson.reflect.TypeToken<List<FiatAccount>> typeToken = new com.google.gson.reflect.TypeToken<List<FiatAccount>>() {
                  };
                  Type type = typeToken.getType();
                  return gson.fromJson(preferences.getString("fiat-accounts", null), type);
                }
              })
              .filter(Schedulers.NOT_NULL)
              .filter(Schedulers.NOT_EMPTY)
              .subscribeOn(rx.schedulers.Schedulers.io());
    }
    // Each session value that passes the IS_NULL filter resets the list to empty and clears the
    // whole preferences object. The cast to Session is needed because the Action1 is raw.
    this.sessionManager.observeSession().filter(Schedulers.IS_NULL).subscribe(new rx.functions.Action1() {
      @Override
      public void call(Object session) {
        onSessionChanged((Session) session);
      }

      public void onSessionChanged(Session session) {
        accountsSubject.onNext(Collections.<FiatAccount>emptyList());
        preferences.edit().clear().apply();
      }
    });
    // Feed the cached accounts, then external updates while no refresh is pending
    Observable.concat(preparedFiatAccounts,
        Observable.combineLatest(
            externalFiatAccounts,
            this.refreshTrigger.observe().map(new rx.functions.Func1<Set, Boolean>() {
              @Override
              public Boolean call(Set set) {
                return set.isEmpty();
              }
            }),
            Schedulers.toPair())
            .filter(new rx.functions.Func1<Pair<List<FiatAccount>, Boolean>, Boolean>() {
              @Override
              public Boolean call(Pair<List<FiatAccount>, Boolean> listBooleanj) {
                return listBooleanj.second;
              }
            })
            .map(new rx.functions.Func1<Pair<List<FiatAccount>, Boolean>, List<FiatAccount>>() {
              @Override
              public List<FiatAccount> call(Pair<List<FiatAccount>, Boolean> listBooleanj) {
                return listBooleanj.first;
              }
            })).subscribe((Observer) this.accountsSubject);
    // Persist every change of the accounts as JSON
    observeFiatAccounts()
        .filter(Schedulers.NOT_NULL)
        .map(new rx.functions.Func1<List<FiatAccount>, String>() {
          @Override
          public String call(List<FiatAccount> list) {
            return gson.toJson(list);
          }
        })
        .distinctUntilChanged()
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.schedulers.Schedulers.io())
        .subscribe(new rx.functions.Action1() {
          @Override
          public void call(Object o) {
            saveAccounts((String) o);
          }

          public void saveAccounts(String o) {
            preferences.edit().putString("fiat-accounts", o).apply();
          }
        });
  }

  /**
   * Reads the account list from the customer endpoint, passing the customer id twice and null for
   * the last argument. A null list in the response becomes an empty list. This method does not
   * push the result into accountsSubject.
   */
  public Observable<List<FiatAccount>> fetchFiatAccounts() {
    return this.sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            return apiV2Service.getCustomer(session.token(), session.customerId(),
                session.customerId(), null);
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .map(new rx.functions.Func1<ApiResponse, List<FiatAccount>>() {
          @Override
          public List<FiatAccount> call(ApiResponse apiResponse) {
            List<FiatAccount> fiatAccounts = apiResponse.fiatAccounts;
            return fiatAccounts == null ? Collections.<FiatAccount>emptyList() : fiatAccounts;
          }
        });
  }

  /**
   * Emits the current list and every later one. onBackpressureLatest keeps only the newest list
   * for a slow consumer. Each list is copied into a new ArrayList without its null entries, and a
   * null list becomes an empty one. For example, [A, null, B] is emitted as [A, B].
   */
  public Observable<List<FiatAccount>> observeFiatAccounts() {
    return this.accountsSubject
        .asObservable()
        .onBackpressureLatest()
        .map(new rx.functions.Func1<List<FiatAccount>, List<FiatAccount>>() {
          @Override
          public List<FiatAccount> call(List<FiatAccount> fiatAccounts) {
            if (null != fiatAccounts) {
              final List<FiatAccount> safeFiatAccountList = new ArrayList<>();
              for (FiatAccount fiatAccount : fiatAccounts) {
                if (null != fiatAccount) {
                  safeFiatAccountList.add(fiatAccount);
                }
              }
              return safeFiatAccountList;
            } else {
              return Collections.emptyList();
            }
          }
        });
  }

  /**
   * Thanks to autoConnect(2), the single request starts only once both the internal merge
   * subscriber below and the caller have subscribed, and both see the same response. If the caller
   * never subscribes, no request is made and the list is not merged.
   */
  public Observable<FiatAccount> fetchFiatAccount(final String id) {
    Observable<FiatAccount> fetchedAccount = sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<GetFiatAccountResponse>>() {
          @Override
          public Observable<GetFiatAccountResponse> call(Session session) {
            return apiV4Service.getFiatAccount(session.token(), session.customerId(), session.customerId(), id);
          }
        })
        .map(new rx.functions.Func1<GetFiatAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount call(GetFiatAccountResponse getFiatAccountResponse) {
            return getFiatAccountResponse.fiatAccount;
          }
        })
        .publish()
        .autoConnect(2);

    fetchedAccount
        .withLatestFrom(accountsSubject, new rx.functions.Func2<FiatAccount, List<FiatAccount>, List<FiatAccount>>() {
          @Override
          public List<FiatAccount> call(FiatAccount refreshedAccount, List<FiatAccount> existingAccounts) {
            List<FiatAccount> updatedAccounts = new ArrayList<>(existingAccounts.size());
            for (FiatAccount existingAccount : existingAccounts) {
              if (refreshedAccount.id().equals(existingAccount.id()) && !refreshedAccount.isFailed()) {
                updatedAccounts.add(refreshedAccount);
              } else {
                updatedAccounts.add(existingAccount);
              }
            }
            return updatedAccounts;
          }
        })
        .compose(Schedulers.observeOnMain())
        .subscribe(new rx.functions.Action1() {
          @Override
          public void call(Object list) {
            onAccountsLoaded((List<FiatAccount>) list);
          }

          public void onAccountsLoaded(List<FiatAccount> list) {
            accountsSubject.onNext(list);
          }
        }, RxUtils.IGNORE_ERROR);

    return fetchedAccount;
  }

  /**
   * Re-emits on each customer update, and a null customer counts as Plaid disabled.
   */
  public Observable<Boolean> observePlaidEnabled() {
    return customerProvider.observeCustomer()
        .map(new rx.functions.Func1<Customer, Boolean>() {
          @Override
          public Boolean call(Customer customer) {
            return customer != null && customer.getFeatureSwitch(Feature.PLAID);
          }
        });
  }

  public Observable<List<ConnectableBank>> fetchConnectableBanks() {
    // The feature gate only blocks when a cached customer exists with the PLAID switch off. A null
    // cached customer lets the request go ahead. The same gate precedes authConnectableBank,
    // reauthConnectableBank, authStepConnectableBank, addPlaidFiatAccount and
    // reconnectConnectableBank.
    final Customer customer = customerProvider.getCustomer();
    if (customer != null && !customer.getFeatureSwitch(Feature.PLAID)) {
      // The error is returned without touching the session, as an IllegalStateException whose
      // cause is FeatureDisabledError, so subscribers that need to tell this case apart must check
      // the cause.
      return Observable.error(new IllegalStateException(new FeatureDisabledError()));
    }

    return sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<GetConnectableBanksResponse>>() {
          @Override
          public Observable<GetConnectableBanksResponse> call(Session session) {
            return apiV2Service.getConnectableBanks(session.token(), session.customerId());
          }
        })
        .map(new rx.functions.Func1<GetConnectableBanksResponse, List<ConnectableBank>>() {
          @Override
          public List<ConnectableBank> call(GetConnectableBanksResponse getConnectableBanksResponse) {
            return getConnectableBanksResponse.connectableBanks;
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io());
  }

  /**
   * Shared by the three Plaid authentication calls. A response with no account list means the bank
   * wants another factor. That case is thrown from inside map, which RxJava routes to the
   * subscriber's onError, carrying the challenges and the access token for
   * authStepConnectableBank.
   */
  private rx.functions.Func1<PlaidAuthApiResponse, List<ConnectableBankAccount>> connectableBankAccountsMapper =
      new rx.functions.Func1<PlaidAuthApiResponse, List<ConnectableBankAccount>>() {
        @Override
        public List<ConnectableBankAccount> call(PlaidAuthApiResponse plaidAuthApiResponse) {
          if (plaidAuthApiResponse.connectableBankAccounts == null) {
            ConnectableBankMfa.Builder connectableBankMfa = new ConnectableBankMfa.Builder();
            final List<ConnectableBankMfaChallenge> challenges = new ArrayList<>();
            for (ConnectableBankMfaChallenge challenge : plaidAuthApiResponse.challenges) {
              challenges.add(challenge);
            }
            connectableBankMfa.setChallenges(challenges);
            connectableBankMfa.setAccessToken(plaidAuthApiResponse.accessToken);
            // Matching is exact on the lowercase strings, so "device" becomes MfaType.DEVICE, and
            // any other value becomes an IllegalStateException instead of an MFA error.
            switch (plaidAuthApiResponse.type) {
              case "questions":
                connectableBankMfa.setType(ConnectableBankMfa.MfaType.QUESTIONS);
                throw new ConnectableBankMfaRequiredError(connectableBankMfa.build());
              case "device":
                connectableBankMfa.setType(ConnectableBankMfa.MfaType.DEVICE);
                throw new ConnectableBankMfaRequiredError(connectableBankMfa.build());
              case "selections":
                connectableBankMfa.setType(ConnectableBankMfa.MfaType.SELECTIONS);
                throw new ConnectableBankMfaRequiredError(connectableBankMfa.build());
              default:
                throw new IllegalStateException("Invalid MFA Type");
            }
          }
          // On success, the response's access token is written into each account object in place.
          // addPlaidFiatAccount later reads it from bankAccount.accessToken.
          for (ConnectableBankAccount account : plaidAuthApiResponse.connectableBankAccounts) {
            account.accessToken = plaidAuthApiResponse.accessToken;
          }
          return plaidAuthApiResponse.connectableBankAccounts;
        }
      };

  /**
   * First Plaid step for a new link, using the institution type and credentials. It emits the
   * accounts, or fails with ConnectableBankMfaRequiredError when the bank asks for more.
   */
  public Observable<List<ConnectableBankAccount>> authConnectableBank(final ConnectableBank bank, final String username,
      final String password, final String pin) {
    final Customer customer = customerProvider.getCustomer();
    if (customer != null && !customer.getFeatureSwitch(Feature.PLAID)) {
      return Observable.error(new IllegalStateException(new FeatureDisabledError()));
    }

    return sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<PlaidAuthApiResponse>>() {
          @Override
          public Observable<PlaidAuthApiResponse> call(Session session) {
            AuthConnectableBankBody body = new AuthConnectableBankBody(bank.type, username, password, pin);
            return apiV2Service.authConnectableBank(session.token(), session.customerId(), session.customerId(), body);
          }
        })
        .map(connectableBankAccountsMapper)
        .subscribeOn(rx.schedulers.Schedulers.io());
  }

  /**
   * Same flow as authConnectableBank, but it targets the re-auth endpoint and takes the
   * institution type and id from an already linked account.
   */
  public Observable<List<ConnectableBankAccount>> reauthConnectableBank(final FiatAccount account, final String username,
      final String password, final String pin) {
    final Customer customer = customerProvider.getCustomer();
    if (customer != null && !customer.getFeatureSwitch(Feature.PLAID)) {
      return Observable.error(new IllegalStateException(new FeatureDisabledError()));
    }

    return sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<PlaidAuthApiResponse>>() {
          @Override
          public Observable<PlaidAuthApiResponse> call(Session session) {
            ReAuthConnectableBankBody body = new ReAuthConnectableBankBody(account.institutionType(), username, password,
                pin, account.id());
            return apiV2Service.reAuthConnectableBank(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .map(connectableBankAccountsMapper)
        .subscribeOn(rx.schedulers.Schedulers.io());
  }

  /**
   * Sends the answers to an MFA challenge, using the access token kept in mfa. existingAccount
   * only picks which endpoint pair is called and is not sent in the body.
   */
  public Observable<List<ConnectableBankAccount>> authStepConnectableBank(
      final FiatAccount existingAccount, final ConnectableBank bank, final ConnectableBankMfa mfa, final List<String> answers) {
    final Customer customer = customerProvider.getCustomer();
    if (customer != null && !customer.getFeatureSwitch(Feature.PLAID)) {
      return Observable.error(new IllegalStateException(new FeatureDisabledError()));
    }

    return sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<PlaidAuthApiResponse>>() {
          @Override
          public Observable<PlaidAuthApiResponse> call(Session session) {
            final String plaidAccessToken = mfa.getAccessToken();
            final String institutionType = bank.type;
            // More than one answer uses the multi body with the whole list, and a single answer
            // uses the first element. An empty list makes answers.get(0) throw
            // IndexOutOfBoundsException inside flatMap, which reaches the subscriber as an error.
            // For example, ["blue", "1999"] takes the multi path.
            if (answers.size() > 1) {
              AuthStepMultiConnectableBankBody body = new AuthStepMultiConnectableBankBody(plaidAccessToken, answers,
                  institutionType);
              // A null existingAccount calls the authStep endpoints; a non-null one calls the
              // continue endpoints.
              return (existingAccount == null) ?
                  apiV2Service.authStepMultiConnectableBank(session.token(), session.customerId(), session.customerId(), body) :
                  apiV2Service.continueMultiConnectableBankAuth(session.token(), session.customerId(), session.customerId(), body);
            } else {
              AuthStepConnectableBankBody body = new AuthStepConnectableBankBody(mfa.getAccessToken(), answers.get(0),
                  institutionType);
              return existingAccount == null ?
                  apiV2Service.authStepConnectableBank(session.token(), session.customerId(), session.customerId(), body) :
                  apiV2Service.continueConnectableBankAuth(session.token(), session.customerId(), session.customerId(), body);
            }
          }
        })
        .map(connectableBankAccountsMapper)
        .subscribeOn(rx.schedulers.Schedulers.io());
  }

  /**
   * The IBAN check runs synchronously before any session access, so an invalid IBAN fails at once
   * with IbanException and no request is sent.
   */
  public Observable<FiatAccount> addSepaAccount(final SepaAccount sepaAccount) {
    if (!sepaAccount.isIbanValid()) {
      return Observable.error(new SepaAccount.IbanException());
    }

    Observable<FiatAccount> observable = sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<AddBankAccountResponse>>() {
          @Override
          public Observable<AddBankAccountResponse> call(Session session) {
            AddSepaAccountBody body = new AddSepaAccountBody(sepaAccount.account(),
                sepaAccount.countryCode(), sepaAccount.address(), sepaAccount.city(), sepaAccount.zip());
            return apiV2Service.addSepaAccount(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .map(new rx.functions.Func1<AddBankAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount call(AddBankAccountResponse addBankAccountResponse) {
            return addBankAccountResponse.fiatAccount;
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .publish()
        .autoConnect(2);

    // The internal subscriber discards both the item and the error. It supplies the second
    // subscription that autoConnect(2) waits for. This method does not add the new account to
    // accountsSubject.
    observable
        .compose(Schedulers.observeOnMain())
        .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    return observable;
  }

  /**
   * Unlike addSepaAccount, it validates nothing locally and has no feature gate; the fields go to
   * the v2 endpoint exactly as given.
   */
  public Observable<FiatAccount> addUKBankAccount(final UKBankAccount bankAccount) {
    Observable<FiatAccount> observable = sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<AddBankAccountResponse>>() {
          @Override
          public Observable<AddBankAccountResponse> call(Session session) {
            AddUKBankAccountBody body =
                new AddUKBankAccountBody(bankAccount.accountNumber(),
                    bankAccount.sortCode(),
                    bankAccount.countryCode(),
                    bankAccount.address(),
                    bankAccount.city(),
                    bankAccount.zip());
            return apiV2Service.addUkBankAccount(session.token(),
                session.customerId(),
                session.customerId(),
                body);
          }
        })
        .map(new rx.functions.Func1<AddBankAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount call(AddBankAccountResponse addBankAccountResponse) {
            return addBankAccountResponse.fiatAccount;
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .publish()
        .autoConnect(2);

    observable
        .compose(Schedulers.observeOnMain())
        .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    return observable;
  }

  /**
   * Posts a caller-built body to the v4 client and, unlike addPlaidFiatAccount, does no PLAID
   * feature-switch check.
   */
  public Observable<FiatAccount> addPlaidBankAccount(final AddBankAcccountPlaidBody body) {
    Observable<FiatAccount> observable = sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<AddBankAccountResponse>>() {
          @Override
          public Observable<AddBankAccountResponse> call(Session session) {
            return apiV4Service.addPlaidBankAccount(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .map(new rx.functions.Func1<AddBankAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount call(AddBankAccountResponse addBankAccountResponse) {
            return addBankAccountResponse.fiatAccount;
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .publish()
        .autoConnect(2);

    observable
        .compose(Schedulers.observeOnMain())
        .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    return observable;
  }

  /**
   * The routing number, account number and account type are sent unvalidated as strings.
   */
  public Observable<FiatAccount> addAchAccount(final String routingNumber, final String accountNumber, final String accountType) {
    Observable<FiatAccount> observable = sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<AddBankAccountResponse>>() {
          @Override
          public Observable<AddBankAccountResponse> call(Session session) {
            AddFiatAccountAchBody body = new AddFiatAccountAchBody(routingNumber, accountNumber, accountType);
            return apiV2Service.addAchAccount(session.token(), session.customerId(), session.customerId(), body);
          }
        })
        .map(new rx.functions.Func1<AddBankAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount call(AddBankAccountResponse response) {
            return response.fiatAccount;
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .publish()
        .autoConnect(2);

    // On success, it publishes a linked event with the fixed CHECKING type and the accountType
    // reported by the returned account.
    observable.compose(Schedulers.observeOnMain()).subscribe(new rx.functions.Action1() {
      @Override
      public void call(Object bank) {
        onAccountAdded((FiatAccount) bank);
      }

      public void onAccountAdded(FiatAccount fiatAccount) {
        analyticsTracker.publish(FiatAccountLinkedEvent.create(FiatAccountType.CHECKING, fiatAccount.accountType()));
      }
    }, RxUtils.IGNORE_ERROR);

    return observable;
  }

  /**
   * The gate uses the cached customer, while the request waits for the first value of
   * observeCustomer to get a current full name. In RxJava 1, first() errors with
   * NoSuchElementException if that stream completes empty.
   */
  public Observable<FiatAccount> addPlaidFiatAccount(final ConnectableBank bank, final ConnectableBankAccount bankAccount) {
    final Customer cacheCustomer = customerProvider.getCustomer();
    if (cacheCustomer != null && !cacheCustomer.getFeatureSwitch(Feature.PLAID)) {
      return Observable.error(new IllegalStateException(new FeatureDisabledError()));
    }

    Observable<FiatAccount> observable = customerProvider.observeCustomer()
        .first()
        .flatMap(new rx.functions.Func1<Customer, Observable<AddBankAccountResponse>>() {
          @Override
          public Observable<AddBankAccountResponse> call(final Customer freshCustomer) {
            // The access token comes from connectableBankAccountsMapper, and bankAccount.numbers
            // must be non-null for the routing and account reads.
            final String plaidAccountId = bankAccount._id;
            final String plaidToken = bankAccount.accessToken;
            final String routingNumber = bankAccount.numbers.routing;
            final String accountNumber = bankAccount.numbers.account;
            final String customerFullName = freshCustomer.fullName;
            final String fiName = bank.type;
            return sessionManager.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<AddBankAccountResponse>>() {
                  @Override
                  public Observable<AddBankAccountResponse> call(Session session) {
                    AddFiatAccountPlaidBody body =
                        new AddFiatAccountPlaidBody(routingNumber, accountNumber, customerFullName,
                            plaidAccountId, plaidToken, fiName);
                    return apiV2Service.addPlaidAccount(session.token(), session.customerId(),
                        session.customerId(), body);
                  }
                });
          }
        })
        .map(new rx.functions.Func1<AddBankAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount call(AddBankAccountResponse addBankAccountResponse) {
            return addBankAccountResponse.fiatAccount;
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .publish()
        .autoConnect(2);

    observable.compose(Schedulers.observeOnMain()).subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    return observable;
  }

  /**
   * Sends a new access token for an existing account, along with its id, to the v2 reconnect
   * endpoint, gated by the PLAID switch.
   */
  public Observable<FiatAccount> reconnectConnectableBank(final FiatAccount account, final String accessToken) {
    final Customer cachedCustomer = customerProvider.getCustomer();
    if (cachedCustomer != null && !cachedCustomer.getFeatureSwitch(Feature.PLAID)) {
      return Observable.error(new IllegalStateException(new FeatureDisabledError()));
    }

    Observable<FiatAccount> observable = sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<ReconnectConnectableBankResponse>>() {
          @Override
          public Observable<ReconnectConnectableBankResponse> call(Session session) {
            ReconnectConnectableBankBody body = new ReconnectConnectableBankBody(accessToken, account.id());
            return apiV2Service.reconnectConnectableBank(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .map(new rx.functions.Func1<ReconnectConnectableBankResponse, FiatAccount>() {
          @Override
          public FiatAccount call(ReconnectConnectableBankResponse reconnectConnectableBankResponse) {
            return reconnectConnectableBankResponse.fiatAccount;
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .publish()
        .autoConnect(2);

    observable
        .compose(Schedulers.observeOnMain())
        .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    return observable;
  }

  /**
   * A card without an id is added, and one with an id is updated under that id with the same body.
   * The result pairs the account with the response's auth value. type is used only for the
   * analytics event.
   */
  private Observable<Pair<FiatAccount, ThreeDSecureRequired>> addCreditCardInternal(
      final CreditCard card, final BillingAddress billingAddress, final FiatAccountType type, final Map<String, Object> paymentMetadata) {
    Observable<Pair<FiatAccount, ThreeDSecureRequired>> observable =
        this.sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<AddCardResponse>>() {
              @Override
              public Observable<AddCardResponse> call(Session session) {
                AddFiatAccountCreditBody body = new AddFiatAccountCreditBody(card, billingAddress, paymentMetadata);
                return card.id() == null ?
                    apiV4Service.addFiatCard(session.token(), session.customerId(), session.customerId(), body) :
                    apiV4Service.updateFiatCard(session.token(), session.customerId(), session.customerId(), card.id(), body);
              }
            })
            .map(new rx.functions.Func1<AddCardResponse, Pair<FiatAccount, ThreeDSecureRequired>>() {
              @Override
              public Pair<FiatAccount, ThreeDSecureRequired> call(AddCardResponse addCardResponse) {
                return Pair.create(addCardResponse.fiatAccount, addCardResponse.auth);
              }
            })
            .subscribeOn(rx.schedulers.Schedulers.io())
            .publish()
            .autoConnect(2);

    observable
        .compose(Schedulers.observeOnMain())
        .subscribe(new rx.functions.Action1() {
          @Override
          public void call(Object bank) {
            onCardAdded((Pair<FiatAccount, ThreeDSecureRequired>) bank);
          }

          // The event takes the linked type from the method argument and the accountType from the
          // account in the first element of the pair.
          public void onCardAdded(Pair<FiatAccount, ThreeDSecureRequired> fiatAccountResponse) {
            FiatAccount fiatAccount = fiatAccountResponse.first;
            analyticsTracker.publish(FiatAccountLinkedEvent.create(type, fiatAccount.accountType()));
          }
        }, RxUtils.IGNORE_ERROR);

    return observable;
  }

  /**
   * The analytics type is always DEBIT; callers get the account and the auth value as a pair.
   */
  public Observable<Pair<FiatAccount, ThreeDSecureRequired>> addCreditCard(
      final CreditCard card, final BillingAddress billingAddress, final Map<String, Object> paymentMetadata) {
    return addCreditCardInternal(card, billingAddress, FiatAccountType.DEBIT, paymentMetadata);
  }

  /**
   * Emits Void on success. The deleted account is not removed from accountsSubject by this method.
   */
  public Observable<Void> deleteFiatAccount(final FiatAccount account) {
    Observable<Void> deletedAccount =
        this.sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<ApiResponse>>() {
              @Override
              public Observable<ApiResponse> call(Session session) {
                return apiV2Service.deleteFiatAccount(session.token(), session.customerId(),
                    session.customerId(), account.id());
              }
            })
            .map(Schedulers.TO_VOID)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .publish()
            .autoConnect(2);

    deletedAccount
        .compose(Schedulers.observeOnMain())
        .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    return deletedAccount;
  }

  /**
   * Sends the two integer amounts unchanged in the verification body and emits Void on success,
   * without changing accountsSubject.
   */
  public Observable<Void> verifyFiatAccount(final FiatAccount account, final int firstAmount, final int secondAmount) {
    Observable<Void> verifiedAccount =
        this.sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<ApiResponse>>() {
              @Override
              public Observable<ApiResponse> call(Session session) {
                VerifyFiatAccountBody body = new VerifyFiatAccountBody(firstAmount, secondAmount);
                return apiV2Service.verifyFiatAccount(session.token(), session.customerId(),
                    session.customerId(), account.id(), body);
              }
            })
            .map(Schedulers.TO_VOID)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .publish()
            .autoConnect(2);

    verifiedAccount
        .compose(Schedulers.observeOnMain())
        .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    return verifiedAccount;
  }

  /**
   * Not published and without an internal subscriber, so nothing runs until the caller subscribes,
   * and each subscription sends its own update. zip waits for both the updated account and a fresh
   * fetchFiatAccounts result, so an error in either fails the whole call.
   */
  public Observable<FiatAccount> updateCardDetails(final FiatAccount account, final Calendar expiration, final String cardName) {
    return sessionManager.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<UpdateCardResponse>>() {
          @Override
          public Observable<UpdateCardResponse> call(final Session session) {
            final FiatAccountParametersBody body = new FiatAccountParametersBody(expiration, cardName);
            return apiV4Service
                .updateFiatAccount(session.token(), session.customerId(), session.customerId(), account.id(), body);
          }
        })
        .map(new rx.functions.Func1<UpdateCardResponse, FiatAccount>() {
          @Override
          public FiatAccount call(UpdateCardResponse response) {
            return response.fiatAccount;
          }
        }).flatMap(new rx.functions.Func1<FiatAccount, Observable<FiatAccount>>() {
          @Override
          public Observable<FiatAccount> call(FiatAccount fiatAccount) {
            return Observable.zip(Observable.just(fiatAccount), fetchFiatAccounts(), Schedulers.zipCombiner());
          }
        }).subscribeOn(rx.schedulers.Schedulers.io());
  }

  /**
   * Marks one account as default or unmarks it. The cached list is edited before the request, and
   * the request runs behind the refresh trigger.
   */
  public Observable<Void> setDefaultFiatAccount(final FiatAccount target, final boolean makeDefault) {
    Observable<Void> defaultFiatAccount =
        sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<UpdateCardResponse>>() {
              @Override
              public Observable<UpdateCardResponse> call(Session session) {
                FiatAccountParametersBody body = new FiatAccountParametersBody(makeDefault);
                return apiV4Service.updateFiatAccount(session.token(), session.customerId(),
                    session.customerId(), target.id(), body);
              }
            })
            .map(Schedulers.TO_VOID)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .doOnSubscribe(new rx.functions.Action0() {
              @Override
              public void call() {
                // Runs when the chain is subscribed. Every account is rebuilt with isDefault true
                // only when it is the target and makeDefault is set. For example, [A default, B]
                // with target B and true gives [A false, B true], and with false gives both false.
                final List<FiatAccount> existing = new ArrayList<>(getCachedFiatAccounts());
                final List<FiatAccount> updated = new ArrayList<>(existing.size());
                for (final FiatAccount fiatAccount : existing) {
                  updated.add(fiatAccount.toBuilder()
                      .isDefault(fiatAccount.id().equals(target.id()) && makeDefault)
                      .build());
                }
                accountsSubject.onNext(updated);
              }
            })
            .compose(RxUtils.triggerRefresh(refreshTrigger))
            .publish()
            .autoConnect(2);

    defaultFiatAccount
        .compose(Schedulers.observeOnMain())
        .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    return defaultFiatAccount;
  }

  /**
   * Renames the target locally on subscription, then sends the nickname to the v4 update endpoint
   * behind the refresh trigger.
   */
  public Observable<Void> renameFiatAccount(final FiatAccount target, final String nickname) {
    Observable<Void> namedFiatAccount =
        sessionManager.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<?>>() {
              @Override
              public Observable<?> call(Session session) {
                FiatAccountParametersBody body = new FiatAccountParametersBody(nickname);
                return apiV4Service.updateFiatAccount(session.token(), session.customerId(),
                    session.customerId(), target.id(), body);
              }
            })
            .map(Schedulers.TO_VOID)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .doOnSubscribe(new rx.functions.Action0() {
              @Override
              public void call() {
                final List<FiatAccount> existing = new ArrayList<>(getCachedFiatAccounts());
                final List<FiatAccount> updated = new ArrayList<>(existing.size());
                for (final FiatAccount fiatAccount : existing) {
                  // Only the entry with the target's id is rebuilt with the new nickname; the
                  // other entries keep their original instances.
                  updated.add(target.id().equals(fiatAccount.id()) ?
                      fiatAccount.toBuilder().nickname(nickname).build() : fiatAccount);
                }
                accountsSubject.onNext(updated);
              }
            })
            .compose(RxUtils.triggerRefresh(refreshTrigger))
            .publish()
            .autoConnect(2);

    namedFiatAccount
        .compose(Schedulers.observeOnMain())
        .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    return namedFiatAccount;
  }

  /**
   * Keeps, in list order, accounts that are verified, expired or need a relink. It does no null
   * checks on the list or its entries.
   */
  public static final rx.functions.Func1<List<FiatAccount>, List<FiatAccount>> usableAccountsFilter =
      new rx.functions.Func1<List<FiatAccount>, List<FiatAccount>>() {
        @Override
        public List<FiatAccount> call(List<FiatAccount> list) {
          final List<FiatAccount> usableAccounts = new ArrayList<>();
          for (FiatAccount account : list) {
            if (account.isVerified() || account.isExpired() || account.requiresRelink()) {
              usableAccounts.add(account);
            }
          }
          return usableAccounts;
        }
      };

  /**
   * Reads the subject's current value synchronously, skipping null entries, and returns true at
   * the first UK_BANK account.
   */
  public boolean hasUkBankAccount() {
    List<FiatAccount> accounts = accountsSubject.getValue();

    if (accounts == null) {
      return false;
    }

    for (final FiatAccount account : accounts) {
      if (account == null) {
        continue;
      }

      if (FiatAccountType.UK_BANK.equals(account.accountType())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns DEBIT before CHECKING, and each type is added only when its ACL reason equals ENABLED.
   */
  public List<FiatAccountType> getAvailableAccountTypes(final Acl acl) {
    final List<FiatAccountType> fiatAccountTypes = new ArrayList<>();
    if (AclReason.ENABLED.equals(acl.linkDebitCard())) {
      fiatAccountTypes.add(FiatAccountType.DEBIT);
    }
    if (AclReason.ENABLED.equals(acl.linkBankAccount())) {
      fiatAccountTypes.add(FiatAccountType.CHECKING);
    }
    return fiatAccountTypes;
  }

  /**
   * Order is CHECKING, EU_BANK, DEBIT, UK_BANK. DEBIT is left out when the customer's withdrawals
   * require SEPA. For example, with every ACL reason ENABLED and SEPA required, the result is
   * [CHECKING, EU_BANK, UK_BANK].
   */
  public static List<FiatAccountType> getAvailableAccountTypesForCustomer(final Customer customer, final Acl acl) {
    final List<FiatAccountType> fiatAccountTypes = new ArrayList<>();
    if (AclReason.ENABLED.equals(acl.linkBankAccount())) {
      fiatAccountTypes.add(FiatAccountType.CHECKING);
    }
    if (AclReason.ENABLED.equals(acl.linkSepa())) {
      fiatAccountTypes.add(FiatAccountType.EU_BANK);
    }
    if (AclReason.ENABLED.equals(acl.linkDebitCard()) && !customer.withdrawalRequiresSEPA()) {
      fiatAccountTypes.add(FiatAccountType.DEBIT);
    }
    if (AclReason.ENABLED.equals(acl.linkUKBank())) {
      fiatAccountTypes.add(FiatAccountType.UK_BANK);
    }
    return fiatAccountTypes;
  }

  /**
   * Counts only accounts in state VERIFIED. This is narrower than observeDepositableAccounts,
   * which also accepts expired accounts and ones that need a relink. A null state fails the equals
   * check.
   */
  public boolean hasDepositableAccount() {
    List<FiatAccount> accounts = accountsSubject.getValue();

    if (accounts == null) {
      return false;
    }

    for (final FiatAccount account : accounts) {
      if (FiatAccountState.VERIFIED.equals(account.state()) && account.actions().canDeposit()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Same rule as hasDepositableAccount, but it checks canWithdraw instead of canDeposit.
   */
  public boolean hasWithdrawableAccount() {
    List<FiatAccount> accounts = accountsSubject.getValue();

    if (accounts == null) {
      return false;
    }

    for (final FiatAccount account : accounts) {
      if (FiatAccountState.VERIFIED.equals(account.state()) && account.actions().canWithdraw()) {
        return true;
      }
    }

    return false;
  }

  /**
   * take(1) reads the autocomplete flag once. When it is false, the thrown IllegalStateException
   * becomes an error before any session access. The country passed to the lookup is always "GB".
   */
  public Observable<List<AddressLookupResponse.Address>> lookupAddressesByPostalCode(final String postalCode) {
    return featureFlags.observeAddressAutocompleteEnabled()
        .take(1)
        .flatMap(new rx.functions.Func1<Boolean, Observable<Session>>() {
          @Override
          public Observable<Session> call(Boolean isEnabled) {
            if (!isEnabled) {
              throw new IllegalStateException("Postal Code lookup is not enabled");
            }
            return sessionManager.getSession();
          }
        })
        .flatMap(new rx.functions.Func1<Session, Observable<AddressLookupResponse>>() {
          @Override
          public Observable<AddressLookupResponse> call(Session session) {
            return apiV4Service
                .lookupAddressByPostalCode(session.token(), session.customerId(), "GB", postalCode);
          }
        })
        .map(new rx.functions.Func1<AddressLookupResponse, List<AddressLookupResponse.Address>>() {
          @Override
          public List<AddressLookupResponse.Address> call(AddressLookupResponse response) {
            return response.addresses;
          }
        }).subscribeOn(rx.schedulers.Schedulers.io());
  }

  /**
   * Returns the subject's raw current value, the initial empty list before any load. The
   * optimistic edits copy it before changing anything.
   */
  List<FiatAccount> getCachedFiatAccounts() {
    return accountsSubject.getValue();
  }

  /**
   * Checks are ordered: a Plaid reconnect wins over an expired card, which wins over a needed
   * relink. An account that needs none of these gets null, so callers must handle that.
   */
  public static Intent createFiatAccountIntent(final Context context, final FiatAccount account) {
    if (account.actions().canReconnectPlaid()) {
      return new Intent(context, ConnectableBankReauthActivity.class)
          .putExtra("com.velrivex.android.extra.fiat_account", (Parcelable) account);
    } else if (account.isExpired()) {
      return UpdateCardExpirationActivity.createIntent(context, account);
    } else if (account.requiresRelink()) {
      return new Intent(context, AddCardActivity.class)
          .putExtra("com.velrivex.android.FiatAccount", (Parcelable) account);
    } else {
      return null;
    }
  }

  /**
   * Checks the three extra keys in order and returns the first present. The first and third match
   * the keys that createFiatAccountIntent writes. A null intent or no matching key gives null.
   */
  public static FiatAccount getFiatAccountFromIntent(final Intent intent) {
    if (intent != null) {
      if (intent.hasExtra("com.velrivex.android.extra.fiat_account")) {
        return intent.getParcelableExtra("com.velrivex.android.extra.fiat_account");
      } else if (intent.hasExtra("fiat-account")) {
        return intent.getParcelableExtra("fiat-account");
      } else if (intent.hasExtra("com.velrivex.android.FiatAccount")) {
        return intent.getParcelableExtra("com.velrivex.android.FiatAccount");
      }
    }

    return null;
  }

  /**
   * Sends the last four digits of a card to the v4 metadata endpoint and emits the metadata from
   * the response's fiatAccount field.
   */
  public Observable<CardMetadata> fetchCardMetadata(final String cardLastFour) {
    return sessionManager.getSession().flatMap(new rx.functions.Func1<Session, Observable<CardMetadata>>() {
      @Override
      public Observable<CardMetadata> call(final Session session) {
        final GetCardMetadataBody body = new GetCardMetadataBody(cardLastFour);
        return apiV4Service.getCardMetadata(session.token(),
            session.customerId(),
            session.customerId(),
            body)
            .map(new rx.functions.Func1<CardMetadataResponse, CardMetadata>() {
              @Override
              public CardMetadata call(CardMetadataResponse response) {
                return response.fiatAccount;
              }
            });
      }
    }).subscribeOn(rx.schedulers.Schedulers.io());
  }

  /**
   * Maps accountsSubject directly rather than observeFiatAccounts, so there is no null-entry
   * filtering and no backpressure operator. It emits the current list at once on subscription. An
   * account qualifies if it can deposit and is verified, expired or needs a relink.
   */
  public Observable<List<FiatAccount>> observeDepositableAccounts() {
    return accountsSubject.map(new rx.functions.Func1<List<FiatAccount>, List<FiatAccount>>() {
      @Override
      public List<FiatAccount> call(final List<FiatAccount> accounts) {
        final List<FiatAccount> depositableAccounts = new ArrayList<>();
        for (FiatAccount account : accounts) {
          if (account.actions().canDeposit() &&
              (account.isVerified() || account.isExpired() || account.requiresRelink())) {
            depositableAccounts.add(account);
          }
        }
        return depositableAccounts;
      }
    });
  }

  /**
   * Mirrors observeDepositableAccounts with canWithdraw, and reads the subject directly in the
   * same way.
   */
  public Observable<List<FiatAccount>> observeWithdrawableAccounts() {
    return accountsSubject.map(new rx.functions.Func1<List<FiatAccount>, List<FiatAccount>>() {
      @Override
      public List<FiatAccount> call(final List<FiatAccount> accounts) {
        final List<FiatAccount> depositableAccounts = new ArrayList<>();
        for (FiatAccount account : accounts) {
          if (account.actions().canWithdraw() &&
              (account.isVerified() || account.isExpired() || account.requiresRelink())) {
            depositableAccounts.add(account);
          }
        }
        return depositableAccounts;
      }
    });
  }
}

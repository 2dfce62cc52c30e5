package com.velrivex.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.f.j;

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
import com.velrivex.android.schedulers.RefreshTrigger;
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

import rx.d_2;
import rx.e_2;

public class FiatAccountService {

  final SessionManager sessionManager;
  final CircleApi apiV4Service;
  final CustomerApi apiV2Service;
  final EventBus analyticsTracker;
  final SharedPreferences preferences;

  final rx.subjects.a_2<List<FiatAccount>> accountsSubject = rx.subjects.a_2.e(Collections.<FiatAccount>emptyList());
  private final RefreshTrigger<Object> refreshTrigger = new RefreshTrigger<>();
  private final CustomerRepository customerProvider;
  private final RemoteConfigManager featureFlags;

  public FiatAccountService(EventBus analyticsTracker, CustomerApi apiV2Service, CircleApi apiV4Service,
      SessionManager sessionManager, CustomerRepository customerProvider,
      RemoteConfigManager featureFlags,
      d_2<List<FiatAccount>> externalFiatAccounts, SharedPreferences preferences, final com.google.gson.e gson) {
    this.analyticsTracker = analyticsTracker;
    this.apiV2Service = apiV2Service;
    this.apiV4Service = apiV4Service;
    this.sessionManager = sessionManager;
    this.customerProvider = customerProvider;
    this.featureFlags = featureFlags;
    this.preferences = preferences;

    // Restore the accounts cached in preferences, if any
    d_2<List<FiatAccount>> preparedFiatAccounts = d_2.d();
    if (preferences.contains("fiat-accounts")) {
      preparedFiatAccounts =
          d_2.b((Void) null)
              .h(new rx.functions.e<Void, List<FiatAccount>>() {
                @Override
                public List<FiatAccount> a(Void aVoid) {
                  com.google.gson.b.a_2<List<FiatAccount>> typeToken = new com.google.gson.b.a_2<List<FiatAccount>>() {
                  };
                  Type type = typeToken.b();
                  return gson.a(preferences.getString("fiat-accounts", null), type);
                }
              })
              .e(Schedulers.toList)
              .e(Schedulers.toAccounts)
              .b(rx.e.a_2.e());
    }
    this.sessionManager.observeSessionChanges().e(Schedulers.toSession).c(new rx.functions.b() {
      @Override
      public void call(Object session) {
        onSessionChanged((Session) session);
      }

      public void onSessionChanged(Session session) {
        accountsSubject.a(Collections.<FiatAccount>emptyList());
        preferences.edit().clear().apply();
      }
    });
    // Feed the cached accounts, then external updates while no refresh is pending
    d_2.b(preparedFiatAccounts,
        d_2.a(
            externalFiatAccounts,
            this.refreshTrigger.observe().h(new rx.functions.e<Set, Boolean>() {
              @Override
              public Boolean a(Set set) {
                return set.isEmpty();
              }
            }),
            Schedulers.latestCombiner())
            .e(new rx.functions.e<j<List<FiatAccount>, Boolean>, Boolean>() {
              @Override
              public Boolean a(j<List<FiatAccount>, Boolean> listBooleanj) {
                return listBooleanj.b;
              }
            })
            .h(new rx.functions.e<j<List<FiatAccount>, Boolean>, List<FiatAccount>>() {
              @Override
              public List<FiatAccount> a(j<List<FiatAccount>, Boolean> listBooleanj) {
                return listBooleanj.a;
              }
            })).a((e_2) this.accountsSubject);
    // Persist every change of the accounts as JSON
    observeFiatAccounts()
        .e(Schedulers.toList)
        .h(new rx.functions.e<List<FiatAccount>, String>() {
          @Override
          public String a(List<FiatAccount> list) {
            return gson.a(list);
          }
        })
        .j()
        .b(rx.e.a_2.e())
        .a(rx.e.a_2.e())
        .c(new rx.functions.b() {
          @Override
          public void call(Object o) {
            saveAccounts((String) o);
          }

          public void saveAccounts(String o) {
            preferences.edit().putString("fiat-accounts", o).apply();
          }
        });
  }

  public d_2<List<FiatAccount>> fetchFiatAccounts() {
    return this.sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<ApiResponse>>() {
          @Override
          public d_2<ApiResponse> a(Session session) {
            return apiV2Service.getCustomer(session.token(), session.customerId(),
                session.customerId(), null);
          }
        })
        .b(rx.e.a_2.e())
        .h(new rx.functions.e<ApiResponse, List<FiatAccount>>() {
          @Override
          public List<FiatAccount> a(ApiResponse apiResponse) {
            List<FiatAccount> fiatAccounts = apiResponse.fiatAccounts;
            return fiatAccounts == null ? Collections.<FiatAccount>emptyList() : fiatAccounts;
          }
        });
  }

  public d_2<List<FiatAccount>> observeFiatAccounts() {
    return this.accountsSubject
        .f()
        .m()
        .h(new rx.functions.e<List<FiatAccount>, List<FiatAccount>>() {
          @Override
          public List<FiatAccount> a(List<FiatAccount> fiatAccounts) {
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

  public d_2<FiatAccount> fetchFiatAccount(final String id) {
    d_2<FiatAccount> fetchedAccount = sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<GetFiatAccountResponse>>() {
          @Override
          public d_2<GetFiatAccountResponse> a(Session session) {
            return apiV4Service.getFiatAccount(session.token(), session.customerId(), session.customerId(), id);
          }
        })
        .h(new rx.functions.e<GetFiatAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount a(GetFiatAccountResponse getFiatAccountResponse) {
            return getFiatAccountResponse.fiatAccount;
          }
        })
        .n()
        .e(2);

    fetchedAccount
        .a(accountsSubject, new rx.functions.f<FiatAccount, List<FiatAccount>, List<FiatAccount>>() {
          @Override
          public List<FiatAccount> a(FiatAccount refreshedAccount, List<FiatAccount> existingAccounts) {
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
        .a(Schedulers.observeOnMain())
        .c(new rx.functions.b() {
          @Override
          public void call(Object list) {
            onAccountsLoaded((List<FiatAccount>) list);
          }

          public void onAccountsLoaded(List<FiatAccount> list) {
            accountsSubject.a(list);
          }
        });

    return fetchedAccount;
  }

  public d_2<Boolean> observePlaidEnabled() {
    return customerProvider.observeCustomer()
        .h(new rx.functions.e<Customer, Boolean>() {
          @Override
          public Boolean a(Customer customer) {
            return customer != null && customer.getFeatureSwitch(Feature.PLAID);
          }
        });
  }

  public d_2<List<ConnectableBank>> fetchConnectableBanks() {
    final Customer customer = customerProvider.getCachedCustomer();
    if (customer != null && !customer.getFeatureSwitch(Feature.PLAID)) {
      return d_2.b(new IllegalStateException(new FeatureDisabledError()));
    }

    return sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<GetConnectableBanksResponse>>() {
          @Override
          public d_2<GetConnectableBanksResponse> a(Session session) {
            return apiV2Service.getConnectableBanks(session.token(), session.customerId());
          }
        })
        .h(new rx.functions.e<GetConnectableBanksResponse, List<ConnectableBank>>() {
          @Override
          public List<ConnectableBank> a(GetConnectableBanksResponse getConnectableBanksResponse) {
            return getConnectableBanksResponse.connectableBanks;
          }
        })
        .b(rx.e.a_2.e());
  }

  private rx.functions.e<PlaidAuthApiResponse, List<ConnectableBankAccount>> connectableBankAccountsMapper =
      new rx.functions.e<PlaidAuthApiResponse, List<ConnectableBankAccount>>() {
        @Override
        public List<ConnectableBankAccount> a(PlaidAuthApiResponse plaidAuthApiResponse) {
          if (plaidAuthApiResponse.connectableBankAccounts == null) {
            ConnectableBankMfa.Builder connectableBankMfa = new ConnectableBankMfa.Builder();
            final List<ConnectableBankMfaChallenge> challenges = new ArrayList<>();
            for (ConnectableBankMfaChallenge challenge : plaidAuthApiResponse.challenges) {
              challenges.add(challenge);
            }
            connectableBankMfa.setChallenges(challenges);
            connectableBankMfa.setAccessToken(plaidAuthApiResponse.accessToken);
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
          for (ConnectableBankAccount account : plaidAuthApiResponse.connectableBankAccounts) {
            account.accessToken = plaidAuthApiResponse.accessToken;
          }
          return plaidAuthApiResponse.connectableBankAccounts;
        }
      };

  public d_2<List<ConnectableBankAccount>> authConnectableBank(final ConnectableBank bank, final String username,
      final String password, final String pin) {
    final Customer customer = customerProvider.getCachedCustomer();
    if (customer != null && !customer.getFeatureSwitch(Feature.PLAID)) {
      return d_2.b(new IllegalStateException(new FeatureDisabledError()));
    }

    return sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<PlaidAuthApiResponse>>() {
          @Override
          public d_2<PlaidAuthApiResponse> a(Session session) {
            AuthConnectableBankBody body = new AuthConnectableBankBody(bank.type, username, password, pin);
            return apiV2Service.authConnectableBank(session.token(), session.customerId(), session.customerId(), body);
          }
        })
        .h(connectableBankAccountsMapper)
        .b(rx.e.a_2.e());
  }

  public d_2<List<ConnectableBankAccount>> reauthConnectableBank(final FiatAccount account, final String username,
      final String password, final String pin) {
    final Customer customer = customerProvider.getCachedCustomer();
    if (customer != null && !customer.getFeatureSwitch(Feature.PLAID)) {
      return d_2.b(new IllegalStateException(new FeatureDisabledError()));
    }

    return sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<PlaidAuthApiResponse>>() {
          @Override
          public d_2<PlaidAuthApiResponse> a(Session session) {
            ReAuthConnectableBankBody body = new ReAuthConnectableBankBody(account.institutionType(), username, password,
                pin, account.id());
            return apiV2Service.reAuthConnectableBank(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .h(connectableBankAccountsMapper)
        .b(rx.e.a_2.e());
  }

  public d_2<List<ConnectableBankAccount>> authStepConnectableBank(
      final FiatAccount existingAccount, final ConnectableBank bank, final ConnectableBankMfa mfa, final List<String> answers) {
    final Customer customer = customerProvider.getCachedCustomer();
    if (customer != null && !customer.getFeatureSwitch(Feature.PLAID)) {
      return d_2.b(new IllegalStateException(new FeatureDisabledError()));
    }

    return sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<PlaidAuthApiResponse>>() {
          @Override
          public d_2<PlaidAuthApiResponse> a(Session session) {
            final String plaidAccessToken = mfa.getAccessToken();
            final String institutionType = bank.type;
            if (answers.size() > 1) {
              AuthStepMultiConnectableBankBody body = new AuthStepMultiConnectableBankBody(plaidAccessToken, answers,
                  institutionType);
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
        .h(connectableBankAccountsMapper)
        .b(rx.e.a_2.e());
  }

  public d_2<FiatAccount> addSepaAccount(final SepaAccount sepaAccount) {
    if (!sepaAccount.isIbanValid()) {
      return d_2.b(new SepaAccount.IbanException());
    }

    d_2<FiatAccount> observable = sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<AddBankAccountResponse>>() {
          @Override
          public d_2<AddBankAccountResponse> a(Session session) {
            AddSepaAccountBody body = new AddSepaAccountBody(sepaAccount.account(),
                sepaAccount.countryCode(), sepaAccount.address(), sepaAccount.city(), sepaAccount.zip());
            return apiV2Service.addSepaAccount(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .h(new rx.functions.e<AddBankAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount a(AddBankAccountResponse addBankAccountResponse) {
            return addBankAccountResponse.fiatAccount;
          }
        })
        .b(rx.e.a_2.e())
        .n()
        .e(2);

    observable
        .a(Schedulers.observeOnMain())
        .s();

    return observable;
  }

  public d_2<FiatAccount> addUKBankAccount(final UKBankAccount bankAccount) {
    d_2<FiatAccount> observable = sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<AddBankAccountResponse>>() {
          @Override
          public d_2<AddBankAccountResponse> a(Session session) {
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
        .h(new rx.functions.e<AddBankAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount a(AddBankAccountResponse addBankAccountResponse) {
            return addBankAccountResponse.fiatAccount;
          }
        })
        .b(rx.e.a_2.e())
        .n()
        .e(2);

    observable
        .a(Schedulers.observeOnMain())
        .s();

    return observable;
  }

  public d_2<FiatAccount> addPlaidBankAccount(final AddBankAcccountPlaidBody body) {
    d_2<FiatAccount> observable = sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<AddBankAccountResponse>>() {
          @Override
          public d_2<AddBankAccountResponse> a(Session session) {
            return apiV4Service.addPlaidBankAccount(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .h(new rx.functions.e<AddBankAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount a(AddBankAccountResponse addBankAccountResponse) {
            return addBankAccountResponse.fiatAccount;
          }
        })
        .b(rx.e.a_2.e())
        .n()
        .e(2);

    observable
        .a(Schedulers.observeOnMain())
        .s();

    return observable;
  }

  public d_2<FiatAccount> addAchAccount(final String routingNumber, final String accountNumber, final String accountType) {
    d_2<FiatAccount> observable = sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<AddBankAccountResponse>>() {
          @Override
          public d_2<AddBankAccountResponse> a(Session session) {
            AddFiatAccountAchBody body = new AddFiatAccountAchBody(routingNumber, accountNumber, accountType);
            return apiV2Service.addAchAccount(session.token(), session.customerId(), session.customerId(), body);
          }
        })
        .h(new rx.functions.e<AddBankAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount a(AddBankAccountResponse response) {
            return response.fiatAccount;
          }
        })
        .b(rx.e.a_2.e())
        .n()
        .e(2);

    observable.a(Schedulers.observeOnMain()).c(new rx.functions.b() {
      @Override
      public void call(Object bank) {
        onAccountAdded((FiatAccount) bank);
      }

      public void onAccountAdded(FiatAccount fiatAccount) {
        analyticsTracker.publish(FiatAccountLinkedEvent.create(FiatAccountType.CHECKING, fiatAccount.accountType()));
      }
    });

    return observable;
  }

  public d_2<FiatAccount> addPlaidFiatAccount(final ConnectableBank bank, final ConnectableBankAccount bankAccount) {
    final Customer cacheCustomer = customerProvider.getCachedCustomer();
    if (cacheCustomer != null && !cacheCustomer.getFeatureSwitch(Feature.PLAID)) {
      return d_2.b(new IllegalStateException(new FeatureDisabledError()));
    }

    d_2<FiatAccount> observable = customerProvider.observeCustomer()
        .k()
        .g(new rx.functions.e<Customer, d_2<AddBankAccountResponse>>() {
          @Override
          public d_2<AddBankAccountResponse> a(final Customer freshCustomer) {
            final String plaidAccountId = bankAccount._id;
            final String plaidToken = bankAccount.accessToken;
            final String routingNumber = bankAccount.numbers.routing;
            final String accountNumber = bankAccount.numbers.account;
            final String customerFullName = freshCustomer.fullName;
            final String fiName = bank.type;
            return sessionManager.getSession()
                .g(new rx.functions.e<Session, d_2<AddBankAccountResponse>>() {
                  @Override
                  public d_2<AddBankAccountResponse> a(Session session) {
                    AddFiatAccountPlaidBody body =
                        new AddFiatAccountPlaidBody(routingNumber, accountNumber, customerFullName,
                            plaidAccountId, plaidToken, fiName);
                    return apiV2Service.addPlaidAccount(session.token(), session.customerId(),
                        session.customerId(), body);
                  }
                });
          }
        })
        .h(new rx.functions.e<AddBankAccountResponse, FiatAccount>() {
          @Override
          public FiatAccount a(AddBankAccountResponse addBankAccountResponse) {
            return addBankAccountResponse.fiatAccount;
          }
        })
        .b(rx.e.a_2.e())
        .n()
        .e(2);

    observable.a(Schedulers.observeOnMain()).s();

    return observable;
  }

  public d_2<FiatAccount> reconnectConnectableBank(final FiatAccount account, final String accessToken) {
    final Customer cachedCustomer = customerProvider.getCachedCustomer();
    if (cachedCustomer != null && !cachedCustomer.getFeatureSwitch(Feature.PLAID)) {
      return d_2.b(new IllegalStateException(new FeatureDisabledError()));
    }

    d_2<FiatAccount> observable = sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<ReconnectConnectableBankResponse>>() {
          @Override
          public d_2<ReconnectConnectableBankResponse> a(Session session) {
            ReconnectConnectableBankBody body = new ReconnectConnectableBankBody(accessToken, account.id());
            return apiV2Service.reconnectConnectableBank(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .h(new rx.functions.e<ReconnectConnectableBankResponse, FiatAccount>() {
          @Override
          public FiatAccount a(ReconnectConnectableBankResponse reconnectConnectableBankResponse) {
            return reconnectConnectableBankResponse.fiatAccount;
          }
        })
        .b(rx.e.a_2.e())
        .n()
        .e(2);

    observable
        .a(Schedulers.observeOnMain())
        .s();

    return observable;
  }

  private d_2<j<FiatAccount, ThreeDSecureRequired>> addCreditCardInternal(
      final CreditCard card, final BillingAddress billingAddress, final FiatAccountType type, final Map<String, Object> paymentMetadata) {
    d_2<j<FiatAccount, ThreeDSecureRequired>> observable =
        this.sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<AddCardResponse>>() {
              @Override
              public d_2<AddCardResponse> a(Session session) {
                AddFiatAccountCreditBody body = new AddFiatAccountCreditBody(card, billingAddress, paymentMetadata);
                return card.id() == null ?
                    apiV4Service.addFiatCard(session.token(), session.customerId(), session.customerId(), body) :
                    apiV4Service.updateFiatCard(session.token(), session.customerId(), session.customerId(), card.id(), body);
              }
            })
            .h(new rx.functions.e<AddCardResponse, j<FiatAccount, ThreeDSecureRequired>>() {
              @Override
              public j<FiatAccount, ThreeDSecureRequired> a(AddCardResponse addCardResponse) {
                return j.a(addCardResponse.fiatAccount, addCardResponse.auth);
              }
            })
            .b(rx.e.a_2.e())
            .n()
            .e(2);

    observable
        .a(Schedulers.observeOnMain())
        .c(new rx.functions.b() {
          @Override
          public void call(Object bank) {
            onCardAdded((j<FiatAccount, ThreeDSecureRequired>) bank);
          }

          public void onCardAdded(j<FiatAccount, ThreeDSecureRequired> fiatAccountResponse) {
            FiatAccount fiatAccount = fiatAccountResponse.a;
            analyticsTracker.publish(FiatAccountLinkedEvent.create(type, fiatAccount.accountType()));
          }
        });

    return observable;
  }

  public d_2<j<FiatAccount, ThreeDSecureRequired>> addCreditCard(
      final CreditCard card, final BillingAddress billingAddress, final Map<String, Object> paymentMetadata) {
    return addCreditCardInternal(card, billingAddress, FiatAccountType.DEBIT, paymentMetadata);
  }

  public d_2<Void> deleteFiatAccount(final FiatAccount account) {
    d_2<Void> deletedAccount =
        this.sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<ApiResponse>>() {
              @Override
              public d_2<ApiResponse> a(Session session) {
                return apiV2Service.deleteFiatAccount(session.token(), session.customerId(),
                    session.customerId(), account.id());
              }
            })
            .h(Schedulers.toVoid)
            .b(rx.e.a_2.e())
            .n()
            .e(2);

    deletedAccount
        .a(Schedulers.observeOnMain())
        .s();

    return deletedAccount;
  }

  public d_2<Void> verifyFiatAccount(final FiatAccount account, final int firstAmount, final int secondAmount) {
    d_2<Void> verifiedAccount =
        this.sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<ApiResponse>>() {
              @Override
              public d_2<ApiResponse> a(Session session) {
                VerifyFiatAccountBody body = new VerifyFiatAccountBody(firstAmount, secondAmount);
                return apiV2Service.verifyFiatAccount(session.token(), session.customerId(),
                    session.customerId(), account.id(), body);
              }
            })
            .h(Schedulers.toVoid)
            .b(rx.e.a_2.e())
            .n()
            .e(2);

    verifiedAccount
        .a(Schedulers.observeOnMain())
        .s();

    return verifiedAccount;
  }

  public d_2<FiatAccount> updateCardDetails(final FiatAccount account, final Calendar expiration, final String cardName) {
    return sessionManager.getSession()
        .g(new rx.functions.e<Session, d_2<UpdateCardResponse>>() {
          @Override
          public d_2<UpdateCardResponse> a(final Session session) {
            final FiatAccountParametersBody body = new FiatAccountParametersBody(expiration, cardName);
            return apiV4Service
                .updateFiatAccount(session.token(), session.customerId(), session.customerId(), account.id(), body);
          }
        })
        .h(new rx.functions.e<UpdateCardResponse, FiatAccount>() {
          @Override
          public FiatAccount a(UpdateCardResponse response) {
            return response.fiatAccount;
          }
        }).g(new rx.functions.e<FiatAccount, d_2<FiatAccount>>() {
          @Override
          public d_2<FiatAccount> a(FiatAccount fiatAccount) {
            return d_2.b(d_2.b(fiatAccount), fetchFiatAccounts(), Schedulers.zipCombiner());
          }
        }).b(rx.e.a_2.e());
  }

  public d_2<Void> setDefaultFiatAccount(final FiatAccount target, final boolean makeDefault) {
    d_2<Void> defaultFiatAccount =
        sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<UpdateCardResponse>>() {
              @Override
              public d_2<UpdateCardResponse> a(Session session) {
                FiatAccountParametersBody body = new FiatAccountParametersBody(makeDefault);
                return apiV4Service.updateFiatAccount(session.token(), session.customerId(),
                    session.customerId(), target.id(), body);
              }
            })
            .h(Schedulers.toVoid)
            .b(rx.e.a_2.e())
            .a(new rx.functions.a_2() {
              @Override
              public void a() {
                final List<FiatAccount> existing = new ArrayList<>(getCachedFiatAccounts());
                final List<FiatAccount> updated = new ArrayList<>(existing.size());
                for (final FiatAccount fiatAccount : existing) {
                  updated.add(fiatAccount.toBuilder()
                      .isDefault(fiatAccount.id().equals(target.id()) && makeDefault)
                      .build());
                }
                accountsSubject.a(updated);
              }
            })
            .a(Schedulers.takeUntilRefresh(refreshTrigger))
            .n()
            .e(2);

    defaultFiatAccount
        .a(Schedulers.observeOnMain())
        .s();

    return defaultFiatAccount;
  }

  public d_2<Void> renameFiatAccount(final FiatAccount target, final String nickname) {
    d_2<Void> namedFiatAccount =
        sessionManager.getSession()
            .g(new rx.functions.e<Session, d_2<?>>() {
              @Override
              public d_2<?> a(Session session) {
                FiatAccountParametersBody body = new FiatAccountParametersBody(nickname);
                return apiV4Service.updateFiatAccount(session.token(), session.customerId(),
                    session.customerId(), target.id(), body);
              }
            })
            .h(Schedulers.toVoid)
            .b(rx.e.a_2.e())
            .a(new rx.functions.a_2() {
              @Override
              public void a() {
                final List<FiatAccount> existing = new ArrayList<>(getCachedFiatAccounts());
                final List<FiatAccount> updated = new ArrayList<>(existing.size());
                for (final FiatAccount fiatAccount : existing) {
                  updated.add(target.id().equals(fiatAccount.id()) ?
                      fiatAccount.toBuilder().nickname(nickname).build() : fiatAccount);
                }
                accountsSubject.a(updated);
              }
            })
            .a(Schedulers.takeUntilRefresh(refreshTrigger))
            .n()
            .e(2);

    namedFiatAccount
        .a(Schedulers.observeOnMain())
        .s();

    return namedFiatAccount;
  }

  public static final rx.functions.e<List<FiatAccount>, List<FiatAccount>> usableAccountsFilter =
      new rx.functions.e<List<FiatAccount>, List<FiatAccount>>() {
        @Override
        public List<FiatAccount> a(List<FiatAccount> list) {
          final List<FiatAccount> usableAccounts = new ArrayList<>();
          for (FiatAccount account : list) {
            if (account.isVerified() || account.isExpired() || account.requiresRelink()) {
              usableAccounts.add(account);
            }
          }
          return usableAccounts;
        }
      };

  public boolean hasUkBankAccount() {
    List<FiatAccount> accounts = accountsSubject.w();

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

  public List<FiatAccountType> getAvailableAccountTypesForCustomer(final Customer customer, final Acl acl) {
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

  public boolean hasDepositableAccount() {
    List<FiatAccount> accounts = accountsSubject.w();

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

  public boolean hasWithdrawableAccount() {
    List<FiatAccount> accounts = accountsSubject.w();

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

  public d_2<List<AddressLookupResponse.Address>> lookupAddressesByPostalCode(final String postalCode) {
    return featureFlags.observeAddressAutocompleteEnabled()
        .d(1)
        .g(new rx.functions.e<Boolean, d_2<Session>>() {
          @Override
          public d_2<Session> a(Boolean isEnabled) {
            if (!isEnabled) {
              throw new IllegalStateException("Postal Code lookup is not enabled");
            }
            return sessionManager.getSession();
          }
        })
        .g(new rx.functions.e<Session, d_2<AddressLookupResponse>>() {
          @Override
          public d_2<AddressLookupResponse> a(Session session) {
            return apiV4Service
                .lookupAddressByPostalCode(session.token(), session.customerId(), "GB", postalCode);
          }
        })
        .h(new rx.functions.e<AddressLookupResponse, List<AddressLookupResponse.Address>>() {
          @Override
          public List<AddressLookupResponse.Address> a(AddressLookupResponse response) {
            return response.addresses;
          }
        }).b(rx.e.a_2.e());
  }

  List<FiatAccount> getCachedFiatAccounts() {
    return accountsSubject.w();
  }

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

  public d_2<CardMetadata> fetchCardMetadata(final String cardLastFour) {
    return sessionManager.getSession().g(new rx.functions.e<Session, d_2<CardMetadata>>() {
      @Override
      public d_2<CardMetadata> a(final Session session) {
        final GetCardMetadataBody body = new GetCardMetadataBody(cardLastFour);
        return apiV4Service.getCardMetadata(session.token(),
            session.customerId(),
            session.customerId(),
            body)
            .h(new rx.functions.e<CardMetadataResponse, CardMetadata>() {
              @Override
              public CardMetadata a(CardMetadataResponse response) {
                return response.fiatAccount;
              }
            });
      }
    }).b(rx.e.a_2.e());
  }

  public d_2<List<FiatAccount>> observeDepositableAccounts() {
    return accountsSubject.h(new rx.functions.e<List<FiatAccount>, List<FiatAccount>>() {
      @Override
      public List<FiatAccount> a(final List<FiatAccount> accounts) {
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

  public d_2<List<FiatAccount>> observeWithdrawableAccounts() {
    return accountsSubject.h(new rx.functions.e<List<FiatAccount>, List<FiatAccount>>() {
      @Override
      public List<FiatAccount> a(final List<FiatAccount> accounts) {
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

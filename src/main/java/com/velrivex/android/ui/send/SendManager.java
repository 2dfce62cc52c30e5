/*
 * Holds the state of one send or request flow and drives it from choosing a recipient through to a
 * finished spend. The current Spend and the screen step (SendState) live in two BehaviorSubjects.
 * Setters and mutators push new values into them, and the UI reads them back through the observe
 * methods. subscribe() wires customer updates into cache clearing, funding-source refresh and
 * background media upload. send() runs quote, validation, upload and request steps in order, while
 * performSpend and performSignedSpend submit the final spend. Quote, limit and media observables
 * are cached per key, so repeated checks share one network call; reset() clears these caches and
 * every subscription.
 */
package com.velrivex.android.ui.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendFundingSource;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.models.api.Limits;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.ErrorReporter;
import com.facebook.CallbackManager;

import java.security.Signature;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.BackpressureOverflow;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SendManager {
  /**
   * Has no value until setState or reset runs, so getState and advanceState need one of those
   * called first.
   */
  private final BehaviorSubject<SendState> stateSubject;
  private final BehaviorSubject<Spend> spendSubject;
  final Context context;
  final ImageUploader mediaUploader;

  public GiphyItem selectedGiphy;

  public String selectedGiphyUrl;

  public final CallbackManager callbackManager;
  public final BehaviorSubject<Boolean> isLoadingSubject = BehaviorSubject.create(Boolean.FALSE);
  public final PublishSubject<Void> confirmRecipientsSubject = PublishSubject.create();
  public final PublishSubject<Void> clearRecipientsSubject = PublishSubject.create();

  /**
   * Keyed by SpendFundingInfo; each entry is a cache(1) observable, so every check in a flow
   * reuses one limit fetch until the entry is removed on error or the customer's spend limit
   * changes.
   */
  final Map<SpendFundingInfo, Observable<Limit>> limitCache = new HashMap<>();
  /**
   * Keyed by the requested Money; checkBalance fills it and removes an entry on error, and
   * subscribe() clears it whenever the customer's available balance changes.
   */
  final Map<Money, Observable<Quote>> quoteCache = new HashMap<>();
  /**
   * Maps the media chosen by the user to its upload observable, so the background upload and
   * send() share one upload instead of starting two.
   */
  final Map<SpendMedia, Observable<SpendMedia>> mediaCache = new HashMap<>();
  /**
   * Holds the streams from subscribe(), send() and the perform methods; unsubscribe() and reset()
   * both clear it, which stops them all.
   */
  final CompositeSubscription subscriptions = new CompositeSubscription();
  final AccountManager accountManager;
  final CustomerRepository customerService;
  /**
   * True while send() or a perform method is working; the perform methods refuse to start while it
   * is true.
   */
  final BehaviorSubject<Boolean> stateLoadingSubject;
  /**
   * Set only by the perform methods, which also set it back to false when their spend ends or is
   * unsubscribed.
   */
  final BehaviorSubject<Boolean> spendInFlightSubject;
  /**
   * Carries each send() failure paired with that call's success callback, so an observer can pass
   * the callback to send() again.
   */
  final PublishSubject<Pair<Throwable, Action1<Spend>>> errorsSubject;

  public SendManager(
      final Context context,
      final AccountManager accountManager,
      final CustomerRepository customerService,
      final ImageUploader mediaUploader) {
    this.context = context;
    this.accountManager = accountManager;
    this.customerService = customerService;
    this.mediaUploader = mediaUploader;
    // Both core subjects start empty, unlike the loading subjects, so getSpend and getState return
    // null until a first value is pushed.
    this.stateSubject = BehaviorSubject.create();
    this.spendSubject = BehaviorSubject.create();
    this.stateLoadingSubject = BehaviorSubject.create(Boolean.valueOf(false));
    this.spendInFlightSubject = BehaviorSubject.create(Boolean.FALSE);
    this.errorsSubject = PublishSubject.create();
    this.callbackManager = CallbackManager.Factory.create();
  }

  /**
   * +====================================[Setup]====================================+
   */

  public void subscribe() {
    // clear cached quotes on changes to customer balance
    subscriptions.add(customerService
        .observeCustomer().filter(com.velrivex.android.schedulers.Schedulers.NOT_NULL).map(
            new Func1<Customer, Money>() {
              // Only distinct non-null balances reach ClearMapAction, so quotes cached against an
              // old balance are dropped, while repeated emissions of the same balance keep the
              // cache.
              @Override public Money call(final Customer customer) {
                return customer.getAvailableBalance();
              }
            }).filter(com.velrivex.android.schedulers.Schedulers.NOT_NULL).distinctUntilChanged()
        .compose(com.velrivex.android.schedulers.Schedulers.applySchedulers())
        .subscribe(new ClearMapAction(quoteCache)));

    // clear cached limits on changes to customer limits
    subscriptions.add(customerService
        .observeCustomer().filter(com.velrivex.android.schedulers.Schedulers.NOT_NULL).map(new Func1<Customer, Limits>() {
          // Customer and limits are each null-filtered before the spend limit is read, and only a
          // changed spend limit clears limitCache.
          @Override public Limits call(final Customer customer) {
            return customer.limits;
          }
        }).filter(com.velrivex.android.schedulers.Schedulers.NOT_NULL).map(new Func1<Limits, Limit>() {
          @Override public Limit call(final Limits limits) {
            return limits.spend();
          }
        }).filter(com.velrivex.android.schedulers.Schedulers.NOT_NULL).distinctUntilChanged()
        .compose(com.velrivex.android.schedulers.Schedulers.applySchedulers())
        .subscribe(new ClearMapAction(limitCache)));

    // observe changes to account for a spend with an account funding source.
    // if the spend funding source is changed, the spend should auto-update
    subscriptions.add(customerService
        .observeCustomer().filter(com.velrivex.android.schedulers.Schedulers.NOT_NULL)
        .map(new Func1<Customer, Account>() {
          @Override public Account call(final Customer customer) {
            return customer.getAccount();
          }
        }).filter(com.velrivex.android.schedulers.Schedulers.NOT_NULL).distinctUntilChanged().withLatestFrom(spendSubject,
            new Func2<Account, Spend, SpendFundingSource>() {
              // withLatestFrom drops accounts that arrive before any spend has been set. A spend
              // with no source or an Account source takes the new account, while any other source
              // is kept, though the spend is still re-emitted.
              @Override public SpendFundingSource call(final Account account, final Spend spend) {
                if (spend.fundingSource() == null) {
                  return account;
                } else if (spend.fundingSource() instanceof Account) {
                  return account;
                } else {
                  return spend.fundingSource();
                }
              }
            })
        .subscribe(new Action1<SpendFundingSource>() {
          @Override public void call(SpendFundingSource spendFundingSource) {
            setFundingSource(spendFundingSource);
          }
        }));

    // upload media in the background, storing into a cache
    subscriptions.add(spendSubject.filter(new Func1<Spend, Boolean>() {
      // Media already in the cache is skipped, so selecting the same media again does not start a
      // second upload.
      @Override public Boolean call(final Spend spend) {
        return spend.media() != null && !mediaCache.containsKey(spend.media());
      }
    }).flatMap(new Func1<Spend, Observable<?>>() {
      @Override public Observable<?> call(Spend spend) {
        // The observable is cached before it is subscribed, so send() can find it even while the
        // upload is still running.
        mediaCache.put(spend.media(), uploadMedia(spend.media()));
        // a failed upload is reported here and tried again at send; the uploads of later media go on
        return mediaCache.get(spend.media()).compose(com.velrivex.android.schedulers.Schedulers.<SpendMedia>applySchedulers())
            .compose(RxUtils.<SpendMedia>suppressErrors());
      }
    }).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(Actions.empty(), com.velrivex.android.schedulers.Schedulers.errorHandler()));
  }

  /**
   * clear() unsubscribes everything but leaves the composite usable, so subscribe() can be called
   * again later.
   */
  public void unsubscribe() {
    subscriptions.clear();
  }

  /**
   * +======================[Upstream Interceptors]==========================+
   */

  public void setSpend(final Spend spend) {
    spendSubject.onNext(spend);
  }

  public void setState(final SendState sendState) {
    stateSubject.onNext(sendState);
  }

  /**
   * +======================[Downstream Event Subjects]==========================+
   */

  public Spend getSpend() {
    // Returns null before the first setSpend or reset.
    return spendSubject.getValue();
  }

  public Observable<Spend> observeSpend() {
    // Each observe method buffers up to 16 items for slow subscribers; on overflow the oldest item
    // is dropped and an error is reported instead of failing the stream.
    return spendSubject.onBackpressureBuffer(16L, new Action0() {
      @Override public void call() {
        ErrorReporter.report(new RuntimeException("BackpressureException: SendManager.spend()"));
      }
    }, BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST);
  }

  public SendState getState() {
    return stateSubject.getValue();
  }

  public Observable<SendState> observeState() {
    return stateSubject.onBackpressureBuffer(16L, new Action0() {
      @Override public void call() {
        ErrorReporter.report(new RuntimeException("BackpressureException: SendManager.state()"));
      }
    }, BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST);
  }

  public Observable<Boolean> observeStateLoading() {
    return stateLoadingSubject.onBackpressureBuffer(16L, new Action0() {
      @Override public void call() {
        ErrorReporter.report(new RuntimeException("BackpressureException: " + "SendManager.stateLoadingSubject()"));
      }
    }, BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST);
  }

  public boolean isSpendInFlight() {
    // The subject starts at FALSE, but a null check still guards the unboxing.
    final Boolean inFlight = spendInFlightSubject.getValue();
    if (inFlight != null) {
      return inFlight;
    } else {
      return false;
    }
  }

  public Observable<Pair<Throwable, Action1<Spend>>> observeErrors() {
    return errorsSubject.onBackpressureBuffer(16L, new Action0() {
      @Override public void call() {
        ErrorReporter.report(new RuntimeException("BackpressureException: " + "SendManager.errorsObservable()"));
      }
    }, BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST);
  }

  /**
   * +========================[Spend Mutators]=============================+
   */

  public void setFundingSource(final SpendFundingSource spendFundingSource) {
    // Needs a spend already in spendSubject, since the current value is rebuilt with the new
    // funding source and pushed as a new Spend.
    spendSubject.onNext(spendSubject.getValue().toBuilder().fundingSource(spendFundingSource).build());
  }

  public void setMedia(final SpendMedia media) {
    spendSubject.onNext(spendSubject.getValue().toBuilder().media(media).build());
  }

  /**
   * +========================[Upstream Requests]=============================+
   */

  public void advanceState() {
    // Steps forward once: EDIT_TO to EDIT_MONEY to EDIT_MEMO to CONFIRMATION. CONFIRMATION and any
    // later state are left unchanged.
    final SendState sendState = getState();
    switch (sendState) {
      case EDIT_TO:
        stateSubject.onNext(SendState.EDIT_MONEY);
        break;
      case EDIT_MONEY:
        stateSubject.onNext(SendState.EDIT_MEMO);
        break;
      case EDIT_MEMO:
        stateSubject.onNext(SendState.CONFIRMATION);
        break;
      default:
        break;
    }
  }

  public void send(final Action1<Spend> onSuccess) {
    // Without a customer no quote or limit can be checked, so an error dialog is shown and nothing
    // is subscribed.
    if (customerService.getCustomer() == null) {
      new ErrorDialog.ErrorDialogBuilder(context).show();
      ErrorReporter.report(new IllegalStateException("Send button clicked without a customer"));
      return;
    }
    // The flag is turned back off by doOnTerminate or doOnUnsubscribe at the end of the chain.
    stateLoadingSubject.onNext(true);
    subscriptions.add(
        fetchQuote(getSpend())
            // check quote for validity against balance, min, and max
            .flatMap(new Func1<Spend, Observable<Spend>>() {
              @Override public Observable<Spend> call(final Spend spend) {
                // combineLatest emits only after all three checks have each emitted once, and an
                // error from any of them fails the whole send; the checks' values are ignored and
                // the quoted spend is passed on.
                return Observable.combineLatest(checkMinimum(spend), checkLimit(spend), checkBalance(spend),
                    new Func3<Spend, Spend, Spend, Spend>() {
                      @Override public Spend call(Spend o, Spend o2, Spend o3) {
                        return spend;
                      }
                    });
              }
            })
            // finish uploading and attach the URL to the spend
            .flatMap(new Func1<Spend, Observable<Spend>>() {
              @Override public Observable<Spend> call(final Spend spend) {
                // The quoted spend is re-emitted with the uploaded media swapped in, which waits
                // for the cached upload (or replays its result) and stores the updated spend.
                if (getState() == SendState.EDIT_MEMO && spend.media() != null) {
                  return mediaCache.get(spend.media()).map(new Func1<SpendMedia, Spend>() {
                    @Override public Spend call(final SpendMedia media) {
                      final Spend spendWithMedia = spend.toBuilder().media(media).build();
                      setSpend(spendWithMedia);
                      return spendWithMedia;
                    }
                  });
                } else {
                  return Observable.just(spend);
                }
              }
            })
            // if it's a request, send the request
            .flatMap(new Func1<Spend, Observable<Spend>>() {
              @Override public Observable<Spend> call(final Spend spend) {
                // Only requests are submitted here; a plain send passes through unchanged, to be
                // finished later by performSpend or performSignedSpend. The conversation id
                // returned by the server is stored on the spend before the state moves to SUCCESS.
                if (getState() == SendState.EDIT_MEMO && Spend.TransactionType.REQUEST.equals(spend.transactionType())) {
                  return accountManager
                      .requestPayment(spend, AccountManager.SpendScreen.MODAL)
                      .map(new Func1<String, Spend>() {
                        @Override public Spend call(final String conversationId) {
                          return spend.toBuilder().conversationId(conversationId).build();
                        }
                      })
                      .doOnNext(new Action1<Spend>() {
                        @Override public void call(final Spend sentRequest) {
                          setSpend(sentRequest);
                          stateSubject.onNext(SendState.SUCCESS);
                        }
                      });
                } else {
                  return Observable.just(spend);
                }
              }
            })
            .takeUntil(observeState().skip(1))
            // turn off the loading indicator
            .doOnTerminate(new Action0() {
              // takeUntil stops the chain on the next state change; skip(1) drops the current
              // state that the BehaviorSubject replays at once. Completion, error and
              // unsubscription all clear the loading flag, so it is turned off whichever way the
              // chain ends.
              @Override public void call() {
                stateLoadingSubject.onNext(false);
              }
            }).doOnUnsubscribe(new Action0() {
          @Override public void call() {
            stateLoadingSubject.onNext(false);
          }
        }).subscribe(onSuccess, new Action1<Throwable>() {
          @Override public void call(Throwable e) {
            // The error goes to errorsSubject rather than to the caller, so the failed spend's
            // callback travels with it.
            final Pair<Throwable, Action1<Spend>> errorPair =
                Pair.create(e, onSuccess);
            errorsSubject.onNext(errorPair);
          }
        }));
  }

  /**
   * +==========================[Reactive Handlers]============================+
   */

  /**
   * Checks the fundability of a spend, without listening to any changes.
   */
  public Observable<Boolean> checkFunding(final Spend spend) {
    // A failed balance check is mapped to null and then to false, so the returned observable
    // signals an unfundable spend as false instead of failing.
    return checkBalance(spend).onErrorReturn(new Func1<Throwable, Spend>() {
      @Override public Spend call(Throwable throwable) {
        return null;
      }
    }).map(new Func1<Spend, Boolean>() {
      @Override public Boolean call(Spend spend) {
        return spend != null;
      }
    });
  }

  /**
   * Convenient method to perform a spend.
   */
  public Observable<Spend> performSignedSpend(final Spend spend, Signature signature) {
    // Shares stateLoadingSubject with send(), so while send() is still running this returns an
    // empty observable and reports the attempt.
    final Boolean isLoading = stateLoadingSubject.getValue();
    if (Boolean.TRUE.equals(isLoading)) {
      ErrorReporter.report(new IllegalStateException("Attempting to perform spend when one already in flight"));
      return Observable.empty();
    }
    stateLoadingSubject.onNext(Boolean.TRUE);
    spendInFlightSubject.onNext(Boolean.TRUE);
    // A fresh random UUID string is passed with each call. autoConnect(2) holds the request until
    // two subscribers exist: the internal one below and the caller's, so the spend is sent only
    // after the caller subscribes to the result.
    final Observable<Spend> spendObservable = accountManager
        .spendSigned(spend, UUID.randomUUID().toString(), signature, AccountManager.SpendScreen.MODAL)
        .publish().autoConnect(2);

    // once the spend request finishes, turn off the loading and in-flight flags
    subscriptions.add(spendObservable
        .doOnUnsubscribe(new Action0() {
          // Flags are cleared on unsubscribe as well as after termination, so a reset or
          // unsubscribe mid-request does not leave them stuck on.
          @Override public void call() {
            stateLoadingSubject.onNext(Boolean.FALSE);
            spendInFlightSubject.onNext(Boolean.FALSE);
          }
        }).doAfterTerminate(new Action0() {
          @Override public void call() {
            stateLoadingSubject.onNext(Boolean.FALSE);
            spendInFlightSubject.onNext(Boolean.FALSE);
          }
        }).compose(com.velrivex.android.schedulers.Schedulers.applySchedulers())
        .subscribe(new Action1<Spend>() {
          // A successful result replaces the stored spend and moves the flow to SUCCESS; errors
          // are ignored here and reach the caller through the returned observable.
          @Override public void call(final Spend spend) {
            spendSubject.onNext(spend);
            stateSubject.onNext(SendState.SUCCESS);
          }
        }, RxUtils.IGNORE_ERROR));

    return spendObservable;
  }

  /**
   * Convenient method to perform a spend.
   */
  public Observable<Spend> performSpend(final Spend spend, String pin) {
    // Same guard, flags and two-subscriber sharing as performSignedSpend, but the spend is sent
    // with a PIN instead of a signature.
    final Boolean isLoading = stateLoadingSubject.getValue();
    if (Boolean.TRUE.equals(isLoading)) {
      ErrorReporter.report(new IllegalStateException("Attempting to perform spend when one already in flight"));
      return Observable.empty();
    }
    stateLoadingSubject.onNext(Boolean.TRUE);
    spendInFlightSubject.onNext(Boolean.TRUE);
    final Observable<Spend> spendObservable =
        accountManager.spend(spend, pin, AccountManager.SpendScreen.MODAL).publish().autoConnect(2);

    // once the spend request finishes, turn off the loading and in-flight flags
    subscriptions.add(spendObservable
        .doOnUnsubscribe(new Action0() {
          @Override public void call() {
            stateLoadingSubject.onNext(Boolean.FALSE);
            spendInFlightSubject.onNext(Boolean.FALSE);
          }
        }).doAfterTerminate(new Action0() {
          @Override public void call() {
            stateLoadingSubject.onNext(Boolean.FALSE);
            spendInFlightSubject.onNext(Boolean.FALSE);
          }
        }).compose(com.velrivex.android.schedulers.Schedulers.applySchedulers())
        .subscribe(new Action1<Spend>() {
          @Override public void call(final Spend spend) {
            spendSubject.onNext(spend);
            stateSubject.onNext(SendState.SUCCESS);
          }
        }, RxUtils.IGNORE_ERROR));

    return spendObservable;
  }

  Observable<Spend> checkBalance(final Spend spend) {
    // Requests move no money from the sender, so they pass without a balance check.
    if (Spend.TransactionType.REQUEST.equals(spend.transactionType())) {
      // if the spend is a request, we do not check balance
      return Observable.just(spend);
    }
    final SpendFundingSource fundingSource = spend.fundingSource();
    if (fundingSource == null) {
      // if the spend is a send, we can only check the balance if the funding source is available
      return Observable.error(new IllegalArgumentException("Spend has no funding source"))
          .compose(com.velrivex.android.schedulers.Schedulers.ERROR_TRANSFORMER);
    }
    // A source with no known balance is let through rather than rejected.
    final Money availableBalance = fundingSource.balance();
    if (availableBalance == null) {
      // if the funding source has no available balance, return the spend as is
      return Observable.just(spend);
    }
    final Money requestedAmount = spend.money();
    // Same currency compares amounts directly: requesting 50 against a balance of 40 fails with
    // SpendOverBalanceException, while 40 against 40 passes.
    if (requestedAmount.currency().equals(availableBalance.currency())) {
      if (requestedAmount.amount().compareTo(availableBalance.amount()) > 0) {
        return Observable.error(new SpendOverBalanceException(fundingSource.currency()));
      } else {
        return Observable.just(spend);
      }
    } else {
      // Different currencies need a quote built from the funding currency, the requested currency
      // and the available balance, cached per requested amount and removed on error so the next
      // check fetches it again.
      if (quoteCache.get(requestedAmount) == null) {
        quoteCache.put(requestedAmount, accountManager
            .getQuote(fundingSource.currency(), requestedAmount.currency(), availableBalance)
            .doOnError(new Action1<Throwable>() {
              @Override public void call(Throwable e) {
                quoteCache.remove(requestedAmount);
              }
            }).cache(1));
      }
      // The quote's determinedAmount is the balance as comparable to the request: requesting 100
      // against a determined 80 fails, and 80 against 80 passes.
      return quoteCache.get(requestedAmount).flatMap(new Func1<Quote, Observable<Spend>>() {
        @Override public Observable<Spend> call(final Quote quote) {
          final Money presentedAmount = quote.determinedAmount();
          if (requestedAmount.amount().compareTo(presentedAmount.amount()) > 0) {
            return Observable.error(new SpendOverBalanceException(fundingSource.currency()));
          } else {
            return Observable.just(spend);
          }
        }
      });
    }
  }

  /**
   * Checks the quoted amount of a spend against the available limit when the cap is enabled.
   */
  Observable<Spend> checkLimit(final Spend spend) {
    if (Spend.TransactionType.REQUEST.equals(spend.transactionType())) {
      // if the spend is a request, we do not check the limit
      return Observable.just(spend);
    }
    // withLatestFrom pairs the limit with the latest customer only if observeCustomer has already
    // emitted; otherwise the limit is dropped and nothing is emitted.
    return loadLimit(spend).withLatestFrom(customerService.observeCustomer(), new Func2<Limit, Customer, Spend>() {
      @Override public Spend call(final Limit limit, final Customer customer) {
        final Quote quote = spend.quote();
        final Money available = limit.available();
        // The quote is turned into the limit's currency before comparing. A spend is rejected only
        // when the cap is enabled and quote and available amount are both present; throwing here
        // fails the observable.
        if (limit.capEnabled() && quote != null && available != null &&
            quote.amount(available.currency()).amount().compareTo(available.amount()) > 0) {
          throw new SpendOverLimitException(customer, available);
        } else {
          return spend;
        }
      }
    });
  }

  /**
   * Handler that checks the minimum amount for any given spend.
   */
  Observable<Spend> checkMinimum(final Spend spend) {
    // A zero or negative amount fails at once, before any limit is loaded.
    if (spend.money().isLessThanOrEqualToZero()) {
      return Observable.error(new SpendAmountRequiredException());
    }
    return loadLimit(spend).withLatestFrom(customerService.observeCustomer(), new Func2<Limit, Customer, Spend>() {
      @Override public Spend call(final Limit limit, final Customer customer) {
        final Quote quote = spend.quote();
        final Money available = limit.min();
        // Compared in the minimum's currency: a quote of 0.50 against a minimum of 1.00 throws
        // SpendAmountMustBeGreaterThanException, while a missing quote or minimum lets the spend
        // pass.
        if (quote != null && available != null &&
            quote.amount(available.currency()).amount().compareTo(available.amount()) < 0) {
          throw new SpendAmountMustBeGreaterThanException(available);
        } else {
          return spend;
        }
      }
    });
  }

  private Observable<Spend> fetchQuote(final Spend spend) {
    // A quote needs a funding source, so a spend without one fails before any request is made.
    if (spend.fundingSource() == null) {
      return Observable.error(new IllegalArgumentException("Spend funding source is null"))
          .compose(com.velrivex.android.schedulers.Schedulers.ERROR_TRANSFORMER);
    } else {
      return accountManager.getSpendQuote(spend)
          .map(new Func1<Quote, Spend>() {
            @Override public Spend call(final Quote quote) {
              // The quoted spend is stored and also passed on, so the rest of send() and later
              // getSpend() calls see the quote.
              final Spend updatedSpend = spend.toBuilder().quote(quote).build();
              setSpend(updatedSpend);
              return updatedSpend;
            }
          });
    }
  }

  /**
   * Loads the limit depending on the account type, and caches it for the entire transaction
   * workflow.
   * <p>
   * The correct funding source limit is updated depending on the type of "from" account set for
   * this transaction.
   */
  private Observable<Limit> loadLimit(final Spend spend) {
    final SpendFundingInfo fundingInfo = SpendFundingInfo.of(spend);
    // Only a missing key triggers a load, so limit checks in one flow share one cached observable
    // per funding info.
    if (limitCache.get(fundingInfo) == null) {
      // defer delays choosing and fetching the limit until the first subscription. An Account
      // source uses the spend limit in the spend's own currency; a FiatAccount uses the
      // balanceless limit in the source's currency; anything else errors.
      final Observable<Limit> limitObservable = Observable.defer(new Func0<Observable<Limit>>() {
        @Override public Observable<Limit> call() {
          final SpendFundingSource fundingSource = spend.fundingSource();
          if (fundingSource == null) {
            return Observable.error(new IllegalArgumentException("No spend funding source"));
          } else if (fundingSource instanceof Account) {
            // when sending from the circle account, we always use the spend limit
            return customerService
                .getLimits(spend.money().currency())
                .map(new Func1<Limits, Limit>() {
                  @Override public Limit call(Limits limits) {
                    return limits.spend();
                  }
                });
          } else if (fundingSource instanceof FiatAccount) {
            // when sending from a fiat account, we always use the balanceless limit
            return customerService
                .getLimits(fundingSource.currency())
                .map(new Func1<Limits, Limit>() {
                  @Override public Limit call(Limits limits) {
                    return limits.balanceless();
                  }
                });
          } else {
            return Observable
                .error(new IllegalArgumentException("Unknown spend funding source: " + fundingSource.toString()));
          }
        }
      }).doOnError(new Action1<Throwable>() {
        // Dropping the failed entry lets the next check try the fetch again instead of replaying
        // the error.
        @Override public void call(Throwable throwable) {
          limitCache.remove(fundingInfo);
        }
      }).cache(1);
      limitCache.put(fundingInfo, limitObservable);
    }
    // Both a new and an existing entry are returned from the map, so callers always get the cached
    // instance.
    return limitCache.get(fundingInfo);
  }

  /**
   * +======================================[Util]======================================+
   */

  public void clearRecipients2() {
    // Needs a current spend; the recipient-free copy is pushed as the new spend.
    setSpend(getSpend().clearRecipients());
  }

  /**
   * Ignores the value it receives and empties the map it was built with, so any stream can act as
   * a cache-clearing trigger.
   */
  private static class ClearMapAction implements Action1<Object> {
    private final Map map;

    public ClearMapAction(final Map map) {
      this.map = map;
    }

    @Override public void call(Object o) {
      map.clear();
    }
  }

  public void reset(final Spend spend) {
    // element state
    subscriptions.clear();
    // Clearing the caches makes the new spend fetch fresh quotes, limits and uploads; the streams
    // from subscribe() are stopped too, so subscribe() has to run again for them.
    limitCache.clear();
    quoteCache.clear();
    mediaCache.clear();

    // rx state
    spendSubject.onNext(spend);
    // The first unfinished step is picked: a spend with a recipient and an amount of 5 starts at
    // EDIT_MEMO, one with a recipient but zero amount starts at EDIT_MONEY, and one with no
    // recipient starts at EDIT_TO.
    final SendState initialState = spend.hasTo() && spend.money().isGreaterThanZero() ? SendState.EDIT_MEMO :
        spend.hasTo() ? SendState.EDIT_MONEY : SendState.EDIT_TO;
    stateSubject.onNext(initialState);
    stateLoadingSubject.onNext(Boolean.FALSE);

    // isLoadingSubject is reset here alongside stateLoadingSubject.
    isLoadingSubject.onNext(Boolean.FALSE);
  }

  Observable<SpendMedia> uploadMedia(final SpendMedia spendMedia) {
    // Media that already has a remote value needs no upload and is emitted as it is.
    if (spendMedia.getRemote() != null) {
      return Observable.just(spendMedia);
    } else {
      final Uri local = spendMedia.getLocal();
      // The local image is decoded and scaled to at most ImageUploader.maxDimension on each side,
      // and the bitmap is uploaded; the returned URL string is parsed into a Uri.
      return mediaUploader.decodeScaledBitmap(local, context.getContentResolver(), ImageUploader.maxDimension,
          ImageUploader.maxDimension).flatMap(new Func1<Bitmap, Observable<String>>() {
        @Override public Observable<String> call(final Bitmap bitmap) {
          return mediaUploader.uploadBitmap(bitmap);
        }
      }).map(new Func1<String, SpendMedia>() {
        @Override public SpendMedia call(final String remoteUrl) {
          final Uri remoteUri = Uri.parse(remoteUrl);
          return spendMedia.setLocal(remoteUri);
        }
      }).doOnError(new Action1<Throwable>() {
        // On failure a new upload observable replaces the cached one, so a later lookup, such as
        // the one in send(), starts a new upload instead of replaying this error.
        @Override public void call(Throwable e) {
          // replace the cached upload so that a later attempt starts over
          mediaCache.put(spendMedia, uploadMedia(spendMedia));
        }
      }).onErrorResumeNext(new Func1<Throwable, Observable<? extends SpendMedia>>() {
        // Wrapping the cause in UploadFailedException gives callers one error type for any decode
        // or upload failure; cache(1) then shares the single result with every subscriber.
        @Override public Observable<? extends SpendMedia> call(Throwable e) {
          return Observable.error(new UploadFailedException(e));
        }
      }).cache(1);
    }
  }
}

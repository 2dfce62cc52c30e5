/*
 * Wraps CircleApi account operations as RxJava observables: quotes, rates, deposits, withdrawals,
 * spends, payment requests, MFA checks, story actions and balance conversion. Almost every call
 * first takes a Session from SessionManager through flatMap. It then passes the session token and
 * the customer id, twice, to the api, often with the account id of the current customer from
 * CustomerRepository. Most chains add subscribeOn(io), but spendWithMemo, spendSigned and
 * convertBalance do not. Successful transactions publish analytics events on the EventBus. The
 * signed variants serialize their body with Gson and sign it eagerly with RequestSigner.
 * Everything else happens only on subscription, except in pollDeposit, which subscribes
 * internally.
 */
package com.velrivex.android.api;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ConvertCurrencyDoneEvent;
import com.velrivex.android.analytics.events.ConvertCurrencyStartedEvent;
import com.velrivex.android.analytics.events.TransactionEvent;
import com.velrivex.android.api.errors.ValidationError;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.request.ConvertBalanceBody;
import com.velrivex.android.api.v4.models.request.DepositBody;
import com.velrivex.android.api.v4.models.request.MfaBody;
import com.velrivex.android.api.v4.models.request.PaymentRequestBody;
import com.velrivex.android.api.v4.models.request.SpendBody;
import com.velrivex.android.api.v4.models.request.WithdrawalBody;
import com.velrivex.android.api.v4.models.response.ConvertBalanceResponse;
import com.velrivex.android.api.v4.models.response.DepositResponse;
import com.velrivex.android.api.v4.models.response.GetQuoteResponse;
import com.velrivex.android.api.v4.models.response.GetRatesResponse;
import com.velrivex.android.api.v4.models.response.RequestResponse;
import com.velrivex.android.api.v4.models.response.SpendResponse;
import com.velrivex.android.api.v4.models.response.ThreeDSecureRequired;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.CurrencyRate;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.exchange.deposit.Deposit;
import com.velrivex.android.ui.exchange.withdraw.Withdrawal;
import com.velrivex.android.util.RequestSigner;

import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedString;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AccountManager {

    /**
     * Passed unchanged into PaymentRequestBody and SpendBody by the payment request and spend
     * methods.
     */
    public enum SpendScreen {
        MODAL,
        INLINE,
    }

    /**
     * Retrofit body whose mime type is fixed to application/json. This lets the signed methods
     * send exactly the string they passed to the signer, rather than a body that gets serialized
     * again.
     */
    public static class JsonTypedString extends TypedString {

        /** Constructs a TypedString with "application/json" mime type. */
        public JsonTypedString(String body) {
            super(body);
        }

        @Override
        public String mimeType() {
            return "application/json";
        }
    }

    /**
     * All collaborators are final and come from the constructor. They are shared by every
     * observable this class returns.
     */
    final EventBus analytics;
    final CircleApi api;
    private final SessionManager sessions;
   /**
    * getCustomer is read synchronously by most methods, sometimes at call time and sometimes
    * inside flatMap. The quote and rate methods use observeCustomer instead.
    */
   final CustomerRepository customers;
   /**
    * Produces the signature string sent with createSignedWithdrawal and createSignedSpend.
    */
   final RequestSigner signer;
   /**
    * Serializes request bodies for the signed calls. The resulting string is both signed and sent.
    */
   final com.google.gson.Gson gson;

    /**
     * The tokens argument is stored as sessions and the repository argument as customers.
     */
    public AccountManager(
            EventBus analytics,
            CircleApi api,
            SessionManager tokens,
            CustomerRepository repository,
            RequestSigner signer,
            com.google.gson.Gson gson) {
        this.analytics = analytics;
        this.api = api;
        this.sessions = tokens;
        this.customers = repository;
        this.signer = signer;
        this.gson = gson;
    }

    /**
     * Core of every quote method. It returns a locally built quote when the API need not be asked.
     * Otherwise it gets a session, requests a quote for converting amount from fromCurrency to
     * toCurrency, and emits the response's quote on the io scheduler. label is passed through to
     * the API and is null for plain getQuote.
     */
    private Observable<Quote> fetchQuote(
                                 final Currency fromCurrency,
                                 final Currency toCurrency,
                                 final Money amount, boolean bypassZeroCheck, final String label) {

        /* If we know in advance that we have no intention of exchanging anything, don't even
         * ask the API.
         */
        if (bypassZeroCheck && amount.isLessThanOrEqualToZero()) {
            // Example: getQuote with a zero amount emits Quote.zero without any network call or io
            // scheduling. When bypassZeroCheck is false, as in getSwitchCurrencyQuote, a zero or
            // negative amount still goes to the API.
            return Observable.just(
                    Quote.zero(fromCurrency, toCurrency, amount.currency()));
        }

        /* If we have no intention of exchanging anything, don't even ask the API.
         */
        if (fromCurrency.equals(toCurrency) && fromCurrency.equals(amount.currency())) {
            // Example: USD to USD for a USD amount gives Quote.noFx(amount) locally. If only the
            // two currencies match but the amount is in a third currency, the API is still asked.
            return Observable.just(
                    Quote.noFx(amount));
        }

        // The api receives the token, the customer id twice, the from, to and amount currency
        // codes, the amount in subunits, and the label.
        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<GetQuoteResponse>>() {
                    @Override
                    public Observable<GetQuoteResponse> call(Session session) {
                        return api.getQuote(session.token(), session.customerId(), session.customerId(),
                                fromCurrency.code, toCurrency.code, amount.currency().code, amount.subunits(), label);
                    }
                })
                .map(new rx.functions.Func1<GetQuoteResponse, Quote>() {
                    @Override
                    public Quote call(GetQuoteResponse response) {
                        // Only the quote is kept; all other fields of the response are dropped.
                        return response.quote;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlabeled quote with the zero check on, so amounts at or below zero give Quote.zero locally.
     */
    public Observable<Quote> getQuote(
                                            Currency fromCurrency,
                                            Currency toCurrency,
                                            Money amount) {
        return fetchQuote(fromCurrency, toCurrency, amount, true , null);
    }

    /**
     * Labeled quote with the zero check on; the deposit, spend and withdrawal quote methods use
     * this.
     */
    private Observable<Quote> getLabeledQuote(String label, Currency fromCurrency, Currency toCurrency, Money amount) {
        return getLabeledQuoteWithFlag(label, fromCurrency, toCurrency, amount, true);
    }

    /* package */ Observable<Quote> getLabeledQuoteWithFlag(String label, Currency fromCurrency, Currency toCurrency, Money amount, boolean bypassZeroCheck) {
        // Package-visible so callers can switch the zero check off; getSwitchCurrencyQuote passes
        // false.
        return fetchQuote(fromCurrency, toCurrency, amount, bypassZeroCheck, label);
    }

    /**
     * Returns the quote for a deposit to Circle.
     *
     * @param deposit Details for the deposit.
     */
    public Observable<Quote> getDepositQuote(
                                                   final Deposit deposit) {
        // A deposit converts from the fiat account's currency into the currency of the deposit
        // money, and the amount is the deposit money.
        return getLabeledQuote("deposit", deposit.fiatAccount.currency(), deposit.money.currency(), deposit.money);
    }

    /**
     * Returns the quote for a spend.
     *
     * @param spend Details for the spend.
     */
    public Observable<Quote> getSpendQuote(
                                                   final Spend spend) {
        // A spend converts from the funding source's currency into the currency of the spend
        // money.
        return getLabeledQuote("spend", spend.fundingSource().currency(), spend.money().currency(), spend.money());
    }


    /**
     * Returns the quote for a withdrawal from Circle.
     *
     * @param withdrawal Details for the withdrawal.
     */
    public Observable<Quote> getWithdrawalQuote(
                                                          final Withdrawal withdrawal) {
        // A withdrawal runs the opposite way to a deposit: from the money's currency into the fiat
        // account's currency.
        return getLabeledQuote("withdrawal", withdrawal.money.currency(), withdrawal.fiatAccount.currency(), withdrawal.money);
    }



    /**
     * Quotes converting the customer's whole available balance into currency, with the zero check
     * off, so even a zero balance is sent to the API. first comes before filter. If the first
     * customer emitted, or its available balance, is null, the stream completes empty instead of
     * waiting for a later value.
     */
    public Observable<Quote> getSwitchCurrencyQuote(final Currency currency) {
        return customers.observeCustomer()
                        .first()
                        .filter(RxUtils.NOT_NULL)
                        .map(new rx.functions.Func1<Customer, Money>() {
                            @Override
                            public Money call(Customer customer) {
                                return customer.getAvailableBalance();
                            }
                        })
                        .filter(RxUtils.NOT_NULL)
                        .flatMap(new rx.functions.Func1<Money, Observable<Quote>>() {
                            @Override
                            public Observable<Quote> call(Money money) {
                                return getLabeledQuoteWithFlag("switch_currency", money.currency(), currency, money, false);
                            }
                        });
    }

    /**
     * Fetches rates against the customer's base currency and emits them as a list. Here filter
     * comes before first, so the call waits for the first non-null customer, unlike
     * getSwitchCurrencyQuote.
     */
    public Observable<List<CurrencyRate>> getCurrencyRates() {
        return sessions.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<List<CurrencyRate>>>() {
                @Override
                public Observable<List<CurrencyRate>> call(Session session) {
                    return customers.observeCustomer()
                            .filter(RxUtils.NOT_NULL)
                            .first()
                            .flatMap(new rx.functions.Func1<Customer, Observable<List<CurrencyRate>>>() {
                                @Override
                                public Observable<List<CurrencyRate>> call(final Customer customer) {
                                    return api.getRates(session.token(), session.customerId(),
                                        session.customerId(), customer.baseCurrencyCode)
                                    .map(new rx.functions.Func1<GetRatesResponse, List<CurrencyRate>>() {
                                        @Override
                                        public List<CurrencyRate> call(GetRatesResponse response) {
                                            // Each map entry becomes one CurrencyRate: the key is
                                            // the currency, the float is its rate, and the
                                            // customer's baseCurrencyCode is the base. The list
                                            // follows the map's iteration order, and an empty map
                                            // gives an empty list.
                                            final List<CurrencyRate> rates = new ArrayList<>();

                                            for (Map.Entry<Currency, Float> entry : response.rates.entrySet()) {
                                                rates.add(CurrencyRate.create(
                                                        entry.getKey(),
                                                        entry.getValue(),
                                                        customer.baseCurrencyCode
                                                ));
                                            }

                                            return rates;
                                        }
                                    });
                                }
                            });
                }
            }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the BTC amount of this spend. It is taken from the spend or its quote when
     * either is in BTC; otherwise a quote is requested from the API.
     *
     * @param spend Details for the spend.
     */
    public Observable<Money> getBtcSpendAmount(final Spend spend) {
        // defer moves these checks from the moment getBtcSpendAmount is called to subscription
        // time. Each subscriber runs them again.
        return Observable
                .defer(new rx.functions.Func0<Observable<Money>>() {
                    @Override
                    public Observable<Money> call() {
                        return resolveBtcAmount();
                    }
                    public Observable<Money> resolveBtcAmount() {
                        // Checks run in this order: the spend money is already BTC, then the quote
                        // is from BTC, then the quote is to BTC, and only then an API quote.
                        // Example: a 10 USD spend whose quote goes USD to BTC emits the quote's
                        // toAmount without a request.
                        if (Currency.BTC.equals(spend.money().currency())) {
                            /* If the requested spend amount is already in BTC, then
                             * we don't even need to make an API call. */
                            return Observable.just(spend.money());
                        } else if (spend.quote() != null && Currency.BTC.equals(spend.quote().fromCurrency())) {
                            /* We can use the currency exchange quote, too, when it is from or to BTC.
                             */
                            return Observable.just(spend.quote().fromAmount());
                        } else if (spend.quote() != null && Currency.BTC.equals(spend.quote().toCurrency())) {
                            // In a quote into BTC, toAmount is the BTC side.
                            return Observable.just(spend.quote().toAmount());
                        } else {
                            /* Ask the API for a quote. */
                            return getQuote(spend.money().currency(), Currency.BTC, spend.money())
                                    .map(new rx.functions.Func1<Quote, Money>() {
                                        @Override
                                        public Money call(Quote quote) {
                                            // The fresh quote goes from the spend currency to BTC,
                                            // so toAmount is the BTC side. getQuote keeps the zero
                                            // check on, so a zero spend gives Quote.zero without a
                                            // request.
                                            return quote.toAmount();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Creates the deposit.
     *
     * @param deposit Details for the deposit.
     */
    public Observable<Deposit> createDeposit(
                                                 final Deposit deposit) {
        // The customer is read once, when createDeposit is called, not at subscription. The same
        // instance supplies the account id and the analytics event.
        final Customer customer = customers.getCustomer();

        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<DepositResponse>>() {
                    @Override
                    public Observable<DepositResponse>
                    call(final Session session) {
                        // The body carries the deposit's fiat account, quote and challenge token.
                        DepositBody deposited = new DepositBody(deposit.fiatAccount, deposit.quote, deposit.challengeToken);
                        long accountId = customer.getAccount().id();

                        return api.createDeposit(session.token(), session.customerId(), session.customerId(),
                                accountId, deposited);
                    }
                })
                .map(new rx.functions.Func1<DepositResponse, Deposit>() {
                    @Override
                    public Deposit call(DepositResponse response) {
                        // The deposit gets a 3-D Secure step only when the response has both auth
                        // and a job id. Otherwise the original deposit is emitted unchanged.
                        ThreeDSecureRequired auth = response.auth;
                        String jobId = response.job != null ? response.job.id : null;
                        return auth != null && jobId != null
                                ? deposit.withThreeDSecure(jobId, auth)
                                : deposit;
                    }
                })
                .doOnNext(new rx.functions.Action1<Deposit>() {
                    @Override
                    public void call(Deposit deposit) {
                        recordEvent(deposit);
                    }
                    // The parameter shadows the outer deposit, so the event uses the quote and
                    // fiat account of the deposit as emitted, together with the customer read at
                    // call time.
                    public void recordEvent(Deposit deposit) {
                        analytics.publish(
                                TransactionEvent.createDeposit(deposit.quote, deposit.fiatAccount, customer));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the follow-up request for a deposit's job and emits the deposit.
     *
     * @param deposit Details for the deposit.
     */
    public Observable<Deposit> pollDeposit(
            final Deposit deposit) {
        d_result: ;
        // Sends removeTransaction for the deposit's threeDSecureId and maps any response back to
        // the same deposit. publish with autoConnect(2) holds the request until two subscribers
        // exist, then runs it once for both.
        Observable<Deposit> result = sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<?>>() {
                    @Override
                    public Observable<?>
                    call(final Session session) {
                        return api.removeTransaction(session.token(), session.customerId(), session.customerId(), deposit.threeDSecureId);
                    }
                })
                .map(new rx.functions.Func1<Object, Deposit>() {
                    @Override
                    public Deposit call(Object event) {
                        return deposit;
                    }
                })
                .subscribeOn(Schedulers.io())
                .publish()
                .autoConnect(2);

        /* The result is shared: one subscription starts here, the other is the caller's. */
        result.compose(RxUtils.applySchedulers()).subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);
        // The request is not sent until the caller subscribes, because that is the second
        // subscription. The internal subscriber ignores both values and errors, so only the caller
        // sees a failure.
        return result;
    }

    /**
     * Create withdrawal of given quoted amount.
     *
     * @param quote Details for the withdrawal.
     */
    public Observable<Void> withdraw(
            final FiatAccount account,
            final Quote quote,
            final String challengeToken) {
        // The body and the customer are fixed when withdraw is called; the request itself is sent
        // at subscription.
        final WithdrawalBody withdrawal = new WithdrawalBody(challengeToken, account, quote);
        final Customer customer = customers.getCustomer();

        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<?>>() {
                    @Override
                    public Observable<?>
                    call(final Session session) {
                        // The account id comes from the customer captured at call time.
                        long accountId = customer.getAccount().id();
                        return api.createWithdrawal(session.token(), session.customerId(), session.customerId(),
                                accountId, withdrawal);
                    }
                })
                .map(RxUtils.TO_VOID)
                .doOnNext(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void event) {
                        recordEvent(event);
                    }
                    public void recordEvent(Void event) {
                        // The event is built from the quote and account passed in, because TO_VOID
                        // discards the response.
                        analytics.publish(TransactionEvent.createWithdraw(quote, account, customer));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Signed variant of withdraw. The body has a null challenge token. It is serialized and signed
     * when this method is called, and that same string is sent as the request body.
     */
    public Observable<Void> withdrawSigned(
            final FiatAccount account,
            final Quote quote,
            final Signature sig) {
        final WithdrawalBody withdrawal = new WithdrawalBody(null, account, quote);
        final String serializedBody = gson.toJson(withdrawal);
        // Signing runs eagerly, so an exception from sign propagates out of withdrawSigned itself
        // rather than through the observable.
        final String cacheControl = signer.sign(serializedBody, sig);
        final TypedString typedBody = new JsonTypedString(serializedBody);
        final Customer customer = customers.getCustomer();

        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<?>>() {
                    @Override
                    public Observable<?>
                    call(final Session session) {
                        long accountId = customer.getAccount().id();
                        // cacheControl, the signer's output, sits between the token and the
                        // customer id arguments here, unlike createWithdrawal.
                        return api.createSignedWithdrawal(session.token(), session.customerId(), cacheControl,
                                session.customerId(), accountId, typedBody);
                    }
                })
                .map(RxUtils.TO_VOID)
                .doOnNext(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void event) {
                        recordEvent(event);
                    }
                    public void recordEvent(Void event) {
                        analytics.publish(TransactionEvent.createWithdraw(quote, account, customer));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Make a spend request. Equivalent to {@link #requestPaymentWithNote(Spend, String, SpendScreen)}
     * but with a null note to pass through.
     *
     * @param spend object describing the spend request
     * @return the conversation ID assigned to this request, for fetching the payment request's
     * details later.
     */
    public Observable<String> requestPayment(Spend spend, SpendScreen spendScreen) {
        return requestPaymentWithNote(spend, null, spendScreen);
    }

    /**
     * Make a spend request.
     *
     * @param spend object describing the spend request
     * @param note note for the optional memo attached to the spend request
     * @return conversation ID assigned to this request, for later fetching the request details.
     */
    public Observable<String> requestPaymentWithNote(Spend spend, String note, SpendScreen spendScreen) {
        // A spend without a quote gets a no-exchange quote of its own money. After this step the
        // body and the analytics event both have a quote.
        if (spend.quote() == null) {
            spend = spend.toBuilder()
                    .quote(Quote.noFx(spend.money()))
                    .build();
        }

        // Holds the possibly rebuilt spend in a final variable so the anonymous classes can
        // capture it.
        final Spend requestedSpend = spend;
        final PaymentRequestBody body = new PaymentRequestBody(spend, note, spendScreen);
        final Customer customer = customers.getCustomer();
        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<RequestResponse>>() {
                    @Override
                    public Observable<RequestResponse>
                            call(final Session session) {
                        long accountId = customer.getAccount().id();
                        return api.createPaymentRequest(session.token(), session.customerId(), session.customerId(),
                                accountId, body);
                    }
                })
                .map(new rx.functions.Func1<RequestResponse, String>() {
                        @Override
                        public String call(RequestResponse requestResponse) {
                            // Only the conversation id of the response is emitted.
                            return requestResponse.conversationId;
                        }
                })
                .doOnNext(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String spend) {
                        recordEvent(spend);
                    }
                    public void recordEvent(String spend) {
                        // The event comes from the requested spend. The string parameter named
                        // spend is actually the emitted conversation id.
                        analytics.publish(TransactionEvent.createRequest(requestedSpend, customer));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Removes a payment request through the API.
     *
     * @param conversationId ID of payment request to cancel
     */
    public Observable<Void> removeFiatAccount(final String conversationId) {
        // Calls deletePaymentRequest for the conversation id. The account id is read at
        // subscription inside flatMap, whereas removeAccountItem reads it at call time.
        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<?>>() {
                    @Override
                    public Observable<?>
                        call(final Session session) {
                        long accountId = customers.getCustomer().getAccount().id();
                        return api.deletePaymentRequest(session.token(), session.customerId(), session.customerId(),
                                accountId, conversationId);
                    }
                })
                .map(RxUtils.TO_VOID)
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> removeAccountItem(final String conversationId) {
        // Read at call time: if getCustomer or getAccount returns null, the NullPointerException
        // is thrown by this method and not delivered through the observable.
        final long accountId = customers.getCustomer().getAccount().id();
        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<?>>() {
                    @Override
                    public Observable<?>
                    call(final Session session) {
                        // Calls denyPaymentRequest for the conversation id with the account id
                        // captured above.
                        return api.denyPaymentRequest(session.token(), session.customerId(), session.customerId(),
                                accountId, conversationId);
                    }
                })
                .map(RxUtils.TO_VOID)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the MFA request for a withdrawal's quote. Emits true, or false when the MFA pin
     * was already verified.
     *
     * @param withdrawal Withdrawal whose quote is sent.
     */
    public Observable<Boolean> verifyWithdrawalMfa(final Withdrawal withdrawal) {
        // Sends the type "withdraw" together with the withdrawal's quote.
        return submitMfa("withdraw", withdrawal.quote);
    }

    /**
     * Shared by both verify methods. It sends setupMfa with an MfaBody of type and quote, then
     * applies mfaResultTransformer, which maps the outcome and adds the io scheduler.
     */
    protected Observable<Boolean> submitMfa(final String type, final Quote quote) {
        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<ApiResponse>>() {
                    @Override
                    public Observable<ApiResponse> call(final Session session) {
                        return api.setupMfa(session.token(), session.customerId(),
                                session.customerId(), new MfaBody(type, quote));
                    }
                }).compose(mfaResultTransformer);
    }

    /**
     * Make a spend. Equivalent to {@link #spendWithMemo(Spend, String, String, SpendScreen)} but
     * with a null memo to pass through.
     *
     * @param recipient Details for the spend.
     * @return The spend with its transaction state and conversation ID.
     */
    public Observable<Spend> spend(
            final Spend recipient,
            final String passcode,
            final SpendScreen spendScreen) {
        return spendWithMemo(recipient, passcode, (String)null, spendScreen);
    }


    /**
     * Make a spend.
     *
     * @param recipient Details for the spend.
     * @param memo Memo attached to the spend.
     * @return The spend with its transaction state and conversation ID.
     */
    public Observable<Spend> spendWithMemo(
            Spend recipient,
            final String passcode,
            final String memo,
            final SpendScreen spendScreen) {
        // Same no-exchange fallback as requestPaymentWithNote, so the spend kept as requestedSpend
        // always has a quote.
        if (recipient.quote() == null) {
            recipient = recipient.toBuilder()
                    .quote(Quote.noFx(recipient.money()))
                    .build();
        }

        // The body holds the passcode and memo. The customer is read at call time and reused for
        // the account id and the event.
        final SpendBody spend = new SpendBody(recipient, passcode, memo, spendScreen);
        final Customer customer = customers.getCustomer();
        final Spend requestedSpend = recipient;

        // This chain adds no subscribeOn, unlike most methods here, so scheduling is left to the
        // subscriber and the api call.
        return sessions.getSession()
            .flatMap(new rx.functions.Func1<Session, Observable<SpendResponse>>() {
                @Override
                public Observable<SpendResponse>
                        call(final Session session) {
                    long accountId = customer.getAccount().id();
                    return api.createSpend(session.token(), session.customerId(), session.customerId(),
                            accountId, spend);
                }
            })
            .map(new rx.functions.Func1<SpendResponse, Spend>() {
                @Override
                public Spend call(SpendResponse spendResponse) {
                    // A null response or job leaves both state and id null. Only the exact string
                    // "complete" maps to COMPLETE; any other value, including null or "Complete",
                    // gives PENDING.
                    String state = spendResponse != null && spendResponse.job != null ? spendResponse.job.activityState : null;
                    String jobId = spendResponse != null && spendResponse.job != null ? spendResponse.job.conversationId : null;
                    final Spend.TransactionState transactionState = "complete".equals(state)
                            ? Spend.TransactionState.COMPLETE
                            : Spend.TransactionState.PENDING;

                    // The receipt is the requested spend with its state and conversation id set,
                    // so its money and quote stay as sent.
                    return requestedSpend.toBuilder()
                            .transactionState(transactionState)
                            .conversationId(jobId)
                            .build();
                }
            })
                .doOnNext(new rx.functions.Action1<Spend>() {
                    @Override
                    public void call(Spend receipt) {
                        recordEvent(receipt);
                    }
                    public void recordEvent(Spend receipt) {
                        // Published for each receipt, using the customer captured at call time.
                        analytics.publish(TransactionEvent.create(receipt, customer));
                    }
                });
    }

    public Observable<Spend> spendSigned(
            Spend recipient,
            final String memo,
            final Signature sig,
            final SpendScreen spendScreen) {
        // Same no-exchange fallback as spendWithMemo.
        if (recipient.quote() == null) {
            recipient = recipient.toBuilder()
                    .quote(Quote.noFx(recipient.money()))
                    .build();
        }

        // The passcode is null here. The body is serialized and signed when spendSigned is called,
        // so a signing failure is thrown by this method. The same string is then sent as the
        // request body.
        final SpendBody spend = new SpendBody(recipient, null, memo, spendScreen);
        final String serializedBody = gson.toJson(spend);
        final String cacheControl = signer.sign(serializedBody, sig);
        final Customer customer = customers.getCustomer();
        final TypedString body = new JsonTypedString(serializedBody);
        final Spend requestedSpend = recipient;

        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<SpendResponse>>() {
                    @Override
                    public Observable<SpendResponse>
                    call(final Session session) {
                        long accountId = customer.getAccount().id();
                        // cacheControl carries the signer's output, in the same position as in
                        // createSignedWithdrawal.
                        return api.createSignedSpend(session.token(), session.customerId(), cacheControl,
                                session.customerId(), accountId, body);
                    }
                })
                .map(new rx.functions.Func1<SpendResponse, Spend>() {
                    @Override
                    public Spend call(SpendResponse spendResponse) {
                        String state = spendResponse != null && spendResponse.job != null ? spendResponse.job.activityState : null;
                        String jobId = spendResponse != null && spendResponse.job != null ? spendResponse.job.conversationId : null;
                        // Same mapping as spendWithMemo: only "complete" gives COMPLETE, and a
                        // missing job leaves the conversation id null.
                        final Spend.TransactionState transactionState = "complete".equals(state)
                                ? Spend.TransactionState.COMPLETE
                                : Spend.TransactionState.PENDING;

                        return requestedSpend.toBuilder()
                                .transactionState(transactionState)
                                .conversationId(jobId)
                                .build();
                    }
                })
                .doOnNext(new rx.functions.Action1<Spend>() {
                    @Override
                    public void call(Spend receipt) {
                        recordEvent(receipt);
                    }
                    public void recordEvent(Spend receipt) {
                        analytics.publish(TransactionEvent.create(receipt, customer));
                    }
                });
    }

    /**
     * Any ApiResponse becomes true. An error whose cause is a ValidationError with an mfaPin
     * alreadyVerified entry becomes false. Every other error passes through, including a
     * ValidationError thrown directly rather than as a cause, since only getCause is inspected.
     */
    private final Observable.Transformer<ApiResponse, Boolean>
            mfaResultTransformer = new Observable.Transformer<ApiResponse, Boolean>() {
        @Override
        public Observable<Boolean> call(Observable<ApiResponse> observable) {
            return observable
                    .map(new rx.functions.Func1<ApiResponse, Boolean>() {
                        @Override
                        public Boolean call(ApiResponse response) {
                            return true;
                        }
                    })
                    .onErrorResumeNext(new rx.functions.Func1<Throwable, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Throwable error) {
                            if (error.getCause() instanceof ValidationError) {
                                ValidationError validationError = (ValidationError)error.getCause();
                                if (validationError.hasErrorFor("mfaPin", "alreadyVerified")) {
                                    /* The MFA pin was already verified, so this is not an error. */
                                    return Observable.just(false);
                                }
                            }
                            return Observable.error(error);
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    };

    public Observable<Void> removeStory(final Story story) {
        // Deletes the story by its id through deleteTransaction.
        return deleteStoryById(story.id());
    }

    public Observable<Void> deleteStoryById(final String id) {
        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<?>>() {
                    @Override
                    public Observable<?>
                    call(final Session session) {
                        // The response is discarded; subscribers only see completion or an error.
                        return api.deleteTransaction(session.token(), session.customerId(), session.customerId(), id);
                    }
                })
                .map(RxUtils.TO_VOID)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the story's request and emits the updated customer.
     */
    public Observable<Customer> getStoryCustomer(final Story story) {
        // Delegates with the story's id.
        return getCustomerForStory(story.id());
    }

    public Observable<Customer> getCustomerForStory(final String id) {
        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<ApiResponse>>() {
                    @Override
                    public Observable<ApiResponse>
                    call(final Session session) {
                        // Posts remindActivity for the id with an empty JSON body, then emits the
                        // customer field of the response.
                        return api.remindActivity(session.token(), session.customerId(), session.customerId(), id, EmptyJsonTypedOutput.INSTANCE);
                    }
                })
                .map(new rx.functions.Func1<ApiResponse, Customer>() {
                    @Override
                    public Customer call(ApiResponse response) {
                        return response.customer;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the MFA request for a spend's quote, or a no-exchange quote when it has none.
     * Emits true, or false when the MFA pin was already verified.
     *
     * @param spend Spend whose quote is sent.
     */
    public Observable<Boolean> verifySpendMfa(final Spend spend) {
        // Uses the spend's quote, or a no-exchange quote of its money if there is none. Unlike
        // spendWithMemo, the spend itself is not rebuilt.
        final Quote quote = spend.quote() != null
                ? spend.quote()
                : Quote.noFx(spend.money());
        return submitMfa("spend", quote);
    }

    /**
     * Convert account balance to another currency.
     *
     * @param quote A quote of the wanted exchange (from one currency to another.)
     */
    public Observable<ConvertBalanceResponse.Job> convertBalance(final Quote quote) {
        // Converts the balance using the given quote and emits the job from the response. No
        // subscribeOn is added here.
        return sessions.getSession()
                .flatMap(new rx.functions.Func1<Session, Observable<ConvertBalanceResponse>>() {
                    @Override
                    public Observable<ConvertBalanceResponse> call(final Session session) {
                        // The account id is read at subscription, inside flatMap.
                        long accountId = customers.getCustomer().getAccount().id();
                        return api.convertBalance(session.token(), session.customerId(), session.customerId(), accountId,
                                new ConvertBalanceBody(quote));
                    }
                })
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // Fires when the caller subscribes, before the session is fetched.
                        analytics.publish(ConvertCurrencyStartedEvent.create(quote.fromCurrency(), quote.toCurrency()));
                    }
                })
                .doOnNext(new rx.functions.Action1<ConvertBalanceResponse>() {
                    @Override
                    public void call(ConvertBalanceResponse convertBalanceResponse) {
                        recordSuccess(convertBalanceResponse);
                    }
                    public void recordSuccess(ConvertBalanceResponse convertBalanceResponse) {
                        // Success is recorded for each response before map, so a response whose
                        // job is null still counts as done.
                        analytics.publish(ConvertCurrencyDoneEvent.create(true, quote.fromCurrency(), quote.toCurrency()));
                    }
                })
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        recordFailure(throwable);
                    }

                    public void recordFailure(Throwable throwable) {
                        // Any error upstream, whether from the session, the customer lookup or the
                        // API, publishes the done event with false.
                        analytics.publish(ConvertCurrencyDoneEvent.create(false, quote.fromCurrency(), quote.toCurrency()));
                    }
                })
                .map(new rx.functions.Func1<ConvertBalanceResponse, ConvertBalanceResponse.Job>() {
                    @Override
                    public ConvertBalanceResponse.Job call(ConvertBalanceResponse convertBalanceResponse) {
                        // Only the job is emitted to the caller.
                        return convertBalanceResponse.job;
                    }
                });
    }


}

/*
 * Wraps an API interface in a dynamic proxy that forwards each call to the real target. When a
 * call returns an Observable, it taps every emitted item to cache any customer, fiat-account list
 * or status it carries. Callers use getProxy in place of the target, and the three observable
 * accessors replay the latest value seen to new subscribers. Values are captured only as results
 * flow through a subscribed Observable; the proxy never fetches anything by itself.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.HasCustomer;
import com.velrivex.android.models.api.HasFiatAccounts;
import com.velrivex.android.models.api.Status;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import rx.Observable;

/**
 A helper class for creating a caching observable of a subset of models fetched using
 the specified object's methods.

 @param <T> the API interface type that the proxy wraps
 */
public class ResultCachingProxy<T> {
    /**
     * Created with no initial value, so a subscriber sees nothing until a proxied result has
     * supplied one, then always gets the latest.
     */
    private final rx.subjects.BehaviorSubject<Customer> customerSubject = rx.subjects.BehaviorSubject.create();
    private final rx.subjects.BehaviorSubject<List<FiatAccount>> fiatAccountsSubject = rx.subjects.BehaviorSubject.create();
    private final rx.subjects.BehaviorSubject<Status> statusSubject = rx.subjects.BehaviorSubject.create();

    private final T proxy;

    public ResultCachingProxy(T target, Class<T> klass) {
        // Proxy.newProxyInstance accepts only interfaces, so klass must be an interface type that
        // target implements; the cast relies on the proxy implementing klass.
        proxy = (T) Proxy.newProxyInstance(
            klass.getClassLoader(),
            new Class<?>[] { klass },
            new CacheInvocationHandler(target, statusSubject, customerSubject, fiatAccountsSubject)
        );
    }

    public T getProxy() {
        return proxy;
    }

    /**
     A caching observable of the app's status.

     @return 	a caching observable of the status
     */
    public Observable<Status> statusObservable() {
        return statusSubject.asObservable();
    }

    /**
     A caching observable of the customer model.

     @return 	a caching observable of the customer model
     */
    public Observable<Customer> observeCacheCleared() {
        // Emits the latest non-null customer taken from any proxied result implementing
        // HasCustomer; asObservable keeps callers from pushing values into the subject.
        return customerSubject.asObservable();
    }

    /**
     A caching observable of the customers Fiat Accounts.

     @return 	a caching observable of the customers Fiat Accounts
     */
    public Observable<List<FiatAccount>> observeCacheChanged() {
        // Emits the latest non-null fiat-account list taken from results implementing
        // HasFiatAccounts.
        return fiatAccountsSubject.asObservable();
    }

    private static class CacheInvocationHandler<T> implements InvocationHandler {
        private final T target;

        final rx.subjects.Subject<Status, Status> statusSubject;
        final rx.subjects.Subject<Customer, Customer> customerSubject;
        final rx.subjects.Subject<List<FiatAccount>, List<FiatAccount>> fiatAccountsSubject;

        public CacheInvocationHandler(T target,
                                      rx.subjects.Subject<Status, Status> statusSubject,
                                      rx.subjects.Subject<Customer, Customer> customerSubject,
                                      rx.subjects.Subject<List<FiatAccount>, List<FiatAccount>> fiatAccountsSubject) {
            this.target = target;
            this.statusSubject = statusSubject;
            this.customerSubject = customerSubject;
            this.fiatAccountsSubject = fiatAccountsSubject;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Every interface call, including equals, hashCode and toString, goes to the target;
            // an exception from the target arrives wrapped in InvocationTargetException.
            Object result = method.invoke(target, args);

            if (result instanceof Observable) {
                Observable observable = (Observable) result;
                // The side effect runs once per item per subscription, so subscribing twice to the
                // returned Observable pushes each item into the subjects twice.
                observable = observable.doOnNext(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The three checks are independent, so one object that carries a customer,
                        // accounts and a status updates all three subjects; null parts are
                        // skipped, so the subjects never emit null.
                        if (object instanceof HasCustomer) {
                            Customer customer = ((HasCustomer) object).customer();
                            if (customer != null) {
                                customerSubject.onNext(customer);
                            }
                        }

                        if (object instanceof HasFiatAccounts) {
                            List<FiatAccount> accounts = ((HasFiatAccounts) object).fiatAccounts();
                            if (accounts != null) {
                                fiatAccountsSubject.onNext(accounts);
                            }
                        }

                        if (object instanceof StatusHolder) {
                            Status status = ((StatusHolder) object).status();
                            if (status != null) {
                                statusSubject.onNext(status);
                            }
                        }
                    }
                });
                return observable;
            } else {
                // Non-Observable results are returned untouched and nothing from them is cached.
                return result;
            }
        }
    }
}

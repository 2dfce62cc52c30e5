/*
 * Reads story lists and single activities for the current customer from CircleApi. Every method
 * first takes the Session from SessionManager and flatMaps it into one API call that needs the
 * token and the customer id, then maps the response body to the stories. Work is subscribed on the
 * io scheduler, so the session lookup and the request both run there. Nothing happens until a
 * caller subscribes.
 */
package com.velrivex.android.api.story;

import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.response.ActivityResponse;
import com.velrivex.android.api.v4.models.response.GetTransactionsResponse;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.models.api.Session;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

public class StoryRepository {

    final SessionManager sessionManager;
    final CircleApi storyApi;

    public StoryRepository(SessionManager sessionManager, CircleApi storyApi) {
        this.sessionManager = sessionManager;
        this.storyApi = storyApi;
    }

    /**
     * Returns pending transactions. params goes to the API as given, and the emitted list is
     * whatever the transactions field holds, which can be null.
     */
    public Observable<List<Story>> fetchTransactions(final Map<String, String> params) {
        return sessionManager
                .getSession()
                .flatMap(new Func1<Session, Observable<GetTransactionsResponse>>() {
                    @Override
                    public Observable<GetTransactionsResponse> call(Session session) {
                        // The customer id is passed for two separate parameters of the API method.
                        return storyApi.getPendingTransactions(
                            session.token(), session.customerId(), session.customerId(), params);
                    }
                })
                .map(new Func1<GetTransactionsResponse, List<Story>>() {
                    @Override
                    public List<Story> call(GetTransactionsResponse getTransactionsResponse) {
                        return getTransactionsResponse.transactions;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same chain as fetchTransactions but asks getFinishedTransactions, so it returns completed
     * transactions.
     */
    public Observable<List<Story>> fetchTransactionHistory(final Map<String, String> params) {
        return sessionManager
                .getSession()
                .flatMap(new Func1<Session, Observable<GetTransactionsResponse>>() {
                    @Override
                    public Observable<GetTransactionsResponse> call(Session session) {
                        return storyApi.getFinishedTransactions(
                            session.token(), session.customerId(), session.customerId(), params);
                    }
                })
                .map(new Func1<GetTransactionsResponse, List<Story>>() {
                    @Override
                    public List<Story> call(GetTransactionsResponse getTransactionsResponse) {
                        return getTransactionsResponse.transactions;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Pages backwards through finished transactions by adding a before filter set to the given
     * story's creation time.
     */
    public Observable<List<Story>> fetchTransactionsBefore(
            final Story story, final Map<String, String> params) {
        return sessionManager
                .getSession()
                .flatMap(new Func1<Session, Observable<GetTransactionsResponse>>() {
                    @Override
                    public Observable<GetTransactionsResponse> call(Session session) {
                        // Built inside the call, so every emission formats with its own instance.
                        // The pattern gives date, a literal T, time with milliseconds, and a
                        // numeric zone offset such as +0000, using US locale digits.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
                        String createDate = sdf.format(story.createDate());
                        // Copies params so the added before key never changes the caller's map,
                        // and a null params still gets the filter.
                        Map<String, String> paramsCopy;
                        if (params != null) {
                            paramsCopy = new HashMap<>(params);
                        } else {
                            paramsCopy = new HashMap<>();
                        }

                        // only load stories created before the given one
                        paramsCopy.put("before", createDate);

                        return storyApi.getFinishedTransactions(
                                session.token(), session.customerId(), session.customerId(), paramsCopy);
                    }
                })
                .map(new Func1<GetTransactionsResponse, List<Story>>() {
                    @Override
                    public List<Story> call(GetTransactionsResponse getTransactionsResponse) {
                        return getTransactionsResponse.transactions;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fetches one activity by id and emits it as a Story.
     */
    public Observable<Story> fetchActivity(final String activityId) {
        return sessionManager
                .getSession()
                .flatMap(new Func1<Session, Observable<ActivityResponse>>() {
                    @Override
                    public Observable<ActivityResponse> call(Session session) {
                        return storyApi.getActivity(
                            session.token(), session.customerId(), session.customerId(), activityId);
                    }
                })
                .map(new Func1<ActivityResponse, Story>() {
                    @Override
                    public Story call(ActivityResponse response) {
                        // A missing body or activity becomes an IllegalStateException, which
                        // reaches subscribers through onError instead of a null item.
                        if (response == null || response.activity == null) {
                            throw new IllegalStateException("API returned invalid response");
                        }
                        return response.activity;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

}

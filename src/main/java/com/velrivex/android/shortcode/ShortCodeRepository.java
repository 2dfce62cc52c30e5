package com.velrivex.android.shortcode;

import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.api.Session;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches a shortcode from the API for the current session. It takes the session from
 * SessionManager, calls the service with the session's token and customer id, and maps the
 * response to its activity field. Nothing runs until the result is subscribed, and each session
 * emitted starts another request.
 */
public class ShortCodeRepository
{
    private final SessionManager sessionManager;
    private final ShortCodeService service;

    public ShortCodeRepository(SessionManager sessionManager, ShortCodeService service)
    {
        this.sessionManager = sessionManager;
        this.service = service;
    }

    public Observable<ShortCode> fetchShortCode(final String shortCode)
    {
        return sessionManager.getSession().flatMap(new Func1<Session, Observable<ShortCodeResponse>>()
        {
            @Override
            public Observable<ShortCodeResponse> call(Session session)
            {
                return service.fetchShortCode(session.token(), session.customerId(), shortCode);
            }
        }).map(new Func1<ShortCodeResponse, ShortCode>()
        {
            @Override
            public ShortCode call(ShortCodeResponse response)
            {
                // Gson leaves activity null when the body has no such key, and that null is passed
                // on as is.
                return response.activity;
            }
        });
    }
}

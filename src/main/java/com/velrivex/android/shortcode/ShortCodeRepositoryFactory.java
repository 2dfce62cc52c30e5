/*
 * Dagger factory that builds a new ShortCodeRepository on each get call. It pulls the session
 * manager and service from their providers at that moment, not when the factory is created.
 */
package com.velrivex.android.shortcode;

import com.velrivex.android.api.SessionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShortCodeRepositoryFactory implements Factory<ShortCodeRepository>
{
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<ShortCodeService> serviceProvider;

    public ShortCodeRepositoryFactory(Provider<SessionManager> sessionManagerProvider, Provider<ShortCodeService> serviceProvider)
    {
        this.sessionManagerProvider = sessionManagerProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ShortCodeRepository get()
    {
        return createRepository();
    }

    /**
     * Same as calling the constructor; it is offered as a static entry point.
     */
    public static ShortCodeRepositoryFactory create(Provider<SessionManager> sessionManagerProvider, Provider<ShortCodeService> serviceProvider)
    {
        return new ShortCodeRepositoryFactory(sessionManagerProvider, serviceProvider);
    }

    public ShortCodeRepository createRepository()
    {
        return new ShortCodeRepository(this.sessionManagerProvider.get(), this.serviceProvider.get());
    }
}

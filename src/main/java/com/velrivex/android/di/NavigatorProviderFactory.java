/*
 * Supplies a QrInterstitialPrefs through ServiceModule.provideEducationManager, passing it the
 * SecurePreferencesProvider read from its provider on each get(). If the module returns null,
 * checkNotNull throws with the given message instead of returning it.
 */
package com.velrivex.android.di;

import com.velrivex.android.ui.QrInterstitialPrefs;
import com.velrivex.android.util.SecurePreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NavigatorProviderFactory implements Factory<QrInterstitialPrefs> {
  private final ServiceModule module;
  private final Provider<SecurePreferencesProvider> networkMonitor;

  public NavigatorProviderFactory(ServiceModule module,
      Provider<SecurePreferencesProvider> networkMonitor) {
    this.module = module;
    this.networkMonitor = networkMonitor;
  }

  @Override
  public QrInterstitialPrefs get() {
    return provideNavigator();
  }

  public QrInterstitialPrefs provideNavigator() {
    // The provider is read on every call, not at construction, so each call may receive a new
    // SecurePreferencesProvider if that provider is unscoped.
    return Preconditions.checkNotNull(module.provideEducationManager(networkMonitor.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NavigatorProviderFactory create(ServiceModule module,
      Provider<SecurePreferencesProvider> networkMonitor) {
    return new NavigatorProviderFactory(module, networkMonitor);
  }
}

/*
 * Builds SplashViewModel objects for a Dagger graph from an Authentication and a
 * SharePrefRepository, each fetched from its Provider. create keeps the providers, get pulls one
 * value from each per call, and newInstance passes them to the constructor, authentication first.
 */
package com.norsara.app.community.ui.splash;

import com.norsara.app.data.network.Authentication;
import com.norsara.app.data.repositories.SharePrefRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<Authentication> authenticationProvider;

  private final Provider<SharePrefRepository> sharePrefRepositoryProvider;

  public SplashViewModel_Factory(Provider<Authentication> authenticationProvider,
      Provider<SharePrefRepository> sharePrefRepositoryProvider) {
    this.authenticationProvider = authenticationProvider;
    this.sharePrefRepositoryProvider = sharePrefRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // The authentication provider is asked before the repository one, so any creation work those
    // providers do happens in that order.
    return newInstance(authenticationProvider.get(), sharePrefRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<Authentication> authenticationProvider,
      Provider<SharePrefRepository> sharePrefRepositoryProvider) {
    return new SplashViewModel_Factory(authenticationProvider, sharePrefRepositoryProvider);
  }

  public static SplashViewModel newInstance(Authentication authentication,
      SharePrefRepository sharePrefRepository) {
    return new SplashViewModel(authentication, sharePrefRepository);
  }
}

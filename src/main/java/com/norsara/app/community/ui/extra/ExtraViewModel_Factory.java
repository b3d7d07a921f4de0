/*
 * Builds ExtraViewModel for Dagger from providers of the network Authentication object and the
 * shared-preferences repository. It is the only factory here that hands its view model data-layer
 * types rather than a UI mapper or use cases. get pulls both values and passes them to
 * newInstance, which calls the constructor.
 */
package com.norsara.app.community.ui.extra;

import com.norsara.app.data.network.Authentication;
import com.norsara.app.data.repositories.SharePrefRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtraViewModel_Factory implements Factory<ExtraViewModel> {
  private final Provider<Authentication> authenticationProvider;

  private final Provider<SharePrefRepository> sharePrefRepositoryProvider;

  public ExtraViewModel_Factory(Provider<Authentication> authenticationProvider,
      Provider<SharePrefRepository> sharePrefRepositoryProvider) {
    this.authenticationProvider = authenticationProvider;
    this.sharePrefRepositoryProvider = sharePrefRepositoryProvider;
  }

  @Override
  public ExtraViewModel get() {
    // Provider values are requested on each call, so whether Authentication and the repository are
    // shared depends on how their bindings are declared, not on this factory.
    return newInstance(authenticationProvider.get(), sharePrefRepositoryProvider.get());
  }

  public static ExtraViewModel_Factory create(Provider<Authentication> authenticationProvider,
      Provider<SharePrefRepository> sharePrefRepositoryProvider) {
    return new ExtraViewModel_Factory(authenticationProvider, sharePrefRepositoryProvider);
  }

  public static ExtraViewModel newInstance(Authentication authentication,
      SharePrefRepository sharePrefRepository) {
    return new ExtraViewModel(authentication, sharePrefRepository);
  }
}

/*
 * Builds MainViewModel for Dagger from a single provider of the shared-preferences repository. get
 * reads that provider on each call and passes the repository to newInstance, which calls the
 * constructor; create and the public constructor both just store the provider.
 */
package com.norsara.app.community.ui.main;

import com.norsara.app.data.repositories.SharePrefRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<SharePrefRepository> sharePrefRepositoryProvider;

  public MainViewModel_Factory(Provider<SharePrefRepository> sharePrefRepositoryProvider) {
    this.sharePrefRepositoryProvider = sharePrefRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(sharePrefRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<SharePrefRepository> sharePrefRepositoryProvider) {
    return new MainViewModel_Factory(sharePrefRepositoryProvider);
  }

  public static MainViewModel newInstance(SharePrefRepository sharePrefRepository) {
    // Callers that already hold a repository can use this to skip the provider.
    return new MainViewModel(sharePrefRepository);
  }
}

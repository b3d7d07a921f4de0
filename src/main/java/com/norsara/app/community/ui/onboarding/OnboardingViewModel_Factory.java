/*
 * Builds OnboardingViewModel objects for a Dagger graph: create wraps a SharePrefRepository
 * Provider once, and each get call asks that provider for a repository and hands it to
 * newInstance, which runs the constructor.
 */
package com.norsara.app.community.ui.onboarding;

import com.norsara.app.data.repositories.SharePrefRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<SharePrefRepository> sharePrefRepositoryProvider;

  public OnboardingViewModel_Factory(Provider<SharePrefRepository> sharePrefRepositoryProvider) {
    this.sharePrefRepositoryProvider = sharePrefRepositoryProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // The provider is asked on every call, so each get yields a new view model; whether
    // repositories are shared is up to the provider.
    return newInstance(sharePrefRepositoryProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<SharePrefRepository> sharePrefRepositoryProvider) {
    return new OnboardingViewModel_Factory(sharePrefRepositoryProvider);
  }

  public static OnboardingViewModel newInstance(SharePrefRepository sharePrefRepository) {
    return new OnboardingViewModel(sharePrefRepository);
  }
}

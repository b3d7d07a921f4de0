/*
 * Supplies LoginPageViewModel objects to a Dagger graph, pulling the AuthApiClient from its
 * Provider each time get runs and passing it to the constructor through newInstance.
 */
package com.norsara.app.community.ui.onboarding.page;

import com.belvadex.atlas.AuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginPageViewModel_Factory implements Factory<LoginPageViewModel> {
  private final Provider<AuthApiClient> authApiClientProvider;

  public LoginPageViewModel_Factory(Provider<AuthApiClient> authApiClientProvider) {
    this.authApiClientProvider = authApiClientProvider;
  }

  @Override
  public LoginPageViewModel get() {
    return newInstance(authApiClientProvider.get());
  }

  public static LoginPageViewModel_Factory create(
      Provider<AuthApiClient> authApiClientProvider) {
    return new LoginPageViewModel_Factory(authApiClientProvider);
  }

  // Builds the view model without the provider, for callers that already hold an AuthApiClient;
  // get also ends here.
  public static LoginPageViewModel newInstance(AuthApiClient authApiClient) {
    return new LoginPageViewModel(authApiClient);
  }
}

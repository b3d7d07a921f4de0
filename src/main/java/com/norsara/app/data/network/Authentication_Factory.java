/*
 * Supplies Authentication objects to a Dagger graph, fetching an AuthApiClient from its Provider
 * each time get runs and constructing the object through newInstance.
 */
package com.norsara.app.data.network;

import com.belvadex.atlas.AuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Authentication_Factory implements Factory<Authentication> {
  private final Provider<AuthApiClient> authApiClientProvider;

  public Authentication_Factory(Provider<AuthApiClient> authApiClientProvider) {
    this.authApiClientProvider = authApiClientProvider;
  }

  @Override
  public Authentication get() {
    return newInstance(authApiClientProvider.get());
  }

  public static Authentication_Factory create(
      Provider<AuthApiClient> authApiClientProvider) {
    return new Authentication_Factory(authApiClientProvider);
  }

  // Constructs without a provider, for callers that already hold the client; get also ends here.
  public static Authentication newInstance(AuthApiClient authApiClient) {
    return new Authentication(authApiClient);
  }
}

/*
 * Supplies OmRepository objects, each wrapping an OmApiClient read from the stored Provider when
 * get runs; newInstance is the bare constructor call.
 */
package com.norsara.app.data.repositories;

import com.norsara.app.data.network.OmApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OmRepository_Factory implements Factory<OmRepository> {
  private final Provider<OmApiClient> apiOmProvider;

  public OmRepository_Factory(Provider<OmApiClient> apiOmProvider) {
    this.apiOmProvider = apiOmProvider;
  }

  @Override
  public OmRepository get() {
    // The provider is read once per call, so each get produces a separate repository object.
    return newInstance(apiOmProvider.get());
  }

  public static OmRepository_Factory create(Provider<OmApiClient> apiOmProvider) {
    return new OmRepository_Factory(apiOmProvider);
  }

  public static OmRepository newInstance(OmApiClient apiOm) {
    return new OmRepository(apiOm);
  }
}

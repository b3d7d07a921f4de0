/*
 * Supplies GetHomeUseCases objects, taking an OmRepository from the stored Provider each time get
 * runs and handing it to the constructor through newInstance.
 */
package com.norsara.app.domain;

import com.norsara.app.data.repositories.OmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetHomeUseCases_Factory implements Factory<GetHomeUseCases> {
  private final Provider<OmRepository> omRepositoryProvider;

  public GetHomeUseCases_Factory(Provider<OmRepository> omRepositoryProvider) {
    this.omRepositoryProvider = omRepositoryProvider;
  }

  @Override
  public GetHomeUseCases get() {
    return newInstance(omRepositoryProvider.get());
  }

  // Wraps the provider without reading it, so no repository is fetched until get is first called.
  public static GetHomeUseCases_Factory create(Provider<OmRepository> omRepositoryProvider) {
    return new GetHomeUseCases_Factory(omRepositoryProvider);
  }

  public static GetHomeUseCases newInstance(OmRepository omRepository) {
    return new GetHomeUseCases(omRepository);
  }
}

/*
 * Supplies GetAcademyUseCases objects to a Dagger graph, reading an OmRepository from its Provider
 * whenever get is called and constructing the object through newInstance.
 */
package com.norsara.app.domain;

import com.norsara.app.data.repositories.OmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetAcademyUseCases_Factory implements Factory<GetAcademyUseCases> {
  private final Provider<OmRepository> omRepositoryProvider;

  public GetAcademyUseCases_Factory(Provider<OmRepository> omRepositoryProvider) {
    this.omRepositoryProvider = omRepositoryProvider;
  }

  @Override
  public GetAcademyUseCases get() {
    return newInstance(omRepositoryProvider.get());
  }

  public static GetAcademyUseCases_Factory create(Provider<OmRepository> omRepositoryProvider) {
    return new GetAcademyUseCases_Factory(omRepositoryProvider);
  }

  // Direct path for callers that already have a repository; it bypasses the provider entirely.
  public static GetAcademyUseCases newInstance(OmRepository omRepository) {
    return new GetAcademyUseCases(omRepository);
  }
}

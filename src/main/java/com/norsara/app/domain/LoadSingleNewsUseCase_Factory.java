/*
 * Supplies LoadSingleNewsUseCase objects to a Dagger graph; get reads an OmRepository from the
 * stored Provider on every call and constructs the object through newInstance.
 */
package com.norsara.app.domain;

import com.norsara.app.data.repositories.OmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadSingleNewsUseCase_Factory implements Factory<LoadSingleNewsUseCase> {
  private final Provider<OmRepository> omRepositoryProvider;

  public LoadSingleNewsUseCase_Factory(Provider<OmRepository> omRepositoryProvider) {
    this.omRepositoryProvider = omRepositoryProvider;
  }

  @Override
  public LoadSingleNewsUseCase get() {
    return newInstance(omRepositoryProvider.get());
  }

  public static LoadSingleNewsUseCase_Factory create(
      Provider<OmRepository> omRepositoryProvider) {
    return new LoadSingleNewsUseCase_Factory(omRepositoryProvider);
  }

  // Can also be used without a provider, for example when a caller already holds an OmRepository
  // instance.
  public static LoadSingleNewsUseCase newInstance(OmRepository omRepository) {
    return new LoadSingleNewsUseCase(omRepository);
  }
}

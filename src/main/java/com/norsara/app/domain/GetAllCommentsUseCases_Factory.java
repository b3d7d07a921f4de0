/*
 * Builds GetAllCommentsUseCases objects for a Dagger graph from an OmRepository and a DataMapper.
 * create keeps the two Providers, get reads both on every call, repository first and then mapper,
 * and newInstance forwards them to the constructor.
 */
package com.norsara.app.domain;

import com.norsara.app.data.mappers.DataMapper;
import com.norsara.app.data.repositories.OmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetAllCommentsUseCases_Factory implements Factory<GetAllCommentsUseCases> {
  private final Provider<OmRepository> omRepositoryProvider;

  private final Provider<DataMapper> dataMapperProvider;

  public GetAllCommentsUseCases_Factory(Provider<OmRepository> omRepositoryProvider,
      Provider<DataMapper> dataMapperProvider) {
    this.omRepositoryProvider = omRepositoryProvider;
    this.dataMapperProvider = dataMapperProvider;
  }

  @Override
  public GetAllCommentsUseCases get() {
    // Each get produces a new use-case object; whether the repository and mapper are shared across
    // those objects depends on how the providers are bound.
    return newInstance(omRepositoryProvider.get(), dataMapperProvider.get());
  }

  public static GetAllCommentsUseCases_Factory create(
      Provider<OmRepository> omRepositoryProvider, Provider<DataMapper> dataMapperProvider) {
    return new GetAllCommentsUseCases_Factory(omRepositoryProvider, dataMapperProvider);
  }

  public static GetAllCommentsUseCases newInstance(OmRepository omRepository,
      DataMapper dataMapper) {
    return new GetAllCommentsUseCases(omRepository, dataMapper);
  }
}

/*
 * Builds SearchUseCases objects for a Dagger graph by combining an OmRepository and a DataMapper
 * read from Providers. create stores the providers, get reads both on every call, and newInstance
 * performs the constructor call.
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
public final class SearchUseCases_Factory implements Factory<SearchUseCases> {
  private final Provider<OmRepository> omRepositoryProvider;

  private final Provider<DataMapper> dataMapperProvider;

  public SearchUseCases_Factory(Provider<OmRepository> omRepositoryProvider,
      Provider<DataMapper> dataMapperProvider) {
    this.omRepositoryProvider = omRepositoryProvider;
    this.dataMapperProvider = dataMapperProvider;
  }

  @Override
  public SearchUseCases get() {
    // The repository is read before the mapper, matching the constructor's argument order; each
    // call yields a new use-case object.
    return newInstance(omRepositoryProvider.get(), dataMapperProvider.get());
  }

  public static SearchUseCases_Factory create(
      Provider<OmRepository> omRepositoryProvider, Provider<DataMapper> dataMapperProvider) {
    return new SearchUseCases_Factory(omRepositoryProvider, dataMapperProvider);
  }

  public static SearchUseCases newInstance(OmRepository omRepository, DataMapper dataMapper) {
    return new SearchUseCases(omRepository, dataMapper);
  }
}

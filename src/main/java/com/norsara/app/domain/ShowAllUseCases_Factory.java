/*
 * Builds ShowAllUseCases objects for a Dagger graph from an OmRepository and a DataMapper. create
 * stores the two Providers, each get reads them in that order, and newInstance hands the values to
 * the constructor.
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
public final class ShowAllUseCases_Factory implements Factory<ShowAllUseCases> {
  private final Provider<OmRepository> omRepositoryProvider;

  private final Provider<DataMapper> dataMapperProvider;

  // The provider order matches the constructor argument order that newInstance uses; changing one
  // means changing the others.
  public ShowAllUseCases_Factory(Provider<OmRepository> omRepositoryProvider,
      Provider<DataMapper> dataMapperProvider) {
    this.omRepositoryProvider = omRepositoryProvider;
    this.dataMapperProvider = dataMapperProvider;
  }

  @Override
  public ShowAllUseCases get() {
    return newInstance(omRepositoryProvider.get(), dataMapperProvider.get());
  }

  public static ShowAllUseCases_Factory create(
      Provider<OmRepository> omRepositoryProvider, Provider<DataMapper> dataMapperProvider) {
    return new ShowAllUseCases_Factory(omRepositoryProvider, dataMapperProvider);
  }

  public static ShowAllUseCases newInstance(OmRepository omRepository, DataMapper dataMapper) {
    return new ShowAllUseCases(omRepository, dataMapper);
  }
}

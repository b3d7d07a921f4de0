/*
 * Builds SearchCategoryCases objects for a Dagger graph from an OmRepository and a DataMapper.
 * create stores both Providers; each get call reads the repository and then the mapper, and
 * newInstance passes them to the constructor in that order.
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
public final class SearchCategoryCases_Factory implements Factory<SearchCategoryCases> {
  private final Provider<OmRepository> omRepositoryProvider;

  private final Provider<DataMapper> dataMapperProvider;

  // The constructor and create take the providers in the order in which newInstance consumes their
  // values, so keep the three in step.
  public SearchCategoryCases_Factory(Provider<OmRepository> omRepositoryProvider,
      Provider<DataMapper> dataMapperProvider) {
    this.omRepositoryProvider = omRepositoryProvider;
    this.dataMapperProvider = dataMapperProvider;
  }

  @Override
  public SearchCategoryCases get() {
    return newInstance(omRepositoryProvider.get(), dataMapperProvider.get());
  }

  public static SearchCategoryCases_Factory create(
      Provider<OmRepository> omRepositoryProvider, Provider<DataMapper> dataMapperProvider) {
    return new SearchCategoryCases_Factory(omRepositoryProvider, dataMapperProvider);
  }

  public static SearchCategoryCases newInstance(OmRepository omRepository, DataMapper dataMapper) {
    return new SearchCategoryCases(omRepository, dataMapper);
  }
}

/*
 * Builds FavoritesSearchUseCases objects for a Dagger graph from an OmRepository and a DataMapper,
 * both taken from Providers. create stores the providers, and each get reads them, repository
 * first, then passes the pair to the constructor through newInstance.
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
public final class FavoritesSearchUseCases_Factory implements Factory<FavoritesSearchUseCases> {
  private final Provider<OmRepository> omRepositoryProvider;

  private final Provider<DataMapper> dataMapperProvider;

  // The provider order here matches the constructor argument order used by newInstance; both must
  // change together if that constructor changes.
  public FavoritesSearchUseCases_Factory(Provider<OmRepository> omRepositoryProvider,
      Provider<DataMapper> dataMapperProvider) {
    this.omRepositoryProvider = omRepositoryProvider;
    this.dataMapperProvider = dataMapperProvider;
  }

  @Override
  public FavoritesSearchUseCases get() {
    return newInstance(omRepositoryProvider.get(), dataMapperProvider.get());
  }

  public static FavoritesSearchUseCases_Factory create(
      Provider<OmRepository> omRepositoryProvider, Provider<DataMapper> dataMapperProvider) {
    return new FavoritesSearchUseCases_Factory(omRepositoryProvider, dataMapperProvider);
  }

  public static FavoritesSearchUseCases newInstance(OmRepository omRepository,
      DataMapper dataMapper) {
    return new FavoritesSearchUseCases(omRepository, dataMapper);
  }
}

/*
 * Builds SearchViewModel objects for a Dagger graph from three Providers: FavoritesSearchUseCases,
 * SearchUseCases and UIMapper. create stores them, get asks each one for a value on every call,
 * and newInstance hands the three values to the constructor.
 */
package com.norsara.app.community.ui.search;

import com.norsara.app.community.models.mappers.UIMapper;
import com.norsara.app.domain.FavoritesSearchUseCases;
import com.norsara.app.domain.SearchUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<FavoritesSearchUseCases> favoritesSearchUseCasesProvider;

  private final Provider<SearchUseCases> homeSearchUseCasesProvider;

  private final Provider<UIMapper> uiMapperProvider;

  // Takes the providers in the same order in which newInstance expects its arguments; create
  // forwards them unchanged.
  public SearchViewModel_Factory(
      Provider<FavoritesSearchUseCases> favoritesSearchUseCasesProvider,
      Provider<SearchUseCases> homeSearchUseCasesProvider,
      Provider<UIMapper> uiMapperProvider) {
    this.favoritesSearchUseCasesProvider = favoritesSearchUseCasesProvider;
    this.homeSearchUseCasesProvider = homeSearchUseCasesProvider;
    this.uiMapperProvider = uiMapperProvider;
  }

  @Override
  public SearchViewModel get() {
    // Providers are read in argument order: favorites use cases, then search use cases, then the
    // mapper. If SearchViewModel's constructor order changes, this call and newInstance must
    // change together.
    return newInstance(favoritesSearchUseCasesProvider.get(), homeSearchUseCasesProvider.get(), uiMapperProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<FavoritesSearchUseCases> favoritesSearchUseCasesProvider,
      Provider<SearchUseCases> homeSearchUseCasesProvider, Provider<UIMapper> uiMapperProvider) {
    return new SearchViewModel_Factory(favoritesSearchUseCasesProvider, homeSearchUseCasesProvider, uiMapperProvider);
  }

  public static SearchViewModel newInstance(FavoritesSearchUseCases favoritesSearchUseCases,
      SearchUseCases homeSearchUseCases, UIMapper uiMapper) {
    return new SearchViewModel(favoritesSearchUseCases, homeSearchUseCases, uiMapper);
  }
}

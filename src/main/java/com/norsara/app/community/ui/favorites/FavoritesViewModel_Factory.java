/*
 * Builds FavoritesViewModel for Dagger from providers of the favorites search use cases and the UI
 * mapper. The providers are kept in final fields. get reads each one once per call and forwards
 * the results to newInstance, which calls the view model constructor.
 */
package com.norsara.app.community.ui.favorites;

import com.norsara.app.community.models.mappers.UIMapper;
import com.norsara.app.domain.FavoritesSearchUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<FavoritesSearchUseCases> favoritesSearchUseCasesProvider;

  private final Provider<UIMapper> uiMapperProvider;

  public FavoritesViewModel_Factory(
      Provider<FavoritesSearchUseCases> favoritesSearchUseCasesProvider,
      Provider<UIMapper> uiMapperProvider) {
    this.favoritesSearchUseCasesProvider = favoritesSearchUseCasesProvider;
    this.uiMapperProvider = uiMapperProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // The search use cases come before the mapper, unlike WriteCommentViewModel_Factory, because
    // this follows the FavoritesViewModel constructor.
    return newInstance(favoritesSearchUseCasesProvider.get(), uiMapperProvider.get());
  }

  public static FavoritesViewModel_Factory create(
      Provider<FavoritesSearchUseCases> favoritesSearchUseCasesProvider,
      Provider<UIMapper> uiMapperProvider) {
    return new FavoritesViewModel_Factory(favoritesSearchUseCasesProvider, uiMapperProvider);
  }

  public static FavoritesViewModel newInstance(FavoritesSearchUseCases favoritesSearchUseCases,
      UIMapper uiMapper) {
    return new FavoritesViewModel(favoritesSearchUseCases, uiMapper);
  }
}

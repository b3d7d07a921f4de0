/*
 * Builds ShowAllViewModel objects for a Dagger graph by combining a ShowAllUseCases and a UIMapper
 * obtained from Providers. create stores both providers, get reads them in that order on each
 * call, and newInstance performs the constructor call.
 */
package com.norsara.app.community.ui.showallnews;

import com.norsara.app.community.models.mappers.UIMapper;
import com.norsara.app.domain.ShowAllUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowAllViewModel_Factory implements Factory<ShowAllViewModel> {
  private final Provider<ShowAllUseCases> showAllUseCasesProvider;

  private final Provider<UIMapper> uiMapperProvider;

  public ShowAllViewModel_Factory(Provider<ShowAllUseCases> showAllUseCasesProvider,
      Provider<UIMapper> uiMapperProvider) {
    this.showAllUseCasesProvider = showAllUseCasesProvider;
    this.uiMapperProvider = uiMapperProvider;
  }

  @Override
  public ShowAllViewModel get() {
    // Each get reads both providers again, so two calls give two view models even when the
    // providers return shared dependencies.
    return newInstance(showAllUseCasesProvider.get(), uiMapperProvider.get());
  }

  public static ShowAllViewModel_Factory create(
      Provider<ShowAllUseCases> showAllUseCasesProvider, Provider<UIMapper> uiMapperProvider) {
    return new ShowAllViewModel_Factory(showAllUseCasesProvider, uiMapperProvider);
  }

  public static ShowAllViewModel newInstance(ShowAllUseCases showAllUseCases, UIMapper uiMapper) {
    return new ShowAllViewModel(showAllUseCases, uiMapper);
  }
}

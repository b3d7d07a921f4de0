/*
 * Builds NewsViewModel for Dagger from providers of the UI mapper, the home use cases and the
 * category search use cases. It has the same shape as AcademyViewModel_Factory and shares its
 * SearchCategoryCases dependency, differing only in the home use cases it injects. get reads each
 * provider once per call and passes the values through newInstance to the view model constructor.
 */
package com.norsara.app.community.ui.news;

import com.norsara.app.community.models.mappers.UIMapper;
import com.norsara.app.domain.GetHomeUseCases;
import com.norsara.app.domain.SearchCategoryCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsViewModel_Factory implements Factory<NewsViewModel> {
  private final Provider<UIMapper> uiMapperProvider;

  private final Provider<GetHomeUseCases> getHomeUseCasesProvider;

  private final Provider<SearchCategoryCases> searchCategoryCasesProvider;

  public NewsViewModel_Factory(Provider<UIMapper> uiMapperProvider,
      Provider<GetHomeUseCases> getHomeUseCasesProvider,
      Provider<SearchCategoryCases> searchCategoryCasesProvider) {
    this.uiMapperProvider = uiMapperProvider;
    this.getHomeUseCasesProvider = getHomeUseCasesProvider;
    this.searchCategoryCasesProvider = searchCategoryCasesProvider;
  }

  @Override
  public NewsViewModel get() {
    // All three providers are read on every call, in the order the constructor expects, so two
    // view models share a dependency only if its provider returns the same object.
    return newInstance(uiMapperProvider.get(), getHomeUseCasesProvider.get(), searchCategoryCasesProvider.get());
  }

  public static NewsViewModel_Factory create(Provider<UIMapper> uiMapperProvider,
      Provider<GetHomeUseCases> getHomeUseCasesProvider,
      Provider<SearchCategoryCases> searchCategoryCasesProvider) {
    return new NewsViewModel_Factory(uiMapperProvider, getHomeUseCasesProvider, searchCategoryCasesProvider);
  }

  /**
   * This is the single place that calls the NewsViewModel constructor; get uses it, and callers
   * that already have the dependencies can call it directly.
   */
  public static NewsViewModel newInstance(UIMapper uiMapper, GetHomeUseCases getHomeUseCases,
      SearchCategoryCases searchCategoryCases) {
    return new NewsViewModel(uiMapper, getHomeUseCases, searchCategoryCases);
  }
}

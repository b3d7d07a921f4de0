/*
 * Builds AcademyViewModel instances for Dagger from three providers: a UI mapper, the academy use
 * cases and the category search use cases. The constructor or the static create method stores the
 * providers. Each get call asks every provider for a value and passes the three results to
 * newInstance, which calls the view model constructor directly. newInstance can also be called
 * with objects already in hand, with no provider involved.
 */
package com.norsara.app.community.ui.academy;

import com.norsara.app.community.models.mappers.UIMapper;
import com.norsara.app.domain.GetAcademyUseCases;
import com.norsara.app.domain.SearchCategoryCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcademyViewModel_Factory implements Factory<AcademyViewModel> {
  private final Provider<UIMapper> uiMapperProvider;

  private final Provider<GetAcademyUseCases> getAcademyUseCasesProvider;

  private final Provider<SearchCategoryCases> searchCategoryCasesProvider;

  public AcademyViewModel_Factory(Provider<UIMapper> uiMapperProvider,
      Provider<GetAcademyUseCases> getAcademyUseCasesProvider,
      Provider<SearchCategoryCases> searchCategoryCasesProvider) {
    this.uiMapperProvider = uiMapperProvider;
    this.getAcademyUseCasesProvider = getAcademyUseCasesProvider;
    this.searchCategoryCasesProvider = searchCategoryCasesProvider;
  }

  @Override
  public AcademyViewModel get() {
    // The providers are read on every call, in constructor argument order, so each view model
    // receives whatever the providers return at that moment.
    return newInstance(uiMapperProvider.get(), getAcademyUseCasesProvider.get(), searchCategoryCasesProvider.get());
  }

  public static AcademyViewModel_Factory create(Provider<UIMapper> uiMapperProvider,
      Provider<GetAcademyUseCases> getAcademyUseCasesProvider,
      Provider<SearchCategoryCases> searchCategoryCasesProvider) {
    return new AcademyViewModel_Factory(uiMapperProvider, getAcademyUseCasesProvider, searchCategoryCasesProvider);
  }

  public static AcademyViewModel newInstance(UIMapper uiMapper,
      GetAcademyUseCases getAcademyUseCases, SearchCategoryCases searchCategoryCases) {
    return new AcademyViewModel(uiMapper, getAcademyUseCases, searchCategoryCases);
  }
}

/*
 * Builds DetailPageNewsViewModel for Dagger from providers of the like-setting use cases, a UI
 * mapper and a single-news loading use case. The fields hold the providers, and get draws one
 * value from each and forwards them through newInstance to the view model constructor. Unlike the
 * other mapper-taking factories here, this one puts the like use cases first, so the argument
 * order follows this view model's own constructor.
 */
package com.norsara.app.community.ui.detailnews.detail;

import com.norsara.app.community.models.mappers.UIMapper;
import com.norsara.app.domain.LoadSingleNewsUseCase;
import com.norsara.app.domain.SetLikeUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailPageNewsViewModel_Factory implements Factory<DetailPageNewsViewModel> {
  private final Provider<SetLikeUseCases> setLikeUseCasesProvider;

  private final Provider<UIMapper> uiMapperProvider;

  private final Provider<LoadSingleNewsUseCase> loadSingleNewsUseCaseProvider;

  public DetailPageNewsViewModel_Factory(Provider<SetLikeUseCases> setLikeUseCasesProvider,
      Provider<UIMapper> uiMapperProvider,
      Provider<LoadSingleNewsUseCase> loadSingleNewsUseCaseProvider) {
    this.setLikeUseCasesProvider = setLikeUseCasesProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.loadSingleNewsUseCaseProvider = loadSingleNewsUseCaseProvider;
  }

  @Override
  public DetailPageNewsViewModel get() {
    // Each get creates a new view model; the dependencies are only as fresh as their providers
    // make them.
    return newInstance(setLikeUseCasesProvider.get(), uiMapperProvider.get(), loadSingleNewsUseCaseProvider.get());
  }

  public static DetailPageNewsViewModel_Factory create(
      Provider<SetLikeUseCases> setLikeUseCasesProvider, Provider<UIMapper> uiMapperProvider,
      Provider<LoadSingleNewsUseCase> loadSingleNewsUseCaseProvider) {
    return new DetailPageNewsViewModel_Factory(setLikeUseCasesProvider, uiMapperProvider, loadSingleNewsUseCaseProvider);
  }

  public static DetailPageNewsViewModel newInstance(SetLikeUseCases setLikeUseCases,
      UIMapper uiMapper, LoadSingleNewsUseCase loadSingleNewsUseCase) {
    return new DetailPageNewsViewModel(setLikeUseCases, uiMapper, loadSingleNewsUseCase);
  }
}

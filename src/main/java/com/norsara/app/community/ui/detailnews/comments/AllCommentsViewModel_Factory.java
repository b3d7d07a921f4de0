/*
 * Builds AllCommentsViewModel for Dagger from providers of a UI mapper, the comment-loading use
 * cases and the comment-writing use cases. The providers are stored once, through the constructor
 * or create. get pulls one value from each provider and hands them to newInstance, which calls the
 * view model constructor. Nothing is cached in this factory, so every get call yields a separate
 * view model.
 */
package com.norsara.app.community.ui.detailnews.comments;

import com.norsara.app.community.models.mappers.UIMapper;
import com.norsara.app.domain.GetAllCommentsUseCases;
import com.norsara.app.domain.WriteCommentsUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllCommentsViewModel_Factory implements Factory<AllCommentsViewModel> {
  private final Provider<UIMapper> uiMapperProvider;

  private final Provider<GetAllCommentsUseCases> getAllCommentsUseCasesProvider;

  private final Provider<WriteCommentsUseCases> writeCommentsUseCasesProvider;

  public AllCommentsViewModel_Factory(Provider<UIMapper> uiMapperProvider,
      Provider<GetAllCommentsUseCases> getAllCommentsUseCasesProvider,
      Provider<WriteCommentsUseCases> writeCommentsUseCasesProvider) {
    this.uiMapperProvider = uiMapperProvider;
    this.getAllCommentsUseCasesProvider = getAllCommentsUseCasesProvider;
    this.writeCommentsUseCasesProvider = writeCommentsUseCasesProvider;
  }

  @Override
  public AllCommentsViewModel get() {
    // The argument order follows newInstance's parameters: the mapper, then the loading use cases,
    // then the writing use cases.
    return newInstance(uiMapperProvider.get(), getAllCommentsUseCasesProvider.get(), writeCommentsUseCasesProvider.get());
  }

  public static AllCommentsViewModel_Factory create(Provider<UIMapper> uiMapperProvider,
      Provider<GetAllCommentsUseCases> getAllCommentsUseCasesProvider,
      Provider<WriteCommentsUseCases> writeCommentsUseCasesProvider) {
    return new AllCommentsViewModel_Factory(uiMapperProvider, getAllCommentsUseCasesProvider, writeCommentsUseCasesProvider);
  }

  /**
   * Lets callers build the view model from objects they already hold, with no provider involved.
   */
  public static AllCommentsViewModel newInstance(UIMapper uiMapper,
      GetAllCommentsUseCases getAllCommentsUseCases, WriteCommentsUseCases writeCommentsUseCases) {
    return new AllCommentsViewModel(uiMapper, getAllCommentsUseCases, writeCommentsUseCases);
  }
}

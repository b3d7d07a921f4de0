/*
 * Builds WriteCommentViewModel for Dagger from two providers, one for the UI mapper and one for
 * the comment-writing use cases. get reads both providers and passes the values to newInstance,
 * which calls the constructor. create is a static alternative to the public constructor and has
 * the same effect.
 */
package com.norsara.app.community.ui.detailnews.writecomments;

import com.norsara.app.community.models.mappers.UIMapper;
import com.norsara.app.domain.WriteCommentsUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WriteCommentViewModel_Factory implements Factory<WriteCommentViewModel> {
  private final Provider<UIMapper> uiMapperProvider;

  private final Provider<WriteCommentsUseCases> writeCommentsUseCasesProvider;

  public WriteCommentViewModel_Factory(Provider<UIMapper> uiMapperProvider,
      Provider<WriteCommentsUseCases> writeCommentsUseCasesProvider) {
    this.uiMapperProvider = uiMapperProvider;
    this.writeCommentsUseCasesProvider = writeCommentsUseCasesProvider;
  }

  @Override
  public WriteCommentViewModel get() {
    // The mapper comes first, matching newInstance and the view model constructor.
    return newInstance(uiMapperProvider.get(), writeCommentsUseCasesProvider.get());
  }

  public static WriteCommentViewModel_Factory create(Provider<UIMapper> uiMapperProvider,
      Provider<WriteCommentsUseCases> writeCommentsUseCasesProvider) {
    return new WriteCommentViewModel_Factory(uiMapperProvider, writeCommentsUseCasesProvider);
  }

  public static WriteCommentViewModel newInstance(UIMapper uiMapper,
      WriteCommentsUseCases writeCommentsUseCases) {
    return new WriteCommentViewModel(uiMapper, writeCommentsUseCases);
  }
}

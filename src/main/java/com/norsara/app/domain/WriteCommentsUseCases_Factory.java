/*
 * Supplies WriteCommentsUseCases objects to a Dagger graph; get reads an OmRepository from the
 * stored Provider on every call and constructs the object through newInstance.
 */
package com.norsara.app.domain;

import com.norsara.app.data.repositories.OmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WriteCommentsUseCases_Factory implements Factory<WriteCommentsUseCases> {
  private final Provider<OmRepository> omRepositoryProvider;

  public WriteCommentsUseCases_Factory(Provider<OmRepository> omRepositoryProvider) {
    this.omRepositoryProvider = omRepositoryProvider;
  }

  @Override
  public WriteCommentsUseCases get() {
    return newInstance(omRepositoryProvider.get());
  }

  // Only wraps the provider; no repository is requested until get runs.
  public static WriteCommentsUseCases_Factory create(Provider<OmRepository> omRepositoryProvider) {
    return new WriteCommentsUseCases_Factory(omRepositoryProvider);
  }

  // Bypasses the provider, for callers that already hold a repository.
  public static WriteCommentsUseCases newInstance(OmRepository omRepository) {
    return new WriteCommentsUseCases(omRepository);
  }
}

/*
 * Supplies SetLikeUseCases objects, each built through newInstance from an OmRepository that is
 * read from the stored Provider when get is called.
 */
package com.norsara.app.domain;

import com.norsara.app.data.repositories.OmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SetLikeUseCases_Factory implements Factory<SetLikeUseCases> {
  private final Provider<OmRepository> omRepositoryProvider;

  public SetLikeUseCases_Factory(Provider<OmRepository> omRepositoryProvider) {
    this.omRepositoryProvider = omRepositoryProvider;
  }

  @Override
  public SetLikeUseCases get() {
    // The provider is asked again on every call, so repeated get calls give separate use-case
    // objects.
    return newInstance(omRepositoryProvider.get());
  }

  public static SetLikeUseCases_Factory create(Provider<OmRepository> omRepositoryProvider) {
    return new SetLikeUseCases_Factory(omRepositoryProvider);
  }

  public static SetLikeUseCases newInstance(OmRepository omRepository) {
    return new SetLikeUseCases(omRepository);
  }
}

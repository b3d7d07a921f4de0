/*
 * Supplies the SharePrefRepository from an ApplicationModule; create() only wraps the module, and
 * get() defers to the static providesShare, which calls the module's providesShare on each call.
 */
package com.norsara.app.community.di.modules;

import com.norsara.app.data.repositories.SharePrefRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvidesShareFactory implements Factory<SharePrefRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesShareFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharePrefRepository get() {
    return providesShare(module);
  }

  public static ApplicationModule_ProvidesShareFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesShareFactory(module);
  }

  public static SharePrefRepository providesShare(ApplicationModule instance) {
    // A null from the module becomes a NullPointerException here rather than an injected null.
    return Preconditions.checkNotNull(instance.providesShare(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

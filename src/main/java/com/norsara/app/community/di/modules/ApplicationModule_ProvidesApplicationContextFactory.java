/*
 * Supplies an ApplicationModule's application Context to the injection graph; get() and the static
 * providesApplicationContext both call the module and null-check its result.
 */
package com.norsara.app.community.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesApplicationContext(module);
  }

  public static ApplicationModule_ProvidesApplicationContextFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationContextFactory(module);
  }

  public static Context providesApplicationContext(ApplicationModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so no consumer is handed a null Context.
    return Preconditions.checkNotNull(instance.providesApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

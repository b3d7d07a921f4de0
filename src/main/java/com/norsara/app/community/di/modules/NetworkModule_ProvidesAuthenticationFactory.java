/*
 * Supplies the Authentication object from a NetworkModule; create() stores the module, and get()
 * routes through the static providesAuthentication, so both entry points apply the same null
 * check.
 */
package com.norsara.app.community.di.modules;

import com.norsara.app.data.network.Authentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesAuthenticationFactory implements Factory<Authentication> {
  private final NetworkModule module;

  public NetworkModule_ProvidesAuthenticationFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Authentication get() {
    return providesAuthentication(module);
  }

  public static NetworkModule_ProvidesAuthenticationFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesAuthenticationFactory(module);
  }

  public static Authentication providesAuthentication(NetworkModule instance) {
    // A null from the module's providesAuthentication ends injection here with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesAuthentication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

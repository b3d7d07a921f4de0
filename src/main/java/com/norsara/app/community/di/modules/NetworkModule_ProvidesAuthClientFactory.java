/*
 * Supplies the AuthApiClient from a NetworkModule; get() and the static providesAuthClient share
 * one path into the module's providesAuthClient, and create() only stores the module.
 */
package com.norsara.app.community.di.modules;

import com.belvadex.atlas.AuthApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesAuthClientFactory implements Factory<AuthApiClient> {
  private final NetworkModule module;

  public NetworkModule_ProvidesAuthClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AuthApiClient get() {
    return providesAuthClient(module);
  }

  public static NetworkModule_ProvidesAuthClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesAuthClientFactory(module);
  }

  public static AuthApiClient providesAuthClient(NetworkModule instance) {
    // Throws a NullPointerException with this message if the module returns null, instead of
    // passing null on to consumers.
    return Preconditions.checkNotNull(instance.providesAuthClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the OmApiClient built by a NetworkModule: each get() goes through the static
 * providesApiClient, which calls the module's method on every call and rejects null.
 */
package com.norsara.app.community.di.modules;

import com.norsara.app.data.network.OmApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesApiClientFactory implements Factory<OmApiClient> {
  private final NetworkModule module;

  public NetworkModule_ProvidesApiClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OmApiClient get() {
    return providesApiClient(module);
  }

  public static NetworkModule_ProvidesApiClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesApiClientFactory(module);
  }

  public static OmApiClient providesApiClient(NetworkModule instance) {
    // Any reuse of one client across calls is up to the module; this method adds only the null
    // check.
    return Preconditions.checkNotNull(instance.providesApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

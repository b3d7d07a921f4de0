/*
 * Makes an InjectionViewModelProvider for V on each get(), passing it a Lazy around the injected
 * Provider instead of a ready V.
 */
package com.norsara.app.community.di.providers;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InjectionViewModelProvider_Factory<V> implements Factory<InjectionViewModelProvider<V>> {
  private final Provider<V> viewModelProvider;

  public InjectionViewModelProvider_Factory(Provider<V> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public InjectionViewModelProvider<V> get() {
    // DoubleCheck.lazy calls the provider at most once and keeps the value, so each new
    // InjectionViewModelProvider creates its own V on first use.
    return newInstance(DoubleCheck.lazy(viewModelProvider));
  }

  public static <V> InjectionViewModelProvider_Factory<V> create(Provider<V> viewModelProvider) {
    return new InjectionViewModelProvider_Factory<V>(viewModelProvider);
  }

  public static <V> InjectionViewModelProvider<V> newInstance(Lazy<V> viewModelProvider) {
    return new InjectionViewModelProvider<V>(viewModelProvider);
  }
}

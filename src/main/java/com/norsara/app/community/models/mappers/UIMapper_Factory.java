/*
 * Returns a new UIMapper on every get(), while create() hands out one shared factory.
 */
package com.norsara.app.community.models.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UIMapper_Factory implements Factory<UIMapper> {
  @Override
  public UIMapper get() {
    return newInstance();
  }

  public static UIMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UIMapper newInstance() {
    return new UIMapper();
  }

  // The JVM initialises this holder, and its single factory, only when create() first reads it.
  private static final class InstanceHolder {
    private static final UIMapper_Factory INSTANCE = new UIMapper_Factory();
  }
}

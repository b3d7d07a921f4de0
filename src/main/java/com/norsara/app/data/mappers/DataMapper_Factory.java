/*
 * Supplies DataMapper objects, which take no dependencies; create returns one shared factory, and
 * get makes a new mapper on each call.
 */
package com.norsara.app.data.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataMapper_Factory implements Factory<DataMapper> {
  @Override
  public DataMapper get() {
    return newInstance();
  }

  public static DataMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataMapper newInstance() {
    return new DataMapper();
  }

  // The holder class means the JVM builds INSTANCE once, on first use.
  private static final class InstanceHolder {
    private static final DataMapper_Factory INSTANCE = new DataMapper_Factory();
  }
}

/*
 * Supplies AtlasViewModel, which takes no dependencies, so get just calls newInstance and create
 * always returns one shared factory kept in a nested holder class.
 */
package com.norsara.app.community.ui.atlasevents;

import dagger.internal.Factory;

public final class AtlasViewModel_Factory implements Factory<AtlasViewModel> {
  @Override
  public AtlasViewModel get() {
    return newInstance();
  }

  public static AtlasViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AtlasViewModel newInstance() {
    return new AtlasViewModel();
  }

  /**
   * The JVM initializes this holder, and so builds INSTANCE, only when create first reads it.
   */
  private static final class InstanceHolder {
    private static final AtlasViewModel_Factory INSTANCE = new AtlasViewModel_Factory();
  }
}

/*
 * Supplies LoginViewModel, which takes no dependencies. create returns one shared factory, held
 * lazily in InstanceHolder. get and newInstance build a new LoginViewModel on each call.
 */
package com.norsara.app.community.ui.login;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  @Override
  public LoginViewModel get() {
    return newInstance();
  }

  public static LoginViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginViewModel newInstance() {
    return new LoginViewModel();
  }

  private static final class InstanceHolder {
    private static final LoginViewModel_Factory INSTANCE = new LoginViewModel_Factory();
  }
}

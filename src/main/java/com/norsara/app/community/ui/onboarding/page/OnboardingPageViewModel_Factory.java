/*
 * Supplies OnboardingPageViewModel objects, which take no dependencies; one shared factory serves
 * all requests, while get builds a new view model on each call.
 */
package com.norsara.app.community.ui.onboarding.page;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingPageViewModel_Factory implements Factory<OnboardingPageViewModel> {
  @Override
  public OnboardingPageViewModel get() {
    return newInstance();
  }

  public static OnboardingPageViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnboardingPageViewModel newInstance() {
    return new OnboardingPageViewModel();
  }

  // The holder class means the JVM builds INSTANCE once, on the first create call, as part of
  // class initialisation.
  private static final class InstanceHolder {
    private static final OnboardingPageViewModel_Factory INSTANCE = new OnboardingPageViewModel_Factory();
  }
}

/*
 * Defines a single stateless event, NextOnboarding, as a singleton object.
 */
package com.norsara.app.community.ui

sealed class OnboardingPageEvents {

    object NextOnboarding : OnboardingPageEvents()

}

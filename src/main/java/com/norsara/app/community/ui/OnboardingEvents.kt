/*
 * Defines a single stateless event, OpenLogin, as a singleton object.
 */
package com.norsara.app.community.ui

sealed class OnboardingEvents {
    object OpenLogin : OnboardingEvents()
}

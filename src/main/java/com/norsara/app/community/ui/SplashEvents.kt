/*
 * Defines splash exits; OpenMain carries push identifier and URI strings, the others carry
 * nothing.
 */
package com.norsara.app.community.ui

sealed class SplashEvents {

    class OpenMain(var pushId:String, var pushUri:String) : SplashEvents()

    object OpenLogin : SplashEvents()

    object OpenOnboarding : SplashEvents()

}

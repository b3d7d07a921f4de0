/*
 * Defines two stateless login-page events, GotoLogin and OpenMain, as singleton objects.
 */
package com.norsara.app.community.ui

sealed class LoginPageEvents {

    object GotoLogin : LoginPageEvents()

    object OpenMain : LoginPageEvents()


}

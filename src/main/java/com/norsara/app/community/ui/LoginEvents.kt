/*
 * Defines two stateless login navigation events as singleton objects under one sealed base.
 */
package com.norsara.app.community.ui

sealed class LoginEvents {
    object GotoLogin : LoginEvents()
    object ShowLoginPage : LoginEvents()
}

/*
 * Defines one state reporting separately whether the email and password inputs are valid.
 */
package com.norsara.app.community.ui

sealed class LoginPageState {
    class InvalidInput(val emailValid: Boolean, val passwordValid: Boolean) : LoginPageState()
}

/*
 * Defines settings-area events: opening a URL, logout success or failure, and setting user names
 * and email.
 */
package com.norsara.app.community.ui

sealed class ExtraEvents {
    class OpenWebPage(var url: String) : ExtraEvents()

    object OnLogout : ExtraEvents()

    object OnLogoutError : ExtraEvents()

    class SetUser(var firstName: String, var lastName: String, var email: String) : ExtraEvents()

}

/*
 * Navigation between the login page and the password recovery page.
 */
package com.norsara.app.community.ui.login

interface ILoginActivitity {
    fun gotoRecoveryPassword()
    fun backToLogin()
}

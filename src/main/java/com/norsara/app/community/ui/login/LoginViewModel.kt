/*
 * Remembers whether the login or the recovery page is showing and turns a back press into
 * GotoLogin only on the recovery page; callers must invoke the setScreen methods whenever the page
 * changes.
 */
package com.norsara.app.community.ui.login

import com.norsara.app.community.models.LoginOrRecovery
import com.norsara.app.community.ui.LoginEvents
import com.norsara.app.community.ui.LoginState
import com.norsara.app.community.ui.base.BaseViewModel
import javax.inject.Inject

class LoginViewModel @Inject constructor(
) : BaseViewModel<LoginState, LoginEvents>() {
    private var typeScreen: LoginOrRecovery = LoginOrRecovery.LOGIN

    fun onSetupUI() {
        emitEvent(LoginEvents.ShowLoginPage)
    }

    fun onSelectBack() {
        if(typeScreen == LoginOrRecovery.RECOVERY)
            emitEvent(LoginEvents.GotoLogin)
    }

    fun setScreenPassword() {
        typeScreen = LoginOrRecovery.RECOVERY
    }

    fun setScreenLogin() {
        typeScreen = LoginOrRecovery.LOGIN
    }
}

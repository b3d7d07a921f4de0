/*
 * Hosts the login and password recovery fragments in fmContainer and keeps LoginViewModel told
 * which one is showing. Startup asks the view model for ShowLoginPage, and back presses go to the
 * view model, which answers with GotoLogin only on the recovery page. Each page switch must set
 * the screen type before swapping the fragment.
 */
package com.norsara.app.community.ui.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.norsara.app.commonservice.TypeFramentAnimation
import com.norsara.app.commonservice.replaceFragment
import com.norsara.app.commonservice.replaceFragmentTransition
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.ui.LoginEvents
import com.norsara.app.community.ui.LoginState
import com.norsara.app.community.ui.base.BaseActivity
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.onboarding.page.LoginPageFragment
import com.norsara.app.community.ui.onboarding.page.RecoveryPasswordPageFragment
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils

class LoginActivity : BaseActivity<LoginState, LoginEvents>(), ILoginActivitity {
    override fun getLayoutRes(): Int = R.layout.activity_login
    /**
     * Built on first access with the factory from Injector, and provideBaseViewModel returns this
     * same instance.
     */
    private val activityViewModel: LoginViewModel by lazy {
        ViewModelProviders.of(
            this,
            Injector.get().factoryLoginViewModel()
        ).get(LoginViewModel::class.java)
    }

    override fun provideBaseViewModel(): BaseViewModel<LoginState, LoginEvents> = activityViewModel

    override fun setupUI() {
        FireBaseAnalyticsUtils.trackScreen(this, "Login")
        // onSetupUI emits ShowLoginPage, and setScreenLogin starts back handling from the login
        // state.
        activityViewModel.onSetupUI()
        activityViewModel.setScreenLogin()
    }

    //region Template
    override fun handleState(state: LoginState) {
    }

    /**
     * GotoLogin arrives only after back is pressed on the recovery page and reuses backToLogin.
     */
    override fun handleEvent(event: LoginEvents) {
        when (event) {
            LoginEvents.ShowLoginPage -> showLoginPage()
            LoginEvents.GotoLogin -> backToLogin()
        }
    }
    //endregion

    //region Init UI
    private fun showLoginPage() {
        replaceFragment(
            fragment = LoginPageFragment.newInstance(),
            tag = LoginPageFragment.TAG,
            container = R.id.fmContainer
        )
    }
    //endregion

    //region Lifecycle Override
    override fun onBackPressed() {
        // super is not called, so back never closes the activity here; on the login page nothing
        // is emitted and the press has no effect.
        activityViewModel.onSelectBack()
    }
    //endregion

    //region Interface ILoginActivitity
    override fun gotoRecoveryPassword() {
        // The type is set first so a later back press turns into GotoLogin.
        activityViewModel.setScreenPassword()
        replaceFragmentTransition(
            fragment = RecoveryPasswordPageFragment.newInstance(),
            tag = LoginPageFragment.TAG,
            typeanimation = TypeFramentAnimation.NEXT,
            container = R.id.fmContainer)
    }

    override fun backToLogin() {
        activityViewModel.setScreenLogin()
        replaceFragmentTransition(
            fragment = LoginPageFragment.newInstance(),
            tag = LoginPageFragment.TAG,
            typeanimation = TypeFramentAnimation.BACK,
            container = R.id.fmContainer)
    }
    //endregion

    companion object {
        fun newIntent(
            context: Context
        ): Intent = Intent(context, LoginActivity::class.java)
    }
}

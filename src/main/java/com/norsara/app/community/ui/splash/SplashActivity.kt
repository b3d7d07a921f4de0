/*
 * Splash screen that logs an app-open analytics event, draws content behind a transparent status
 * bar, reads optional push id and uri extras from its launching intent and hands them to
 * SplashViewModel.startCheck. The view model answers with a SplashEvents value through
 * handleEvent. Each branch starts the chosen activity with a fade and then finishes the splash.
 * State is not used, so handleState does nothing.
 */
package com.norsara.app.community.ui.splash

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProviders
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.ui.SplashEvents
import com.norsara.app.community.ui.SplashState
import com.norsara.app.community.ui.base.BaseActivity
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.login.LoginActivity
import com.norsara.app.community.ui.main.MainActivity
import com.norsara.app.community.ui.onboarding.OnboardingActivity
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils

class SplashActivity : BaseActivity<SplashState, SplashEvents>() {

    override fun getLayoutRes(): Int = R.layout.activity_splash

    /**
     * Lazy because ViewModelProviders.of needs the activity's Application, which is not yet set
     * while the activity is being constructed; the injector's factory supplies SplashViewModel's
     * dependencies.
     */
    private val activityViewModel: SplashViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factorySplashViewModel()).get(SplashViewModel::class.java)
    }

    override fun provideBaseViewModel(): BaseViewModel<SplashState, SplashEvents> = activityViewModel

    override fun handleEvent(event: SplashEvents) {
        when(event){
            is SplashEvents.OpenLogin -> gotoLogin()
            is SplashEvents.OpenMain -> gotoMain(event.pushId, event.pushUri)
            is SplashEvents.OpenOnboarding -> gotoOnboarding()
        }
    }

    private fun gotoOnboarding(){
        startActivity(OnboardingActivity.newIntent(applicationContext))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish()
    }

    private fun gotoMain(pushId: String?, pushUri: String?){
        startActivity(MainActivity.newIntent(applicationContext, pushId, pushUri))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    private fun gotoLogin(){
        startActivity(LoginActivity.newIntent(applicationContext))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    override fun setupUI() {
        FireBaseAnalyticsUtils.openApp(this)
        // Clearing the translucent flag and adding DRAWS_SYSTEM_BAR_BACKGROUNDS are both needed
        // for the transparent statusBarColor below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        var pushId: String? = null
        var pushUri: String? = null
        if(intent.extras != null){
            pushId = intent.getStringExtra("id")
            pushUri = intent.getStringExtra("uri")
        }
        // Missing extras become empty strings rather than null, since startCheck takes non-null
        // values, so a launch without push data still reaches MainActivity with two non-null
        // strings.
        activityViewModel.startCheck(pushId?:"", pushUri?:"")
    }

    override fun handleState(state: SplashState) {}

    companion object {
        fun newIntent(context: Context) = Intent(context, SplashActivity::class.java)
    }
}

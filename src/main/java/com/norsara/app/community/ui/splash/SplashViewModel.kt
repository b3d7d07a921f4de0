/*
 * Chooses the first screen: a logged-in user goes to main with the push data, otherwise a true
 * "onboarding" preference leads to login and anything else leads to onboarding. The chosen event
 * is emitted one second later through a Handler.
 */
package com.norsara.app.community.ui.splash

import android.os.Handler
import com.norsara.app.community.ui.SplashEvents
import com.norsara.app.community.ui.SplashState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.data.network.Authentication
import com.norsara.app.data.repositories.SharePrefRepository
import javax.inject.Inject

class SplashViewModel @Inject constructor(private val authentication: Authentication, private val sharePrefRepository: SharePrefRepository) : BaseViewModel<SplashState, SplashEvents>(){

    fun startCheck(pushId: String, pushUri: String){
        if(authentication.isLogged()){
            // Handler() binds to the calling thread's Looper, so startCheck must be called from a
            // thread that has one, such as the main thread.
            Handler().postDelayed({
                emitEvent(SplashEvents.OpenMain(pushId, pushUri))
            }, 1000L)
        }else if(sharePrefRepository.getBValue("onboarding")){
            Handler().postDelayed({
                emitEvent(SplashEvents.OpenLogin)
            }, 1000L)
        }else{
            Handler().postDelayed({
                emitEvent(SplashEvents.OpenOnboarding)
            }, 1000L)
        }
    }
}

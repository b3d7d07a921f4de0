/*
 * Checks where the splash screen sends the user: to onboarding on a first start, to login once
 * onboarding has been seen, and to the main screen when signed in, with the push id and URL passed
 * on. routeFromSplash starts the splash, lets 1000 ms pass and returns the next activity started;
 * the !! fails the test if none was started.
 */
package com.norsara.app.community

import android.content.Intent
import com.norsara.app.community.ui.login.LoginActivity
import com.norsara.app.community.ui.main.MainActivity
import com.norsara.app.community.ui.onboarding.OnboardingActivity
import com.norsara.app.community.ui.splash.SplashActivity
import com.norsara.app.data.repositories.SharePrefRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class StartRoutingTest : AppTest() {

    private fun routeFromSplash(intent: Intent? = null): Intent {
        start(SplashActivity::class.java, intent)
        // The clock is advanced so that any delayed routing has run before the started intent is
        // read.
        idleFor(1000)
        return nextStarted()!!
    }

    @Test
    fun firstStartGoesToOnboarding() {
        assertEquals(OnboardingActivity::class.java.name, routeFromSplash().component!!.className)
    }

    @Test
    fun onboardingSeenGoesToLogin() {
        SharePrefRepository(app).putValue("onboarding", true)
        assertEquals(LoginActivity::class.java.name, routeFromSplash().component!!.className)
    }

    @Test
    fun loggedInGoesToMainWithThePush() {
        signIn()
        val push = Intent(app, SplashActivity::class.java).putExtra("id", "p1").putExtra("uri", "original-community://news/a1")
        val next = routeFromSplash(push)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("p1", next.getStringExtra(MainActivity.PUSH_ID))
        assertEquals("original-community://news/a1", next.getStringExtra(MainActivity.PUSH_URL))
    }
}

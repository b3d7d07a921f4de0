/*
 * Drives the main shell under Robolectric: it opens the shell with or without a push id and URI,
 * switches tabs, reacts to backend maintenance and to a rejected session, and logs out. Each test
 * first calls openMain. After a click, a backend call or a navigation, the test waits with waitFor
 * until the expected destination or activity start appears before it asserts anything.
 */
package com.norsara.app.community

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.belvadex.atlas.Atlas
import com.belvadex.atlas.AuthApiClient
import com.belvadex.atlas.Token
import com.belvadex.atlas.TokenManager
import com.norsara.app.community.ui.atlasevents.ServiceAppFragment
import com.norsara.app.community.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainTest : AppTest() {

    @Test
    fun shellStartsOnNewsAndTheTabsSwitchSectionAndLook() {
        val main = openMain()
        assertEquals(R.id.newsFragment, main.nav().currentDestination!!.id)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.clBottom).visibility)
        // Tab labels mark the selected tab by alpha. The inactive label is at 0.5 and the active
        // one at 1, so the click below should swap the two values.
        assertEquals(0.5f, main.findViewById<AppCompatTextView>(R.id.tvAcademy).alpha)
        main.findViewById<View>(R.id.clAcademy).performClick()
        // The click navigates asynchronously, so the test waits for the destination before it
        // reads the label alphas.
        waitFor { main.nav().currentDestination!!.id == R.id.academyFragment }
        assertEquals(1f, main.findViewById<AppCompatTextView>(R.id.tvAcademy).alpha)
        assertEquals(0.5f, main.findViewById<AppCompatTextView>(R.id.tvCommunityButton).alpha)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ivShadow).visibility)
        main.findViewById<View>(R.id.clCommunity).performClick()
        waitFor { main.nav().currentDestination!!.id == R.id.newsFragment }
        assertEquals(1f, main.findViewById<AppCompatTextView>(R.id.tvCommunityButton).alpha)
        // A screen that hides the bar
        main.go(R.id.extraFragment)
        assertEquals(View.GONE, main.findViewById<View>(R.id.clBottom).visibility)
    }

    @Test
    fun newsPushOpensTheDetailAndIsMarkedRead() {
        val main = openMain("p1", "original-community://news/a1")
        assertEquals(R.id.detailNewsFragment, main.nav().currentDestination!!.id)
        // The push id passed to openMain must be recorded as read for this device's
        // Atlas.clientGuid. The title must then match the article named at the end of the push
        // URI.
        waitFor { backend.isPushRead(Atlas.clientGuid, "p1") }
        waitFor { main.screen().text(R.id.tvTitle) == "Il raduno di primavera" }
    }

    @Test
    fun academyPushOpensTheAcademy() {
        val main = openMain("p1", "original-community://academy")
        assertEquals(R.id.academyFragment, main.nav().currentDestination!!.id)
    }

    @Test
    fun maintenanceOpensTheServiceScreen() {
        val main = openMain()
        backend.settings.addProperty("maintenance", true)
        // The flag only changes backend answers, so the test makes a request with me(). The app
        // must react to that answer by switching to the service screen.
        runBlocking { AuthApiClient().me() }
        waitFor { main.nav().currentDestination!!.id == R.id.serviceFragment }
        val service = main.screen() as ServiceAppFragment
        assertEquals(app.getString(R.string.in_update_tile), service.text(R.id.tvTitleOne))
    }

    @Test
    fun expiredSessionGoesBackToTheSplash() {
        openMain()
        // Replaces the signed-in token with one that is not a valid JWT. The next me() call is
        // expected to be rejected, which must clear Atlas.user and restart at the splash.
        TokenManager.token = Token("revoked", "not-a-jwt")
        runBlocking { AuthApiClient().me() }
        // The started activity is read from the application's Robolectric shadow. The wait covers
        // the app's asynchronous handling of the failed call.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, nextStarted()!!.component!!.className)
        assertNull(Atlas.user)
    }

    @Test
    fun logoutFromExtraGoesToTheSplash() {
        val main = openMain()
        val extra = main.go(R.id.extraFragment)
        extra.find<View>(R.id.clLogout).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, nextStarted()!!.component!!.className)
        // Logout must also finish the main activity, not only start the splash.
        assertTrue(main.isFinishing)
        assertNull(Atlas.user)
    }
}

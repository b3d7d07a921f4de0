/*
 * Checks the extra screen, the service screens and push-token delivery against the test backend.
 * The extra test stores a device token first, so that turning off the push switch sends that token
 * to the backend along with the new push flag. It then opens the privacy and terms pages in the
 * web dialog one after the other, dismissing the first so that the tag lookup finds the second.
 * The service test opens one destination three times with different service types, and the token
 * test builds each messaging service and waits for the backend to record its token.
 */
package com.norsara.app.community

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Switch
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.belvadex.atlas.Atlas
import com.belvadex.atlas.fcm.AtlasFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.norsara.app.community.models.ServiceApp
import com.norsara.app.community.notifications.OMFirebaseMessagingService
import com.norsara.app.community.ui.webview.WebViewDialogFragment
import com.norsara.app.data.repositories.SharePrefRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ExtraTest : AppTest() {

    @Test
    fun extraShowsTheUserStoresAndSendsThePushSwitchAndOpensPrivacyAndTerms() {
        val main = openMain()
        // The token is stored before the screen opens so that the client update the switch
        // triggers carries it.
        SharePrefRepository(app).putValue("token", "device-token")
        val extra = main.go(R.id.extraFragment)
        assertEquals("Mario", extra.text(R.id.tvFirstName))
        assertEquals("Rossi", extra.text(R.id.tvLastName))
        assertEquals("mario.rossi@example.com", extra.text(R.id.tvEmail))
        val switch = extra.find<Switch>(R.id.pushSwitch)
        // The switch starts on; turning it off must reach the backend's client record and also
        // store false under push, which is read with a default of true.
        assertTrue(switch.isChecked)
        switch.performClick()
        waitFor { backend.clientOf(Atlas.clientGuid)!!.get("pushActive").asBoolean.not() }
        assertEquals("device-token", backend.clientOf(Atlas.clientGuid)!!.get("firebaseRegistrationId").asString)
        assertFalse(SharePrefRepository(app).getBValue("push", true))
        // Privacy and terms each open their page in the web dialog
        val page = { (main.supportFragmentManager.findFragmentByTag(WebViewDialogFragment.DIALOG_TAG) as? DialogFragment)?.view?.let { shadowOf(it.findViewById<WebView>(R.id.webView)).lastLoadedUrl } }
        extra.find<View>(R.id.ivBkPrivacy).performClick()
        waitFor { page() == "https://portal.example/pages/it/privacy.html" }
        (main.supportFragmentManager.findFragmentByTag(WebViewDialogFragment.DIALOG_TAG) as DialogFragment).dismiss()
        extra.find<View>(R.id.ivBkTermini).performClick()
        waitFor { page() == "https://portal.example/pages/it/terms.html" }
    }

    @Test
    fun serviceScreensForMaintenanceObsoleteAndNewVersion() {
        val main = openMain()
        val maintenance = main.go(R.id.serviceFragment, bundleOf("servicetype" to ServiceApp.MAINTENANCE.value))
        assertEquals(app.getString(R.string.in_update_tile), maintenance.text(R.id.tvTitleOne))
        assertEquals(View.INVISIBLE, maintenance.find<View>(R.id.btUpdate).visibility)
        // The maintenance screen also hides the activity's bottom bar, not just its own update
        // button.
        assertEquals(View.GONE, main.findViewById<View>(R.id.clBottom).visibility)

        val obsolete = main.go(R.id.serviceFragment, bundleOf("servicetype" to ServiceApp.OBSOLETE.value))
        assertEquals(app.getString(R.string.have_update_title), obsolete.text(R.id.tvTitleOne))
        assertEquals(View.GONE, obsolete.find<View>(R.id.tvRemberber).visibility)
        obsolete.find<View>(R.id.btUpdate).performClick()
        // Update on the obsolete screen starts a view intent pointing at the store page for the
        // app's own package.
        val store = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.norsara.app.community", store.dataString)

        val newVersion = main.go(R.id.serviceFragment, bundleOf("servicetype" to ServiceApp.NEWVERSION.value))
        // On the new-version screen the remind link moves on to another serviceFragment instance,
        // hence the identity check against newVersion.
        newVersion.find<View>(R.id.tvRemberber).performClick()
        waitFor { main.nav().currentDestination!!.id == R.id.serviceFragment && main.screen() !== newVersion }
    }

    @Test
    fun aNewPushTokenIsSentByTheAppsServiceAndTheSdks() {
        val services: List<Class<out FirebaseMessagingService>> = listOf(OMFirebaseMessagingService::class.java, AtlasFirebaseMessagingService::class.java)
        // Each service gets its own token, so the wait proves that this service sent it and not
        // the previous one.
        for ((i, type) in services.withIndex()) {
            Robolectric.buildService(type).create().get().onNewToken("token-$i")
            waitFor { backend.clientOf(Atlas.clientGuid)!!.get("firebaseRegistrationId")?.asString == "token-$i" }
        }
    }
}

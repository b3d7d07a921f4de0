package com.norsara.app.community

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.belvadex.atlas.Atlas
import com.belvadex.atlas.TokenManager
import com.belvadex.atlas.internal.Defaults
import com.bumptech.glide.Glide
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.time.Duration

/**
 * Each test gets the real Application (Atlas, Injector, Timber) and a fresh stub backend that the app reaches
 * through the backend.url setting; the device setup has run when the test starts.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: StubBackend
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = StubBackend()
        System.setProperty(CommunityApplication.BACKEND_URL_PROPERTY, backend.start())
        assertTrue(runBlocking { Atlas.setup() })
    }

    /** The SDK keeps process-wide state; a new device and no session for the next test. */
    @After
    fun stopBackend() {
        TokenManager.token = null
        Atlas.user = null
        Atlas.client = null
        Atlas.events.clearAll()
        Atlas.events.resetStatus()
        Defaults.sharedPreferences.edit().clear().commit()
        Glide.tearDown()
        FirebaseApp.clearInstancesForTest()
        backend.stop()
    }

    /** Runs the main looper until [done] holds: network answers arrive on other threads. */
    fun waitFor(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun signIn(email: String = "mario.rossi@example.com", password: String = "password1") =
        runBlocking { Atlas<com.belvadex.atlas.AuthApiClient>().signin(email, password) }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun <A : Activity> start(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().get()
}

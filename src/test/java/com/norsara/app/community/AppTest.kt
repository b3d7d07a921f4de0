package com.norsara.app.community

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norsara.app.community.ui.adapters.HomeNewsAdapter
import com.norsara.app.community.ui.main.MainActivity
import com.belvadex.atlas.Atlas
import com.belvadex.atlas.TokenManager
import com.belvadex.atlas.internal.ActivityLifecycleMonitor
import com.belvadex.atlas.internal.Defaults
import com.bumptech.glide.Glide
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend
import java.time.Duration

/**
 * Each test gets the real Application (Atlas, Injector, Timber) and a fresh stub backend that the app reaches
 * through the backend.url setting; the device setup has run when the test starts.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val backend: StubBackend = next!!
    val app get() = RuntimeEnvironment.getApplication()

    /** The app's own start ran the device setup (then client and user) against this test's backend. */
    @Before
    fun appStarted() {
        waitFor { Atlas.client != null }
    }

    /** The SDK keeps process-wide state: a new device and no session for the next test, and its backend. */
    @After
    fun resetDevice() {
        TokenManager.token = null
        Atlas.user = null
        Atlas.client = null
        Atlas.events.clearAll()
        Atlas.events.resetStatus()
        Defaults.sharedPreferences.edit().clear().commit()
        Glide.tearDown()
        FirebaseApp.clearInstancesForTest()
        // A fresh process for the next test: no started activities, nothing to close
        val monitor = ActivityLifecycleMonitor.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "stopSent" to true, "pauseSent" to true, "finishAll" to false).forEach { (name, value) ->
            ActivityLifecycleMonitor::class.java.getDeclaredField(name).apply { isAccessible = true }.set(monitor, value)
        }
        backend.stop()
        startNextBackend()
    }

    companion object {
        private var next: StubBackend? = null

        /** Each test's backend starts before its Application does, so the app's start reaches it. */
        @BeforeClass
        @JvmStatic
        fun startNextBackend() {
            next = StubBackend().also { System.setProperty(CommunityApplication.BACKEND_URL_PROPERTY, it.start()) }
        }

        @AfterClass
        @JvmStatic
        fun stopNextBackend() {
            next?.stop()
        }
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
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    fun openMain(pushId: String = "", pushUri: String = ""): MainActivity {
        signIn()
        return start(MainActivity::class.java, MainActivity.newIntent(app, pushId, pushUri))
    }

    fun MainActivity.nav(): NavController = Navigation.findNavController(this, R.id.navFragment)

    /** The fragment that the nav host shows. */
    fun MainActivity.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.navFragment)!!.childFragmentManager.primaryNavigationFragment!!

    fun MainActivity.go(destination: Int, args: Bundle? = null): Fragment {
        nav().navigate(destination, args)
        shadowOf(Looper.getMainLooper()).idle()
        return screen()
    }

    /** The community home, once its news groups have arrived. */
    fun home(main: MainActivity): Fragment {
        waitFor { (main.screen().view?.findViewById<RecyclerView>(R.id.rvNews)?.adapter as? HomeNewsAdapter)?.groupListNews?.isNotEmpty() == true }
        return main.screen()
    }

    fun <V : View> Fragment.find(id: Int): V = requireView().findViewById(id)

    fun Fragment.text(id: Int) = find<TextView>(id).text.toString()

    /** What a pull on the screen's SwipeRefreshLayout starts. */
    fun Fragment.pullToRefresh() {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(find<SwipeRefreshLayout>(R.id.swipeRefresView)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The message of the alert that shows, once one does. */
    fun alertMessage(): String {
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    fun confirmAlert() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

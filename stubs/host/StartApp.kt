// Stand-in for the Android host's launcher: starts the backend replacement on 127.0.0.1, points the app at it
// through the backend.url setting, launches the manifest's launcher activity (SplashActivity) under
// Robolectric with the app's Application, follows the splash's routing, then prints the screen that shows,
// its visible texts, and saves a PNG of it (Robolectric's native graphics). README: "Start the app".
package stubs.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvadex.atlas.Atlas
import com.norsara.app.community.CommunityApplication
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.StubBackend
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        private lateinit var backend: StubBackend

        /** Runs before Robolectric creates the Application, whose start reaches the backend. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StubBackend()
            System.setProperty(CommunityApplication.BACKEND_URL_PROPERTY, backend.start())
        }
    }

    @Test
    fun start() {
        try {
            // The Application started the device setup; the launcher starts once it has run.
            val end = System.currentTimeMillis() + 10_000
            while (Atlas.client == null && System.currentTimeMillis() < end) Thread.sleep(50)
            var activity: Activity = Robolectric.buildActivity(Class.forName(launcher()) as Class<Activity>).setup().get()
            show(activity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { next: Intent ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                show(activity)
            }
            val file = File("target/start-screen.png")
            save(activity.window.decorView, file)
            println("Screenshot: ${file.absolutePath}")
        } finally {
            backend.stop()
        }
    }

    private fun launcher(): String {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().packageName)
        return RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(main, 0).first().activityInfo.name
    }

    private fun show(activity: Activity) {
        val texts = mutableListOf<String>()
        collect(activity.window.decorView, texts)
        println("Screen: ${activity.javaClass.simpleName}")
        texts.forEach { println("  text: $it") }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), texts) }
    }

    private fun save(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

// Stand-in for the Android host's install step under Robolectric: Android grants the normal permissions
// that the manifest asks for (INTERNET) when it installs the app; Robolectric does not, so this grants them
// before the app's own Application starts. The Android runtime also sets the http.agent property that the
// Atlas SDK sends as User-Agent; a plain JVM leaves it unset. robolectric.properties names this class.
package stubs.host

import android.Manifest
import android.os.Build
import com.norsara.app.community.CommunityApplication
import org.robolectric.Shadows.shadowOf

class HostApplication : CommunityApplication() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android ${Build.VERSION.RELEASE}; Robolectric)")
        }
        super.onCreate()
    }
}

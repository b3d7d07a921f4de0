/*
 * Exercises the Atlas SDK end to end against each test's stub backend: device setup and caching,
 * sign-in variants, account calls, token refresh and session expiry, version and maintenance
 * events, roles, headers, Filter serialization, AtlasException text, and the lifecycle monitor.
 * AppTest starts the real Application and waits for Atlas.client, so every test begins after
 * device setup with no user, and AppTest resets the SDK's state afterwards. Calls run inside
 * runBlocking, and results are checked by their Result subtype.
 */
package com.belvadex.atlas

import com.belvadex.atlas.internal.ActivityLifecycleMonitor
import com.belvadex.atlas.internal.Defaults
import com.google.gson.JsonParser
import com.norsara.app.community.AppTest
import com.norsara.app.community.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream

class AtlasTest : AppTest() {

    /**
     * Declared as a getter, so each use builds Atlas<AuthApiClient>() again instead of keeping one
     * instance.
     */
    private val client get() = Atlas<AuthApiClient>()

    @Test
    fun setupIsRememberedAndTheComboCachesClientAndUser() {
        // The device setup from app start leaves its flag in Atlas's preferences and a client
        // whose _id equals Atlas.clientGuid.
        assertTrue(Defaults.sharedPreferences.getBoolean("setup_device_done", false))
        assertEquals(Atlas.clientGuid, Atlas.client!!._id)
        assertNull(Atlas.user)
        signIn()
        // With the token still held, a second setup reloads the cleared user from the backend and
        // stores it under "user" in preferences.
        Atlas.user = null
        assertTrue(runBlocking { Atlas.setup() })
        assertEquals("mario.rossi@example.com", Atlas.user!!.email)
        assertTrue(Defaults.sharedPreferences.getString("user", "")!!.contains("Mario"))
    }

    @Test
    fun signinByEveryLoginType() {
        // Each successful sign-in replaces Atlas.user, so the Facebook login switches the cached
        // user from Giulia to Mario.
        assertTrue(runBlocking { client.signin(LoginType.Custom(mapOf("username" to "giulia.bianchi@example.com", "password" to "segreta99"))) } is Result.Ok)
        assertEquals("Giulia", Atlas.user!!.firstName)
        assertTrue(runBlocking { client.signin(LoginType.Facebook("fb-token-mario")) } is Result.Ok)
        assertEquals("Mario", Atlas.user!!.firstName)
        // An unknown social login comes back as an error whose backend name passes through
        // unchanged, and no token is stored.
        val refused = runBlocking { client.signin(LoginType.Twitter("unknown", "secret", "id")) } as Result.Error
        assertEquals("SocialNotLinked", refused.error.name)
        assertNull(TokenManager.token)
    }

    @Test
    fun signupUpdateAndAccountCalls() {
        // A small temporary file is uploaded as the avatar; the stored picture name ends with "-"
        // followed by the file's name.
        val avatar = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        val newUser = UserModel(email = "luca.verdi@example.com", firstName = "Luca", lastName = "Verdi", fullName = "Luca Verdi", password = "nuovapass")
        assertTrue(runBlocking { client.signup(newUser, avatar) } is Result.Ok)
        assertTrue(Atlas.user!!.picture!!.endsWith("-" + avatar.name))
        // The cached user is changed in place and sent back, and me() then reads the new first
        // name from the backend.
        Atlas.user!!.firstName = "Lucas"
        assertTrue(runBlocking { client.updateUser(Atlas.user!!, avatar) } is Result.Ok)
        assertEquals("Lucas", (runBlocking { client.me() } as Result.Ok).value.user.firstName)
        assertTrue(runBlocking { client.deleteUserPhoto() } is Result.Ok)
        assertNull(Atlas.user!!.picture)
        // The old password is checked first: a wrong one gives WrongPassword, the right one
        // succeeds, and "altrapass" becomes the password.
        assertEquals("WrongPassword", (runBlocking { client.changePassword("sbagliata", "altrapass") } as Result.Error).error.name)
        assertTrue(runBlocking { client.changePassword("nuovapass", "altrapass") } is Result.Ok)
        assertTrue(runBlocking { client.linkSocial(LinkSocialType.LinkedIn("li-token")) } is Result.Ok)
        // Linking LinkedIn adds exactly one account with provider "linkedin", and unlinking leaves
        // the list empty.
        assertEquals(listOf("linkedin"), (runBlocking { client.accounts() } as Result.Ok).value.map { it.provider })
        assertTrue(runBlocking { client.unlinkSocial(UnlinkSocialType.LinkedIn()) } is Result.Ok)
        assertEquals(emptyList<Account>(), (runBlocking { client.accounts() } as Result.Ok).value)
        assertTrue(runBlocking { client.resetPassword("luca.verdi@example.com") } is Result.Ok)
        // signoff clears the cached user, and afterwards even the latest password, "altrapass", is
        // refused at sign-in.
        assertTrue(runBlocking { client.signoff() } is Result.Ok)
        assertNull(Atlas.user)
        assertTrue(runBlocking { client.signin("luca.verdi@example.com", "altrapass") } is Result.Error)
    }

    @Test
    fun signoutPushStatusAndPushRead() {
        signIn()
        // setPush returns the updated client and also updates Atlas.client's push flag and its
        // registration id.
        assertEquals(false, (runBlocking { client.setPush(false, "reg-1") } as Result.Ok).value.pushActive)
        assertFalse(Atlas.client!!.pushActive)
        assertEquals("reg-1", Atlas.client!!.firebaseRegistrationId)
        assertTrue(runBlocking { client.pushRead("p1") } is Result.Ok)
        assertTrue(backend.isPushRead(Atlas.clientGuid, "p1"))
        // The refresh token is kept so that a session the backend no longer knows can be rebuilt
        // after signout.
        val refresh = TokenManager.token!!.refreshToken
        assertTrue(runBlocking { client.signout() } is Result.Ok)
        assertNull(TokenManager.token)
        assertFalse(Atlas.isLogged)
        // The backend no longer knows that session
        TokenManager.token = Token(refresh, "expired")
        // The access token "expired" makes the call try a refresh with the refresh token from
        // before signout; that refresh fails, so the token is cleared.
        runBlocking { client.me() }
        assertNull(TokenManager.token)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedBeforeTheRequest() {
        // A negative lifetime makes the issued access token already expired, so hasValidSession is
        // false right after sign-in.
        backend.settings.addProperty("accessTokenSeconds", -5)
        signIn()
        val expired = TokenManager.token!!
        assertTrue(expired.isExpired())
        assertFalse(Atlas.hasValidSession)
        // With the lifetime back at 900 seconds, the refresh before me() keeps the same refresh
        // token and issues a new, valid access token.
        backend.settings.addProperty("accessTokenSeconds", 900)
        assertTrue(runBlocking { client.me() } is Result.Ok)
        assertEquals(expired.refreshToken, TokenManager.token!!.refreshToken)
        assertNotEquals(expired.accessToken, TokenManager.token!!.accessToken)
        assertTrue(Atlas.hasValidSession)
        // A refresh that keeps failing on the server's side gives back the request's own answer
        var maintenance = ""
        Atlas.events.addMaintenanceListener { maintenance = it }
        // Putting the expired token back forces one more refresh while the stub is in maintenance.
        backend.settings.addProperty("maintenance", true)
        TokenManager.token = expired
        assertTrue(runBlocking { client.me() } is Result.SpecialStatus)
        assertEquals("Servizio in manutenzione", maintenance)
    }

    @Test
    fun aRefusedRefreshEndsTheSession() {
        signIn()
        var expired = 0
        Atlas.events.addSessionExpiredListener { expired++ }
        // Sets a refresh token the backend rejects and an access token with its last two
        // characters changed. The call is refused, the refresh fails, and the session ends with
        // exactly one session-expired event, no token and no user.
        TokenManager.token = Token("unknown", TokenManager.token!!.accessToken!!.dropLast(2) + "xx")
        assertTrue(runBlocking { client.me() } is Result.SpecialStatus)
        assertEquals(1, expired)
        assertNull(TokenManager.token)
        assertNull(Atlas.user)
    }

    @Test
    fun versionAndMaintenanceEvents() {
        val seen = mutableListOf<String>()
        Atlas.events.addNewVersionListener { version, _ -> seen.add("new $version") }
        Atlas.events.addObsoleteVersionListener { current, message -> seen.add("obsolete $current $message") }
        val maintenance = Atlas.events.addMaintenanceListener { seen.add("maintenance $it") }
        // A suggested version above the app's 1.0.0 fires the new-version listener on the first
        // call only.
        backend.settings.addProperty("suggestedClientVersion", "1.1.0")
        assertTrue(runBlocking { client.resetPassword("mario.rossi@example.com") } is Result.Ok)
        // Shown once for this app version
        runBlocking { client.resetPassword("mario.rossi@example.com") }
        assertEquals(listOf("new 1.1.0"), seen)
        // A minimum version of 2.0 turns calls into SpecialStatus and passes the current version
        // and the backend's message to the obsolete listener.
        backend.settings.addProperty("minClientVersion", "2.0")
        assertTrue(runBlocking { client.accounts() } is Result.SpecialStatus)
        assertEquals("obsolete 1.0.0 Versione non più supportata", seen.last())
        backend.settings.addProperty("maintenance", true)
        // Two calls in maintenance add only one entry, so seen holds three: new version, obsolete,
        // maintenance.
        runBlocking { client.accounts() }
        runBlocking { client.accounts() }
        assertEquals("maintenance Servizio in manutenzione", seen.last())
        assertEquals(3, seen.size)
        // With the maintenance listener removed and the statuses reset, a further call adds
        // nothing to seen.
        Atlas.events.removeEvent(maintenance)
        Atlas.events.resetStatus()
        runBlocking { client.accounts() }
        assertEquals(3, seen.size)
    }

    @Test
    fun rolesHeadersAndFilter() {
        // With no user signed in, no role holds. hasRoles needs every listed role, so "user" plus
        // "admin" fails for an editor.
        assertFalse(Atlas.hasRole("user"))
        signIn("giulia.bianchi@example.com", "segreta99")
        assertTrue(Atlas.hasRole("editor"))
        assertTrue(Atlas.hasRoles(listOf("user", "editor")))
        assertFalse(Atlas.hasRoles(listOf("user", "admin")))
        // The headers carry the bearer access token, the app version and the device guid.
        val headers = Atlas.getAtlasHeaders()
        assertEquals("Bearer " + Atlas.accessToken, headers["Authorization"])
        assertEquals("1.0.0", headers["x-client-version"])
        assertEquals(Atlas.clientGuid, headers["x-client-guid"])
        // This filter serializes to where.section "home", where.position.$nearSphere [9.5,45.5]
        // and sort.createdAt -1, with no populate key because none was added.
        val filter = Filter().apply { addWhere("section", "home"); addSort("createdAt", -1); addPosition(9.5f, 45.5f); limit = 5 }
        val json = JsonParser.parseString(filter.toString()).asJsonObject
        assertEquals("home", json.getAsJsonObject("where").get("section").asString)
        assertEquals("[9.5,45.5]", json.getAsJsonObject("where").getAsJsonObject("position").get("\$nearSphere").toString())
        assertEquals(-1, json.getAsJsonObject("sort").get("createdAt").asInt)
        assertFalse(json.has("populate"))
        // It can travel in a Bundle or Intent as Serializable
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(filter)
    }

    @Test
    fun anExceptionWithoutAMessagePrintsAsEmpty() {
        // Without a message, toString gives an empty string; with a format and arguments, the text
        // is formatted.
        assertEquals("", AtlasException().toString())
        assertEquals("Errore 42", AtlasException("Errore %d", 42).toString())
    }

    @Test
    fun lifecycleMonitorDispatchesForegroundAndBackgroundAndClosesTheStack() {
        // The monitor is process-wide, so both listeners are removed in finally to keep them out
        // of later tests.
        val monitor = ActivityLifecycleMonitor.get()
        val seen = mutableListOf<String>()
        val foreground = monitor.addForegroundListener { seen.add("foreground") }
        val background = monitor.addBackgroundListener { closed -> seen.add("background $closed") }
        try {
            val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
            assertEquals(listOf("foreground"), seen)
            // The background event is checked after the main looper advances 800 ms. It carries
            // false because the activity was only stopped, not closed.
            controller.pause().stop()
            idleFor(800)
            assertEquals(listOf("foreground", "background false"), seen)
            controller.start().resume()
            // closeApplication finishes the activity that is still running.
            Atlas.closeApplication()
            assertTrue(controller.get().isFinishing)
        } finally {
            monitor.removeEventListener(foreground)
            monitor.removeEventListener(background)
        }
    }
}

/*
 * Covers onboarding, login and password recovery in LoginActivity against the test backend. The
 * activity shows one page at a time in fmContainer, and page() reads whichever fragment is there,
 * so moves between login and recovery are checked by the page's type. The small helpers all act on
 * the activity field, so openLogin must run before any of them.
 */
package com.norsara.app.community

import android.view.View
import android.widget.TextView
import com.belvadex.atlas.Atlas
import com.belvadex.widget.textfiled.TextLabelAsInputLayout
import com.google.android.material.button.MaterialButton
import com.norsara.app.community.ui.login.LoginActivity
import com.norsara.app.community.ui.main.MainActivity
import com.norsara.app.community.ui.onboarding.OnboardingActivity
import com.norsara.app.community.ui.onboarding.page.LoginPageFragment
import com.norsara.app.community.ui.onboarding.page.RecoveryPasswordPageFragment
import com.norsara.app.data.repositories.SharePrefRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    /**
     * Set by openLogin; any helper used before that throws, because the lateinit field is still
     * uninitialised.
     */
    private lateinit var activity: LoginActivity

    /**
     * Types into the inner input of a labelled field, the same path a user's text takes.
     */
    private fun type(id: Int, text: String) = activity.findViewById<TextLabelAsInputLayout>(id).input!!.setText(text)
    private fun visibility(id: Int) = activity.findViewById<View>(id).visibility
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    private fun page() = activity.supportFragmentManager.findFragmentById(R.id.fmContainer)

    private fun openLogin() {
        activity = start(LoginActivity::class.java)
    }

    @Test
    fun onboardingContinueOpensLoginAndIsRemembered() {
        val onboarding = start(OnboardingActivity::class.java)
        assertEquals(app.getString(R.string.title_onboarding_1), onboarding.findViewById<TextView>(R.id.tvTitleOne).text)
        onboarding.findViewById<View>(R.id.btContinue).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        // Continuing also stores true under onboarding.
        assertTrue(SharePrefRepository(app).getBValue("onboarding"))
    }

    @Test
    fun goodCredentialsOpenMain() {
        openLogin()
        val button = activity.findViewById<MaterialButton>(R.id.btEnter)
        // Enter stays disabled until both fields have text.
        assertFalse(button.isEnabled)
        type(R.id.tilUsername, "mario.rossi@example.com")
        assertFalse(button.isEnabled)
        type(R.id.tilPassword, "password1")
        assertTrue(button.isEnabled)
        button.performClick()
        // The login answer arrives later, so the test waits for an activity start before taking
        // it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("Mario", Atlas.user!!.firstName)
    }

    @Test
    fun wrongCredentialsShowTheServersDescription() {
        openLogin()
        type(R.id.tilUsername, "mario.rossi@example.com")
        type(R.id.tilPassword, "sbagliata")
        click(R.id.btEnter)
        // The alert shows the server's own error description, and no session is left logged in.
        assertEquals("Email o password non corretti", alertMessage())
        assertFalse(Atlas.isLogged)
    }

    @Test
    fun invalidInputShowsTheErrorLabels() {
        openLogin()
        // An address without a domain and a three-character password both fail validation; fixing
        // only the email hides its error while the password error stays.
        type(R.id.tilUsername, "mario.rossi")
        type(R.id.tilPassword, "abc")
        click(R.id.btEnter)
        assertEquals(View.VISIBLE, visibility(R.id.tvErrorUsername))
        assertEquals(View.VISIBLE, visibility(R.id.tvErrorPassword))
        type(R.id.tilUsername, "mario.rossi@example.com")
        click(R.id.btEnter)
        assertEquals(View.INVISIBLE, visibility(R.id.tvErrorUsername))
        assertEquals(View.VISIBLE, visibility(R.id.tvErrorPassword))
    }

    @Test
    fun recoveryWithAValidEmailAlertsAndOkReturnsToLogin() {
        openLogin()
        click(R.id.tvRecoveryPassword)
        assertTrue(page() is RecoveryPasswordPageFragment)
        // The recovery page uses the same username field and Enter button ids as the login page.
        type(R.id.tilUsername, "mario")
        click(R.id.btEnter)
        assertEquals(View.VISIBLE, visibility(R.id.tvErrorUsername))
        type(R.id.tilUsername, "mario.rossi@example.com")
        click(R.id.btEnter)
        assertTrue(alertMessage().startsWith("Abbiamo inviato un'email"))
        // The backend records every reset request, so this proves exactly one was sent, for the
        // corrected address.
        assertEquals(listOf("mario.rossi@example.com"), backend.passwordResets)
        confirmAlert()
        assertTrue(page() is LoginPageFragment)
    }

    @Test
    fun recoveryOfAnUnknownEmailShowsTheServersDescription() {
        openLogin()
        click(R.id.tvRecoveryPassword)
        type(R.id.tilUsername, "nessuno@example.com")
        click(R.id.btEnter)
        assertEquals("Nessun utente registrato con questa email", alertMessage())
        // For an unknown email the recovery page stays after the alert is confirmed, unlike a
        // successful request.
        confirmAlert()
        assertTrue(page() is RecoveryPasswordPageFragment)
    }

    @Test
    fun backArrowAndBackReturnToLogin() {
        openLogin()
        click(R.id.tvRecoveryPassword)
        click(R.id.ivBack)
        assertTrue(page() is LoginPageFragment)
        click(R.id.tvRecoveryPassword)
        // System Back leaves recovery for login just as the arrow does; idling the main looper
        // lets the fragment change finish before the check.
        activity.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(page() is LoginPageFragment)
        // On the login page Back does nothing
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}

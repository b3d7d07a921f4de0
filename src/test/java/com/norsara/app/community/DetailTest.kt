/*
 * Drives the news detail and comment screens of MainActivity through Robolectric against the
 * backend that AppTest provides. The detail helper reaches an article by clicking it in the home
 * list, so the detail screen gets the list's full news object. The comments helper instead opens
 * the all-comments screen with an OMNews that carries only an id, so every other field has to come
 * from the backend. Tests that check in-flight state do the triggering action inside
 * backend.holdAnswers and assert inside that block, then check the outcome after it.
 */
package com.norsara.app.community

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.ui.adapters.CommentNewsAdapter
import com.norsara.app.community.ui.adapters.HomeNewsAdapter
import com.norsara.app.community.ui.detailnews.comments.AllCommentsNewsFragment
import com.norsara.app.community.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class DetailTest : AppTest() {

    /** Opened from the home list, as a reader does: the list's news brings its image along. */
    private fun detail(main: MainActivity, id: String): Fragment {
        val home = home(main).find<RecyclerView>(R.id.rvNews).adapter as HomeNewsAdapter
        // Finds the article by id across every group of the home list; first fails the test when
        // no group holds that id.
        home.onActionClickListener!!(home.groupListNews.flatMap { it.news!! }.first { it.id == id }, 0)
        // The destination can switch before the detail has bound its fields, so the helper also
        // waits for a non-empty title before callers read anything.
        waitFor { main.nav().currentDestination!!.id == R.id.detailNewsFragment && main.screen().text(R.id.tvTitle).isNotEmpty() }
        return main.screen()
    }

    private fun comments(main: MainActivity, id: String): Fragment {
        // Only the id is passed, so the comment counter becoming non-empty is the sign that the
        // backend's data has arrived.
        val screen = main.go(R.id.allCommentsNewsFragment, bundleOf("news" to OMNews(id = id)))
        waitFor { screen.text(R.id.tvCommentsCounter).isNotEmpty() }
        return screen
    }

    /**
     * Reads the comments from the adapter's data, not from rows drawn on screen.
     */
    private fun Fragment.shownComments() = (find<RecyclerView>(R.id.rvList).adapter as CommentNewsAdapter).allComments

    @Test
    fun detailShowsTheArticleAndTheLikeToggles() {
        val d = detail(openMain(), "a1")
        assertEquals("Il raduno di primavera", d.text(R.id.tvTitle))
        assertEquals("Eventi", d.text(R.id.tvCategory))
        assertEquals("10/12/2026", d.text(R.id.tvDate))
        assertEquals("Ci vediamo a Milano per il raduno annuale della community.", d.text(R.id.tvBody).trim())
        // Article a1 starts with one like and two comments; the first heart click must raise the
        // likes to 2 and the second bring them back to 1.
        assertEquals("1", d.text(R.id.tvFavoriteCounter))
        assertEquals("2", d.text(R.id.tvCommentsCounter))
        // The header image arrives from the backend's files/ through GlideApp
        waitFor { d.find<ImageView>(R.id.ivImageDetail).drawable != null }
        d.find<View>(R.id.ivHeartAction).performClick()
        waitFor { d.text(R.id.tvFavoriteCounter) == "2" }
        d.find<View>(R.id.ivHeartAction).performClick()
        waitFor { d.text(R.id.tvFavoriteCounter) == "1" }
    }

    @Test
    fun detailLeadsToAllCommentsAndToWriting() {
        val main = openMain()
        val d = detail(main, "a1")
        // Article a1 has comments open, so the write link shows; compare a4 in the next test.
        assertEquals(View.VISIBLE, d.find<View>(R.id.tvLeaveComment).visibility)
        d.find<View>(R.id.tvShowAllComment).performClick()
        waitFor { main.nav().currentDestination!!.id == R.id.allCommentsNewsFragment }
        // Popping back rebuilds the detail, so the link is looked up again on main.screen() rather
        // than on d, whose view may no longer be the one shown.
        main.nav().popBackStack()
        waitFor { main.screen().view?.findViewById<View>(R.id.tvLeaveComment)?.visibility == View.VISIBLE }
        main.screen().find<View>(R.id.tvLeaveComment).performClick()
        waitFor { main.nav().currentDestination!!.id == R.id.writeCommentFragment }
    }

    @Test
    fun closedCommentsHideTheWriteControls() {
        val d = detail(openMain(), "a4")
        // Article a4 has comments disabled, so the write link and the balloon icon are both gone.
        assertEquals(View.GONE, d.find<View>(R.id.tvLeaveComment).visibility)
        assertEquals(View.GONE, d.find<View>(R.id.ivBallonCommment).visibility)
        // It has no comments yet, so there are none to show all of
        assertEquals(View.GONE, d.find<View>(R.id.tvShowAllComment).visibility)
    }

    @Test
    fun allCommentsListsThemAndAnApprovedOneIsAddedAfterTheAlert() {
        val c = comments(openMain(), "a1")
        assertEquals("2", c.text(R.id.tvCommentsCounter))
        assertEquals(listOf("Ci sarò anche io!", "Ottima iniziativa"), c.shownComments().map { it.body })
        // Until the backend answers a load or a send, the loader shows and sending is off
        backend.holdAnswers {
            (c as AllCommentsNewsFragment).provideBaseViewModel().startLoader("a1")
            assertEquals(View.VISIBLE, c.find<View>(R.id.progress).visibility)
        }
        // Sending is enabled only once the held load has been answered.
        waitFor { c.find<View>(R.id.clSendButton).isEnabled }
        c.find<EditText>(R.id.etComment).setText("Che bella notizia")
        backend.holdAnswers {
            c.find<View>(R.id.clSendButton).performClick()
            assertEquals(View.VISIBLE, c.find<View>(R.id.progress).visibility)
            assertFalse(c.find<View>(R.id.clSendButton).isEnabled)
        }
        // The approved alert comes first; then the counter goes from 2 to 3 and the new comment,
        // carrying the logged-in user's first name, is added at the end of the list.
        assertEquals(app.getString(R.string.comment_published), alertMessage())
        waitFor { c.text(R.id.tvCommentsCounter) == "3" }
        assertEquals("Mario", c.shownComments().last().firstname)
    }

    @Test
    fun aCommentThatIsNotApprovedIsNotListedAndAnEmptyOneIsNotSent() {
        val c = comments(openMain(), "a1")
        // With the field empty the click sends nothing, so after 200 ms of idling no dialog has
        // been created.
        c.find<View>(R.id.clSendButton).performClick()
        idleFor(200)
        assertTrue(ShadowDialog.getLatestDialog() == null)
        // The backend rejects this body as not approved, so the alert differs and the counter
        // stays at 2 because nothing is added.
        c.find<EditText>(R.id.etComment).setText("questo è spam")
        c.find<View>(R.id.clSendButton).performClick()
        assertEquals(app.getString(R.string.comment_nopublished), alertMessage())
        assertEquals("2", c.text(R.id.tvCommentsCounter))
    }

    @Test
    fun writeCommentTellsApprovedNotApprovedOrError() {
        val main = openMain()
        // Each triple is article id, comment body and expected alert: approved, not approved, and
        // a refused send on a4, whose comments are closed.
        val expected = listOf(
            Triple("a1", "Bellissimo", "Il tuo commento è stato approvato"),
            Triple("a1", "una truffa", "Il tuo commento non è stato approvato"),
            Triple("a4", "Commenti chiusi", "Impossibile inviare il commento")
        )
        for ((id, body, message) in expected) {
            // The write screen is opened again for each case with only the id.
            val w = main.go(R.id.writeCommentFragment, bundleOf("news" to OMNews(id = id)))
            w.find<EditText>(R.id.etComment).setText(body)
            // The inputs stay off until the answer arrives
            backend.holdAnswers {
                w.find<View>(R.id.btSendComment).performClick()
                assertFalse(w.find<View>(R.id.btSendComment).isEnabled)
            }
            assertEquals(message, alertMessage())
            // Once the answer arrives the button is enabled again, whatever the outcome.
            assertTrue(w.find<View>(R.id.btSendComment).isEnabled)
            ShadowDialog.getLatestDialog().dismiss()
            // Dismissing and resetting the shadow dialogs lets the next case start with no
            // recorded dialog.
            ShadowDialog.reset()
        }
    }
}

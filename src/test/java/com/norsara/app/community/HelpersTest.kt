/*
 * Exercises shared widgets and helpers on their own: the labelled input with its password eye, the
 * ball page indicator, the fragment add and remove extensions, LiveData debounce, the JSON filters
 * DataMapper builds, UIMapper's conversion into screen models, Glide request wrapping and
 * analytics calls. Most tests need only an Activity context and get one by starting LoginActivity,
 * while the indicator test builds its attribute set by hand. No test depends on another's state.
 */
package com.norsara.app.community

import android.text.InputType
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.belvadex.widget.indricator.Ball
import com.belvadex.widget.indricator.BallIndicator
import com.belvadex.widget.textfiled.TextLabelAsInputLayout
import com.google.gson.JsonParser
import com.norsara.app.commonservice.TypeFramentAnimation
import com.norsara.app.commonservice.addFragmentWithATransition
import com.norsara.app.commonservice.debounce
import com.norsara.app.commonservice.deleteAll
import com.norsara.app.commonservice.deleteOne
import com.norsara.app.commonservice.getFragment
import com.norsara.app.commonservice.toFormat
import com.norsara.app.community.models.TypeGroupNews
import com.norsara.app.community.models.mappers.UIMapper
import com.norsara.app.community.ui.GlideApp
import com.norsara.app.community.ui.GlideRequests
import com.norsara.app.community.ui.login.LoginActivity
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils
import com.norsara.app.data.mappers.DataMapper
import com.norsara.app.data.models.Category
import com.norsara.app.data.models.CommentDataResponse
import com.norsara.app.data.models.CommmentUser
import com.norsara.app.data.models.FeaturedImage
import com.norsara.app.data.models.News
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.util.Calendar

class HelpersTest : AppTest() {

    @Test
    fun labelledInputShowsItsLabelAndTheEyeTogglesThePassword() {
        val login = start(LoginActivity::class.java)
        val email = login.findViewById<TextLabelAsInputLayout>(R.id.tilUsername)
        val password = login.findViewById<TextLabelAsInputLayout>(R.id.tilPassword)
        assertEquals("Email", email.findViewById<TextView>(R.id.textLabel).text)
        // Before any toggle, the username field is an email input and the password field a
        // password input.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.input!!.inputType)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.input!!.inputType)
        val eye = password.findViewById<ImageView>(R.id.eyeSwitch)
        // The eye drops the password variation, so the text shows in plain form; a second click
        // restores it.
        eye.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT, password.input!!.inputType)
        eye.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.input!!.inputType)
        password.input!!.setText("segreta")
        // The layout's text property reflects what was typed into its inner input.
        assertEquals("segreta", password.text)
    }

    @Test
    fun ballIndicatorDrawsOneBallAPageAndColoursTheSelectedOne() {
        // Four pages and a red selected colour are given as XML attributes, so the constructor
        // must read them.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pages, "4").addAttribute(R.attr.color_selected, "#ff0000").build()
        val indicator = BallIndicator(app, attrs)
        assertEquals(4, indicator.childCount)
        // Each Ball keeps its colour in the private colorBall field, read here by reflection.
        val colour = Ball::class.java.getDeclaredField("colorBall").apply { isAccessible = true }
        fun colours() = (0 until indicator.childCount).map { colour.getInt(indicator.getChildAt(it)) }
        // The first ball is selected at the start, so only it is red.
        assertEquals(0xffff0000.toInt(), colours()[0])
        indicator.setPageSelected(2)
        // Selecting page 2 moves red to the third ball, and every other ball takes the unselected
        // colour.
        assertEquals(listOf(0x90ffffff.toInt(), 0x90ffffff.toInt(), 0xffff0000.toInt(), 0x90ffffff.toInt()), colours())
        // setPages rebuilds the children to the new count, here from 4 down to 2.
        indicator.setPages(2)
        assertEquals(2, indicator.childCount)
    }

    @Test
    fun fragmentHelpersAddFindAndRemove() {
        val login = start(LoginActivity::class.java)
        login.addFragmentWithATransition(R.id.fmContainer, Fragment(), "extra", TypeFramentAnimation.NEXT)
        // Fragment transactions run later on the main looper, so the looper is idled briefly after
        // each helper before checking.
        idleFor(10)
        assertTrue(login.getFragment("extra") != null)
        login.deleteOne(R.id.fmContainer, "extra")
        idleFor(10)
        assertNull(login.getFragment("extra"))
        login.deleteAll(R.id.fmContainer)
        idleFor(10)
        // After deleteAll no fragment at all remains in the activity's manager.
        assertTrue(login.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun debounceEmitsTheLastValueOnceItSettles() {
        val scope = CoroutineScope(Dispatchers.Main)
        val source = MutableLiveData<String>()
        val seen = mutableListOf<String>()
        // Timing with a 500 ms window: r at 0 is replaced by ra at 200; at 600 only 400 ms have
        // passed since ra, so nothing is emitted; by 800 the window has closed and ra alone is
        // seen.
        source.debounce(500L, scope).observeForever { seen.add(it) }
        source.value = "r"
        idleFor(200)
        source.value = "ra"
        idleFor(400)
        assertEquals(emptyList<String>(), seen)
        idleFor(200)
        assertEquals(listOf("ra"), seen)
        // Cancelling the scope ends any pending debounce job once the test is done.
        scope.cancel()
    }

    @Test
    fun dataMapperBuildsTheBackendsFilters() {
        val mapper = DataMapper()
        // Comments are filtered by resource id, sorted oldest first and start at skip 0.
        assertEquals("""{"where":{"resource":"a1"},"sort":{"createdAt":1},"skip":0}""", mapper.getCommentFilter("a1"))
        // The search text contains quotes, so the filter is parsed as JSON rather than compared as
        // a string; this shows the quotes are escaped and come back intact as the $search value.
        val search = JsonParser.parseString(mapper.getSearchFilter("di \"prova\"")).asJsonObject
        assertEquals("di \"prova\"", search.getAsJsonObject("where").getAsJsonObject("\$text").get("\$search").asString)
        // With true the home filter adds an inEvidence condition; without it the where part is
        // left out entirely.
        assertEquals("""{"section":"home","populatePreset":"default","sort":{"createdAt":-1},"where":{"inEvidence":true},"skip":0}""", mapper.getShowAll("home", true))
        assertEquals("""{"section":"academy","populatePreset":"default","sort":{"createdAt":-1},"skip":0}""", mapper.getShowAll("academy"))
        assertEquals("""{"populatePreset":"default","liked":true}""", mapper.getFavorites())
        assertEquals("""{"where":{"categories":"c1"},"skip":0}""", mapper.getFilterCategory("c1"))
    }

    @Test
    fun uiMapperTurnsBackendModelsIntoScreenModels() {
        val mapper = UIMapper()
        // Calendar.getInstance keeps the current time of day, and only the date is set, which is
        // all the dd/MM/yyyy output shows.
        val date = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 3) }.time
        val full = mapper.getOmNews(News(_id = "a1", title = "T", likesCount = 4, commentsCount = 2, commentsEnabled = true,
            thumbnail = FeaturedImage(url = "t.png"), featuredImage = FeaturedImage(url = "i.png"), publishedAt = date,
            categories = listOf(Category(label = "Eventi"), Category(label = "Altro"))))
        // Counts become strings and the publish date is formatted day/month/year, so 3 December
        // 2026 gives 03/12/2026.
        assertEquals(listOf("4", "2", "03/12/2026", "t.png", "i.png"), listOf(full.totalFavorites, full.totalComments, full.dataNews, full.thumb, full.image))
        assertEquals(listOf(true, true, true, false), listOf(full.hasThumb, full.showAll, full.commentsEnabled, full.isFavorite))
        assertEquals(listOf("Eventi", "Altro"), full.categories)
        // A News with only an id maps to empty strings for title and counts, a null date and all
        // flags false.
        val bare = mapper.getOmNews(News(_id = "a2"))
        assertEquals(listOf("", "", "", null), listOf(bare.title, bare.totalFavorites, bare.totalComments, bare.dataNews))
        assertEquals(listOf(false, false, false), listOf(bare.hasThumb, bare.showAll, bare.commentsEnabled))
        // A null highlights list still yields an empty EVIDENCE group, followed by a LAST group
        // holding the one news.
        val groups = mapper.getHomeNews(null, listOf(News(_id = "a3")))
        assertEquals(listOf(TypeGroupNews.EVIDENCE to 0, TypeGroupNews.LAST to 1), groups.map { it.type to it.news!!.size })
        assertNull(mapper.getNewsCategories(null))
        // A category without a label maps to an empty label, while a null list maps to null.
        assertEquals(listOf("" to "c1"), mapper.getNewsCategories(listOf(Category(id = "c1")))!!.map { it.label to it.id })
        val comment = mapper.getAllComments(listOf(CommentDataResponse(body = "ok", user = CommmentUser("u1", "Mario", "Rossi"))))[0]
        assertEquals(listOf("Mario", "Rossi", "ok"), listOf(comment.firstname, comment.lastname, comment.body))
        assertEquals("2026", date.toFormat("yyyy"))
    }

    @Test
    fun imagesGoThroughTheAppsGlideRequestsAndAnalyticsAcceptsEvents() {
        val login = start(LoginActivity::class.java)
        // GlideApp.with hands back the app's generated GlideRequests type rather than a plain
        // request manager.
        assertTrue(GlideApp.with(login.findViewById<TextView>(R.id.tvRecoveryPassword)) is GlideRequests)
        FireBaseAnalyticsUtils.trackSearch(app, "raduno")
        FireBaseAnalyticsUtils.trackScreen(login, "Login")
        // trackEvent with a null context must not throw; the test asserts nothing beyond
        // completing.
        FireBaseAnalyticsUtils.trackEvent(null, "ignored")
    }
}

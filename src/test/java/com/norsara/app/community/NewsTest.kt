/*
 * Checks the news home and academy screens against the backend data. It covers categories with the
 * all-entry first, articles split into a highlighted group and a latest group, filtering by
 * category, pull to refresh, navigation from items and toolbar icons, and the academy's empty
 * state. The private extensions read the adapters straight from the RecyclerViews, so the
 * assertions see what the adapters hold rather than what is drawn. ids() flattens each group into
 * its title paired with its article ids, in adapter order.
 */
package com.norsara.app.community

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norsara.app.community.models.GroupNews
import com.norsara.app.community.ui.adapters.HomeNewsAdapter
import com.norsara.app.community.ui.academy.AcademyViewModel
import com.norsara.app.community.ui.adapters.NewsCategoryAdapter
import com.norsara.app.community.ui.main.MainActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import stubs.backend.StubBackend
import java.io.File

class NewsTest : AppTest() {

    private fun Fragment.categories() = (find<RecyclerView>(R.id.rvCategories).adapter as NewsCategoryAdapter).newsCategories
    private fun Fragment.groups(): List<GroupNews> = (find<RecyclerView>(R.id.rvNews).adapter as HomeNewsAdapter).groupListNews
    /**
     * The news!! call expects every group to have a non-null list. The empty-state test therefore
     * checks groups() with isNullOrEmpty instead of calling ids().
     */
    private fun Fragment.ids() = groups().map { g -> g.title to g.news!!.map { it.id } }

    @Test
    fun homeShowsCategoriesWithAllFirstAndTheTwoGroups() {
        val news = home(openMain())
        assertEquals(listOf("Tutte", "Eventi", "Prodotti"), news.categories().map { it.label })
        assertTrue(news.categories()[0].selected)
        // Comparing ordered id lists pins both the split between highlighted and latest articles
        // and the order inside each group, for example a2 before a1.
        assertEquals(listOf("In evidenza" to listOf("a2", "a1"), "Ultime news" to listOf("a3", "a4")), news.ids())
    }

    @Test
    fun aCategoryNarrowsTheNewsAndAllBringsThemBack() {
        val news = home(openMain())
        (news.find<RecyclerView>(R.id.rvCategories).adapter as NewsCategoryAdapter).onActionClickListener!!(news.categories()[1], 1)
        // The latest group drops from two articles to one, so its size shows when the filtered
        // answer has reached the adapter.
        waitFor { news.groups()[1].news!!.size == 1 }
        assertEquals(listOf("In evidenza" to listOf("a1"), "Ultime news" to listOf("a3")), news.ids())
        assertEquals(listOf(false, true, false), news.categories().map { it.selected })
        // Pull to refresh repeats the selected category's query
        news.pullToRefresh()
        // Both conditions are needed. The refresh indicator stopping does not prove the filter was
        // kept, and a size of 1 alone could still be the list from before the refresh.
        waitFor { !news.find<SwipeRefreshLayout>(R.id.swipeRefresView).isRefreshing && news.groups()[1].news!!.size == 1 }
        (news.find<RecyclerView>(R.id.rvCategories).adapter as NewsCategoryAdapter).onActionClickListener!!(news.categories()[0], 0)
        // Choosing the all-entry at index 0 must bring the latest group back to its two unfiltered
        // articles.
        waitFor { news.groups()[1].news!!.size == 2 }
    }

    @Test
    fun newsOpensItsDetailAndTheIconsOpenSearchFavoritesAndExtra() {
        val main = openMain()
        val news = home(main)
        (news.find<RecyclerView>(R.id.rvNews).adapter as HomeNewsAdapter).onActionClickListener!!(news.groups()[0].news!![0], 0)
        waitFor { main.nav().currentDestination!!.id == R.id.detailNewsFragment }
        // The detail screen receives the tapped article as the parcelable argument "news". Here
        // that is a2, the first highlighted article.
        assertEquals("a2", main.nav().getBackStackEntry(R.id.detailNewsFragment).arguments!!.getParcelable<com.norsara.app.community.models.OMNews>("news")!!.id)
        for ((icon, destination) in listOf(R.id.ivSearch to R.id.searchFragment, R.id.ivFavorites to R.id.favoritesFragment, R.id.ivExtra to R.id.extraFragment)) {
            // Each round returns to the news home without removing it, since inclusive is false.
            // The test then waits until the home's view exists again before it clicks the next
            // icon.
            main.nav().popBackStack(R.id.newsFragment, false)
            waitFor { main.screen().view != null }
            main.screen().find<View>(icon).performClick()
            waitFor { main.nav().currentDestination!!.id == destination }
        }
        // "Show all" of the highlights opens that list for the home section
        main.nav().popBackStack(R.id.newsFragment, false)
        val home = home(main)
        (home.find<RecyclerView>(R.id.rvNews).adapter as HomeNewsAdapter).onActionShowAllClickListener!!(home.groups()[0].type, 0)
        waitFor { main.nav().currentDestination!!.id == R.id.showAllFragment }
        assertEquals("home", main.nav().getBackStackEntry(R.id.showAllFragment).arguments!!.getString("section"))
    }

    @Test
    fun academyShowsItsOwnSection() {
        val main = openMain()
        // The home is opened and loaded first. The test then navigates to the academy and polls
        // until the academy's groups are filled.
        home(main)
        main.go(R.id.academyFragment)
        waitFor { main.screen().groups().isNotEmpty() }
        val academy = main.screen()
        assertEquals(listOf("Tutte", "Corsi", "Guide"), academy.categories().map { it.label })
        assertEquals(listOf("In evidenza" to listOf("a5"), "Ultime news" to listOf("a6")), academy.ids())
    }

    @Test
    fun academyWithoutNewsShowsTheEmptyState() {
        // A backend whose academy has no articles
        val data = com.google.gson.JsonParser.parseString(File("stubs/backend/backend-data.json").readText()).asJsonObject
        data.getAsJsonArray("articles").removeAll { it.asJsonObject.get("section").asString == "academy" }
        val file = File.createTempFile("backend", ".json").apply { writeText(data.toString()); deleteOnExit() }
        val empty = StubBackend(file)
        System.setProperty(CommunityApplication.BACKEND_URL_PROPERTY, empty.start())
        try {
            signIn()
            // The activity is built here rather than through openMain, so the test keeps its
            // controller and can pause, stop and restart it.
            val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app, "", "")).setup()
            val main = controller.get()
            // The answer lands while the screen is stopped (the app sent to the background): both of its events count
            main.nav().navigate(R.id.academyFragment, bundleOf())
            controller.pause().stop()
            val academy = main.screen()
            // Polls the view model while the fragment is stopped, so the categories have already
            // arrived before the restart. After start and resume, the fragment must still apply
            // both results.
            waitFor { ViewModelProvider(academy).get(AcademyViewModel::class.java).categoryList.value != null }
            controller.start().resume()
            waitFor { academy.categories().isNotEmpty() }
            // With no academy articles, every group is null or empty, and the loading shimmer must
            // be hidden.
            assertTrue(academy.groups().all { it.news.isNullOrEmpty() })
            assertEquals(View.GONE, academy.find<View>(R.id.shimmerLayout).visibility)
        } finally {
            // The separate backend is stopped even when an assertion above fails.
            empty.stop()
        }
    }
}

/*
 * Tests the favourites, search and show-all lists against the test backend, reading results from
 * the adapters' data. Each news list begins with a spacer entry at index 0, so ids are checked
 * after drop(1) and clicks use index 1. Likes are changed directly through the injected API
 * client, and the screen is then opened or refreshed so that it shows the change.
 */
package com.norsara.app.community

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norsara.app.community.di.Injector
import com.norsara.app.community.models.TypeSpace
import com.norsara.app.community.ui.adapters.NewsAdapter
import com.norsara.app.community.ui.adapters.SearchNewsAdapter
import com.norsara.app.community.ui.search.SearchViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ListsTest : AppTest() {

    private fun Fragment.shown() = (find<RecyclerView>(R.id.rvNews).adapter as NewsAdapter).allNews

    @Test
    fun favoritesListTheLikedArticlesAndOpenTheirDetail() {
        val main = openMain()
        val favorites = main.go(R.id.favoritesFragment)
        waitFor { favorites.shown().isNotEmpty() }
        // The first entry is a LITTLESPACE spacer, not an article.
        assertEquals(TypeSpace.LITTLESPACE, favorites.shown()[0].typeSpace)
        assertEquals(listOf("a3"), favorites.shown().drop(1).map { it.id })
        assertEquals(View.GONE, favorites.find<View>(R.id.clEmpty).visibility)
        (favorites.find<RecyclerView>(R.id.rvNews).adapter as NewsAdapter).onActionClickListener!!(favorites.shown()[1], 1)
        waitFor { main.nav().currentDestination!!.id == R.id.detailNewsFragment }
    }

    @Test
    fun withoutFavoritesTheEmptyStateShows() {
        val main = openMain()
        // a3 is the only favourite, so unliking it before the screen opens leaves the list empty.
        runBlocking { Injector.get().apiClient().changeLike("a3") }
        val favorites = main.go(R.id.favoritesFragment)
        waitFor { favorites.find<View>(R.id.clEmpty).visibility == View.VISIBLE }
        assertEquals(emptyList<Any>(), favorites.shown())
    }

    @Test
    fun searchWaitsForThreeLettersGroupsResultsAndTellsWhenThereAreNone() {
        val main = openMain()
        val search = main.go(R.id.searchFragment, bundleOf("section" to "mobileHome"))
        // The view model comes from the fragment's own store, so it is the same instance the
        // screen uses.
        val model = ViewModelProvider(search).get(SearchViewModel::class.java)
        val field = search.find<EditText>(R.id.etSearch)
        // Two letters are fewer than the three the search needs, so even after 600 ms of idling no
        // result is set.
        field.setText("ra")
        idleFor(600)
        assertNull(model.homeNews.value)
        field.setText("raduno")
        idleFor(600)
        waitFor { model.homeNews.value != null }
        val groups = (search.find<RecyclerView>(R.id.rvNews).adapter as SearchNewsAdapter).groupListNews
        // Results are grouped as highlights and then latest; here a1 is a highlight and the latest
        // group is empty.
        assertEquals(listOf("In evidenza" to listOf("a1"), "Ultime news" to emptyList()), groups.map { g -> g.title to g.news!!.map { it.id } })
        assertEquals(View.GONE, search.find<View>(R.id.clEmpty).visibility)
        field.setText("zebre")
        idleFor(600)
        waitFor { search.find<View>(R.id.clEmpty).visibility == View.VISIBLE }
        // With no match the empty state shows, with the query in quotes.
        assertEquals("Nessun risultato per \"zebre\"", search.text(R.id.tvEmpty))
        search.find<View>(R.id.tvCancel).performClick()
        waitFor { main.nav().currentDestination!!.id == R.id.newsFragment }
    }

    @Test
    fun showAllListsHighlightsOrLatestOfASection() {
        val main = openMain()
        // Type 0 lists a section's highlights and type 1 its latest news.
        val highlights = main.go(R.id.showAllFragment, bundleOf("type" to 0, "section" to "home"))
        waitFor { highlights.shown().size > 1 }
        assertEquals(listOf("a2", "a1"), highlights.shown().drop(1).map { it.id })
        // a2 starts with no likes; after it is liked through the API, the pull-to-refresh reload
        // must show 1.
        assertEquals("0", highlights.shown()[1].totalFavorites)
        runBlocking { Injector.get().apiClient().changeLike("a2") }
        highlights.pullToRefresh()
        waitFor { highlights.shown()[1].totalFavorites == "1" }
        main.nav().popBackStack()
        val latest = main.go(R.id.showAllFragment, bundleOf("type" to 1, "section" to "academy"))
        waitFor { latest.shown().size > 1 }
        assertEquals(listOf("a5", "a6"), latest.shown().drop(1).map { it.id })
        (latest.find<RecyclerView>(R.id.rvNews).adapter as NewsAdapter).onActionClickListener!!(latest.shown()[1], 1)
        waitFor { main.nav().currentDestination!!.id == R.id.detailNewsFragment }
    }
}

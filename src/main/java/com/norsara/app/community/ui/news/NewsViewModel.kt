/*
 * Drives a news screen by loading home content and categories, handling category selection, and
 * publishing results through LiveData and events. loadHome fetches home data, maps the categories,
 * prepends an "all" entry, selects index 0, and then publishes both the categories and the grouped
 * news. Selecting a different category runs searchCategory, which replaces only the news list.
 * lastPosition and the selected flags on allCategoriesList are shared state, so categories must be
 * loaded before any selection. refresh and updateNews repeat whichever request matches the current
 * position or lastSearchCategory.
 */
package com.norsara.app.community.ui.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsara.app.community.models.GroupNews
import com.norsara.app.community.models.NewsCategory
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.TypeGroupNews
import com.norsara.app.community.models.mappers.UIMapper
import com.norsara.app.community.ui.NewsEvents
import com.norsara.app.community.ui.NewsState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.data.models.NewsData
import com.norsara.app.domain.GetHomeUseCases
import com.norsara.app.domain.SearchCategoryCases
import com.belvadex.atlas.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class NewsViewModel @Inject constructor(
    private val uiMapper: UIMapper,
    private val getHomeUseCases: GetHomeUseCases,
    private val searchCategoryCases: SearchCategoryCases
) : BaseViewModel<NewsState, NewsEvents>() {

    var allCategoriesList: List<NewsCategory>? = null
    private var lastNews: List<GroupNews>? = null
    /**
     * Index into allCategoriesList of the selected entry; once categories are loaded, 0 is the
     * prepended "all" entry.
     */
    private var lastPosition: Int = 0
    var categoryList: MutableLiveData<List<NewsCategory>> = MutableLiveData()
    var homeNews: MutableLiveData<List<GroupNews>?> = MutableLiveData()
    var allNewsData = MutableLiveData<List<OMNews>>()
    val listHomeNews = MutableLiveData<Boolean>()
    val widthHighLightNews = MutableLiveData<Int>()
    /**
     * Holds "all" or a category id; updateNews reads it to pick which request to repeat and does
     * nothing while it is null.
     */
    val lastSearchCategory = MutableLiveData<String?>()

    fun startModelNews() {
        loadHome()
    }

    fun loadHome() {
        showLoading()
        listHomeNews.value = true
        viewModelScope.launch {
            val result = getHomeUseCases()
            hideLoading()
            lastSearchCategory.value = "all"
            when (result) {
                is Result.Ok -> {
                    emitEvent(NewsEvents.OnLoadContent(true))
                    val data: NewsData? = result.value
                    allCategoriesList =
                        uiMapper.getNewsCategories(
                            data?.categories ?: emptyList()
                        )
                    val size = allCategoriesList?.size ?: 0
                    // When the mapped list is empty, no "all" entry is added, so getOrNull below
                    // finds nothing at index 0 and nothing is selected.
                    if (size > 0) {
                        // Prepend the pseudo-category that shows every news item
                        allCategoriesList = allCategoriesList?.toMutableList()?.apply {
                            add(
                                0,
                                NewsCategory(
                                    label = "Tutte",
                                    id = "all",
                                    selected = false
                                )
                            )
                        }?.toList()
                    } else {
                        allCategoriesList = listOf()
                    }
                    lastPosition = 0
                    // getOrNull keeps an empty list from throwing; with categories present, index
                    // 0 is the "all" entry just prepended.
                    allCategoriesList?.getOrNull(lastPosition)?.selected = true
                    categoryList.value = allCategoriesList
                    lastNews = uiMapper.getHomeNews(data?.highlights, data?.articles)
                    homeNews.value = lastNews
                }
                is Result.Error -> {
                    emitEvent(NewsEvents.OnLoadContent(false))
                    showAlert(
                        title = "News",
                        message = result.error.description ?: "Impossibile caricare le news"
                    )
                }
            }
        }
    }

    fun onSelectCategory(position: Int) {
        // get throws if lastPosition or position is outside the list, so categories must already
        // be loaded. Example: with [all, A, B] and position 2, this clears the flag on all and
        // sets it on B.
        allCategoriesList?.get(lastPosition)?.selected = false
        lastPosition = position
        allCategoriesList?.get(lastPosition)?.selected = true
        categoryList.value = allCategoriesList
        allCategoriesList?.get(position)?.let {
            // Choosing "all" reloads the whole home, which resets lastPosition to 0 and rebuilds
            // the category list with fresh objects.
            if (it.id == "all") {
                lastSearchCategory.value = "all"
                loadHome()
            } else {
                it.id?.let { id ->
                    lastSearchCategory.value = id
                    searchCategory(id)
                }
            }
        }
    }

    private fun searchCategory(id: String) {
        showLoading()
        viewModelScope.launch {
            // Only highlights and articles from this result are used; the category list and
            // selection are left unchanged.
            val result = searchCategoryCases("mobileHome", id)
            hideLoading()
            when(result) {
                is Result.Ok -> {
                    emitEvent(NewsEvents.OnLoadContent(true))
                    val data = result.value
                    lastNews = uiMapper.getHomeNews(data?.highlights, data?.articles)
                    homeNews.value = lastNews
                }
                is Result.Error -> {
                    emitEvent(NewsEvents.OnLoadContent(false))
                    showAlert("News", result.error.description ?: "Impossibile caricare le news")
                }
            }
        }
    }

    fun onSelectNews(item: OMNews) {
        emitEvent(NewsEvents.OpenDetail(item))
    }

    fun refresh() {
        // Position 0 is the "all" entry, so the full home is reloaded; any other position searches
        // the current category again through onSelectCategory.
        if(lastPosition == 0) {
            loadHome()
        } else {
            onSelectCategory(lastPosition)
        }
    }

    fun onSelectShowAll(type: TypeGroupNews) {
        emitEvent(NewsEvents.ShowAll(type.value))
    }

    /**
     * Unlike loadHome, the "all" branch here emits no content event on success, shows no alert on
     * failure, and leaves the categories and selection untouched.
     */
    fun updateNews() {
        lastSearchCategory.value?.let {
            showLoading()
            if(it == "all") {
                viewModelScope.launch {
                    val result = getHomeUseCases()
                    hideLoading()
                    lastSearchCategory.value = "all"
                    when (result) {
                        is Result.Ok -> {
                            val data: NewsData? = result.value
                            lastNews = uiMapper.getHomeNews(data?.highlights, data?.articles)
                            homeNews.value = lastNews
                        }
                        is Result.Error -> {
                            emitEvent(NewsEvents.OnLoadContent(false))
                        }
                    }
                }
            } else {
                searchCategory(it)
            }
        }
    }
}

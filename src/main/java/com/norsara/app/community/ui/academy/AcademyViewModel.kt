/*
 * Drives an academy news screen: it loads categories and grouped news through GetAcademyUseCases,
 * or one category through SearchCategoryCases, maps the results with UIMapper and publishes them
 * through LiveData fields that the UI observes. Each load runs in a viewModelScope coroutine that
 * sets LiveData values and emits NewsEvents for the loading outcome and for empty results. The
 * selected category index in lastPosition is what refresh reuses. The value of lastSearchCategory,
 * either "all" or a category id, decides what updateNews reloads. The other handlers only forward
 * taps and focus changes as NewsEvents.
 */
package com.norsara.app.community.ui.academy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.norsara.app.commonservice.debounce
import com.norsara.app.community.models.GroupNews
import com.norsara.app.community.models.NewsCategory
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.TypeGroupNews
import com.norsara.app.community.models.mappers.UIMapper
import com.norsara.app.community.ui.NewsEvents
import com.norsara.app.community.ui.NewsState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.domain.GetAcademyUseCases
import com.norsara.app.domain.SearchCategoryCases
import com.belvadex.atlas.Result

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class AcademyViewModel @Inject constructor(
    val uiMapper: UIMapper,
    val getAcademyUseCases: GetAcademyUseCases,
    private val searchCategoryCases: SearchCategoryCases,
) : BaseViewModel<NewsState, NewsEvents>() {

    var allCategoriesList: List<NewsCategory>? = null
    internal var lastNews: List<GroupNews>? = null
    /**
     * Index into allCategoriesList. After a successful home load, 0 is the inserted "all" entry,
     * which refresh treats as the home view.
     */
    private var lastPosition: Int = 0
    private var allNews: List<OMNews>? = null
    var categoryList  = MutableLiveData<List<NewsCategory>>()
    var homeNews   = MutableLiveData<List<GroupNews>?>()
    val listHomeNews = MutableLiveData<Boolean?>()
    val editTextContent: MutableLiveData<String?> = MutableLiveData()
    val triggerSearch: LiveData<String?> = editTextContent.debounce(500L, viewModelScope)
    var allNewsData = MutableLiveData<List<OMNews>?>()
    val widthHighLightNews = MutableLiveData<Int>()
    val lastSearchCategory = MutableLiveData<String?>()

    fun startModelNews() {
        loadHome()
    }

    fun loadHome() {
        Timber.tag("om").d("STATUS loadHome NEWFRAGGMENT")
        showLoading()
        listHomeNews.value = true
        viewModelScope.launch {
            val result = getAcademyUseCases()
            hideLoading()
            // Set only once the result arrives, so a later updateNews reloads the home data.
            lastSearchCategory.value = "all"
            when (result) {
                is Result.Ok -> {
                    emitEvent(NewsEvents.OnLoadContent(true))
                    val value = result.value
                    allCategoriesList =
                        uiMapper.getNewsCategories(value?.categories ?: emptyList())
                    // When mapping yields categories, an "all" entry marked selected is put at
                    // index 0. For example, three mapped categories become four, and positions 1
                    // to 3 address the mapped ones. With none, the list becomes empty.
                    if ((allCategoriesList?.size ?: 0) > 0) {
                        allCategoriesList =
                            allCategoriesList?.toMutableList()
                                ?.apply { add(0, NewsCategory("Tutte", "all", true)) }
                                ?.toList()
                    } else
                        allCategoriesList = emptyList()
                    categoryList.value = allCategoriesList
                    lastNews =
                        uiMapper.getHomeNews(value?.highlights, value?.articles)
                    // homeNews changes only if lastNews has groups. If every group has zero news,
                    // an empty list is published and ShowEmpty is emitted. If lastNews is null or
                    // empty, homeNews keeps its previous value.
                    if ((lastNews?.size ?: 0) > 0) {
                        if (lastNews?.any { (it.news?.size ?: 0) > 0 } == true)
                        homeNews.value =
                                lastNews
                    else {
//                            Risultati non trovati
                        homeNews.value = emptyList()
                        emitEvent(NewsEvents.ShowEmpty)
                    }
                    }
                    Timber.d("Result.Ok")
                }
                is Result.Error -> {
                    Timber.d("ERRORE")
                    emitEvent(NewsEvents.OnLoadContent(false))
                    showAlert(
                            title = "Academy",
                        message = "Impossibile caricare la lista",
                    )
                }
            }
        }
    }

    fun onSelectCategory(position: Int) {
        // Clears the old flag before setting the new one, so at most one entry is flagged.
        // Reassigning categoryList republishes the same list so observers can redraw the
        // selection.
        allCategoriesList?.get(lastPosition)?.selected = false
        lastPosition = position
        allCategoriesList?.get(lastPosition)?.selected = true
        categoryList.value = allCategoriesList
        val selectedCategory = allCategoriesList?.get(position)
        selectedCategory?.let {
            // The "all" entry reloads the full academy content. Any other entry loads news for its
            // id only.
            if (it.id == "all") {
                lastSearchCategory.value = "all"
                loadHome()
            } else {
                lastSearchCategory.value = selectedCategory.id
                searchCategory(selectedCategory.id)
            }
        }
    }

    private  fun searchCategory(id: String) {
        showLoading()
        viewModelScope.launch {
            // The "academy" argument goes with every category search this class makes.
            val result = searchCategoryCases("academy",id)
            hideLoading()
            when (result) {
                is Result.Ok -> {
                    emitEvent(NewsEvents.OnLoadContent(true))
                    val value = result.value
                    lastNews =
                        uiMapper.getHomeNews(value?.highlights, value?.articles)
                    // Unlike loadHome, the mapped result is published as is, even when it is null
                    // or empty, and no ShowEmpty is emitted.
                    homeNews.value = lastNews
                }
                is Result.Error -> {
                    emitEvent(NewsEvents.OnLoadContent(false))
                    // Uses the error's description when present, otherwise a fixed message.
                    showAlert(
                        title = "News",
                        message = result.error.description
                            ?: "Impossibile caricare le news",
                    )
                }
            }
        }
    }

    fun onSelectNews(item: OMNews) {
        emitEvent(NewsEvents.OpenDetail(item))
    }

    fun refresh() {
        // Position 0 reloads home. Any other position reruns onSelectCategory on the same index,
        // which re-flags that entry and searches its category again.
        if (lastPosition == 0) {
            loadHome()
        } else {
            onSelectCategory(lastPosition)
        }
    }

    fun onSelectShowAll(type: TypeGroupNews) {
        emitEvent(NewsEvents.ShowAll(type.value))
    }

    fun onFocusSearch(focus: Boolean) {
        if (focus)
            emitEvent(NewsEvents.ShowSearch)
    }

    fun updateNews() {
        // Does nothing while lastSearchCategory is null. The "all" path never calls showLoading,
        // emits no OnLoadContent(true) on success and shows no alert on failure. A category id
        // goes through searchCategory, which does show loading and alerts.
        lastSearchCategory.value?.let {
            if (it == "all") {
                viewModelScope.launch {
                    val result = getAcademyUseCases()
                    hideLoading()
                    lastSearchCategory.value = "all"
                    when (result) {
                        is Result.Ok -> {
                            val value = result.value
                            lastNews = uiMapper.getHomeNews(
                                value?.highlights,
                                value?.articles
                            )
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

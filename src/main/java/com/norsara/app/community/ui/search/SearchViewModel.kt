/*
 * Runs a news search for the text typed on the search screen and publishes the outcome through
 * LiveData fields that the view observes. Typed text goes into editTextContent, and triggerSearch
 * re-emits it through the debounce helper with a 500 ms delay on viewModelScope. startSearch
 * queries the home search use case and maps the result to grouped news. lastNews keeps that mapped
 * result, and checkEmpty reads it to set showEmpty. Cancelling and picking a news item are passed
 * on as SearchEvents through emitEvent.
 */
package com.norsara.app.community.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsara.app.commonservice.debounce
import com.norsara.app.community.models.GroupNews
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.mappers.UIMapper
import com.norsara.app.community.ui.SearchEvents
import com.norsara.app.community.ui.SearchState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.domain.FavoritesSearchUseCases
import com.norsara.app.domain.SearchUseCases
import com.belvadex.atlas.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class SearchViewModel @Inject constructor(
    private val favoritesSearchUseCases: FavoritesSearchUseCases,
    private val homeSearchUseCases: SearchUseCases, private val uiMapper: UIMapper
) :
    BaseViewModel<SearchState, SearchEvents>() {

    /**
     * Latest mapped search result; it stays null until a query succeeds, and checkEmpty treats
     * null as empty.
     */
    private var lastNews: List<GroupNews>? = null
    var lastSearch = ""
    val editTextContent = MutableLiveData<String>()
    val triggerSearch: LiveData<String> = editTextContent.debounce(500L, viewModelScope)
    val searchWithLetterLiveData = MutableLiveData<Boolean>()
    val focusLiveData = MutableLiveData<Boolean>()
    var homeNews = MutableLiveData<List<GroupNews>>()
    val showEmpty = MutableLiveData<Boolean>()
    val showLoader = MutableLiveData<Boolean>()


    /**
     * A null search only resets lastSearch to "". An empty word sets searchWithLetterLiveData
     * false. One or two characters set it true but run no query.
     */
    fun startSearch(search: String?) {
        lastSearch = search ?: ""
        search?.let { word ->
            searchWithLetterLiveData.value = word.length > 0
            // searching starts only from the third character
            if (word.length > 2) {
                showLoading()
                viewModelScope.launch {
                    val result =
                        homeSearchUseCases("mobileHome", word)
                    // Loading is hidden before branching, so both the success and the error path
                    // end with the loader hidden.
                    hideLoading()
                    when (result) {
                        is Result.Ok -> {
                            // When result.value is null, both highlights and articles reach the
                            // mapper as null.
                            lastNews = uiMapper.getHomeNews(result.value?.highlights, result.value?.articles)
                            homeNews.value = lastNews
                            showEmpty.value = checkEmpty()
                        }
                        is Result.Error -> {
                            showLoader.value = false
                            showAlert("News", result.error.description ?: "Impossibile caricare le news")
                        }
                    }
                }
            }
        }
    }

    private fun checkEmpty(): Boolean {
        lastNews?.let {
            // Only the first two groups are checked. The result counts as empty unless group 0 or
            // group 1 holds at least one news item, so sizes 0 and 3 give false. Lists with fewer
            // than two groups fall through to true.
            if (it.size > 1) {
                return !((it[0].news?.size ?: 0) > 0 || (it[1].news?.size ?: 0) > 0)
            }
        }
        return true
    }

    fun onSelectCancelSearch() {
        emitEvent(SearchEvents.ResetSearch)
    }

    fun onSelectNews(item: OMNews) {
        emitEvent(SearchEvents.OpenDetail(item))
    }


}

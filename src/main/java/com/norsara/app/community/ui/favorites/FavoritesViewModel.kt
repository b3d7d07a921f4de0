/*
 * Fetches the favourite news through FavoritesSearchUseCases, maps it with UIMapper and publishes
 * it via the favoritesNews LiveData plus events on the base view model. Both loaders run the same
 * call in viewModelScope, show loading before the call and hide it after, then pick the list or
 * the empty state.
 */
package com.norsara.app.community.ui.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.TypeSpace
import com.norsara.app.community.models.mappers.UIMapper
import com.norsara.app.community.ui.FavoritesEvents
import com.norsara.app.community.ui.FavoritesState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.domain.FavoritesSearchUseCases
import com.belvadex.atlas.Result
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class FavoritesViewModel @Inject constructor(
    private val favoritesSearchUseCases: FavoritesSearchUseCases,
    private val uiMapper: UIMapper
) : BaseViewModel<FavoritesState, FavoritesEvents>() {

    /**
     * Holds the last mapped list, spacer first, after a non-empty load; an empty result or a
     * failure leaves it unchanged.
     */
    var allNews: MutableList<OMNews>? = null
    /**
     * Set through value from viewModelScope on the main thread, holding either allNews or an empty
     * list.
     */
    var favoritesNews: MutableLiveData<List<OMNews>> = MutableLiveData()

    fun startLoadData() {
        loadFavorites()
    }

    fun loadFavorites() {
        showLoading()
        viewModelScope.launch {
            val result = favoritesSearchUseCases()
            hideLoading()
            // Emitted after every response, Ok or Error, before the list is touched.
            emitEvent(FavoritesEvents.OnLoadContent(true))
            // initialize UI - Ok - Error
            when (result) {
                is Result.Ok -> {
                    // A null value counts as size 0, so a missing list takes the empty-state
                    // branch just like an empty one.
                    if ((result.value?.size ?: 0) > 0) {
                        emitEvent(FavoritesEvents.HideEmpty)
                        allNews = uiMapper.getAcademyNews(
                            result.value ?: emptyList()
                        ).toMutableList()
                        // A LITTLESPACE spacer goes at index 0, so the posted list is one longer
                        // than the mapped news: 3 favorites give 4 cells.
                        allNews?.add(0, OMNews(typeSpace = TypeSpace.LITTLESPACE))//spazio
                        favoritesNews.value = allNews
                    } else {
                        favoritesNews.value = emptyList()
                        emitEvent(FavoritesEvents.ShowEmpty)
                    }
                    Timber.d("Result.Ok")
                }
                is Result.Error -> {
                    Timber.d("ERRORE")
                    // Only loadFavorites alerts on failure; updateNews just logs.
                    showAlert(
                        "Preferiti",
                        "Impossibile caericare la lista"
                    )
                }
            }
        }
    }

    fun onSelectNews(item: OMNews) {
        emitEvent(FavoritesEvents.OpenDetail(item))
    }

    /**
     * Same request, mapping and spacer as loadFavorites, but it emits no OnLoadContent and a
     * failure is only logged, so the list already on screen stays.
     */
    fun updateNews() {
        showLoading()
        viewModelScope.launch {
            val result = favoritesSearchUseCases()
            hideLoading()
            // initialize UI - Ok - Error
            when (result) {
                is Result.Ok -> {
                    if ((result.value?.size ?: 0) > 0) {
                        emitEvent(FavoritesEvents.HideEmpty)
                        allNews = uiMapper.getAcademyNews(
                            result.value ?: emptyList()
                        ).toMutableList()
                        allNews?.add(0, OMNews(typeSpace = TypeSpace.LITTLESPACE))//spazio
                        favoritesNews.value = allNews
                    } else {
                        favoritesNews.value = emptyList()
                        emitEvent(FavoritesEvents.ShowEmpty)
                    }
                }
                is Result.Error -> {
                    Timber.d("ERRORE")
                }
            }
        }
    }
}

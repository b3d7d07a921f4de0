/*
 * Loads a section's news through the use case and publishes the mapped list on showAllNews, with a
 * spacer item prepended. startLoadData must run first, because it saves the section and type that
 * loadNews and updateNews reuse. showAll shows loading before each request and hides it when the
 * request returns. Selecting an item emits an OpenDetail event.
 */
package com.norsara.app.community.ui.showallnews

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.TypeGroupNews
import com.norsara.app.community.models.TypeSpace
import com.norsara.app.community.models.mappers.UIMapper
import com.norsara.app.community.ui.ShowAllSEvents
import com.norsara.app.community.ui.ShowAllState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.domain.ShowAllUseCases
import com.belvadex.atlas.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class ShowAllViewModel @Inject constructor(
    private val showAllUseCases: ShowAllUseCases,
    private val uiMapper: UIMapper
) : BaseViewModel<ShowAllState, ShowAllSEvents>() {

    /**
     * Holds the last mapped list with its spacer at index 0; it is null until the first successful
     * load and is replaced, not appended to, on each success.
     */
    var allNews: MutableList<OMNews>? = null
    /**
     * Saved by startLoadData and only compared with EVIDENCE to choose the inevidence flag.
     */
    private var lastType: Int = 0
    private var lastSection: String = ""


    fun startLoadData(section: String, type: Int) {
        lastType = type
        lastSection = section
        showAll(
            section = section,
            inevidence = type == TypeGroupNews.EVIDENCE.value
        )
    }

    fun loadNews() {
        // showAll also calls showLoading, so it runs twice on this path.
        showLoading()
        showAll(
            section = lastSection,
            inevidence = lastType == TypeGroupNews.EVIDENCE.value
        )
    }

    var showAllNews: MutableLiveData<List<OMNews>?> = MutableLiveData()

    fun onSelectNews(item: OMNews) {
        emitEvent(ShowAllSEvents.OpenDetail(item))
    }

    private fun showAll(section: String, inevidence: Boolean) {
        showLoading()
        viewModelScope.launch {
            val result = showAllUseCases(section, inevidence)
            // This runs before the result is examined, so loading is hidden on both success and
            // error.
            hideLoading()
            when (result) {
                is Result.Ok -> {
                    // A null use-case value is mapped as an empty list, so a successful empty load
                    // still yields just the spacer.
                    allNews = uiMapper.getOmListNews(result.value ?: emptyList()).toMutableList()
                    // Spacer item shown at the top of the list
                    allNews?.add(
                        0,
                        OMNews(
                            typeSpace = TypeSpace.LITTLESPACE
                        )
                    )
                    // Publishes the same list object that allNews holds, so later changes through
                    // allNews also show up in this value.
                    showAllNews.value = allNews
                }
                is Result.Error -> {
                    // Falls back to a fixed Italian message when the error has no description.
                    showAlert("News", result.error.description ?: "Impossibile caricare le news")
                }
            }
        }
    }

    fun updateNews() {
        viewModelScope.launch {
            // Reloads with the saved section and type. Unlike showAll, it inserts a SPACE spacer,
            // and an error leaves showAllNews unchanged with no alert.
            val result = showAllUseCases(lastSection, lastType == TypeGroupNews.EVIDENCE.value)
            // Called even though updateNews never shows loading itself.
            hideLoading()
            when (result) {
                is Result.Ok -> {
                    allNews = uiMapper.getOmListNews(result.value ?: emptyList()).toMutableList()
                    // Spacer item shown at the top of the list
                    allNews?.add(
                        0,
                        OMNews(
                            typeSpace = TypeSpace.SPACE
                        )
                    )
                    showAllNews.value = allNews
                }
                is Result.Error -> {
                }
            }

        }
    }

}

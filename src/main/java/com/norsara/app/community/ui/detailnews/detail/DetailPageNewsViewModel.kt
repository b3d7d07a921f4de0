/*
 * Keeps the news on the detail screen in detailNews and turns it into page events. setDataNews
 * stores the given news and then reloads it by id. It renders the stored copy at once unless the
 * news came from a push. onSelectFavorite sends the like through its use case and renders the news
 * that comes back. The comment actions emit events carrying the current id. Errors from either use
 * case are ignored, so the screen keeps its last state. beActionFavorite reports whether a like
 * request is running.
 */
package com.norsara.app.community.ui.detailnews.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.mappers.UIMapper
import com.norsara.app.community.ui.DetailNewsPageEvent
import com.norsara.app.community.ui.DetailNewsPageState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.domain.LoadSingleNewsUseCase
import com.norsara.app.domain.SetLikeUseCases
import com.belvadex.atlas.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class DetailPageNewsViewModel @Inject constructor(
    private val setLikeUseCases: SetLikeUseCases,
    private val uiMapper: UIMapper,
    private val loadSingleNewsUseCase: LoadSingleNewsUseCase
) : BaseViewModel<DetailNewsPageState, DetailNewsPageEvent>() {

    /**
     * Replaced by the mapped result of every successful load or like, so each later render and
     * event reads the latest copy.
     */
    private var detailNews: OMNews? = null
	
    /**
     * Set true when a like starts and false when it returns; loadNews also clears it when it
     * starts.
     */
    var beActionFavorite: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    fun onSelectAllComment() {
        // Before setDataNews has run, the event is still emitted, with an empty id.
        val idNews = detailNews?.id ?: ""
        emitEvent(DetailNewsPageEvent.ShowAllComments(idNews))
    }

    fun onSelectWriteComment() {
        val idNews = detailNews?.id ?: ""
        emitEvent(DetailNewsPageEvent.WriteComment(idNews))
    }

    fun setDataNews(news: OMNews) {
        this.detailNews = news
        // A non-push news is shown at once with its image; a push news waits for the load.
        if (news.fromPush.not()) sendNewsToUi(true)
        // Example: with fromPush false, the first render carries the image and the reloaded one
        // passes null, so the image is sent only once.
        detailNews?.id?.let { loadNews(it, news.fromPush) }
    }


	private fun loadNews(id: String,fromPush: Boolean) {
        showLoading()
        viewModelScope.launch {
            beActionFavorite.value = false
            val result = loadSingleNewsUseCase(id)
			// Loading is hidden before the result is checked, so a failed load or a null value
			// also clears it.
			hideLoading()
            when (result) {
                is Result.Ok -> {
                    result.value?.let {
                        detailNews = uiMapper.getOmNews(it)
						sendNewsToUi(fromPush)
                    }
                }
                is Result.Error -> {}
            }
        }
    }

    /**
     * The category is the first entry in the list, or an empty string if there is none. Missing
     * text fields become empty strings and missing flags become false.
     */
    private fun sendNewsToUi(loadImage: Boolean) {
		val image = if (loadImage) detailNews?.image else null
		emitEvent(DetailNewsPageEvent.SetupDetail(
			image = image,
            dataNews = detailNews?.dataNews ?: "",
            category = detailNews?.categories?.firstOrNull() ?: "",
            counterFav = detailNews?.totalFavorites ?: "",
            counterComments = detailNews?.totalComments ?: "",
            title = detailNews?.title ?: "",
            body = detailNews?.body ?: "",
            isFavorite = detailNews?.isFavorite ?: false,
            showAll = detailNews?.showAll ?: false,
            commentsEnabled = detailNews?.commentsEnabled ?: false
        )
        )
    }

    fun onSelectFavorite() {
        // Does nothing while no news has been set.
        val id = detailNews?.id ?: return
        beActionFavorite.value = true
        viewModelScope.launch {
            val result = setLikeUseCases(id)
            beActionFavorite.value = false
            when (result) {
                is Result.Ok -> {
                    result.value?.let {
                        detailNews = uiMapper.getOmNews(it)
                        // Passes false so a like updates the counters and flags without sending
                        // the image again.
                        sendNewsToUi(false)
                    }
                }
                is Result.Error -> {}
            }
        }
    }
}

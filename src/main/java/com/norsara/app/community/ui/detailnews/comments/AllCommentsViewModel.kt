/*
 * Loads the comment list of one news item and sends new comments to it. startLoader must run
 * first: it stores the id that sendComment later puts into each SendCommentData, then fetches
 * comments through the use case, maps them with uiMapper and publishes them to the two LiveData
 * fields. sendComment hides the keyboard, sends the body, alerts based on approval and reloads the
 * list only for approved comments.
 */
package com.norsara.app.community.ui.detailnews.comments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsara.app.community.R
import com.norsara.app.community.models.mappers.UIMapper
import com.norsara.app.community.ui.AllCommentEvents
import com.norsara.app.community.ui.AllCommentState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.data.models.OMComment
import com.norsara.app.data.models.SendCommentData
import com.norsara.app.domain.GetAllCommentsUseCases
import com.norsara.app.domain.WriteCommentsUseCases
import com.belvadex.atlas.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class AllCommentsViewModel @Inject constructor(
    internal val uiMapper: UIMapper,
    internal val getAllCommentsUseCases: GetAllCommentsUseCases,
    private val writeCommentsUseCases: WriteCommentsUseCases
) : BaseViewModel<AllCommentState, AllCommentEvents>() {

    //Contiene el id de la noticia
    private var idNews: String? = null

    //Contiene la lista de comentarios
    var allComments: MutableLiveData<List<OMComment>> = MutableLiveData()

    //Contiene el total de commentarios
    var totalComments: MutableLiveData<Int> = MutableLiveData()

    //Inicia la descarga
    fun startLoader(id: String ){
        this.idNews = id
        loaderComments(id)
    }
    /**
     * Carga los datos de la lista y fraca control deerrores
     */
    private fun loaderComments(idNews: String?) {
        // A null id does nothing: no loading indicator, no request, no alert.
        if (idNews != null) {
            showLoading()
            viewModelScope.launch {
                val result = getAllCommentsUseCases(idNews)
                // Loading is hidden before branching, so the indicator clears on both success and
                // error.
                hideLoading()
                when (result) {
                    is Result.Ok -> {
                        // An Ok result with a null value leaves both LiveData fields at their
                        // previous values.
                        result.value?.let {
                            allComments.value = uiMapper.getAllComments(it)
                            // The count is the size of the mapped list, so 12 mapped comments
                            // publish 12.
                            totalComments.value = allComments.value?.size
                        }
                    }
                    is Result.Error -> {
                        showAlert(
                            R.string.commentsTitle,
                            R.string.error_load_comment_list
                        )
                    }
                }
            }
        }
    }

    fun sendComment(commentBody: String) {
        // Only an empty body is skipped; a body of spaces passes this check and is sent.
        if (commentBody.isNotEmpty()) {
            emitEvent(AllCommentEvents.CloseAndDisableKeyboard)

            // idNews holds whatever startLoader last stored, and it is null before startLoader has
            // run.
            val comment = SendCommentData("Article", idNews, commentBody)
            //Envia el comentario
            showLoading()
            viewModelScope.launch {
                val result = writeCommentsUseCases(comment)
                hideLoading()
                when (result) {
                    is Result.Ok -> {
                        result.value?.let {
                            //Chequea si se publico el comentario
                            if (it.approved) {
                                showAlert(
                                    R.string.commentsTitle,
                                    R.string.comment_published
                                )
                                // The list is reloaded only for an approved comment, using the
                                // stored id, so the new comment shows up.
                                loaderComments(idNews)
                            } else {
                                // A comment that is not approved only triggers this alert, and the
                                // list is not reloaded.
                                showAlert(
                                    R.string.commentsTitle,
                                    R.string.comment_nopublished
                                )
                            }
                        }
                    }
                    is Result.Error -> {
                        showAlert(
                            R.string.commentsTitle,
                            R.string.comment_error_sendserver
                        )
                    }
                }
            }
        }
    }

}

/*
 * Sends a comment on the current news item through WriteCommentsUseCases and reports the result to
 * the fragment. beActionWrite is true while a request is running. Each finished request ends in at
 * most one ShowMessage event. setNewsId should be called before sendComment so that each comment
 * is attached to the right article.
 */
package com.norsara.app.community.ui.detailnews.writecomments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.norsara.app.community.models.mappers.UIMapper
import com.norsara.app.community.ui.WriteCommentEvents
import com.norsara.app.community.ui.WriteCommentState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.data.models.SendCommentData
import com.norsara.app.domain.WriteCommentsUseCases
import com.belvadex.atlas.Result

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class WriteCommentViewModel @Inject constructor(
    private val uiMapper: UIMapper, private val writeCommentsUseCases: WriteCommentsUseCases) : BaseViewModel<WriteCommentState, WriteCommentEvents>() {
    /**
     * Loading flag that the fragment observes to lock its controls during a send.
     */
    var beActionWrite = MutableLiveData<Boolean>()

    /**
     * Used as the resource of every comment that is sent.
     */
    private var idNews: String = ""

    fun setNewsId(id: String) {
        idNews = id
    }

    fun sendComment(commentBody: String) {
        // Empty text does nothing: no request is made, the flag is not set and no message is
        // shown. Text made only of spaces is still sent.
        if (commentBody.isNotEmpty()) {
            val comment = SendCommentData(resourceModel = "Article", resource = idNews, body = commentBody)

            // The flag is set before the coroutine starts, so the controls lock at once.
            // viewModelScope runs on the main dispatcher and is cancelled when the view model is
            // cleared.
            beActionWrite.value = true
            viewModelScope.launch {
                val result = writeCommentsUseCases(comment)
                // The flag is reset before the result is checked, so the controls re-enable
                // whatever the outcome.
                beActionWrite.value = false
                when (result) {
                    is Result.Ok -> {

                        // An Ok result with a null value shows no message.
                        result.value?.let {


                            // The approved flag decides which of two messages is shown. Both use
                            // the same title.
                            if (it.approved) {
                                Timber.d("approvato")

                                emitEvent(WriteCommentEvents.ShowMessage("Commento","Il tuo commento è stato approvato"))
                            } else {
                                emitEvent(WriteCommentEvents.ShowMessage("Commento","Il tuo commento non è stato approvato"))
                            }
                        }
                    }
                    is Result.Error -> {
                        Timber.d("ERRORE")

                        emitEvent(WriteCommentEvents.ShowMessage("Commento","Impossibile inviare il commento"))

                    }

                }
            }
        }
    }
}

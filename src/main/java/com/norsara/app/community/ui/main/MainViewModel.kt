/*
 * Saves the session token and turns push-notification links into navigation events. checkPush
 * marks the push as read on a background coroutine and, without waiting for that call, matches the
 * link against two URI patterns to emit at most one event.
 */
package com.norsara.app.community.ui.main

import com.belvadex.atlas.Atlas
import com.belvadex.atlas.AuthApiClient
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.ui.MainEvents
import com.norsara.app.community.ui.MainState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.data.repositories.SharePrefRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(private val sharePrefRepository: SharePrefRepository) : BaseViewModel<MainState, MainEvents>() {


    fun setToken(token: String?) {
        // A null token is stored as an empty string.
        sharePrefRepository.putValue("token", token?:"")
    }

    fun checkPush(pushId: String, pushUri:String) {
        // An empty URI skips everything, including marking the push read.
        if(pushUri.isNotEmpty()) {
            GlobalScope.launch(Dispatchers.IO) {
                Atlas<AuthApiClient>().pushRead(pushId)
            }

            if (pushUri.contains("original-community://news/")) {
                val id = pushUri.replace("original-community://news/", "")
                emitEvent(MainEvents.GotoNews(OMNews(id = id, fromPush = true)))
            } else if (pushUri.contains("original-community://academy")) {
                emitEvent(MainEvents.OpenAcadamy)
            }
        }
    }
}

/*
 * Handles push token refreshes by logging the token and passing it to setPush on an AuthApiClient
 * obtained from Atlas, on an IO coroutine. The companion holds intent extra keys and an action
 * string, with getIntentFilter building a filter from that action.
 */
package com.norsara.app.community.notifications

import android.content.IntentFilter

import com.google.firebase.messaging.FirebaseMessagingService
import com.belvadex.atlas.Atlas
import com.belvadex.atlas.AuthApiClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OMFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Atlas.logger("Token ID: $token", null)
        // The launch is tied to no lifecycle, and a failed call is only logged, never retried.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val api = Atlas<AuthApiClient>()
                api.setPush(null, token)
            } catch (exception: Exception) {
                Atlas.logger("Unable to send the tokenId to the server: $token", exception)
            }
        }
    }

    companion object {
        const val EXTRA_PUSH_ID = "pushId"
        const val EXTRA_PUSH_TITLE = "title"
        const val EXTRA_PUSH_MESSAGE = "body"
        const val EXTRA_PUSH_URI = "uri"

        val EXTRA = "EXTRA"
        @JvmField
        var ACTION_NOTIFICATION_RECEIVED = "ACTION_NOTIFICATION_RECEIVED"
        fun getIntentFilter(): IntentFilter {
            return IntentFilter(ACTION_NOTIFICATION_RECEIVED)
        }
    }

}

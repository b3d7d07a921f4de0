/*
 * Receives new push tokens from Firebase Cloud Messaging, logs each one and hands it to the Atlas
 * AuthApiClient on an IO coroutine, logging instead of throwing if sending fails.
 */
package com.belvadex.atlas.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.belvadex.atlas.Atlas
import com.belvadex.atlas.AuthApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("unused")
class AtlasFirebaseMessagingService : FirebaseMessagingService() {

	override fun onNewToken(token: String) {
		super.onNewToken(token)
		Atlas.logger("Token ID: $token", null)
		GlobalScope.launch(Dispatchers.IO) {
			try {
				val client = Atlas<AuthApiClient>()
				client.setPush(null, token)
			} catch (e: Exception) {
				Atlas.logger("Unable to send the tokenId to the server: $token", e)
			}
		}
	}
}

package com.belvadex.atlas.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.belvadex.atlas.Atlas
import com.belvadex.atlas.AuthApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressWarnings("unused")
class AtlasFirebaseMessagingService : FirebaseMessagingService() {

	override fun onNewToken(token: String) {
		super.onNewToken(token)
		Atlas.logger("Token ID: $token", null)
		// A null token is only logged and never sent.
		if (token != null) {
			// Runs off the main thread. A failure is logged with the token and not retried.
			GlobalScope.launch(Dispatchers.IO) {
				try {
					val client = Class.forName(AuthApiClient::class.java.name).newInstance() as AuthApiClient
					client.setPush(null, token)
				} catch (e: Exception) {
					Atlas.logger("Unable to send the tokenId to the server: $token", e)
				}
			}
		}
	}
}

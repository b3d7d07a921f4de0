/*
 * Groups session operations: isLogged and isInitialized read global flags on Atlas directly, while
 * logout and push are suspend calls forwarded to the injected AuthApiClient, whose Result comes
 * back unchanged.
 */
package com.norsara.app.data.network

import com.belvadex.atlas.Atlas
import com.belvadex.atlas.AuthApiClient
import com.belvadex.atlas.PushResponse
import com.belvadex.atlas.Result
import javax.inject.Inject

class Authentication @Inject constructor(private val authApiClient: AuthApiClient) {

    fun isLogged() = Atlas.isLogged

    fun isInitialized() = Atlas.isInitialized

    suspend fun logout(): Result<Boolean> = authApiClient.signout()

    /**
     * Both arguments may be null and go to setPush as they are.
     */
    suspend fun push(active: Boolean?, firebaseInstanceId: String?): Result<PushResponse> {
        return authApiClient.setPush(active, firebaseInstanceId)
    }
}

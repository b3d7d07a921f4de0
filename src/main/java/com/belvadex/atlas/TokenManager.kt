/*
 * Keeps the current Token for the process and mirrors it into Defaults under two keys; init
 * rebuilds a Token only when both cached strings are non-empty.
 */
package com.belvadex.atlas

import com.belvadex.atlas.internal.Defaults

internal object TokenManager {

    var token: Token? = null
        set(value) {
            field = value

            // A null value removes the cached entry
            Defaults[CACHED_REFRESH_TOKEN] = value?.refreshToken
            // Runs only on assignment, so later changes inside the Token, such as
            // invalidateAccessToken, are not persisted.
            Defaults[CACHED_ACCESS_TOKEN] = value?.accessToken
        }

    private const val CACHED_REFRESH_TOKEN = "refreshToken"
    private const val CACHED_ACCESS_TOKEN = "accessToken"

    init {
        val refreshToken: String = Defaults[CACHED_REFRESH_TOKEN, ""]
        val accessToken: String = Defaults[CACHED_ACCESS_TOKEN, ""]
        val token = if (refreshToken.isNotEmpty() && accessToken.isNotEmpty()) {
            Token(refreshToken, accessToken)
        } else {
            null
        }
        this.token = token
    }
}

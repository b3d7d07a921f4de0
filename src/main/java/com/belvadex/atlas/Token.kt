/*
 * Holds a refresh and access token pair, decoding the access token as a JWT once at construction
 * to read its roles claim and expiry.
 */
package com.belvadex.atlas

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT

@Suppress("KDocMissingDocumentation")
class Token(val refreshToken: String, accessToken: String) {
    private var jwt: JWT? = null
    var roles: List<String> = emptyList()
        private set
    var accessToken: String? = accessToken
        private set

    init {
        try {
            this.jwt = JWT(accessToken)
            val rolesClaim = this.jwt?.getClaim("roles")
            this.roles = rolesClaim?.asList(String::class.java) ?: listOf()
        } catch (e: DecodeException) {
            e.printStackTrace()
        }
    }

    fun isExpired(): Boolean = this.jwt?.isExpired(0) ?: true

    fun invalidateAccessToken() {
        this.accessToken = null
    }
}

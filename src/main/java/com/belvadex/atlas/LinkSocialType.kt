/*
 * Models social-link payloads: the @SerializedName annotations give the JSON keys of each body,
 * and each subclass fixes its own endPoint path. Because endPoint is @Transient, Gson skips it, so
 * it stays out of the serialized body.
 */
package com.belvadex.atlas

import com.google.gson.annotations.SerializedName

// ---------------------------------------------------------------
// Link Social
// ---------------------------------------------------------------

sealed class LinkSocialType(@Transient internal val endPoint: String) {
    class Facebook(@SerializedName("access_token") val tokenid: String): LinkSocialType("auth/social/facebook")
    class Twitter(@SerializedName("oauth_token") val token: String, @SerializedName("oauth_token_secret") val secret: String, @SerializedName("user_id") val userId: String): LinkSocialType("auth/social/twitter")
    class LinkedIn(@SerializedName("access_token") val accessToken: String): LinkSocialType("auth/social/linkedin")
}

/*
 * Describes each kind of sign-in request as a Gson-serializable body paired with the relative
 * endpoint path it is sent to. Callers pick a variant and read endPoint for the path, and
 * serializing the same instance gives the JSON body. The @SerializedName annotations set the JSON
 * keys, so the body's keys can differ from the Kotlin property names. endPoint itself is kept out
 * of that body.
 */
package com.belvadex.atlas

import com.google.gson.annotations.SerializedName

/**
 * endPoint is internal, so only code in this module can read the path. Because the field is
 * transient, Gson skips it when it turns the object into JSON.
 */
sealed class LoginType(@Transient internal val endPoint: String) {
    /**
     * The only variant whose path can be changed; with no argument it targets auth/signin, the
     * same path as Native.
     */
    class Custom(
            val params: Map<String, String>,
            endPoint: String = "auth/signin"
    ) : LoginType(endPoint)

    /**
     * The JSON keys differ from the property names: email is written as username, while password
     * keeps its own name.
     */
    class Native(
            @SerializedName("username")
            val email: String,
            @SerializedName("password")
            val password: String
    ) : LoginType("auth/signin")

    /**
     * Every consent flag defaults to null. With Gson's default settings a null field is left out
     * of the JSON, so only the consents set explicitly are sent.
     */
    class Facebook(
            @SerializedName("access_token")
            val tokenid: String,
            @SerializedName("agreeTerms")
            val agreeTerms: Boolean? = null,
            @SerializedName("agreeMarketing")
            val agreeMarketing: Boolean? = null,
            @SerializedName("agreeMarketingThirdParty")
            val agreeMarketingThirdParty: Boolean? = null,
            @SerializedName("agreeProfiling")
            val agreeProfiling: Boolean? = null,
            @SerializedName("agreeProfilingThirdParty")
            val agreeProfilingThirdParty: Boolean? = null,
            @SerializedName("agreeNewsletter")
            val agreeNewsletter: Boolean? = null

    ) : LoginType("auth/social/facebook")

    /**
     * Requires the OAuth token, its secret and the user id under their snake_case keys; the
     * consent flags behave as in Facebook.
     */
    class Twitter(
            @SerializedName("oauth_token")
            val token: String,
            @SerializedName("oauth_token_secret")
            val secret: String,
            @SerializedName("user_id")
            val userId: String,
            @SerializedName("agreeTerms")
            val agreeTerms: Boolean? = null,
            @SerializedName("agreeMarketing")
            val agreeMarketing: Boolean? = null,
            @SerializedName("agreeMarketingThirdParty")
            val agreeMarketingThirdParty: Boolean? = null,
            @SerializedName("agreeProfiling")
            val agreeProfiling: Boolean? = null,
            @SerializedName("agreeProfilingThirdParty")
            val agreeProfilingThirdParty: Boolean? = null,
            @SerializedName("agreeNewsletter")
            val agreeNewsletter: Boolean? = null
    ) : LoginType("auth/social/twitter")

    /**
     * Same shape as Facebook, but accessToken is written as access_token and the request goes to
     * the LinkedIn social path.
     */
    class LinkedIn(
            @SerializedName("access_token")
            val accessToken: String,
            @SerializedName("agreeTerms")
            val agreeTerms: Boolean? = null,
            @SerializedName("agreeMarketing")
            val agreeMarketing: Boolean? = null,
            @SerializedName("agreeMarketingThirdParty")
            val agreeMarketingThirdParty: Boolean? = null,
            @SerializedName("agreeProfiling")
            val agreeProfiling: Boolean? = null,
            @SerializedName("agreeProfilingThirdParty")
            val agreeProfilingThirdParty: Boolean? = null,
            @SerializedName("agreeNewsletter")
            val agreeNewsletter: Boolean? = null
    ) : LoginType("auth/social/linkedin")
}

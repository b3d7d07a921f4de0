/*
 * Sealed set of social providers, each fixing its own relative endpoint path.
 */
package com.belvadex.atlas

sealed class UnlinkSocialType(@Transient internal val endPoint: String) {
    class Facebook : UnlinkSocialType("auth/social/facebook")
    class Twitter : UnlinkSocialType("auth/social/twitter")
    class LinkedIn : UnlinkSocialType("auth/social/linkedin")
}

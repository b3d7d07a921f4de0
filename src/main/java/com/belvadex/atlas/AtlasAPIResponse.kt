/*
 * Wraps an API payload of any type with a Meta block holding the status code and optional error,
 * stack and suggested-version details.
 */
package com.belvadex.atlas

data class AtlasAPIResponse<T>(val data: T, val meta: Meta) {
    data class Meta(
            val status: Int,
            var message: String? = null,
            var errorName: String? = null,
            var errorDescription: String? = null,
            var errorServiceMessage: String? = null,
            var stack: String? = null,
            var suggestedVersion: String? = null,
            var suggestedVersionMessage: String? = null
    )

}

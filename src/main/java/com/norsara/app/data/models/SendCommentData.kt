/*
 * Carries a comment body with resource and resourceModel strings, all as mutable nullable vars.
 */
package com.norsara.app.data.models

data class SendCommentData(
    var resourceModel: String? = null,
    var resource: String? = null,
    var body: String? = null
)

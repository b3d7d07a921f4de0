/*
 * Holds one comment's author names, body and date as mutable vars that all default to null.
 */
package com.norsara.app.data.models

import java.util.Date

data class OMComment(
    var _id: String? = null,
    var id: String? = null,
    var firstname: String? = null,
    var lastname: String? = null,
    var body: String? = null,
    var dataComment: Date? = null
)

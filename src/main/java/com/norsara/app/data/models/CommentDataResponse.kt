/*
 * Holds a comment with its author and timestamps; every field is mutable.
 */
package com.norsara.app.data.models

import java.util.Date

/**
 * Only approved is non-null, defaulting to false.
 */
data class CommentDataResponse(
    var _id : String? = null,
    var resource : String? =  null,
    var resourceModel : String? = null,
    var approved : Boolean = false,
    var body : String? = null,
    var user : CommmentUser?  = null,
    var createdAt: Date? = null,
    var updatedAt: Date? = null
)

/*
 * Holds one comment as the server returns it; every field is nullable, so missing JSON keys leave
 * null.
 */
package com.norsara.app.data.models

import java.util.Date

data class ServerComment(
    var _id: String? = null,
    var id: String? = null,
    var firstname: String? = null,
    var lastname: String? = null,
    var body: String? = null,
    var dataComment: Date?=null
)

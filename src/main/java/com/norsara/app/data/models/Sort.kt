/*
 * Holds a sort order keyed on createdAt, which defaults to -1.
 */
package com.norsara.app.data.models

data class Sort (
    var createdAt : Int = -1
)

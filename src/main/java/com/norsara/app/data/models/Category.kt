/*
 * Holds a category record; every field is nullable and defaults to null.
 */
package com.norsara.app.data.models

import java.util.Date

data class Category(
    val type :String? = null,
    val _id:String? = null,
    val id:String? = null,
    val label : String? = null,
    val createdAt: Date ? = null,
    val updatedAt: Date? = null
) {
}

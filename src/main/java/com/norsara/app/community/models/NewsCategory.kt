/*
 * A selectable news category with label and id, unselected by default, with optional type.
 */
package com.norsara.app.community.models

data class NewsCategory(
    var label: String,
    var id: String,
    var selected: Boolean = false,
    var type : String?=null
)

/*
 * Nested sort part of FilterShowAll; getShowAll always passes -1.
 */
package com.norsara.app.data.mappers

data class SortFilter(
    var createdAt: Int = -1
)

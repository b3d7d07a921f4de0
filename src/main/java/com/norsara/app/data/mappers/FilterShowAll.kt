/*
 * Body for getShowAll; sort has no default, and a null where is omitted.
 */
package com.norsara.app.data.mappers

data class FilterShowAll(
    var section: String = "home",
    var populatePreset: String = "default",
    var sort: SortFilter,
    var where: WhereEvidence? = null,
    var skip: Int = 0
)

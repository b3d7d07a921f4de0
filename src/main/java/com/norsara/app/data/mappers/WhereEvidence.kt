/*
 * Optional where part of FilterShowAll; only getShowAll with inevidence sets it, to true.
 */
package com.norsara.app.data.mappers

data class WhereEvidence(
    var inEvidence: Boolean = false
)

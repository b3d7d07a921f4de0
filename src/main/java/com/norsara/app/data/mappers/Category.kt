/*
 * Gson serializes this as the category filter body, e.g. {"where":{"categories":"news"},"skip":0}.
 */
package com.norsara.app.data.mappers

data class Category(
    var where: WhereCategory? = null,
    var skip: Int = 0
)

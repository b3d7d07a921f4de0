/*
 * Nested where part of Category, serialized as {"categories":<value>}.
 */
package com.norsara.app.data.mappers

data class WhereCategory(
    var categories: String = "default"
)

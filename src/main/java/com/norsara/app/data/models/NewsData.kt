/*
 * Groups categories, articles and highlights as three nullable lists, each defaulting to null.
 */
package com.norsara.app.data.models

data class NewsData(
    val categories: List<Category>? = null,
    val articles: List<News>? = null,
    val highlights: List<News>? = null
)

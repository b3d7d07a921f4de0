/*
 * Holds one news article as an immutable value whose properties are all nullable and default to
 * null, so callers must handle any field being absent.
 */
package com.norsara.app.data.models

import java.util.Date

/**
 * Because every parameter has a default, News() with no arguments is valid; _id and id are
 * separate fields, and featuredImage and thumbnail share one type.
 */
data class News(
    val locale: String? = null,
    val _id: String? = null,
    val id: String? = null,
    val title: String? = null,
    val body: String? = null,
    val abstract: String? = null,
    val likesCount: Int? = null,
    val commentsCount: Int? = null,
    val featuredImage: FeaturedImage? = null,
    val thumbnail: FeaturedImage? = null,
    val uri: String? = null,
    val active: Boolean? = null,
    val inEvidence: Boolean? = null,
    val hideText: Boolean? = null,
    val commentsEnabled: Boolean? = null,
    val isBookmarked: Boolean? = null,
    val publishedAt: Date? = null,
    val categories: List<Category>? = null
)

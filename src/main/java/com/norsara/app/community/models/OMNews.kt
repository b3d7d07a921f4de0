/*
 * A mutable news item whose text, id and image fields are all nullable. Parcelize generates its
 * Parcelable code, so it can be passed in a Bundle or Intent.
 */
package com.norsara.app.community.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The totals are strings that start at "0". Categories default to an empty list, and typeSpace
 * defaults to NOSPACE.
 */
@Parcelize
data class OMNews(
    var title: String? = null,
    var body: String? = null,
    var dataNews: String? = null,
    var id: String?=null,
    var image: String?=null,
    var thumb: String?=null,
    var hasThumb: Boolean? = false,
    var categories: List<String> = emptyList(),
    var isFavorite: Boolean = false,
    var hideText: Boolean = false,
    var totalFavorites : String = "0",
    var totalComments : String = "0",
    var showAll : Boolean =false,
    var commentsEnabled : Boolean = true,
    var fromPush : Boolean = false,
    var typeSpace: TypeSpace = TypeSpace.NOSPACE
) : Parcelable

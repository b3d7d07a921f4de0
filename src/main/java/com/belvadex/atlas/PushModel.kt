/*
 * Parcelable data class holding a push message's id, title, body and uri as non-null strings.
 */
package com.belvadex.atlas

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PushModel(val _id: String, val title: String, val body: String, val uri: String): Parcelable

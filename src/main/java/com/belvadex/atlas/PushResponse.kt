/*
 * Parcelable holder for one flag that reports whether push is active.
 */
package com.belvadex.atlas

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class PushResponse(
    val pushActive: Boolean
) : Parcelable

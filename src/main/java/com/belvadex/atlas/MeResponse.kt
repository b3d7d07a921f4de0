/*
 * Wraps a single UserModel in a data class that @Parcelize makes Parcelable.
 */
package com.belvadex.atlas

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MeResponse(val user: UserModel) : Parcelable

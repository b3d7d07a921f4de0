/*
 * Parcelable response payload that carries a single UserModel and nothing else.
 */
package com.belvadex.atlas

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class UpdateUserResponse(
    val user: UserModel
) : Parcelable

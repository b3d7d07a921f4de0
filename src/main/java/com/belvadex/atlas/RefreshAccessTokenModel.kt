/*
 * Parcelable wrapper that carries a single access token string.
 */
package com.belvadex.atlas

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class RefreshAccessTokenModel(
    val accessToken: String
) : Parcelable

/*
 * Parcelable sign-in payload bundling refresh and access tokens with a UserModel.
 */
package com.belvadex.atlas

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class SignInResponse(
    val refreshToken: String,
    val accessToken: String,
    val user: UserModel
) : Parcelable

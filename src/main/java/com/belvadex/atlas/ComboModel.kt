/*
 * Bundles an optional user with a required client into one Parcel. The user is written first as a
 * nested Parcelable, which allows null. The client's fields follow inline through ClientModel, so
 * reading must keep the same order.
 */
package com.belvadex.atlas

import android.os.Parcel
import android.os.Parcelable

data class ComboModel(val user: UserModel? = null, val client: ClientModel): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        client.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComboModel> {
        override fun createFromParcel(parcel: Parcel): ComboModel {
            return ComboModel(
                parcel.readParcelable(ComboModel::class.java.classLoader),
                ClientModel.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ComboModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a client record (id, push and location switches, unread count, registration id, and app
 * and device strings) and flattens it into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep: both walk the eleven constructor values in
 * declaration order, with booleans stored as ints, so adding, removing or reordering a field means
 * changing both sides.
 */
package com.belvadex.atlas

import android.os.Parcel
import android.os.Parcelable

data class ClientModel(
    val _id: String,
    var pushActive: Boolean,
    val locationActive: Boolean,
    val unreadNotifications: Int = 0,
    var firebaseRegistrationId: String? = null,
    val language: String? = null,
    val appBuild: String? = null,
    val appVersion: String? = null,
    val osVersion: String? = null,
    val osName: String? = null,
    val clientType: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        // Booleans travel as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if(pushActive) 1 else 0)
        parcel.writeInt(if(locationActive) 1 else 0)
        parcel.writeInt(unreadNotifications)
        parcel.writeString(firebaseRegistrationId)
        parcel.writeString(language)
        parcel.writeString(appBuild)
        parcel.writeString(appVersion)
        parcel.writeString(osVersion)
        parcel.writeString(osName)
        parcel.writeString(clientType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClientModel> {
        override fun createFromParcel(parcel: Parcel): ClientModel {
            // Reads the values back in exactly the order writeToParcel wrote them.
            return ClientModel(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ClientModel?> {
            return arrayOfNulls(size)
        }
    }
}

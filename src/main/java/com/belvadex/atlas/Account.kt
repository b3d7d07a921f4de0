/*
 * An account's id, provider and display name, written to a Parcel as three strings and rebuilt
 * from one by CREATOR.
 */
package com.belvadex.atlas

import android.os.Parcel
import android.os.Parcelable

data class Account(val _id: String, val provider: String, val displayName: String): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)
        dest.writeString(provider)
        dest.writeString(displayName)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Account> {
            override fun newArray(size: Int): Array<Account?> = arrayOfNulls(size)
            // Reads must follow the writeToParcel order, and a null string in the parcel throws at
            // the !! check.
            override fun createFromParcel(source: Parcel): Account
                    = Account(source.readString()!!, source.readString()!!, source.readString()!!)

        }
    }
}

/*
 * Holds one user's profile, password and consent flags, and moves them between Android components
 * through a Parcel. writeToParcel flattens every field in declaration order, and CREATOR rebuilds
 * a UserModel by reading the fields back in that same order.
 */
package com.belvadex.atlas

import android.os.Parcel
import android.os.Parcelable

open class UserModel(
	val _id: String? = null,
	val email: String,
	var firstName: String,
	var lastName: String,
	var fullName: String,
	val password: String? = null,
	var picture: String? = null,
	var birthday: String? = null,
	val phone: String? = null,
	var agreeTerms: Boolean = true,
	var agreeMarketing: Boolean = true,
	var agreeProfiling: Boolean = true,
	var agreeSMS: Boolean = true,
	var agreeNewsletter: Boolean = true,
	var gender: String? = null,
	val modelName: String = "User"
): Parcelable{
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Field order here is the wire format, because createFromParcel reads by position, so any
	 * added, removed or reordered field must change both methods together.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(_id)
		parcel.writeString(email)
		parcel.writeString(firstName)
		parcel.writeString(lastName)
		parcel.writeString(fullName)
		parcel.writeString(password)
		parcel.writeString(picture)
		parcel.writeString(birthday)
		parcel.writeString(phone)
		// Booleans go out as ints, 1 for true and 0 for false, and are read back as value != 0.
		parcel.writeInt(if (agreeTerms) 1 else 0)
		parcel.writeInt(if (agreeMarketing) 1 else 0)
		parcel.writeInt(if (agreeProfiling) 1 else 0)
		parcel.writeInt(if (agreeSMS) 1 else 0)
		parcel.writeInt(if (agreeNewsletter) 1 else 0)
		parcel.writeString(gender)
		parcel.writeString(modelName)
	}

	companion object CREATOR : Parcelable.Creator<UserModel> {
		override fun createFromParcel(parcel: Parcel): UserModel {
			return UserModel(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readString(),
				parcel.readString()
			)
		}

		/**
		 * The framework calls this to size arrays of parcelled users, and every slot starts null.
		 */
		override fun newArray(size: Int): Array<UserModel?> {
			return arrayOfNulls(size)
		}
	}
}

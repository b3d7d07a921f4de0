/*
 * Stores and reads string and boolean values in one private SharedPreferences file, and each write
 * is saved in the background through apply().
 */
package com.norsara.app.data.repositories

import android.content.Context
import android.content.SharedPreferences

class SharePrefRepository(val context: Context) {
    val SHARED_NAME = "SHARED_PREFERENCE"
    var sp: SharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
    fun putValue(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun putValue(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBValue(key: String, def: Boolean = false) = sp.getBoolean(key, def)
    /**
     * A missing key, or a stored null, comes back as an empty string.
     */
    fun getSValue(key: String) = sp.getString(key, "") ?: ""
}

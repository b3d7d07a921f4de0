/*
 * Shared helpers: null-aware collection and equality checks, plus a per-install identifier kept in
 * the "installation" preferences file.
 */
package com.belvadex.atlas.internal

import android.content.Context
import android.content.SharedPreferences

import java.util.UUID

object Utility {

    fun <T> isNullOrEmpty(c: Collection<T?>?): Boolean {
        return c == null || c.size == 0
    }

    fun <T> areObjectsEqual(a: T, b: T): Boolean {
        return if (a == null) (b == null) else (a == b)
    }

    /**
     * Utility method to obtain or generate the Guid of the device
     */
    fun getOrGenerateGuid(context: Context): String {
        val sharedPrefs = context.getSharedPreferences("installation", Context.MODE_PRIVATE)

        val deviceGuid: String
        // The first call stores a random UUID, and every later call returns that same stored
        // string.
        if (sharedPrefs.contains("guid")) {
            deviceGuid = sharedPrefs.getString("guid", "")!!
        } else {
            deviceGuid = UUID.randomUUID().toString()
            sharedPrefs.edit().putString("guid", deviceGuid).apply()
        }
        return deviceGuid
    }
}

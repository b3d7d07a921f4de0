/*
 * Wraps a private SharedPreferences file in indexing operators so values can be read and written
 * by key. get picks the typed getter from the runtime type of the default, and set picks the typed
 * putter from the value and commits it asynchronously with apply. The store is opened from
 * Atlas.applicationContext the first time this object is touched.
 */
package com.belvadex.atlas.internal

import android.content.Context
import android.content.SharedPreferences

import com.belvadex.atlas.Atlas
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal object Defaults {
    private const val PREFS_NAME = "com.belvadex.atlas"

    var sharedPreferences: SharedPreferences = Atlas.applicationContext.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    )

    internal inline operator fun <reified T> get(key: String, defaultValue: T): T {
        var res: Any? = defaultValue
        val sp = sharedPreferences
        // The branch follows the runtime type of defaultValue, so a null default or an unhandled
        // type such as Double matches no branch and is returned unchanged.
        when (defaultValue) {
            is Long -> res = sp.getLong(key, defaultValue)
            is String -> res = sp.getString(key, defaultValue)
            is Int -> res = sp.getInt(key, defaultValue)
            is Boolean -> res = sp.getBoolean(key, defaultValue)
            is Float -> res = sp.getFloat(key, defaultValue)
        }
        return res as T
    }

    internal inline operator fun <reified T> set(key: String, value: T) {
        val sp = sharedPreferences
        val editor = sp.edit()
        if (value == null) {
            // A null value deletes the key, so a later get returns the caller's default.
            editor.remove(key).apply()
            return
        }
        when (value) {
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
        }
        editor.apply()
    }
}

/**
 * The anonymous TypeToken subclass keeps T's type arguments, such as those of List<Foo>, when Gson
 * parses the JSON.
 */
private inline fun <reified T> Gson.fromJson(json: String): T {
    return fromJson(json, object : TypeToken<T>() {}.type)
}

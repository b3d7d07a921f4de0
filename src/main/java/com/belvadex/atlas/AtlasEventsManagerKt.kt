package com.belvadex.atlas

import android.content.SharedPreferences

/**
 * Runs [action] on a new editor and applies it.
 */
internal inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    editor.apply()
}

internal fun SharedPreferences.Editor.putVal(key: String, value: String): SharedPreferences.Editor = putString(key, value)

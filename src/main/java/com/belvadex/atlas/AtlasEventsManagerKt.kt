package com.belvadex.atlas

import android.content.SharedPreferences

internal fun SharedPreferences.Editor.putVal(key: String, value: String): SharedPreferences.Editor = putString(key, value)

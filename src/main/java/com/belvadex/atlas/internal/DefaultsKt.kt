package com.belvadex.atlas.internal

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The anonymous TypeToken subclass keeps T's generic arguments, so List<Foo> decodes as List<Foo>.
 */
private inline fun <reified T> Gson.fromJson(json: String): T {
    return fromJson(json, object : TypeToken<T>() {}.type)
}

/*
 * Offers two log callbacks: DEFAULT writes at info level under Atlas.TAG, and NONE discards
 * everything.
 */
package com.belvadex.atlas

import android.util.Log

object Logger{

    val DEFAULT: (String, Throwable?) -> Unit = { s, e -> Log.i(Atlas.TAG,s, e) }
    val NONE: (String, Throwable?) -> Unit = { _, _ -> }
}

/*
 * Formats a Date with the given pattern in the default locale, returning null if formatting
 * throws.
 */
package com.norsara.app.commonservice

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toFormat(pattern: String): String? = SimpleDateFormat(pattern, Locale.getDefault()).let {
    try {
        it.format(this@toFormat)
    } catch (e: Exception) {
        null
    }
}

/*
 * Turns an HTML string into styled Spanned text using HtmlCompat's legacy mode.
 */
package it.moonnly.app.commonsservices

import android.text.Spanned
import androidx.core.text.HtmlCompat

fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

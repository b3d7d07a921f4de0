/*
 * Adds a log() extension that reports any throwable at error level through Timber.
 */
package com.belvadex.commonservices.extensions

import timber.log.Timber

fun Throwable.log() {
    Timber.e(this)
}

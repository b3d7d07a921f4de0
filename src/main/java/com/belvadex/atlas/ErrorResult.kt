/*
 * Exposes a NetworkError for any result that can report a failure.
 */
package com.belvadex.atlas

interface ErrorResult {
    val error: NetworkError
}

/*
 * Sealed outcome type: Ok holds a value with a non-null OkHttp response, Error holds a
 * NetworkError with an optional response, and SpecialStatus holds nothing.
 */
package com.belvadex.atlas

import okhttp3.Response

sealed class Result<out T> {
    class Ok<out T>(
        val value: T,
        override val response: Response
    ) : Result<T>(), ResponseResult {
        override fun toString(): String {
            return "Result.Ok{value=$value, response=$response}"
        }
    }

    /**
     * Typed as Result<Nothing>, so with covariant T it fits any Result<T>.
     */
    class Error(
        override val error: NetworkError,
        override val response: Response? = null
    ) : Result<Nothing>(), ErrorResult, ResponseResult {

        override fun toString(): String {
            return "Result.Error{name=${error.description}}"
        }
    }

    class SpecialStatus : Result<Nothing>()
}

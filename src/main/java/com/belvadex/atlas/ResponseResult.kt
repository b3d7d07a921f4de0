/*
 * Lets a result expose its OkHttp response, which may be null.
 */
package com.belvadex.atlas

import okhttp3.Response

interface ResponseResult {
    val response: Response?
}

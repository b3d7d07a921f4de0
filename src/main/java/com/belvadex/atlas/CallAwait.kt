/*
 * Bridges a Retrofit Call to coroutines: awaitResult enqueues the call, suspends until a callback
 * fires and maps the reply to a Result. Successful bodies yield Ok with their data, and error
 * bodies are decoded into NetworkError values. Three of those error values yield SpecialStatus
 * instead, and two of them also raise app-wide events. Cancelling the coroutine cancels the
 * underlying Call through registerOnCompletion.
 */
package com.belvadex.atlas

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

internal suspend fun <T> Call<AtlasAPIResponse<T>>.awaitResult(): Result<T> = suspendCancellableCoroutine { cont ->
    enqueue(object : Callback<AtlasAPIResponse<T>> {
        override fun onResponse(call: Call<AtlasAPIResponse<T>>, response: Response<AtlasAPIResponse<T>>) {
            fun getResult(): Result<T> {
                return if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        val error = NetworkError.decodeError(errorDescription = "Response with null body")
                        Result.Error(error, response.raw())
                    } else {
                        // A suggested version in meta raises the new-version event but still lets
                        // the data be returned as Ok.
                        if (body.meta?.suggestedVersion != null) {
                            Atlas.events.raiseNewVersionAvailable(body.meta?.suggestedVersion.toString(), body.meta?.suggestedVersionMessage ?: "")
                        }
                        @Suppress("UNCHECKED_CAST")
                        Result.Ok(body.data as T, response.raw())
                    }
                } else {
                    // A missing error body or meta throws at the !! checks and lands in the catch,
                    // so it becomes the invalid error response error.
                    try {
                        val gson = Atlas.gsonBuilderProvider.provideGsonBuilder().create()
                        val body = gson.fromJson(response.errorBody()!!.charStream(), AtlasAPIResponse::class.java)
                        val errorName = body.meta!!.errorName
                        if (errorName != null) {
                            val error = NetworkError.decodeError(errorName = errorName, errorDescription = body.meta?.errorDescription)

                            // These three cases return SpecialStatus without the raw response;
                            // Unauthorized raises no event here.
                            when (error) {
                                is NetworkError.Unauthorized -> {
                                    Result.SpecialStatus()
                                }
                                is NetworkError.ObsoleteVersion -> {
                                    Atlas.events.raiseObsoleteVersion(body.meta?.errorDescription ?: "")
                                    Result.SpecialStatus()
                                }
                                is NetworkError.MaintenanceMode -> {
                                    Atlas.events.raiseMaintenanceMode(body.meta?.errorDescription ?: "")
                                    Result.SpecialStatus()
                                }
                                else -> {
                                    Result.Error(error, response.raw())

                                }
                            }
                        } else {
                            val error = NetworkError.decodeError(errorDescription = "Response with null error name")
                            Result.Error(error, response.raw())
                        }
                    } catch (e: Exception) {
                        val error = NetworkError.decodeError(errorDescription = "Response with invalid error response")
                        Result.Error(error, response.raw())
                    }
                }
            }

            cont.resume(getResult())
        }

        override fun onFailure(call: Call<AtlasAPIResponse<T>>, t: Throwable) {
            if (cont.isCancelled) return

            // Transport failures carry no raw response; the exception's class name, such as
            // SocketTimeoutException, becomes the error name.
            val result = Result.Error(NetworkError.decodeError(errorName = t.javaClass.simpleName, errorDescription = t.localizedMessage))
            cont.resume(result)
        }

    })
    cont.registerOnCompletion(this)
}

/**
 * Cancelling the Call makes OkHttp abort the request; the onFailure that follows sees the
 * cancelled continuation and returns early.
 */
private fun CancellableContinuation<*>.registerOnCompletion(call: Call<*>) {
    invokeOnCancellation {

        if (isCancelled) {
            try {
                call.cancel()
            } catch (ex: Throwable) {
                // Cancellation failures are ignored
            }
        }

    }
}

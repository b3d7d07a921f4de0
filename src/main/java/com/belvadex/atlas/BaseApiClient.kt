/*
 * Builds one lazily created Retrofit instance for an API service type and keeps its requests
 * authenticated. Every request passes the interceptor set up in retrofit, which adds client
 * headers and the bearer token from TokenManager. On an expired token or a 401 reply, it calls
 * handleUnauthorized to refresh the token through BaseApiService and send the request again. A
 * refresh answered with 401 clears the user and token and raises the session-expired event.
 * Subclasses supply the service through getInstanceApiService, can adjust the OkHttp, Retrofit and
 * Gson builders through the configure hooks, and can build multipart user bodies with
 * createMultipart.
 */
package com.belvadex.atlas

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.IOException
import java.util.Locale

abstract class BaseApiClient<S> {

    internal val RESPONSE_UNAUTHORIZED_401 = 401

    protected abstract fun getInstanceApiService(): S

    protected val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Atlas.logger(message, null)
        }
    }).apply { level = HttpLoggingInterceptor.Level.BASIC }

    /**
     * Created from the same retrofit, so refresh calls pass through the interceptor below; the
     * auth/refresh check there keeps them from starting another refresh.
     */
    private val baseApiService: BaseApiService by lazy {
        retrofit.create(BaseApiService::class.java)
    }

    protected val retrofit: Retrofit by lazy {
        // Runs on first access of retrofit. The auth interceptor is added before logging, so the
        // logger sees each request as rebuilt here, retries included.
        val okHttpBuilder = Atlas.okHttpClientProviderBuilder.provideOkHttpClientBuilder()
        okHttpBuilder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response? {
                val url = chain.request().url().toString()

                // With no token, or for the refresh call itself, the request goes out at the end
                // with the client headers but no Authorization.
                TokenManager.token?.let { token ->
                    if (!url.endsWith("auth/refresh")) {
                        var response: Response? = null
                        var needsRefresh = true
                        // An expired token skips the first attempt and goes straight to refresh; a
                        // live one is tried once and refreshed only if the server answers 401.
                        if (!token.isExpired()) {
                            response = addHeadersAndProceed(chain.request().newBuilder(), chain, TokenManager.token?.accessToken)
                            needsRefresh = response.code() == RESPONSE_UNAUTHORIZED_401
                        }

                        // Expired token or rejected request: refresh the access token and retry
                        if (needsRefresh) {
                            // The rejected response must be closed before the chain can proceed again.
                            response?.close()
                            response = handleUnauthorized(chain)
                        }

                        return response

                    }
                }
                
                return addHeadersAndProceed(chain.request().newBuilder(), chain, null)
            }
        })

        okHttpBuilder.addInterceptor(loggingInterceptor)
        // The hooks run after the built-in interceptors are added, so interceptors added by a
        // subclass come after them in the chain.
        configureOkHttpBuilder(okHttpBuilder)

        val retrofitBuilder = Atlas.retrofitBuilderProvider.provideRetrofitBuilder()
        retrofitBuilder.client(okHttpBuilder.build())
        configureRetrofitBuilder(retrofitBuilder)

        /**
         * Deserializes [UserModel] by its "modelName" field, mapping "User" to the configured user model class.
         */
        val gsonBuilder = Atlas.gsonBuilderProvider.provideGsonBuilder()
        val gsonFactory = RuntimeTypeAdapterFactory.of(
            UserModel::class.java, "modelName"
        ).registerSubtype(Atlas.userModelClass as Class<out UserModel>, "User")
        gsonBuilder.registerTypeAdapterFactory(gsonFactory)

        configureGsonBuilder(gsonBuilder)
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))

        retrofitBuilder.build()
    }

    private fun setRequestHeaders(builder: Request.Builder, accessToken: String?) {
        builder.addHeader("Connection", "close") // Disable connection pooling

        builder.addHeader("User-Agent", Atlas.userAgent)

        builder.addHeader("apikey", Atlas.apiKey)

        builder.addHeader("Accept-Language", Locale.getDefault().language)

        builder.addHeader("x-client-guid", Atlas.clientGuid)

        builder.addHeader("x-client-version", Atlas.clientVersion)

        builder.addHeader("x-client-build", Atlas.clientBuild)

        builder.addHeader("x-client-type", Atlas.clientType)

        if (!accessToken.isNullOrEmpty()) {
            builder.addHeader("Authorization", "Bearer $accessToken")
        }
    }

    /**
     * Synchronizing on TokenManager lets only one thread refresh at a time. Up to three refresh
     * attempts are made. A 2xx reply stores a new Token with the old refresh token and retries the
     * request. A 401 reply ends the session and retries the request, now without Authorization
     * because the token was cleared. Any other code tries the refresh again, and after the third
     * such reply the request is sent with whatever token remains. For example, refresh replies
     * 500, 503, 200 lead to the request being retried with the new token.
     */
    internal fun handleUnauthorized(chain: Interceptor.Chain): Response? {
        synchronized(TokenManager) {
            TokenManager.token?.invalidateAccessToken()
            val refreshToken = TokenManager.token?.refreshToken ?: ""
            var isSuccessful = false

            (0..2).forEach { counter ->
                if (!isSuccessful) {
                    val response = baseApiService.refreshAccessToken(refreshToken).execute()

                    when (response.code()) {
                        in 200..299 -> {
                            val newAccessToken = response.body()?.data?.accessToken ?: ""
                            TokenManager.token = Token(refreshToken, newAccessToken)
                            isSuccessful = true
                            return addHeadersAndProceed(chain.request().newBuilder(), chain, TokenManager.token?.accessToken)
                        }
                        RESPONSE_UNAUTHORIZED_401 -> {
                            isSuccessful = true
                            handleSessionExpired()
                            return addHeadersAndProceed(chain.request().newBuilder(), chain, TokenManager.token?.accessToken)
                        }
                        else -> {
                            isSuccessful = false

                            // After the third failure, the original request goes out again and its
                            // own response is returned.
                            if (counter == 2) {
                                return addHeadersAndProceed(chain.request().newBuilder(), chain, TokenManager.token?.accessToken)
                            }
                        }
                    }

                }
            }

            return null
        }
    }

    private fun handleSessionExpired() {
        Atlas.events.raiseSessionExpired()
        deleteCurrentSession()
    }

    /**
     * Every outgoing attempt goes through here, so each retry gets the full header set again on a
     * fresh builder of the original request.
     */
    internal fun addHeadersAndProceed(builder: Request.Builder, chain: Interceptor.Chain, accessToken: String?):
            Response {
        setRequestHeaders(builder, accessToken)
        return chain.proceed(builder.build())
    }

    private fun deleteCurrentSession() {
        Atlas.user = null
        TokenManager.token = null
    }

    /**
     * Takes [user] and creates [MultipartBody.Builder] that could be used as body for updating [UserModel].
     */
    protected fun <U: UserModel> createMultipart(user: U, avatarFile: File?): MultipartBody.Builder {
        // Round-trips the user through JSON into a map and adds each entry as a text part via
        // toString, so nested objects are sent as their map or list text and a null value as the
        // text null.
        val type = object : TypeToken<Map<String, Any>>() {}.type
        val gson = Atlas.gsonBuilderProvider.provideGsonBuilder().create()
        val json = gson.toJson(user)
        val map = gson.fromJson<MutableMap<String, Any?>>(json, type)

        val builder = MultipartBody.Builder()
        for ((key, value) in map) {
            builder.addFormDataPart(key, value.toString())
        }

        if (avatarFile != null) {
            val requestFile = RequestBody.create(MediaType.parse("image/*"), avatarFile)
            builder.addFormDataPart("picture", avatarFile.name, requestFile)
        }

        builder.setType(MultipartBody.FORM)

        return builder
    }

    /**
     * Empty hooks a subclass may override; all three are called once, while retrofit is first
     * built.
     */
    protected open fun configureOkHttpBuilder(okHttpBuilder: OkHttpClient.Builder) {}

    protected open fun configureRetrofitBuilder(retrofitBuilder: Retrofit.Builder) {}

    protected open fun configureGsonBuilder(gsonBuilder: GsonBuilder) {}
}

/*
 * Starts the app process. It plants Timber's debug tree, configures the Atlas SDK from build
 * constants and three builder providers, builds the Injector graph, and then runs Atlas.setup on
 * an IO coroutine. Injector.init comes after sdkInitialize because the network clients in the
 * graph read their settings from Atlas.
 */
package com.norsara.app.community

import android.app.Application
import com.belvadex.atlas.Atlas
import com.belvadex.atlas.GsonBuilderProvider
import com.belvadex.atlas.OkHttpClientBuilderProvider
import com.belvadex.atlas.RetrofitBuilderProvider
import com.belvadex.atlas.UserModel
import com.google.gson.GsonBuilder
import com.norsara.app.community.di.Injector
import com.norsara.app.data.network.OmApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Starts the Atlas SDK (device setup, then client and user), the DI graph and Timber.
 */
open class CommunityApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        Atlas.sdkInitialize(
            this,
            BuildConfig.API_KEY,
            BuildConfig.VERSION_NAME,
            BuildConfig.VERSION_CODE.toString(),
            BuildConfig.CLIENT_TYPE,
            retrofitBuilderProvider = object : RetrofitBuilderProvider {
                // Each call builds a new builder and reads baseUrl() at that moment, so a
                // backend.url property set before the call takes effect.
                override fun provideRetrofitBuilder(): Retrofit.Builder = Retrofit.Builder().baseUrl(baseUrl())
            },
            okHttpClientProviderBuilder = object : OkHttpClientBuilderProvider {
                override fun provideOkHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
            },
            gsonBuilderProvider = object : GsonBuilderProvider {
                // JSON dates are parsed and written with the API date format that OmApiClient
                // defines.
                override fun provideGsonBuilder(): GsonBuilder = GsonBuilder().setDateFormat(OmApiClient.API_DATE_FORMAT)
            },
            userModelClass = UserModel::class.java
        )
        Injector.init(this)
        // Setup runs off the main thread and onCreate does not wait for it, so Atlas.client stays
        // null until it finishes; the tests poll for it.
        GlobalScope.launch(Dispatchers.IO) { Atlas.setup() }
    }

    companion object {
        /**
         * The backend: BuildConfig's, unless the JVM system property "backend.url" points elsewhere
         * (such as the stub backend on 127.0.0.1).
         */
        const val BACKEND_URL_PROPERTY = "backend.url"

        /**
         * The two parts are joined with no separator added. For example, with backend.url set to a
         * stub's root, the result is that root followed by API_URL; without the property, it is
         * BASE_URL followed by API_URL.
         */
        fun baseUrl(): String = (System.getProperty(BACKEND_URL_PROPERTY) ?: BuildConfig.BASE_URL) + BuildConfig.API_URL
    }
}

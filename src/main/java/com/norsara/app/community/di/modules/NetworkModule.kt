package com.norsara.app.community.di.modules

import com.belvadex.atlas.AuthApiClient
import com.norsara.app.data.network.Authentication
import com.norsara.app.data.network.OmApiClient
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The API clients read their settings from Atlas, so Atlas.sdkInitialize must have run before the first request.
 */
@Module
class NetworkModule {

    @Provides
    @Singleton
    fun providesApiClient(): OmApiClient = OmApiClient()

    @Provides
    @Singleton
    fun providesAuthClient(): AuthApiClient = AuthApiClient()

    @Provides
    @Singleton
    fun providesAuthentication(): Authentication = Authentication(AuthApiClient())
}

package com.belvadex.atlas

import retrofit2.Retrofit

/**
 * Lets callers supply the Retrofit.Builder rather than using a fixed one.
 */
interface RetrofitBuilderProvider {
    /**
     * Provides the Retrofit.Builder to use.
     */
    fun provideRetrofitBuilder(): Retrofit.Builder
}

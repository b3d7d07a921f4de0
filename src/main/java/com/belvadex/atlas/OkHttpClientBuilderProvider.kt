/*
 * Abstracts how an OkHttpClient.Builder is obtained; each implementer returns the builder to use.
 */
package com.belvadex.atlas

import okhttp3.OkHttpClient

interface OkHttpClientBuilderProvider {
    fun provideOkHttpClientBuilder(): OkHttpClient.Builder
}

/*
 * Lets callers supply the GsonBuilder that configures JSON serialization.
 */
package com.belvadex.atlas

import com.google.gson.GsonBuilder

interface GsonBuilderProvider {
    fun provideGsonBuilder(): GsonBuilder
}

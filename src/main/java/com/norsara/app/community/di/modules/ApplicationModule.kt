/*
 * Provides the application context and a SharePrefRepository built on it; both are @Singleton, so
 * each is made once per component.
 */
package com.norsara.app.community.di.modules

import android.content.Context
import com.norsara.app.data.repositories.SharePrefRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApplicationModule(private val context: Context) {

    @Provides
    @Singleton
    fun providesApplicationContext(): Context = context

    @Provides
    @Singleton
    fun providesShare(): SharePrefRepository = SharePrefRepository(context)
}

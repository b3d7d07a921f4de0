package com.norsara.app.community.di

import android.content.Context
import com.norsara.app.community.di.components.ApplicationComponent
import com.norsara.app.community.di.components.DaggerApplicationComponent
import com.norsara.app.community.di.modules.ApplicationModule
import com.norsara.app.community.di.modules.NetworkModule

/**
 * Holds the graph that the Application builds at start; every screen takes its factories from get().
 */
object Injector {
    private lateinit var component: ApplicationComponent

    fun init(context: Context) {
        component = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(context.applicationContext))
            .networkModule(NetworkModule())
            .build()
    }

    fun get(): ApplicationComponent = component
}

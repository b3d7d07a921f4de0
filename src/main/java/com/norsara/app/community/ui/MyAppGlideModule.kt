/*
 * Marks the app-level Glide module for Glide's annotation processor; it overrides nothing.
 */
package com.norsara.app.community.ui

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule()

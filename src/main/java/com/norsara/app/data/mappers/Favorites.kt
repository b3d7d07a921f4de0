/*
 * Gson serializes the favorites filter as {"populatePreset":"default","liked":true}.
 */
package com.norsara.app.data.mappers

data class Favorites(
    var populatePreset: String = "default",
    var liked: Boolean = true
)

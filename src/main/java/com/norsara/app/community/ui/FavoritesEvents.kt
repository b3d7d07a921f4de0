/*
 * Defines favorites-screen events: toggling the empty view, reporting a load result, and opening
 * one news item.
 */
package com.norsara.app.community.ui

import com.norsara.app.community.models.OMNews

sealed class FavoritesEvents {

    object ShowEmpty : FavoritesEvents()

    object HideEmpty : FavoritesEvents()

    class OnLoadContent(var result: Boolean) : FavoritesEvents()

    class OpenDetail(val news: OMNews):FavoritesEvents()


}

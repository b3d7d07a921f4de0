/*
 * Defines search events: showing empty results, opening one news item, or resetting the search.
 */
package com.norsara.app.community.ui

import com.norsara.app.community.models.OMNews

sealed class SearchEvents{

    class ShowEmpty(show: Boolean):SearchEvents()

    class OpenDetail(val news: OMNews): SearchEvents()

    object ResetSearch : SearchEvents()

}

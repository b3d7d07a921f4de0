/*
 * Defines one event carrying the news item to open in detail.
 */
package com.norsara.app.community.ui

import com.norsara.app.community.models.OMNews

sealed class ShowAllSEvents{

    class OpenDetail(val news: OMNews): ShowAllSEvents()
}

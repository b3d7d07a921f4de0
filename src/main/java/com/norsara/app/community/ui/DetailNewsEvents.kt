/*
 * Defines one event asking to load detail news, carrying its identifier as a string.
 */
package com.norsara.app.community.ui

sealed class DetailNewsEvents {
    class LoadDetailNews(val id: String) : DetailNewsEvents()
}

/*
 * Lists three version-status events as stateless singleton objects under one sealed base.
 */
package com.norsara.app.community.ui

sealed class AtlasEvents{
    object NewVersion : AtlasEvents()
    object MaintanceVersion : AtlasEvents()
    object ObsoleteVersion : AtlasEvents()
}

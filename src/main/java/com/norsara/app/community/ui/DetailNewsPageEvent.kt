/*
 * Defines detail-page events: one carries the whole page content, the others only a news
 * identifier.
 */
package com.norsara.app.community.ui

sealed class DetailNewsPageEvent {
    /**
     * Counters arrive as strings; showAll defaults to false and commentsEnabled to true.
     */
    class SetupDetail(
        var image: String?,
        var dataNews: String,
        var category: String,
        var counterFav:String,
        var counterComments:String,
        var title: String,
        var body: String,
        var isFavorite:Boolean,
        var showAll:Boolean = false,
        var commentsEnabled:Boolean = true
    ) : DetailNewsPageEvent()

   class ShowAllComments(var idNews:String) : DetailNewsPageEvent()

   class WriteComment(var idNews: String) : DetailNewsPageEvent()

}

/*
 * A titled group of news, of type LAST unless set, with an optional list.
 */
package com.norsara.app.community.models

data class GroupNews(
var title: String,
var type: TypeGroupNews = TypeGroupNews.LAST,
var news: List<OMNews>? = null
)

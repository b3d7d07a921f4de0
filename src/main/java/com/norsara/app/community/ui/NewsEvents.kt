/*
 * Defines news-screen events carrying categories, grouped news, one news item, a load result or a
 * list type.
 */
package com.norsara.app.community.ui

import com.norsara.app.community.models.GroupNews
import com.norsara.app.community.models.NewsCategory
import com.norsara.app.community.models.OMNews

sealed class NewsEvents {
    class UpadateCategories(val newsCategoryList: List<NewsCategory>) : NewsEvents()

    class UpdateNews(val homeNews: List<GroupNews>) : NewsEvents()

    class OpenDetail(val news: OMNews) : NewsEvents()

    /**
     * ShowEmpty and ShowSearch are singleton objects that carry no data.
     */
    object ShowEmpty : NewsEvents()

    object ShowSearch : NewsEvents()

    class OnLoadContent(var result: Boolean) : NewsEvents()

    class ShowAll(var type: Int) : NewsEvents()
}

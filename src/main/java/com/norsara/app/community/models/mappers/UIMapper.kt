/*
 * Converts data-layer categories, news and comments into UI models, replacing most nulls with
 * empty strings, empty lists or false. getHomeNews builds two fixed groups whose items pass
 * through getOmListNews, which maps each one with getOmNews; getAcademyNews is the same mapping
 * without grouping. The class holds no state, so one injected instance can serve every caller.
 */
package com.norsara.app.community.models.mappers

import com.norsara.app.commonservice.toFormat
import com.norsara.app.community.models.GroupNews
import com.norsara.app.community.models.NewsCategory
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.TypeGroupNews
import com.norsara.app.data.models.Category
import com.norsara.app.data.models.CommentDataResponse
import com.norsara.app.data.models.News
import com.norsara.app.data.models.OMComment

import javax.inject.Inject

class UIMapper @Inject constructor() {

    /**
     * A null input gives null, not an empty list; a missing label or id becomes an empty string,
     * while type passes through unchanged.
     */
    fun getNewsCategories(categories: List<Category>?): List<NewsCategory>? =
        categories?.map { category ->
            NewsCategory(category.label ?: "", category.id ?: "", type = category.type)
        }

    /**
     * Always returns exactly two groups, highlights first; a null list still yields its group,
     * just with no news.
     */
    fun getHomeNews(highlights: List<News>?, articles: List<News>?): List<GroupNews> =
        listOf(
            GroupNews(
                title = "In evidenza",
                type = TypeGroupNews.EVIDENCE,
                news = getOmListNews(news = highlights ?: emptyList())
            ),
            GroupNews(
                title = "Ultime news",
                type = TypeGroupNews.LAST,
                news = getOmListNews(news = articles ?: emptyList())
            )
        )

    fun getAcademyNews(news: List<News>): List<OMNews> = getOmListNews(news = news)

    /**
     * Arguments are positional, so their order must match the OMNews constructor exactly.
     */
    fun getOmNews(news: News): OMNews = OMNews(
        news.title ?: "",
        news.body ?: "",
        news.publishedAt?.toFormat("dd/MM/yyyy"),
        news._id,
        news.featuredImage?.url ?: "",
        news.thumbnail?.url ?: "",
        (news.thumbnail?.url?.length ?: 0) > 0,
        news.categories?.map { it.label ?: "" } ?: emptyList(),
        news.isBookmarked ?: false,
        news.hideText ?: false,
        news.likesCount?.toString() ?: "",
        news.commentsCount?.toString() ?: "",
        (news.commentsCount ?: 0) > 0,
        news.commentsEnabled ?: false
    )

    fun getOmListNews(news: List<News>): List<OMNews> = news.map { getOmNews(news = it) }

    fun getAllComments(comments: List<CommentDataResponse>): List<OMComment> = comments.map {
        OMComment(
            firstname = it.user?.firstName,
            lastname = it.user?.lastname,
            body = it.body
        )
    }
}

/*
 * Gives suspend access to the news, academy, like, comment, search and article endpoints. Each
 * method asks getInstanceApiService for an OmApiService built from the base class's retrofit,
 * makes the matching call and turns the returned Call into a Result with awaitResult. No state is
 * kept between calls, so they may run in any order.
 */
package com.norsara.app.data.network

import com.norsara.app.data.models.CommentDataResponse
import com.norsara.app.data.models.News
import com.norsara.app.data.models.NewsData
import com.norsara.app.data.models.SendCommentData
import com.belvadex.atlas.BaseApiClient
import com.belvadex.atlas.Result
import com.belvadex.atlas.awaitResult

class OmApiClient : BaseApiClient<OmApiService>() {

    companion object {
        /**
         * The pattern has no time zone and no fraction of a second.
         */
        const val API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    }

    /**
     * retrofit.create builds a new service proxy, and every request method below calls this again.
     */
    override fun getInstanceApiService(): OmApiService {
        return retrofit.create(OmApiService::class.java)
    }

    suspend fun getHome(): Result<NewsData> {
        return getInstanceApiService().getHome().awaitResult()
    }

    //Academy
    suspend fun getAcademy(): Result<NewsData> {
        return getInstanceApiService().getAcademy().awaitResult()
    }

    //Favorites
    suspend fun changeLike(id: String?): Result<News> {
        return getInstanceApiService().changeLike(id).awaitResult()
    }

    //Comments
    suspend fun getAllComments(filters: String?): Result<List<CommentDataResponse>> {
        return getInstanceApiService().getAllComments(filters).awaitResult()
    }

    suspend fun sendComment(comment: SendCommentData?): Result<CommentDataResponse> {
        return getInstanceApiService().sendComment(comment).awaitResult()
    }

    //Search
    suspend fun search(section: String?, filters: String?): Result<NewsData> {
        return getInstanceApiService().search(section, filters).awaitResult()
    }

    /**
     * Uses the same articles endpoint as getShowAll; only the filters string the caller passes
     * tells them apart.
     */
    suspend fun getFavorites(filters: String?): Result<List<News>> {
        return getInstanceApiService().getArticlesFiltered(filters).awaitResult()
    }

    suspend fun getShowAll(filters: String?): Result<List<News>> {
        return getInstanceApiService().getArticlesFiltered(filters).awaitResult()
    }

    suspend fun getNewsById(id: String?): Result<News> {
        return getInstanceApiService().getNewsById(id).awaitResult()
    }

}

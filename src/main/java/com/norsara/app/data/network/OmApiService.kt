/*
 * Declares the Retrofit endpoints as HTTP method, relative path, path and query parameters. Each
 * method returns a Call whose body is an AtlasAPIResponse envelope around the model type, and
 * OmApiClient runs these Calls.
 */
package com.norsara.app.data.network

import com.norsara.app.data.models.CommentDataResponse
import com.norsara.app.data.models.News
import com.norsara.app.data.models.NewsData
import com.norsara.app.data.models.SendCommentData
import com.belvadex.atlas.AtlasAPIResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OmApiService {

    //Home
    @GET("homeBlocks/mobileHome")
    fun getHome(): Call<AtlasAPIResponse<NewsData>>

    //Academy
    @GET("homeBlocks/academy")
    fun getAcademy(): Call<AtlasAPIResponse<NewsData>>

    //Favorites
    @PUT("articles/{id}/toggle/like")
    fun changeLike(@Path("id") id: String?): Call<AtlasAPIResponse<News>>

    //Comments
    @GET("socialNetworkComments/")
    fun getAllComments(@Query("filters") filters: String?): Call<AtlasAPIResponse<List<CommentDataResponse>>>

    /**
     * The comment is sent as the request body, so its JSON shape comes from SendCommentData.
     */
    @POST("socialNetworkComments/")
    fun sendComment(@Body comment: SendCommentData?): Call<AtlasAPIResponse<CommentDataResponse>>


    //Home
    @GET("homeBlocks/{section}")
    fun searchHome(@Path("section") section: String?, @Query("filters") filters: String?):
            Call<AtlasAPIResponse<NewsData>>

    /**
     * Any filtering is passed as a single filters query string, and the result is a plain list of
     * articles.
     */
    @GET("articles")
    fun getArticlesFiltered(@Query("filters") filters: String?): Call<AtlasAPIResponse<List<News>>>

    //Search
    @GET("homeBlocks/{section}")
    fun search(@Path("section") section: String?, @Query("filters") filters: String?):
            Call<AtlasAPIResponse<NewsData>>

    //Details
    @GET("articles/{id}")
    fun getNewsById(@Path("id") id: String?): Call<AtlasAPIResponse<News>>

}

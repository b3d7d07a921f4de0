/*
 * Repository that forwards each call unchanged to the injected OmApiClient and returns what the
 * client returns. The domain use cases build the filter strings and pass them in here, so this
 * layer adds no mapping, caching or error handling of its own.
 */
package com.norsara.app.data.repositories

import com.norsara.app.data.models.SendCommentData
import com.norsara.app.data.network.OmApiClient

import javax.inject.Inject

class OmRepository @Inject constructor(
    private val apiOm: OmApiClient
) {
    suspend fun getHome() =
        apiOm.getHome()

    suspend fun sendComment(comment: SendCommentData) =
        apiOm.sendComment(comment)

    suspend fun getAcademy() =
        apiOm.getAcademy()

    suspend fun getAllComments(filters: String) =
        apiOm.getAllComments(filters = filters)

    suspend fun changeLike(id: String)=
        apiOm.changeLike(id)

    /**
     * section and filters are passed by position, so their order must match the parameter order of
     * the client's search method.
     */
    suspend fun search(section: String, filters: String)=
        apiOm.search(section, filters)

    suspend fun getShowAll(filters: String) =
        apiOm.getShowAll(filters)

    suspend fun getNewsById(id: String) =
        apiOm.getNewsById(id)

    suspend fun getFavorites(filters: String) =
        apiOm.getFavorites(filters)

}

/*
 * Loads the comments for one id: DataMapper turns the id into a filter string, and
 * OmRepository.getAllComments sends that string on.
 */
package com.norsara.app.domain

import com.norsara.app.data.mappers.DataMapper
import com.norsara.app.data.repositories.OmRepository

import javax.inject.Inject

class GetAllCommentsUseCases @Inject constructor(
    private val omRepository: OmRepository, private val dataMapper: DataMapper
){
    suspend operator fun invoke(id: String) = omRepository.getAllComments(dataMapper.getCommentFilter(id))
}

/*
 * Sends a comment by passing the SendCommentData unchanged to OmRepository.sendComment and
 * returning its result.
 */
package com.norsara.app.domain

import com.norsara.app.data.models.SendCommentData
import com.norsara.app.data.repositories.OmRepository

import javax.inject.Inject

class WriteCommentsUseCases @Inject constructor(
    private val omRepository: OmRepository
) {
    suspend operator fun invoke(comment: SendCommentData) = omRepository.sendComment(comment)
}

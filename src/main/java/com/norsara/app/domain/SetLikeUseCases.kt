/*
 * Changes the like on an item by passing its id to OmRepository.changeLike.
 */
package com.norsara.app.domain

import com.norsara.app.data.repositories.OmRepository

import javax.inject.Inject

class SetLikeUseCases @Inject constructor(
    private val omRepository: OmRepository
) {
    suspend operator fun invoke(id: String) = omRepository.changeLike(id)
}

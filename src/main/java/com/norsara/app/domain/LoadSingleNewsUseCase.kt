/*
 * Loads a single news item by passing its id unchanged to OmRepository.getNewsById.
 */
package com.norsara.app.domain

import com.norsara.app.data.repositories.OmRepository

import javax.inject.Inject

class LoadSingleNewsUseCase @Inject constructor(
    private val omRepository: OmRepository
) {
    suspend operator fun invoke(id: String) = omRepository.getNewsById(id)
}

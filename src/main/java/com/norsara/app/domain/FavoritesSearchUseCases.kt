/*
 * Fetches the favorites: DataMapper builds the filter string, and that string is passed to
 * OmRepository.getFavorites; the call takes no arguments.
 */
package com.norsara.app.domain

import com.norsara.app.data.mappers.DataMapper
import com.norsara.app.data.repositories.OmRepository

import javax.inject.Inject

class FavoritesSearchUseCases @Inject constructor(
    private val omRepository: OmRepository,
    private val dataMapper: DataMapper
) {
    suspend operator fun invoke() = omRepository.getFavorites(dataMapper.getFavorites())
}

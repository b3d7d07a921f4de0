/*
 * Searches a section by a free word: DataMapper.getSearchFilter turns the word into a filter, and
 * it goes with the section to OmRepository.search.
 */
package com.norsara.app.domain

import com.norsara.app.data.mappers.DataMapper
import com.norsara.app.data.repositories.OmRepository

import javax.inject.Inject

class SearchUseCases @Inject constructor(
    private val omRepository: OmRepository,
    private val dataMapper: DataMapper
) {
    suspend operator fun invoke(section: String, word: String) =
        omRepository.search(section, dataMapper.getSearchFilter(word))
}

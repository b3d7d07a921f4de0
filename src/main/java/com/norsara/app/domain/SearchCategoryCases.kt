/*
 * Searches a section by category: DataMapper turns the category into a filter string, and the
 * section goes unchanged with it to OmRepository.search.
 */
package com.norsara.app.domain

import com.norsara.app.data.mappers.DataMapper
import com.norsara.app.data.repositories.OmRepository

import javax.inject.Inject

class SearchCategoryCases @Inject constructor(
    private val omRepository: OmRepository,
    private val dataMapper: DataMapper
) {
    suspend operator fun invoke(section: String, category: String) =
        omRepository.search(section, dataMapper.getFilterCategory(category))
}

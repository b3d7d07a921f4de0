/*
 * Loads the full listing for a section: DataMapper combines the section and the inevidence flag,
 * which is false by default, into one filter string for getShowAll.
 */
package com.norsara.app.domain

import com.norsara.app.data.mappers.DataMapper
import com.norsara.app.data.repositories.OmRepository

import javax.inject.Inject

class ShowAllUseCases @Inject constructor(
    private val omRepository: OmRepository,
    private val dataMapper: DataMapper
) {
    suspend operator fun invoke(section: String, inevidence: Boolean = false) = omRepository.getShowAll(dataMapper.getShowAll(section, inevidence))
}

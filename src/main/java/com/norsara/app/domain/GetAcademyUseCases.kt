/*
 * Loads the academy data by calling OmRepository.getAcademy directly and adding nothing.
 */
package com.norsara.app.domain

import com.norsara.app.data.repositories.OmRepository

import javax.inject.Inject

class GetAcademyUseCases @Inject constructor(
    private val omRepository: OmRepository
) {
    suspend operator fun invoke() = omRepository.getAcademy()
}

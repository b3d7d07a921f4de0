/*
 * Loads the home data by calling OmRepository.getHome directly, with no arguments.
 */
package com.norsara.app.domain

import com.norsara.app.data.repositories.OmRepository

import javax.inject.Inject

class GetHomeUseCases @Inject constructor(
    private val omRepository: OmRepository
) {
    suspend operator fun invoke() = omRepository.getHome()
}

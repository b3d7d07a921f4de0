/*
 * Limits gender to two fixed values, whose toString returns the lowercase string.
 */
package com.belvadex.atlas

sealed class Gender(private val gender: String) {
    object Male: Gender("male")
    object Female: Gender("female")

    override fun toString(): String {
        return gender
    }
}

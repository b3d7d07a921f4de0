/*
 * Builds JSON strings for query filters, mostly by filling a small data class and serializing it
 * with a fresh Gson instance per call. The search filter is assembled by hand. Gson drops null
 * fields, so an unset where part is left out of the output.
 */
package com.norsara.app.data.mappers

import com.google.gson.Gson
import com.norsara.app.data.models.Filters
import com.norsara.app.data.models.Sort
import com.norsara.app.data.models.Where
import javax.inject.Inject

class DataMapper @Inject constructor() {
    fun getCommentFilter(idNews: String): String = Gson().toJson(Filters(Where(idNews), sort = Sort(1)))

    // Builds {"where":{"$text":{"$search":<word>}},"skip":0}
    fun getSearchFilter(word: String): String = "{\"where\":{\"\$text\":{\"\$search\":${Gson().toJson(word)}}},\"skip\":0}"

    /**
     * When inevidence is false, where stays null and Gson omits it, e.g.
     * {"section":"home","populatePreset":"default","sort":{"createdAt":-1},"skip":0}.
     */
    fun getShowAll(section: String, inevidence: Boolean = false): String {
        return if (inevidence) {
            Gson().toJson(
                FilterShowAll(
                    section = section,
                    sort = SortFilter(-1),
                    where = WhereEvidence(true)
                )
            )
        } else {
            Gson().toJson(
                FilterShowAll(
                    section = section,
                    sort = SortFilter(-1)
                )
            )
        }
    }

    fun getFavorites(): String = Gson().toJson(Favorites("default", true))
    fun getFilterCategory(category: String): String = Gson().toJson(Category(WhereCategory(category), 0))
}

/*
 * Builds the navigation actions that leave the news detail screen, one toward writing a comment
 * and one toward the full comment list. The outer class has a private constructor, so callers
 * reach the two private action classes only through the companion factories, which hand them back
 * as NavDirections. Each action puts the news id and the optional news object into the argument
 * bundle the same way; the two differ only in their action id.
 */
package com.norsara.app.community.ui.detailnews.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norsara.app.community.R
import com.norsara.app.community.models.OMNews
import java.io.Serializable

class DetailNewsFragmentDirections private constructor() {

    /**
     * The defaults match the factory defaults, so an action built with no arguments carries the id
     * "0" and no news.
     */
    private data class ActionDetailNewsFragmentToWriteCommentFragment(
        val idNews: String? = "0",
        val news: OMNews? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_detailNewsFragment_to_writeCommentFragment
        override fun getArguments(): Bundle = Bundle().apply {
                putString("idNews", idNews)
                // The check is made on the OMNews class, not on the value, so a null news is still
                // stored under "news". If OMNews is neither Parcelable nor Serializable, the
                // "news" key is left out of the bundle.
                if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
                    putParcelable("news", news as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
                    putSerializable("news", news as Serializable?)
                }
            }
    }

    private data class ActionDetailNewsFragmentToAllCommentsByNewsFragment(
        val idNews: String? = "0",
        val news: OMNews? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_detailNewsFragment_to_AllCommentsByNewsFragment
        override fun getArguments(): Bundle = Bundle().apply {
                putString("idNews", idNews)
                if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
                    putParcelable("news", news as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
                    putSerializable("news", news as Serializable?)
                }
            }
    }

    companion object {
        /**
         * Each factory builds a new data class instance, so two actions made with equal arguments
         * compare equal.
         */
        fun actionDetailNewsFragmentToWriteCommentFragment(
            idNews: String? = "0",
            news: OMNews? = null
        ): NavDirections =
            ActionDetailNewsFragmentToWriteCommentFragment(idNews, news)

        fun actionDetailNewsFragmentToAllCommentsByNewsFragment(
            idNews: String? = "0",
            news: OMNews? = null
        ): NavDirections =
            ActionDetailNewsFragmentToAllCommentsByNewsFragment(idNews, news)
    }
}

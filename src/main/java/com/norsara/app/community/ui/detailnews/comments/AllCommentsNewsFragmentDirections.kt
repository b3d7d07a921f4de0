/*
 * Builds the navigation action from the comments screen to the news detail screen. The news item
 * is bundled under the "news" key, choosing Parcelable or Serializable the same way the fragment
 * arguments do.
 */
package com.norsara.app.community.ui.detailnews.comments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norsara.app.community.R
import com.norsara.app.community.models.OMNews
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to get an action.
 */
class AllCommentsNewsFragmentDirections private constructor() {
    private data class ActionAllcommentsToDetailNewsFragment(
        val news: OMNews? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_allcomments_to_detailNewsFragment

        /**
         * Creates a fresh Bundle on each call; news may be null and is then stored as a null
         * value.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
                result.putParcelable("news", this.news as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
                result.putSerializable("news", this.news as Serializable?)
            }
            return result
        }
    }

    companion object {
        fun actionAllcommentsToDetailNewsFragment(news: OMNews? = null): NavDirections =
                ActionAllcommentsToDetailNewsFragment(news)
    }
}

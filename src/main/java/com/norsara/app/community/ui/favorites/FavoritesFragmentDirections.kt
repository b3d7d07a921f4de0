/*
 * Builds the navigation action from the favorites screen to news detail, putting an optional
 * OMNews into the argument bundle under the key news. The constructor is private, so callers go
 * through the companion factory.
 */
package com.norsara.app.community.ui.favorites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norsara.app.community.R
import com.norsara.app.community.models.OMNews
import java.io.Serializable

class FavoritesFragmentDirections private constructor() {
    private data class ActionFavoritesFragmentNewsDetail(
        val news: OMNews? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_favoritesFragment_newsDetail

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Chosen by OMNews's class at runtime: Parcelable is tried first, then Serializable.
            // If neither matches, the bundle stays empty.
            if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
                result.putParcelable("news", this.news as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
                result.putSerializable("news", this.news as Serializable?)
            }
            return result
        }
    }

    companion object {
        fun actionFavoritesFragmentNewsDetail(news: OMNews? = null): NavDirections =
                ActionFavoritesFragmentNewsDetail(news)
    }
}

/*
 * Holds the optional news item passed to the comments screen and converts it to and from a Bundle
 * under the "news" key. toBundle writes it as a Parcelable if OMNews implements Parcelable,
 * otherwise as a Serializable. fromBundle reads the same key back.
 */
package com.norsara.app.community.ui.detailnews.comments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norsara.app.community.models.OMNews
import java.io.Serializable

data class AllCommentsNewsFragmentArgs(
    val news: OMNews? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first; if OMNews is neither type, nothing is written and
        // fromBundle later yields null.
        if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
            result.putParcelable("news", this.news as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
            result.putSerializable("news", this.news as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AllCommentsNewsFragmentArgs {
            // Sets this class's loader so the stored news object can be unmarshalled into OMNews.
            bundle.classLoader = AllCommentsNewsFragmentArgs::class.java.classLoader
            val __news : OMNews?
            if (bundle.containsKey("news")) {
                if (Parcelable::class.java.isAssignableFrom(OMNews::class.java) ||
                        Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
                    __news = bundle.get("news") as OMNews?
                } else {
                    throw UnsupportedOperationException(OMNews::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __news = null
            }
            return AllCommentsNewsFragmentArgs(__news)
        }
    }
}

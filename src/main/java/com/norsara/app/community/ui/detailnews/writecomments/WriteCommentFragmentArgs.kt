/*
 * Holds the optional OMNews navigation argument for the write-comment screen. toBundle stores it
 * under the "news" key, and fromBundle rebuilds the holder from a Bundle. Both methods check at
 * runtime whether OMNews is Parcelable or Serializable, so one class serves either kind of model.
 */
package com.norsara.app.community.ui.detailnews.writecomments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.norsara.app.community.models.OMNews

import java.io.Serializable

data class WriteCommentFragmentArgs(
        val news: OMNews? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a model that implements both interfaces is stored as
        // Parcelable. If it implements neither, nothing is written, and fromBundle then reads the
        // missing key as a null news.
        if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
            result.putParcelable("news", this.news as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
            result.putSerializable("news", this.news as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WriteCommentFragmentArgs {
            // The bundle's class loader is set to this class's loader so a stored OMNews can be
            // rebuilt when it is read back.
            bundle.classLoader = WriteCommentFragmentArgs::class.java.classLoader
            val __news : OMNews?
            if (bundle.containsKey("news")) {
                // A missing key gives null news. A present key whose type is neither Parcelable
                // nor Serializable throws UnsupportedOperationException.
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
            return WriteCommentFragmentArgs(__news)
        }
    }
}

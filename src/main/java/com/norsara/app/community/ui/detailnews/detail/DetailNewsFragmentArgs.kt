/*
 * Carries DetailNewsFragment's one optional argument, a news item, to and from a Bundle under the
 * key "news". The storage form is picked at runtime from OMNews's type: Parcelable is tried first,
 * then Serializable.
 */
package com.norsara.app.community.ui.detailnews.detail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.norsara.app.community.models.OMNews

import java.io.Serializable

data class DetailNewsFragmentArgs(
  val news: OMNews? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // If OMNews is neither type, the bundle comes back empty, whereas fromBundle throws on the
    // same type when the key is present.
    if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
      result.putParcelable("news", this.news as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
      result.putSerializable("news", this.news as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DetailNewsFragmentArgs {
      // The class loader lets the stored OMNews be unmarshalled with the app's classes.
      bundle.classLoader = DetailNewsFragmentArgs::class.java.classLoader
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
      return DetailNewsFragmentArgs(__news)
    }
  }
}

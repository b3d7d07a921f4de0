/*
 * Builds the navigation action from search to news detail, with an optional news item as its
 * argument.
 */
package com.norsara.app.community.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norsara.app.community.R
import com.norsara.app.community.models.OMNews
import java.io.Serializable

/**
 * The constructor is private, so actions are obtained only through the companion factory.
 */
class SearchFragmentDirections private constructor() {
  private data class ActionSearchFragmentNewsDetail(
    val news: OMNews? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_searchFragment_newsDetail

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The item is stored as a Parcelable if OMNews implements Parcelable, and otherwise as a
      // Serializable. If OMNews implements neither, the bundle is returned without a "news" entry.
      if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
        result.putParcelable("news", this.news as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
        result.putSerializable("news", this.news as Serializable?)
      }
      return result
    }
  }

  companion object {
    fun actionSearchFragmentNewsDetail(news: OMNews? = null): NavDirections =
        ActionSearchFragmentNewsDetail(news)
  }
}

/*
 * Builds navigation from the show-all screen to the news-detail action, carrying an optional
 * OMNews. The companion factory wraps it in a private NavDirections that supplies the action id
 * and a bundle keyed "news".
 */
package com.norsara.app.community.ui.showallnews

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norsara.app.community.R
import com.norsara.app.community.models.OMNews
import java.io.Serializable

class ShowAllFragmentDirections private constructor() {
  private data class ActionShowAllFragmentNewsDetail(
    val news: OMNews? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_showAllFragment_newsDetail

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable; if OMNews is neither, the bundle comes back
        // empty.
        if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
          result.putParcelable("news", this.news as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
          result.putSerializable("news", this.news as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionShowAllFragmentNewsDetail(news: OMNews? = null): NavDirections =
        ActionShowAllFragmentNewsDetail(news)
  }
}

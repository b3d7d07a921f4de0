/*
 * Builds the NavDirections for each navigation action that leaves the news screen, pairing an
 * action id with an argument Bundle. Callers go through the companion factories, since the
 * constructor and the argument-carrying classes are private. Each getArguments call builds a fresh
 * Bundle from the stored fields, and actions that take no arguments use ActionOnlyNavDirections.
 */
package com.norsara.app.community.ui.news

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norsara.app.community.R
import com.norsara.app.community.models.OMNews
import java.io.Serializable

class NewsFragmentDirections private constructor() {
  private data class ActionNewsFragmentToNewsDetail(
    val news: OMNews? = null,
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The type is checked at runtime; if OMNews were neither Parcelable nor Serializable, no
      // "news" key would be written and the Bundle would be empty. A null news is stored as null.
      if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
        result.putParcelable("news", this.news as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
        result.putSerializable("news", this.news as Serializable?)
      }
      return result
    }

    override fun getActionId(): Int = R.id.action_newsFragment_to_newsDetail
  }

  private data class ActionNewsFragmentToSearch(
    val section: String? = "home",
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("section", this.section)
      return result
    }

    override fun getActionId(): Int = R.id.action_newsFragment_to_Search
  }

  private data class ActionNewsFragmentToShowAll(
    val type: Int = 0,
    val section: String? = "home",
  ) : NavDirections {
    /**
     * With the defaults, the Bundle holds type 0 and section "home"; an explicit null section is
     * stored as null.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("type", this.type)
      result.putString("section", this.section)
      return result
    }

    override fun getActionId(): Int = R.id.action_newsFragment_to_ShowAll
  }

  companion object {
    fun actionNewsFragmentToNewsDetail(news: OMNews? = null): NavDirections =
        ActionNewsFragmentToNewsDetail(news)

    fun actionNewsFragmentToSearch(section: String? = "home"): NavDirections =
        ActionNewsFragmentToSearch(section)

    fun actionNewsFragmentToShowAll(type: Int = 0, section: String? = "home"): NavDirections =
        ActionNewsFragmentToShowAll(type, section)

    fun actionNewsFragmentToFavoritesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_newsFragment_to_favoritesFragment)

    fun actionNewsFragmentToExtraFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_newsFragment_to_extraFragment)
  }
}

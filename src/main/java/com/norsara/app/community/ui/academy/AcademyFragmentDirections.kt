/*
 * Builds the navigation actions that lead away from the academy screen, each as a NavDirections
 * pairing an action id with an argument Bundle. The constructor and the direction classes are
 * private, so callers reach them only through the companion factory functions. Three actions carry
 * arguments with defaults; two carry only an action id.
 */
package com.norsara.app.community.ui.academy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norsara.app.community.R
import com.norsara.app.community.models.OMNews
import java.io.Serializable

class AcademyFragmentDirections private constructor() {
  private data class ActionAcademyFragmentToSearch(
    val section: String = "home"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_academyFragment_to_Search

    /**
     * A fresh Bundle is built on every call, so each call yields an independent argument set.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("section", this.section)
        return result
      }
  }

  private data class ActionAcademyragmentToNewsDetail(
    val news: OMNews? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_academyragment_to_newsDetail

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The type check on OMNews picks the storage call: Parcelable goes through putParcelable,
        // otherwise Serializable through putSerializable; if neither applies, no "news" key is
        // written. A null news still stores the key with a null value.
        if (Parcelable::class.java.isAssignableFrom(OMNews::class.java)) {
          result.putParcelable("news", this.news as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OMNews::class.java)) {
          result.putSerializable("news", this.news as Serializable?)
        }
        return result
      }
  }

  private data class ActionAcademyToShowAll(
    val type: Int = 0,
    val section: String = "home"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_academy_to_ShowAll

    /**
     * For example, actionAcademyToShowAll() with no arguments yields type 0 and section "home".
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("type", this.type)
        result.putString("section", this.section)
        return result
      }
  }

  companion object {
    public fun actionAcademyFragmentToSearch(section: String = "home"): NavDirections =
        ActionAcademyFragmentToSearch(section)

    public fun actionAcademyragmentToNewsDetail(news: OMNews? = null): NavDirections =
        ActionAcademyragmentToNewsDetail(news)

    public fun actionAcademyToShowAll(type: Int = 0, section: String = "home"): NavDirections =
        ActionAcademyToShowAll(type, section)

    /**
     * ActionOnlyNavDirections carries the id alone, with no arguments.
     */
    public fun actionAcademyFragmentToFavoritesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_academyFragment_to_favoritesFragment)

    public fun actionAcademyFragmentToExtraFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_academyFragment_to_extraFragment)
  }
}

/*
 * Holds the optional section argument for the search destination and converts it to and from a
 * Bundle.
 */
package com.norsara.app.community.ui.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchFragmentArgs(
  val section: String? = "home"
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("section", this.section)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchFragmentArgs {
      bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
      val __section : String?
      if (bundle.containsKey("section")) {
        __section = bundle.getString("section")
      } else {
        __section = "home"
      }
      return SearchFragmentArgs(__section)
    }
  }
}

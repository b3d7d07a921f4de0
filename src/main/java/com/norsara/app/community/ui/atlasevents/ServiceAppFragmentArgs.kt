/*
 * Holds the single required servicetype argument for ServiceAppFragment and converts it to and
 * from a Bundle under the key "servicetype", the same key initFragment reads. fromBundle throws
 * IllegalArgumentException when that key is absent, because the argument has no default value.
 */
package com.norsara.app.community.ui.atlasevents

import android.os.Bundle
import androidx.navigation.NavArgs

data class ServiceAppFragmentArgs(
  val servicetype: Int
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("servicetype", this.servicetype)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ServiceAppFragmentArgs {
      bundle.setClassLoader(ServiceAppFragmentArgs::class.java.classLoader)
      val __servicetype : Int
      if (bundle.containsKey("servicetype")) {
        __servicetype = bundle.getInt("servicetype")
      } else {
        throw IllegalArgumentException("Required argument \"servicetype\" is missing and does not have an android:defaultValue")
      }
      return ServiceAppFragmentArgs(__servicetype)
    }
  }
}

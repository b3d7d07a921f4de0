/*
 * Converts the show-all screen's type and section arguments between a Bundle and a typed object,
 * with 0 and "home" as defaults. toBundle and fromBundle use the same keys, and fromBundle falls
 * back to a default only when a key is absent.
 */
package com.norsara.app.community.ui.showallnews

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShowAllFragmentArgs(val type: Int = 0, val section: String? = "home") : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("type", this.type)
        result.putString("section", this.section)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShowAllFragmentArgs {
            bundle.setClassLoader(ShowAllFragmentArgs::class.java.getClassLoader())
            val type: Int
            type = if (bundle.containsKey("type")) {
                bundle.getInt("type")
            } else {
                0
            }

            val section: String?
            section = if (bundle.containsKey("section")) {
                // A key that is present with a null value gives null here, not the "home" default.
                bundle.getString("section")
            } else {
                "home"
            }
            return ShowAllFragmentArgs(type, section)
        }
    }
}

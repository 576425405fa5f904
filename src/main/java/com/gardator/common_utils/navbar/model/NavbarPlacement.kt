/*
 * Models which screen the navbar sits on, giving each placement a fixed string key and a localized
 * title taken from string resources.
 */
package com.gardator.common_utils.navbar.model

import com.gardator.common_utils.R
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

sealed class NavbarPlacement {

    data class home(val userName: String, val showAnimation: Boolean = true): NavbarPlacement()
    data object community: NavbarPlacement()
    data object profile: NavbarPlacement()

    fun key(): String {
        return when (this) {
            is community -> "community"
            is home -> "home"
            is profile -> "profile"
        }
    }

    /**
     * The home title is built by formatting the user name into its resource string, while the
     * other placements use a plain string lookup.
     */
    fun title(): String {
        return when (this) {
            is community -> getString(R.string.M1)
            is home -> getFormattedString(R.string.N1, userName)
            is profile -> getString(R.string.O1)
        }
    }
}

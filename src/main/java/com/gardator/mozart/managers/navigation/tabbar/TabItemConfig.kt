/*
 * Describes one tab: its id keys the badge text, plus an optional title resource, icons, the
 * coordinator that builds its intent, and whether it opens fullscreen.
 */
package com.gardator.mozart.managers.navigation.tabbar

import androidx.annotation.DrawableRes
import com.gardator.mozart.coordinator.IMainCoordinator

data class TabItemConfig(val id : String,
                         val title : Int?,
                         @DrawableRes val icon: Int,
                         @DrawableRes val selectedIcon: Int? = null,
                         val coordinator : IMainCoordinator,
                         val fullscreen: Boolean = false)

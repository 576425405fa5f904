/*
 * Describes a screen to show: its fragment, its transition animation and an optional navigationId
 * string.
 */
package com.gardator.mozart.managers.navigation.intent

import androidx.fragment.app.Fragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

interface INavigationIntent {
    val fragment: Fragment
    val animation: NavigationAnimation
    val navigationId: String?
}

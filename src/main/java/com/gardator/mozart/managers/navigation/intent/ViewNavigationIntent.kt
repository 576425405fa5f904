/*
 * Plain INavigationIntent that holds a fragment, an optional navigationId and an animation, which
 * defaults to push.
 */
package com.gardator.mozart.managers.navigation.intent

import androidx.fragment.app.Fragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class ViewNavigationIntent(
    override val fragment: Fragment,
    override val navigationId: String? = null,
    private val defaultAnimation: NavigationAnimation = NavigationAnimation.push,
) : INavigationIntent {
    /**
     * Returns the constructor value every time, so the animation is fixed once the intent is
     * built.
     */
    override val animation: NavigationAnimation
        get() = defaultAnimation
}

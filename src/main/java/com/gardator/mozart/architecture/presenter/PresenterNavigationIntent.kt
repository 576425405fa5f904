/*
 * Navigation intent that gives its presenter to the fragment when it is constructed. The animation
 * is read from the fragment on each access.
 */
package com.gardator.mozart.architecture.presenter

import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class PresenterNavigationIntent<P: IPresenter<*>, T: PresenterFragment<P>>(
	presenter: P,
	fragment: T,
	navigationId: String? = null
): INavigationIntent {
	override val fragment = fragment
	override val navigationId = navigationId
	override val animation: NavigationAnimation
		get() = fragment.getNavigationAnimation()
	init {
		fragment.setPresenter(presenter)
	}
}

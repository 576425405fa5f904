/*
 * Navigation intent that assigns its view model to the fragment when it is constructed. The
 * animation is read from the fragment on each access.
 */
package com.gardator.mozart.architecture.viewmodel

import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class ViewModelNavigationIntent<VM: ViewModel, T: ViewModelFragment<VM>>(
	viewModel: VM,
	fragment: T,
	navigationId: String? = null
): INavigationIntent {
	override val fragment = fragment
	override val navigationId = navigationId
	override val animation: NavigationAnimation
		get() = fragment.getNavigationAnimation()
	init {
		fragment.viewModel = viewModel
	}
}

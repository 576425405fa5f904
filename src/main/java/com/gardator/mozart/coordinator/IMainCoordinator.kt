package com.gardator.mozart.coordinator

import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Interface for the main coordinator
 */
interface IMainCoordinator: ICoordinator {
	/**
	 * Takes no arguments and returns an intent for the caller to navigate with.
	 */
	fun matchWizardSortBy(): INavigationIntent
}

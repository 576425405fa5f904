/*
 * Ends the ranking tour: completeTour dismisses the attached view with animation, if there is one,
 * and posts the tour-completed event in either case.
 */
package com.gardator.modules.ranking.presenter

import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.ranking.view.IRankingTourView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class RankingTourPresenter(
	private val appEventManager: IAppEventManager,
	private val navigationManager: INavigationManager
) : Presenter<IRankingTourView>() {

	fun completeTour() {
		getView()?.let { navigationManager.dismiss(it, animated = true) }
		appEventManager.post(AppEvent.rankingTourCompleted())
	}
}

/*
 * Builds the sport selector screen. A presenter holding the sport list and the dismissal flag gets
 * a navigation middleware and an app-event middleware. It is then wrapped with its fragment in an
 * intent tagged with the selector's navigation id. The intent is returned rather than shown, so
 * the caller decides when to navigate.
 */
package com.gardator.modules.setting.coordinator

import com.dalsatia.model.config.Sport
import com.dalsatia.service.IServiceProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.modules.setting.middleware.SettingSportSelectorEventsMiddleware
import com.gardator.modules.setting.middleware.SettingSportSelectorNavigator
import com.gardator.modules.setting.presenter.SettingSportSelectorPresenter
import com.gardator.modules.setting.view.SettingSportSelectorFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class SettingCoordinator(
    private val managerProvider: IManagerProvider,
    private val remoteConfig: IRemoteConfiguration,
    private val serviceProvider: IServiceProvider,
) : ISettingCoordinator {

    override fun openSportSelector(
        sports: List<Sport>?,
        dismissOnSelection: Boolean,
        callback: ((Sport) -> Unit)?,
    ): INavigationIntent {
        // A null sports list makes the presenter fall back to the configuration service. With a
        // null callback, a selection only closes the screen, and only when dismissOnSelection is
        // true.
        val sportSelectorPresenter = SettingSportSelectorPresenter(
            sports = sports,
            dismissOnSelection = dismissOnSelection,
            messageBarManager = managerProvider.messageBarManager,
            configurationService = serviceProvider.configurationService,
        )
            .addMiddleware(
                SettingSportSelectorNavigator(
                    navigationManager = managerProvider.tabBarNavigationManager,
                    selectionCallback = callback,
                )
            )
            .addMiddleware(
                SettingSportSelectorEventsMiddleware(appEventManager = managerProvider.appEventManager)
            )

        // This id string is the same one the navigator passes to dismissById, which is how
        // dismissal finds this screen.
        return MVINavigationIntent(
            presenter = sportSelectorPresenter,
            fragment = SettingSportSelectorFragment(),
            navigationId = SettingNavigationId.settingSportSelector.toString(),
        )
    }
}

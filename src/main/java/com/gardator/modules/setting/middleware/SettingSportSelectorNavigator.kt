/*
 * Middleware that turns selector actions into navigation. A chosen sport goes to the optional
 * callback and may close the screen, and a dismiss action closes it. It reads the dismissal flag
 * from the presenter, so it acts only when attached to a SettingSportSelectorPresenter.
 */
package com.gardator.modules.setting.middleware

import com.dalsatia.model.config.Sport
import com.gardator.modules.setting.coordinator.SettingNavigationId
import com.gardator.modules.setting.presenter.SettingSportSelectorPresenter
import com.gardator.modules.setting.view.viewState.SettingSportSelectorActionResult
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewAction
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class SettingSportSelectorNavigator(
    private val navigationManager: INavigationManager,
    private val selectionCallback: ((Sport) -> Unit)? = null,
) : MVIMiddleware<SettingSportSelectorViewState, SettingSportSelectorViewAction, SettingSportSelectorActionResult>() {

    override fun onAction(
        action: SettingSportSelectorViewAction,
        presenter: MVIPresenter<SettingSportSelectorViewState, SettingSportSelectorViewAction, SettingSportSelectorActionResult>
    ) {
        // With any other presenter type, every action is a no-op here, onDismiss included.
        val sportSelectorPresenter = presenter as? SettingSportSelectorPresenter ?: return

        when (action) {
            is SettingSportSelectorViewAction.selectSport -> {
                // Items whose data is not a Sport are ignored completely: the callback is not
                // invoked and the screen is not dismissed.
                val sport = action.item.data as? Sport ?: return

                // The callback is invoked before any dismissal is requested.
                selectionCallback?.invoke(sport)

                if (sportSelectorPresenter.isDismissOnSelection()) {
                    navigationManager.dismissById(
                        SettingNavigationId.settingSportSelector.toString(),
                        animated = true,
                    )
                }
            }

            is SettingSportSelectorViewAction.onDismiss -> {
                // Closes the screen whatever the dismissOnSelection flag is, using the same id
                // string the coordinator assigns.
                navigationManager.dismissById(
                    SettingNavigationId.settingSportSelector.toString(),
                    animated = true,
                )
            }

            else -> {
                //do nothing
            }
        }
    }
}

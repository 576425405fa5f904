/*
 * Inputs from the sport-selector screen: appearing, dismissing, a request to load sports, and
 * choosing one item, which is carried whole rather than by id.
 */
package com.gardator.modules.setting.view.viewState

import com.gardator.modules.setting.model.SettingSportSelectorItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class SettingSportSelectorViewAction : ViewAction {

    object onAppear : SettingSportSelectorViewAction()

    object onDismiss : SettingSportSelectorViewAction()

    object loadSports : SettingSportSelectorViewAction()

    data class selectSport(val item: SettingSportSelectorItem) : SettingSportSelectorViewAction()
}

/*
 * Outcomes of sport-selector actions: a loading flag to show or hide, a loaded list of config
 * Sport models, or one chosen selector item.
 */
package com.gardator.modules.setting.view.viewState

import com.dalsatia.model.config.Sport
import com.gardator.modules.setting.model.SettingSportSelectorItem
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class SettingSportSelectorActionResult : ActionResult {

    data class setLoading(val visible: Boolean) : SettingSportSelectorActionResult()

    data class sportsLoaded(val sports: List<Sport>) : SettingSportSelectorActionResult()

    data class sportSelected(val item: SettingSportSelectorItem) : SettingSportSelectorActionResult()
}

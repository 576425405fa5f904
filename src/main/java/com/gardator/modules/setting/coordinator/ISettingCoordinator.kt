/*
 * Declares how to build a navigation intent for a sport selector that can dismiss itself on
 * selection and report the chosen sport.
 */
package com.gardator.modules.setting.coordinator

import com.dalsatia.model.config.Sport
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface ISettingCoordinator : ICoordinator {
    fun openSportSelector(
        sports: List<Sport>?,
        dismissOnSelection: Boolean,
        callback: ((Sport) -> Unit)?
    ): INavigationIntent
}

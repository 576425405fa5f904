/*
 * Actions from the selector view: choosing a sport by id, confirming with done, or asking for more
 * sports.
 */
package com.gardator.modules.generic.sportSelector.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class SportLevelSelectorViewAction: ViewAction {

    data class selectSport(val id: String): SportLevelSelectorViewAction()

    object done: SportLevelSelectorViewAction()

    object showMoreSports: SportLevelSelectorViewAction()
}

/*
 * Turns the home screen's pending-actions data into a list of items to display.
 */
package com.gardator.modules.home.presenter

import com.gardator.modules.home.model.HomePendingActionItem
import com.gardator.modules.home.view.ActionsData

interface IHomePendingActionsMapping {
    fun mapActions(data: ActionsData): List<HomePendingActionItem>

}

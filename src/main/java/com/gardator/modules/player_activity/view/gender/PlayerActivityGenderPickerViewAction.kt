/*
 * Declares the gender picker's view actions: selecting one gender item, or signalling that the
 * user is done.
 */
package com.gardator.modules.player_activity.view.gender

import com.gardator.modules.player_activity.model.PlayerActivityGenderItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PlayerActivityGenderPickerViewAction : ViewAction {
    data class selectGender(val item: PlayerActivityGenderItem) :
        PlayerActivityGenderPickerViewAction()
    /**
     * A singleton, since the done action carries no data.
     */
    object done : PlayerActivityGenderPickerViewAction()
}

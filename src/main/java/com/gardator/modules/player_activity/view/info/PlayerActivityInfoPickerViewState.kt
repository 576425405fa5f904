/*
 * Render state of the info picker: the current texts, their character counts, and a done flag.
 */
package com.gardator.modules.player_activity.view.info

import com.gardator.mozart.architecture.mvi.ViewState

data class PlayerActivityInfoPickerViewState(
    val name: String?,
    val nameChars:Int,
    val description: String?,
    val descChars:Int,
    val isDone: Boolean,
    ): ViewState

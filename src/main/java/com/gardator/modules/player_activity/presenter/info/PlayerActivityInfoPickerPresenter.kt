/*
 * Backs a screen for editing a name and a description under character limits. The private name and
 * description fields hold the text. Change actions store new text there, turning empty input into
 * null, and emit a data-less marker result. reduce then reads the fields to fill in the text, the
 * characters left and isDone. onAppear emits fieldsFilled, so counts and isDone get computed from
 * the constructor text. done trims both strings, passes them to the callback and finishes the
 * activity.
 */
package com.gardator.modules.player_activity.presenter.info

import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerActionResult
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerActionResult.descriptionFilled
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerActionResult.fieldsFilled
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerActionResult.nameFilled
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerViewAction
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerViewAction.changeDescription
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerViewAction.changeName
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerViewAction.done
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerViewAction.onAppear
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PlayerActivityInfoPickerPresenter(
    name: String?,
    description: String?,
    private val callback: (String?, String?) -> Unit,
    private val navigationManager: INavigationManager
) :
    MVIPresenter<PlayerActivityInfoPickerViewState, PlayerActivityInfoPickerViewAction, PlayerActivityInfoPickerActionResult>(
        PlayerActivityInfoPickerViewState(
            name = name,
            nameChars = MAX_NAME_LENGTH,
            description = description,
            descChars = MAX_DESCRIPTION_LENGTH,
            isDone = false
        )
    ) {

    /**
     * These shadow the constructor parameters. The results carry no data, so reduce reads these
     * fields, and performAction must set them before emitting a result.
     */
    private var name = name
    private var description = description

    /**
     * The result can go negative, for example a 35-character name gives 30 - 35 = -5; a null name
     * counts as 0 and gives 30.
     */
    private fun getRemainingNameLength() = MAX_NAME_LENGTH - (name?.length ?: 0)
    private fun getRemainingDescriptionLength() =
        MAX_DESCRIPTION_LENGTH - (description?.length ?: 0)

    /**
     * True only when neither text is over its limit. A name of exactly 30 characters still passes,
     * with 0 remaining.
     */
    private fun hasValidLengths(): Boolean {
        return getRemainingNameLength() >= 0 && getRemainingDescriptionLength() >= 0
    }

    override fun performAction(
        action: PlayerActivityInfoPickerViewAction,
        results: (PlayerActivityInfoPickerActionResult) -> Unit
    ) {
        when (action) {
            is onAppear -> results(PlayerActivityInfoPickerActionResult.fieldsFilled)
            is changeName -> {
                // A cleared field is stored as null, so it shows the full remaining length, for
                // example 30 for the name.
                name = if (action.text.isNotEmpty()) action.text else null
                results(PlayerActivityInfoPickerActionResult.nameFilled)
            }
            is changeDescription -> {
                description = if (action.text.isNotEmpty()) action.text else null
                results(PlayerActivityInfoPickerActionResult.descriptionFilled)
            }
            is done -> {
                // Trimming happens only here, so the counts and the limit check use the untrimmed
                // text: "  ab  " counts as 6 characters but is reported as "ab". Whitespace-only
                // text becomes an empty string, not null.
                val name = name?.trim()
                val description = description?.trim()
                callback(name, description)
                navigationManager.getActivity()?.finish()
            }
        }
    }

    override fun reduce(
        currentViewState: PlayerActivityInfoPickerViewState,
        result: PlayerActivityInfoPickerActionResult
    ): PlayerActivityInfoPickerViewState {
        // Each change result refreshes only its own field and count but always recomputes isDone
        // from both; fieldsFilled refreshes everything.
        return when (result) {
            is fieldsFilled -> currentViewState.copy(
                name = name,
                nameChars = getRemainingNameLength(),
                description = description,
                descChars = getRemainingDescriptionLength(),
                isDone = hasValidLengths()
            )
            is nameFilled -> currentViewState.copy(
                name = name,
                nameChars = getRemainingNameLength(),
                isDone = hasValidLengths()
            )
            is descriptionFilled -> currentViewState.copy(
                description = description,
                descChars = getRemainingDescriptionLength(),
                isDone = hasValidLengths()
            )
        }
    }
}

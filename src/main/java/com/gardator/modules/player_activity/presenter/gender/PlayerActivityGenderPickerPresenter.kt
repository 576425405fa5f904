/*
 * Backs a gender picker with three fixed rows: unrestricted, female and male. Each row carries the
 * enum's rawValue as its id and a label, and it is marked selected when it equals the constructor
 * gender. selectGender updates the private selectedGender and emits a result that reduce applies
 * to the view state by item id. done passes selectedGender to onSelectedCallback and finishes the
 * activity. The selection is held twice, in the field for the callback and in the view state for
 * display, and both are updated in the same action branch.
 */
package com.gardator.modules.player_activity.presenter.gender

import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityGender.Companion.fromRawValue
import com.dalsatia.model.playerActivity.PlayerActivityGender.female
import com.dalsatia.model.playerActivity.PlayerActivityGender.male
import com.dalsatia.model.playerActivity.PlayerActivityGender.unrestricted
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.modules.player_activity.model.PlayerActivityGenderItem
import com.gardator.modules.player_activity.view.gender.PlayerActivityGenderPickerActionResult
import com.gardator.modules.player_activity.view.gender.PlayerActivityGenderPickerActionResult.updateGenderSelected
import com.gardator.modules.player_activity.view.gender.PlayerActivityGenderPickerViewAction
import com.gardator.modules.player_activity.view.gender.PlayerActivityGenderPickerViewAction.done
import com.gardator.modules.player_activity.view.gender.PlayerActivityGenderPickerViewAction.selectGender
import com.gardator.modules.player_activity.view.gender.PlayerActivityGenderPickerViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PlayerActivityGenderPickerPresenter(
    gender: PlayerActivityGender,
    private val navigationManager: INavigationManager,
    private val onSelectedCallback: (PlayerActivityGender) -> Unit
) :
    MVIPresenter<PlayerActivityGenderPickerViewState, PlayerActivityGenderPickerViewAction, PlayerActivityGenderPickerActionResult>(
        PlayerActivityGenderPickerViewState(
            items = listOf(
                PlayerActivityGenderItem(
                    unrestricted.rawValue,
                    unrestricted.genderLabel(),
                    gender == unrestricted
                ),
                PlayerActivityGenderItem(
                    female.rawValue,
                    female.genderLabel(),
                    gender == female
                ),
                PlayerActivityGenderItem(
                    male.rawValue,
                    male.genderLabel(),
                    gender == male
                )
            )
        )
    ) {
    /**
     * Starts as the constructor gender, so pressing done without picking a row hands back the
     * original value.
     */
    private var selectedGender: PlayerActivityGender = gender
    override fun performAction(
        action: PlayerActivityGenderPickerViewAction,
        results: (PlayerActivityGenderPickerActionResult) -> Unit
    ) {
        when (action) {
            is selectGender -> {
                // Item ids are the rawValue of each enum entry set in the constructor, which is
                // what fromRawValue is given here to rebuild the enum.
                selectedGender = fromRawValue(action.item.itemId)
                results(PlayerActivityGenderPickerActionResult.updateGenderSelected(action.item))
            }
            is done ->
                finishWithSelection()
        }
    }


    /**
     * The callback runs first and the finish second; a null activity skips only the finish.
     */
    private fun finishWithSelection() {
        onSelectedCallback(selectedGender)
        navigationManager.getActivity()?.finish()
    }


    override fun reduce(
        currentViewState: PlayerActivityGenderPickerViewState,
        result: PlayerActivityGenderPickerActionResult
    ): PlayerActivityGenderPickerViewState {
        // Selection is keyed by item id, the same raw value the selectedGender field was set from,
        // so the displayed choice and the reported choice change together.
        return when (result) {
            is updateGenderSelected -> currentViewState.withSelectedId(result.item.itemId)
        }
    }
}

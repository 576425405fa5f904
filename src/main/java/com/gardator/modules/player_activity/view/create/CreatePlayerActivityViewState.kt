/*
 * Holds the immutable state for the multi-step create-activity form: the current step, loading and
 * done flags, one nullable form item per field, and the display options. Each form item starts as
 * null. The one behaviour here is a check of which step is shown.
 */
package com.gardator.modules.player_activity.view.create

import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.model.create.CreatePlayerActivityFormItem
import com.gardator.modules.player_activity.model.create.CreatePlayerActivityFormStep
import com.gardator.modules.player_activity.model.create.CreatePlayerActivityViewOptions
import com.gardator.mozart.architecture.mvi.ViewState

/**
 * Only step has no default, so every construction must name a form step; all other fields start as
 * null, false, the shown currency, or default options.
 */
data class CreatePlayerActivityViewState(
    val title: Int = R.string.D,
    val step: CreatePlayerActivityFormStep,
    val isLoading: Boolean = false,
    val sport: CreatePlayerActivityFormItem? = null,
    val gender: CreatePlayerActivityFormItem? = null,
    val maxPlayers: CreatePlayerActivityFormItem? = null,
    val price: CreatePlayerActivityFormItem? = null,
    val currency: String = "EUR",
    val info: CreatePlayerActivityFormItem? = null,
    val location: CreatePlayerActivityFormItem? = null,
    val dateTimes: CreatePlayerActivityFormItem? = null,
    val isPrivate: Boolean = false,
    val isDone: Boolean = false,
    val isEditingMode: Boolean = false,
    val snackBarMessage: CreatePlayerActivitySnackBarAlert? = null,
    val uiOptions: CreatePlayerActivityViewOptions = CreatePlayerActivityViewOptions(),
    val isOrganizerIncluded: Boolean = false,
    val isPhoneNumberPublicAccepted: Boolean = false
) : ViewState {

    /**
     * True only when step equals locationInfo; every other step yields false.
     */
    fun isLocationStep() =
        step == CreatePlayerActivityFormStep.locationInfo
}

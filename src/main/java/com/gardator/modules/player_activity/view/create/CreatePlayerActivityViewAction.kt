/*
 * Defines every input the create-activity screen can send through its MVI layer, as one sealed
 * hierarchy so that a `when` over `CreatePlayerActivityViewAction` can be exhaustive. Each case
 * except `dismiss` also implements one or more category interfaces (presentation, navigation,
 * navigation result, metrics, snackbar), so code can sort an action by category with a type check.
 * Objects mark signals that carry no data. Data classes carry the values the user picked or the
 * result of a create or edit.
 */
package com.gardator.modules.player_activity.view.create

import com.dalsatia.model.config.SportId
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.service.request.PlayerActivityEditRequest
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.mozart.architecture.mvi.ViewAction
import java.util.Date

sealed class CreatePlayerActivityViewAction: ViewAction {
    /**
     * `dismiss` is the only case that implements no category interface, so any handling keyed on
     * those interfaces will not match it.
     */
    object dismiss: CreatePlayerActivityViewAction()
    object onAppear : CreatePlayerActivityViewAction(), CreatePlayerActivityPresentation
    object backButtonPressed : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigation
    data class changeOrganizerAsPlayer(val includeAsPlayer: Boolean) : CreatePlayerActivityViewAction(), CreatePlayerActivityPresentation
    data class changeVisibility(val isPrivate: Boolean) : CreatePlayerActivityViewAction(), CreatePlayerActivityPresentation
    /**
     * The price arrives as raw text; nothing here parses or checks it.
     */
    data class changePrice(val price:String): CreatePlayerActivityViewAction(), CreatePlayerActivityPresentation
    object stepForward : CreatePlayerActivityViewAction(), CreatePlayerActivityPresentation
    object stepBack : CreatePlayerActivityViewAction(), CreatePlayerActivityPresentation
    data class showPicker(val type: NavigationPickerType) : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigation
    /**
     * Both dates come in one action, but nothing here checks that `startDate` is before `endDate`.
     */
    data class datetimesSelected(val startDate: Date, val endDate: Date) : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigationResult
    data class playersSelected(val numPlayers: Int) : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigationResult
    data class genderSelected(val gender: PlayerActivityGender) : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigationResult
    /**
     * Either field can be null, so a handler must treat a missing name or description on its own.
     */
    data class infoSelected(val name: String?, val description: String?) : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigationResult
    object editActivity : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigation
    object editActivityConfirmed : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigationResult
    data class editedActivity(val request: PlayerActivityEditRequest) : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigation
    /**
     * This case implements both the navigation and metrics interfaces, so it can match in both
     * places.
     */
    data class createdActivity(val activity: PlayerActivity): CreatePlayerActivityViewAction(), CreatePlayerActivityNavigation, CreatePlayerActivityMetrics
    data class editedActivityMetric(val activity: PlayerActivity, val request: PlayerActivityEditRequest): CreatePlayerActivityViewAction(), CreatePlayerActivityMetrics
    data class locationSelected(val item: CommunityLocationItemMode) : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigationResult
    data class sportSelected(val sportId: SportId) : CreatePlayerActivityViewAction(), CreatePlayerActivityNavigationResult
    object showPrivacySnackbarAlert : CreatePlayerActivityViewAction(), CreatePlayerActivitySnackbar
    object showPriceSnackbarAlert : CreatePlayerActivityViewAction(), CreatePlayerActivitySnackbar
    /**
     * The backticks let the modifier keyword `public` be used as the property name.
     */
    data class acceptMakePhoneNumberPublic(val `public`: Boolean) : CreatePlayerActivityViewAction(), CreatePlayerActivityPresentation
    object snackbarClosed: CreatePlayerActivityViewAction(), CreatePlayerActivitySnackbar
}

/*
 * Routes create-activity navigation actions to screens and dialogs. Each picker opens seeded with
 * the presenter's current activityItem values, and its callback sends the choice back by
 * dispatching a selection action to the same presenter. The back and edit requests open
 * confirmation dialogs. Confirming an edit dispatches editActivityConfirmed, and confirming back
 * dismisses the view directly. A created activity dismisses this screen and then presents its
 * details, while an edited activity or a dismiss action only dismisses it.
 */
package com.gardator.modules.player_activity.middleware

import com.dalsatia.service.IConfigurationService
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.coordinator.PlayerActivityIntentProvider
import com.gardator.modules.player_activity.presenter.create.CreatePlayerActivityPresenter
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityActionResult
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityNavigation
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityViewAction
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityViewState
import com.gardator.modules.player_activity.view.create.NavigationPickerType
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.getString

class CreatePlayerActivityNavigator(
    private val view: IView,
    private val navigationManager: INavigationManager,
    private val internalIntentProvider: PlayerActivityIntentProvider.Internal,
    private val externalIntentProvider: PlayerActivityIntentProvider.External,
    private val configurationService: IConfigurationService
) : MVIMiddleware<CreatePlayerActivityViewState, CreatePlayerActivityViewAction, CreatePlayerActivityActionResult>() {

    /**
     * A null count dispatches nothing. Any other count is converted with toInt, so a pick of 4
     * dispatches playersSelected(4).
     */
    private fun showPlayersPicker(presenter: CreatePlayerActivityPresenter) {
        val intent = internalIntentProvider.showNumPlayersPicker(
            presenter.activityItem.maxPlayers
        ) { count ->
            presenter.dispatch(CreatePlayerActivityViewAction.playersSelected(count?.toInt() ?: return@showNumPlayersPicker))
        }
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    private fun showGenderPicker(presenter: CreatePlayerActivityPresenter) {
        // A null gender returns from the callback, so an empty pick leaves the presenter
        // untouched.
        val intent = internalIntentProvider.showGenderPicker(presenter.activityItem.gender) {
            presenter.dispatch(CreatePlayerActivityViewAction.genderSelected(it ?: return@showGenderPicker))
        }
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    private fun showSportPicker(presenter: CreatePlayerActivityPresenter) {
        // If the external provider returns no intent, no picker is shown. Only the picked sport's
        // id is dispatched, and a null pick is ignored.
        val intent = externalIntentProvider.showSportPicker(
            presenter.activityItem.sportId,
            false
        ) {
            presenter.dispatch(CreatePlayerActivityViewAction.sportSelected(it?.id ?: return@showSportPicker))
        } ?: return
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    private fun showDateTimePicker(presenter: CreatePlayerActivityPresenter) {
        // The callback dispatches only when both start and end are non-null. If either one is null
        // it returns, so a half-filled range never reaches the presenter.
        val intent = internalIntentProvider.showDatetimePicker(
            presenter.activityItem.startDate,
            presenter.activityItem.endDate
        ) { start, end ->
            presenter.dispatch(CreatePlayerActivityViewAction.datetimesSelected(start ?: return@showDatetimePicker, end ?: return@showDatetimePicker))
        }
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    private fun showInfoPicker(presenter: CreatePlayerActivityPresenter) {
        // Name and description are dispatched as they are received, with no null check. This
        // differs from the other pickers.
        val intent = internalIntentProvider.showInfoPicker(
            presenter.activityItem.name,
            presenter.activityItem.description
        ) { name, description ->
            presenter.dispatch(CreatePlayerActivityViewAction.infoSelected(name, description))

        }
        // The info and location editors use the present animation, while the other pickers slide
        // up with floatingBottom.
        navigationManager.show(intent, NavigationAnimation.present)
    }

    private fun showLocationPicker(presenter: CreatePlayerActivityPresenter) {
        // The location picker depends on a chosen sport. With no sportId, or with no loaded
        // configuration for that sport, the picker does not open.
        val sportId = presenter.activityItem.sportId ?: return
        val sport = configurationService.configuration?.configurationForSport(sportId) ?: return
        // A null intent from the external provider also stops the picker from being shown.
        val intent = externalIntentProvider.showSportItemPicker(sport) {
            presenter.dispatch(CreatePlayerActivityViewAction.locationSelected(it))
        } ?: return
        navigationManager.show(intent, NavigationAnimation.present)
    }

    /**
     * No edit is performed here. The positive button dispatches editActivityConfirmed back to the
     * presenter, and the negative button has no callback attached.
     */
    private fun showEditConfirmation(presenter: CreatePlayerActivityPresenter) {
        val intent = DialogIntent()
            .withTitle(getString(R.string.create_activity_edit_warning_title))
            .withMessage(getString(R.string.create_activity_edit_warning_description))
            .withPositiveAction(getString(R.string.create_activity_edit_warning_edit)) {
                presenter.dispatch(CreatePlayerActivityViewAction.editActivityConfirmed)
            }
            .withNegativeAction(getString(R.string.create_activity_edit_warning_cancel))
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    /**
     * Confirming dismisses this view through the navigation manager and dispatches nothing to the
     * presenter.
     */
    private fun showBackConfirmation() {
        val intent = DialogIntent()
        intent.title = getString(R.string.create_activity_back_dialog_title)
        intent.message = getString(R.string.create_activity_back_dialog_description)
        intent.withPositiveAction(getString(R.string.create_activity_navigation_dialog_confirmation)) {
            navigationManager.dismiss(view)
        }
        intent.withNegativeAction(getString(R.string.create_activity_navigation_dialog_cancel))

        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    /**
     * Maps each picker type to exactly one show method.
     */
    private fun showPicker(picker: NavigationPickerType, presenter: CreatePlayerActivityPresenter) {
        when (picker) {
            NavigationPickerType.sport -> showSportPicker(presenter)
            NavigationPickerType.location -> showLocationPicker(presenter)
            NavigationPickerType.info -> showInfoPicker(presenter)
            NavigationPickerType.gender -> showGenderPicker(presenter)
            NavigationPickerType.players -> showPlayersPicker(presenter)
            NavigationPickerType.dateTime -> showDateTimePicker(presenter)
        }
    }

    override fun onAction(action: CreatePlayerActivityViewAction, presenter: MVIPresenter<CreatePlayerActivityViewState, CreatePlayerActivityViewAction, CreatePlayerActivityActionResult>) {
        // The picker helpers read activityItem from the concrete presenter type, so they cannot
        // run on any other presenter. Only navigation-typed actions are handled, and all other
        // actions pass through untouched.
        if (presenter !is CreatePlayerActivityPresenter) return
        if (action !is CreatePlayerActivityNavigation) return


        when (action) {
            CreatePlayerActivityViewAction.backButtonPressed -> showBackConfirmation()

            is CreatePlayerActivityViewAction.showPicker -> showPicker(action.type, presenter)

            is CreatePlayerActivityViewAction.editActivity -> showEditConfirmation(presenter)

            is CreatePlayerActivityViewAction.createdActivity -> {
                // The events middleware also handles createdActivity and posts the submit event
                // for it. Here it only drives navigation: this screen is dismissed first, and then
                // the details screen for the returned activity is presented.
                navigationManager.dismiss(view, true)
                val showIntent = internalIntentProvider.showActivityDetails(action.activity)
                navigationManager.show(showIntent, NavigationAnimation.present)
            }

            is CreatePlayerActivityViewAction.editedActivity,
            is CreatePlayerActivityViewAction.dismiss -> navigationManager.dismiss(view, true)

        }
    }

    /**
     * Only the dismiss result has a navigation effect, and it uses dismissTo rather than dismiss.
     * Every other result is ignored.
     */
    override fun onActionResult(result: CreatePlayerActivityActionResult, presenter: MVIPresenter<CreatePlayerActivityViewState, CreatePlayerActivityViewAction, CreatePlayerActivityActionResult>) {
        when (result) {
            CreatePlayerActivityActionResult.dismiss -> navigationManager.dismissTo(view, true)
            else -> Unit
        }

    }
}

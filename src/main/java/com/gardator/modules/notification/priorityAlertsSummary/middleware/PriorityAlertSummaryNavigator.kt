/*
 * Turns priority alert summary actions into navigation. Complete reports the outcome through the
 * optional onFinish callback and then dismisses the summary view. EditFlow shows the edit alert
 * screen: the alert it returns is dispatched back to the presenter as DidReceived and also passed
 * to onReceive. Choosing the Sport field opens the sport picker from the external provider, and
 * the chosen sport comes back as a ReceivedField action. Actions from any presenter other than
 * PriorityAlertSummaryPresenter are ignored.
 */
package com.gardator.modules.notification.priorityAlertsSummary.middleware

import com.dalsatia.model.config.SportId
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.gardator.modules.notification.coordinator.NotificationIntentProvider
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertField
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryActionResult
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewAction
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewState
import com.gardator.modules.notification.priorityAlertsSummary.presenter.PriorityAlertSummaryPresenter
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

class PriorityAlertSummaryNavigator(
    private val view: IView,
    private val intentProvider: NotificationIntentProvider.Internal,
    private val externalIntentProvider: NotificationIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val location: PriorityAlertEntryPointLocation,
    private val onReceive: (added: Boolean, PriorityNotificationAlert) -> Unit,
    private val onFinish: ((Boolean, PriorityNotificationAlert) -> Unit)?
) :
    MVIMiddleware<
            PriorityAlertSummaryViewState,
            PriorityAlertSummaryViewAction,
            PriorityAlertSummaryActionResult
            >() {

    // In the edit callback, the received alert goes into the summary presenter first, then to
    // onReceive with added always true.
    private fun openEditFlow(
        presenter: PriorityAlertSummaryPresenter,
        alert: PriorityNotificationAlert
    ) {
        navigationManager.show(
            intentProvider.editAlertIntent(
                alert,
                location,
            ) { receivedAlert ->
                presenter.dispatch(PriorityAlertSummaryViewAction.DidReceived(receivedAlert))
                onReceive(true, receivedAlert)
            }
        )
    }

    private fun openSportPicker(
        currentValue: SportId?,
        onSelectField: (field: PriorityAlertField) -> Unit,
    ) {
        externalIntentProvider.sportSelectionIntent { value ->
            onSelectField(
                PriorityAlertField.Sport(
                    value
                )
            )
        }?.let {
            // The sport selection intent may be null, and in that case no picker is shown.
            navigationManager.show(it, NavigationAnimation.floatingBottom)
        }
    }

    override fun onAction(action: PriorityAlertSummaryViewAction, presenter: MVIPresenter<PriorityAlertSummaryViewState, PriorityAlertSummaryViewAction, PriorityAlertSummaryActionResult>) {
        // Narrowing the presenter to its concrete type gives the nested callbacks a typed target
        // for their follow-up dispatches.
        if (presenter !is PriorityAlertSummaryPresenter) return

        when (action) {
            is PriorityAlertSummaryViewAction.Complete -> {
                // onFinish runs before the dismiss and gets the action's update flag and alert;
                // when onFinish is null, only the dismiss happens.
                onFinish?.invoke(action.isUpdated, action.alert)
                navigationManager.dismiss(view)
            }

            is PriorityAlertSummaryViewAction.EditFlow -> {
                openEditFlow(presenter = presenter, alert = action.alert)
            }

            is PriorityAlertSummaryViewAction.ClickToChooseField -> {
                // Only the Sport field opens a picker; the other listed fields fall into an empty
                // branch.
                when (val field = action.field) {
                    is PriorityAlertField.Sport -> {
                        openSportPicker(
                            currentValue = field.sportId,
                        ) { receivedField ->
                            presenter.dispatch(
                                PriorityAlertSummaryViewAction.ReceivedField(
                                    receivedField
                                )
                            )
                        }
                    }

                    is PriorityAlertField.Clubs,
                    is PriorityAlertField.TimeToPlay,
                    is PriorityAlertField.TypeOfAlert,
                    is PriorityAlertField.AlertDuration,
                    is PriorityAlertField.AdditionalFilters,
                    is PriorityAlertField.Name -> {
                    }
                }
            }

            else -> {
            }
        }
    }
}

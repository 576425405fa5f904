/*
 * Drives a card that creates a priority availability alert in one step. View actions arrive in
 * performAction, which calls the entry-point manager or the coordinator and emits Received
 * results; reduce copies each result into the alert and toggle fields of the view state. Create
 * and delete update the state before their request completes, then confirm or roll back in the
 * promise callbacks. Edit and delete read the alert held in the current state, so they do nothing
 * until a create has succeeded.
 */
package com.gardator.modules.notification.oneClickPriorityAlert.presenter

import com.dalsatia.model.config.SportId
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.notification.PriorityNotificationType
import com.dalsatia.model.people.User
import com.gardator.modules.notification.coordinator.INotificationCoordinator
import com.gardator.modules.notification.manager.IPriorityAlertEntryPointManager
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertActionResult
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertActionResult.Received
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction.CreateAlert
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction.DateChanged
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction.DeleteAlert
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction.EditClicked
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction.FiltersChangedOrRemoved
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction.ManageAlertsClicked
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction.SportChanged
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewState
import com.gardator.modules.notification.usecase.AddPriorityAlertError
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

import java.util.Date

/**
 * Availability is read once, at construction; reduce never touches canShowBanner, so the state
 * keeps this first value.
 */
class OneClickCreatePriorityAlertPresenter(
    private val priorityAlertEntryPointManager: IPriorityAlertEntryPointManager,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val coordinator: INotificationCoordinator?,
    private val location: PriorityAlertEntryPointLocation
) : MVIPresenter<OneClickCreatePriorityAlertViewState, OneClickCreatePriorityAlertViewAction, OneClickCreatePriorityAlertActionResult>(
    OneClickCreatePriorityAlertViewState(
        canShowBanner = priorityAlertEntryPointManager.isAvailable()
    )
) {

    override fun reduce(
        currentViewState: OneClickCreatePriorityAlertViewState,
        result: OneClickCreatePriorityAlertActionResult
    ): OneClickCreatePriorityAlertViewState {
        // The when has a single branch, so Received is the only result type. It always replaces
        // the alert and the toggle together, so Received(null, false) clears any stored alert as
        // well as unchecking the switch.
        return when (result) {
            is OneClickCreatePriorityAlertActionResult.Received -> {
                currentViewState.copy(
                    createdPriorityAlert = result.alert,
                    toggleChecked = result.toggle
                )
            }
        }
    }

    override fun performAction(
        action: OneClickCreatePriorityAlertViewAction,
        results: (OneClickCreatePriorityAlertActionResult) -> Unit
    ) {
        // Actions not listed here, such as a toggle change, fall to else and emit no result.
        when (action) {
            is DateChanged, is SportChanged, is FiltersChangedOrRemoved -> {
                // A change of date, sport or filters drops the created alert and unchecks the
                // toggle, so the card returns to its off state with nothing to edit or delete.
                results.invoke(OneClickCreatePriorityAlertActionResult.Received(null, false))
            }

            is EditClicked -> editAlert(results)
            is ManageAlertsClicked -> openManageAlerts()
            is CreateAlert -> createAlert(
                action.tenantIds,
                action.sportId,
                action.dateRanges,
                action.tenantName,
                action.sportName,
                action.dayOfWeekName,
                action.timeRangeFormattedName,
                action.validFrom,
                action.validUntil,
                results
            )

            is DeleteAlert -> deleteAlert(results)
            else -> Unit
        }
    }

    private fun editAlert(results: (OneClickCreatePriorityAlertActionResult) -> Unit) {
        // Without a created alert there is nothing to edit, so the click is ignored.
        val alert = requireValue.createdPriorityAlert ?: return

        // If the coordinator is null or returns no intent, no screen is shown; the callback runs
        // when the summary screen reports back.
        coordinator?.priorityAlertSummaryIntent(
            alert,
            location,
            { edited, newAlert ->
                handleEditResult(alert, results, edited, newAlert)
            },
            null
        )?.let {
            navigationManager.show(it)
        }
    }

    private fun handleEditResult(
        existingAlert: PriorityNotificationAlert,
        results: (OneClickCreatePriorityAlertActionResult) -> Unit,
        edit: Boolean,
        newAlert: PriorityNotificationAlert
    ) {
        // If the edited alert keeps the criteria of the alert the card created, the card stays on
        // and now holds the edited alert. Otherwise the alert no longer matches this card, which
        // resets to off with no alert.
        if (newAlert.hasSameCriteria(existingAlert)) {
            results(Received(newAlert, true))
        } else {
            results(Received(null, false))
        }
    }

    private fun openManageAlerts() {
        coordinator?.alertsListIntent()?.let {
            navigationManager.show(it)
        }
    }

    private fun createAlert(
        tenantIds: List<TenantId>,
        sportId: SportId,
        dateRanges: List<PriorityNotificationTimeFrame>,
        tenantName: String?,
        sportName: String?,
        dayOfWeekName: String?,
        timeRangeFormattedName: String?,
        validFrom: Date?,
        validUntil: Date?,
        results: (OneClickCreatePriorityAlertActionResult) -> Unit
    ) {
        // Checks the toggle at once with no alert yet, so the switch responds before the request
        // finishes; the card shows no link in this state.
        results(Received(null, true))

        // Always an Availability alert for the current user; the names and validity dates are
        // passed through unchanged.
        priorityAlertEntryPointManager.addPriorityAlert(
            userId = User.me,
            sportId = sportId,
            type = PriorityNotificationType.Availability,
            tenants = tenantIds,
            dateRanges = dateRanges,
            tenantName = tenantName,
            sportName = sportName,
            dayOfWeekName = dayOfWeekName,
            timeRangeFormattedName = timeRangeFormattedName,
            validFrom = validFrom,
            validUntil = validUntil,
        ).onFulfilled {
            // Storing the returned alert with the toggle on makes the edit link appear.
            onCreateSuccess(results, it)
        }.fail {
            onCreateError(results, it)
        }
    }

    private fun onCreateSuccess(
        results: (OneClickCreatePriorityAlertActionResult) -> Unit,
        alert: PriorityNotificationAlert
    ) {
        results.invoke(Received(alert, true))
    }

    private fun onCreateError(
        results: (OneClickCreatePriorityAlertActionResult) -> Unit,
        it: Exception
    ) {
        // Rolls back the optimistic checked state before deciding whether to show an error.
        results.invoke(Received(null, false))
        // A cancelled operation is not reported to the user
        if ((it as? AddPriorityAlertError) != AddPriorityAlertError.operationCancelled) {
            // An exception that is not an AddPriorityAlertError casts to null, which differs from
            // operationCancelled, so it is reported too.
            messageBarManager.reportError(it)
        }
    }

    private fun deleteAlert(results: (OneClickCreatePriorityAlertActionResult) -> Unit) {
        // The alert is captured before the state is cleared, so a failed delete can restore it.
        val alert = requireValue.createdPriorityAlert ?: return

        results(Received(null, false))

        priorityAlertEntryPointManager.deletePriorityAlert(alert).onFulfilled {
            onDeleteSuccess(results, alert, it)
        }.fail {
            onDeleteError(results, alert, it)
        }
    }

    private fun onDeleteSuccess(
        results: (OneClickCreatePriorityAlertActionResult) -> Unit,
        alert: PriorityNotificationAlert,
        it: Boolean
    ) {
        // False means the alert was not deleted, so the captured alert is put back with the toggle
        // on; true keeps the cleared state.
        if (!it) {
            results.invoke(Received(alert, true))
        }
    }

    private fun onDeleteError(
        results: (OneClickCreatePriorityAlertActionResult) -> Unit,
        alert: PriorityNotificationAlert,
        it: Exception
    ) {
        // Unlike create, every delete error is reported, with no exception for cancellation.
        results.invoke(Received(alert, true))
        messageBarManager.reportError(it)
    }
}

/*
 * MVI presenter for the list of priority alerts. performAction turns each view action into an
 * asynchronous service call that reports result objects through a callback, and reduce folds each
 * result into a new NotificationAlertsViewState. Load, toggle and delete each report an
 * in-progress result first and then a success or error result once the promise settles. Every time
 * reduce builds a Loaded state it reads the user's premium flag and asks the creation-flow use
 * case whether another alert may be created. It shows error messages through the message bar as a
 * side effect.
 */
package com.gardator.modules.notification.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.people.User
import com.dalsatia.service.IPriorityAlertService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PriorityAlertCreateRequest
import com.gardator.modules.notification.R
import com.gardator.modules.notification.model.NotificationAlertDetail
import com.gardator.modules.notification.model.NotificationAlertsViewActions
import com.gardator.modules.notification.model.NotificationAlertsViewState
import com.gardator.modules.notification.model.PriorityAlertCreateFlow
import com.gardator.modules.notification.model.replaceAlert
import com.gardator.modules.notification.model.toDetail
import com.gardator.modules.notification.model.withPendingOperation
import com.gardator.modules.notification.model.withoutAlert
import com.gardator.modules.notification.usecase.ICreatePriorityAlertFlowUseCase
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager

class NotificationAlertPresenter(
    createPriorityAlertUseCase: ICreatePriorityAlertFlowUseCase,
    private val priorityAlertService: IPriorityAlertService,
    private val userService: IUserService,
    private val messageBarManager: IMessageBarManager,
    private val showExpirationDateInAlerts: Boolean,
    private val maxiumNumberOfFreeAlerts: Int
) : MVIPresenter<NotificationAlertsViewState, NotificationAlertsViewActions, NotificationAlertsViewStateResults>(
    NotificationAlertsViewState.Initial
) {

    /**
     * Kept in a private field so that isCreationAllowed can ask it on every reduce.
     */
    private val createPriorityAlertFlowUseCase = createPriorityAlertUseCase

    /**
     * Reports LoadingInProgress synchronously, so reduce switches to Loading before the request
     * settles.
     */
    private fun loadAlerts(results: (NotificationAlertsViewStateResults) -> Unit) {
        results(NotificationAlertsViewStateResults.LoadingInProgress)

        priorityAlertService.fetchPriorityAlerts(User.me).onFulfilled { alerts ->
            results(
                NotificationAlertsViewStateResults.Alerts(
                    alerts = alerts.map {
                        // Each fetched alert becomes a detail row, and the expiration date is
                        // included only when the constructor flag allows it.
                        it.toDetail(showExpirationDateInAlerts)
                    }
                )
            )
        }.fail {
            // Any failure becomes LoadingError, and reduce keeps the items it already had.
            results(NotificationAlertsViewStateResults.LoadingError)
        }
    }

    private fun toggleAlert(
        alert: NotificationAlertDetail,
        results: (NotificationAlertsViewStateResults) -> Unit
    ) {
        // Marks the row as pending before the request, so the view can show progress on that row
        // alone.
        results(NotificationAlertsViewStateResults.OperationInProgress(alert = alert))

        // The request sends the inverted flag together with the alert's type.
        val enabled = !alert.enabled
        // alert.data must be a PriorityNotificationAlert, or this cast throws ClassCastException.
        val type = (alert.data as PriorityNotificationAlert).type
        val request = PriorityAlertCreateRequest(
            type = type,
            enabled = enabled
        )

        // On success the row is replaced with the detail built from the alert the service returns,
        // not from the local copy.
        priorityAlertService.updatePriorityAlert(
            alertId = Id(alert.alertId),
            alert = request
        ).onFulfilled { enabledAlert ->
            results(
                NotificationAlertsViewStateResults.AlertToggled(
                    alert = enabledAlert.toDetail(showExpirationDateInAlerts)
                )
            )
        }.fail {
            // On failure the original detail is sent back, and reduce clears its pending flag.
            results(NotificationAlertsViewStateResults.OperationError(alert = alert))
        }
    }

    private fun deleteAlert(
        alert: NotificationAlertDetail,
        results: (NotificationAlertsViewStateResults) -> Unit
    ) {
        // Follows the same in-progress, then success or error pattern as toggleAlert.
        results(NotificationAlertsViewStateResults.OperationInProgress(alert = alert))

        // A fulfilled call shows the deleted message and removes the row by id; a failed call
        // leaves the row and shows a generic error.
        priorityAlertService.fetchPriorityAlert(Id(alert.alertId)).onFulfilled {
            messageBarManager.showSuccess(R.string.alert_deleted_message)
            results(NotificationAlertsViewStateResults.AlertDeleted(alertId = alert.alertId))
        }.fail {
            results(NotificationAlertsViewStateResults.OperationError(alert = alert))
        }
    }

    /**
     * Returns false when the user LiveData holds null or isPremium is not true.
     */
    private fun isUserPremium() = userService.user.value?.isPremium == true

    /**
     * Only the createImmediately and getConfirmation flows allow creation; any other flow the use
     * case returns disables the create button.
     */
    fun isCreationAllowed(alertsCount: Int): Boolean {
        // alertsCount is the current number of rows; reduce passes the list size, or 0 when there
        // is no list.
        return createPriorityAlertFlowUseCase.determineFlow(alertsCount).run {
            this == PriorityAlertCreateFlow.createImmediately || this == PriorityAlertCreateFlow.getConfirmation
        }
    }

    override fun reduce(
        currentViewState: NotificationAlertsViewState,
        result: NotificationAlertsViewStateResults
    ): NotificationAlertsViewState {
        // Every branch returns a state. Results that need a loaded list leave any other state
        // unchanged.
        return when (result) {
            is NotificationAlertsViewStateResults.Alerts -> {
                // Inside with, this is the alert list, so items gets the fetched rows as they are.
                with(result.alerts) {
                    NotificationAlertsViewState.Loaded(
                        items = this,
                        isPremium = isUserPremium(),
                        isCreateAlertEnabled = isCreationAllowed(result.alerts.size)
                    )
                }
            }

            is NotificationAlertsViewStateResults.LoadingError -> {
                // The error message appears on every LoadingError. A Loaded state keeps its rows,
                // with the premium and creation flags recomputed; any other state becomes an empty
                // Loaded list, with creation checked for 0 alerts.
                messageBarManager.showError(R.string.alerts_generic_error)
                (currentViewState as? NotificationAlertsViewState.Loaded)?.run {
                    // items.orEmpty() guards against a null list when the state is rebuilt.
                    NotificationAlertsViewState.Loaded(
                        items = items.orEmpty(),
                        isPremium = isUserPremium(),
                        isCreateAlertEnabled = isCreationAllowed(items.size)
                    )
                } ?: NotificationAlertsViewState.Loaded(
                    items = emptyList(),
                    isPremium = isUserPremium(),
                    isCreateAlertEnabled = isCreationAllowed(0)
                )
            }

            is NotificationAlertsViewStateResults.LoadingInProgress -> {
                // Replaces the whole state, so rows shown before a reload disappear until Alerts
                // or LoadingError arrives.
                NotificationAlertsViewState.Loading
            }

            is NotificationAlertsViewStateResults.OperationInProgress -> (currentViewState as? NotificationAlertsViewState.Loaded)?.run {
                (replaceAlert(result.alert.withPendingOperation(true)) ?: currentViewState)
            } ?: currentViewState

            is NotificationAlertsViewStateResults.OperationError -> {
                // Clears the pending flag on the failed row. When the state is not Loaded, or
                // replaceAlert returns null, it falls back to an empty Loaded list with creation
                // enabled, without asking the use case.
                messageBarManager.showError(R.string.alerts_generic_error)

                (currentViewState as? NotificationAlertsViewState.Loaded)
                    ?.replaceAlert(result.alert.withPendingOperation(false))
                    ?: NotificationAlertsViewState.Loaded(
                        items = emptyList(),
                        isPremium = isUserPremium(),
                        isCreateAlertEnabled = true
                    )
            }

            is NotificationAlertsViewStateResults.AlertToggled -> (currentViewState as? NotificationAlertsViewState.Loaded)?.run {
                (replaceAlert(result.alert) ?: currentViewState)
            } ?: currentViewState

            is NotificationAlertsViewStateResults.AlertDeleted -> (currentViewState as? NotificationAlertsViewState.Loaded)?.run {
                (withoutAlert(result.alertId) {
                    // After the row is removed, the creation permission is recomputed from the
                    // remaining rows, so deleting one alert can enable the create button again.
                    isCreationAllowed(it.size)
                } ?: currentViewState)
            } ?: currentViewState
        }
    }

    /**
     * Runs one service flow per action and reports its results through the callback that the MVI
     * base passes in.
     */
    override fun performAction(
        action: NotificationAlertsViewActions,
        results: (NotificationAlertsViewStateResults) -> Unit
    ) {
        // Any other action type reports no result and leaves the state unchanged.
        when (action) {
            is NotificationAlertsViewActions.LoadAlerts -> {
                loadAlerts(results = results)
            }

            is NotificationAlertsViewActions.ToggleAlert -> {
                toggleAlert(alert = action.alert, results = results)
            }

            is NotificationAlertsViewActions.ConfirmDeleteAlert -> {
                deleteAlert(alert = action.alert, results = results)
            }

            else -> {}
        }
    }
}

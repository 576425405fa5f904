/*
 * Drives the priority alert summary screen in MVI style: performAction turns each view action into
 * results or follow-up dispatched actions, and reduce folds those results into a new immutable
 * view state. Loading or receiving an alert triggers a tenant-name lookup that publishes a Clubs
 * field, and each SetFields result replaces the field of the same type and recomputes whether the
 * call-to-action is enabled. Create and update presses show loading, call the alert service with a
 * request built from the current fields, dispatch Complete on success, report failures to the
 * message bar and clear loading in every case.
 */
package com.gardator.modules.notification.priorityAlertsSummary.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.notification.PriorityNotificationType
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IPriorityAlertService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PriorityAlertCreateRequest
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.modules.notification.model.PriorityAlertCreateFlow
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertField
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryActionResult
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewAction
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewState
import com.gardator.modules.notification.usecase.ICreatePriorityAlertFlowUseCase
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context

/**
 * The nullable alert seeds the initial view state; a null alert leaves the update and edit paths
 * with nothing to act on.
 */
class PriorityAlertSummaryPresenter(
    private val createPriorityAlertFlowUseCase: ICreatePriorityAlertFlowUseCase,
    private val priorityAlertService: IPriorityAlertService,
    private val userService: IUserService,
    private val tenantService: ITenantService,
    private val messageBarManager: IMessageBarManager,
    private val priorityAlert: PriorityNotificationAlert?
) : MVIPresenter<PriorityAlertSummaryViewState, PriorityAlertSummaryViewAction,
        PriorityAlertSummaryActionResult> (PriorityAlertSummaryViewState(priorityAlert)) {

    private fun completeAlert(alert: PriorityNotificationAlert) {
        // isEdit is read from the current state so the Complete action tells downstream handlers
        // whether the saved alert was edited or newly created.
        val edit = requireValue.isEdit
        dispatch(PriorityAlertSummaryViewAction.Complete(edit, alert))
    }

    private fun createAlert(): Promise<PriorityNotificationAlert> {
        // Two asynchronous steps are chained into one pending promise: the use case decides the
        // flow first, and the service is called only afterwards.
        val promise = PendingPromise<PriorityNotificationAlert>()

        createPriorityAlertFlowUseCase.createFlow()
            .onFulfilled {
                val shouldCreateAlert = it == PriorityAlertCreateFlow.createImmediately
                if (shouldCreateAlert) {
                    priorityAlertService.addPriorityAlert(buildCreateRequest())
                        .onFulfilled { promise.resolve(it) }
                        .fail { promise.reject(it) }
                }
                else {
                    // Any flow other than createImmediately rejects with denied, so the caller
                    // reports it through the message bar instead of completing.
                    promise.reject(AnemoneException.denied)
                }
            }.fail { promise.reject(it) }

        return promise
    }

    /**
     * For an empty id list this resolves at once with an empty Clubs field. Otherwise it first
     * dispatches an interim field whose names list holds the single R.string.r0 text, then
     * resolves with the fetched names; for ids [a, b] the view gets Clubs([a, b], [r0 text]) and
     * later Clubs([a, b], [nameA, nameB]).
     */
    private fun loadClubsField(ids: List<TenantId>) : Promise<PriorityAlertField.Clubs> {
        val result : Promise<PriorityAlertField.Clubs> =
                if (ids.isEmpty()) {
                    val promise = PendingPromise<PriorityAlertField.Clubs>()
                    val relatedClubs = if (ids.isEmpty()) emptyList() else listOf(Context.getString2(com.gardator.modules.notification.R.string.r0))
                    val field = PriorityAlertField.Clubs(ids, relatedClubs)
                    promise.resolve(field)
                    promise
                }
                else {
                    val relatedClubs = if (ids.isEmpty()) emptyList() else listOf(Context.getString2(com.gardator.modules.notification.R.string.r0))
                    val field = PriorityAlertField.Clubs(ids, relatedClubs)
                    dispatch(PriorityAlertSummaryViewAction.ReceivedField(field))

                    // Names come back in the order the tenant service returns them, paired with
                    // the original ids list.
                    val promise = tenantService.fetchTenantsByIds(ids)
                        .map {
                            PriorityAlertField.Clubs(ids, it.map { it.name })
                        }
                    promise
                }
        return result
    }

    private fun buildCreateRequest() : PriorityAlertCreateRequest {
        // The request always starts as an Availability alert for the current user; each field
        // below overwrites one property, and fields absent from the state leave that property
        // untouched.
        val request = PriorityAlertCreateRequest(User.me, PriorityNotificationType.Availability)
        requireValue.fields.forEach {
            when (it) {
                is PriorityAlertField.Clubs -> request.tenants = it.ids
                is PriorityAlertField.Sport -> request.sportId = it.sportId
                is PriorityAlertField.Name -> request.alertName = it.name
                is PriorityAlertField.AlertDuration -> request.duration = it.duration
                is PriorityAlertField.AdditionalFilters -> { }
                is PriorityAlertField.TimeToPlay -> request.dateRanges = it.dateRanges
                is PriorityAlertField.TypeOfAlert -> request.availabilityAlertTypes = it.availabilityTypes
            }
        }
        return request
    }

    /**
     * Uses the same request builder as creation, but only against the alert held in state, whose
     * id is sent to the service.
     */
    private fun updateAlert() : Promise<PriorityNotificationAlert> {
        val alert = requireValue.priorityAlert
        return if (alert != null) {
            val request = buildCreateRequest()
            priorityAlertService.updatePriorityAlert(alert.id, request)
        }
        else {
            val promise = PendingPromise<PriorityNotificationAlert>()
            // Without a stored alert the update fails with notFound rather than calling the
            // service.
            promise.reject(AnemoneException.notFound)
            promise
        }
    }

    override fun performAction(
        action: PriorityAlertSummaryViewAction,
        results: (PriorityAlertSummaryActionResult) -> Unit
    ) {
        if (action is PriorityAlertSummaryViewAction.Load) {
            val alert = requireValue.priorityAlert
            val tenants = alert?.tenants ?: emptyList()
            // A null alert gives an empty tenant list, which loadClubsField turns into an empty
            // Clubs field without a network call.
            dispatch(PriorityAlertSummaryViewAction.FetchTenantsNames(tenants))
        }
        else if (action is PriorityAlertSummaryViewAction.DidReceived) {
            // The whole state is replaced by one built from the new alert, discarding the current
            // fields and flags.
            val newState = PriorityAlertSummaryViewState(action.newAlert)
            results(PriorityAlertSummaryActionResult.SetState(newState))

            // This reads the state after SetState was emitted, so the new alert's tenants are
            // fetched only if results has applied that state before returning.
            val alert = requireValue.priorityAlert
            val tenants = alert?.tenants ?: emptyList()
            dispatch(PriorityAlertSummaryViewAction.FetchTenantsNames(tenants))
        }
        else if (action is PriorityAlertSummaryViewAction.EditAllPressed) {
            val alert = requireValue.priorityAlert
            if (alert != null) {
                dispatch(PriorityAlertSummaryViewAction.EditFlow(alert))
            }
        }
        else if (action is PriorityAlertSummaryViewAction.ToggleOptionals) {
            // The new value is derived from the current state, so each press flips the expanded
            // flag.
            val newValue = !requireValue.isOptionalsExpanded
            results(PriorityAlertSummaryActionResult.ExpandFields(newValue))
        }
        else if (action is PriorityAlertSummaryViewAction.ReceivedField) {
            results(PriorityAlertSummaryActionResult.SetFields(action.field))
        }
        else if (action is PriorityAlertSummaryViewAction.FetchTenantsNames) {
            loadClubsField(action.tenantIds)
                .onFulfilled { results(PriorityAlertSummaryActionResult.SetFields(it)) }
                .fail { messageBarManager.reportError(it) }
        }
        else if (action is PriorityAlertSummaryViewAction.CreateAlertPressed) {
            // Loading is switched on before the asynchronous call and switched off in always, so
            // it clears after both success and failure.
            results(PriorityAlertSummaryActionResult.SetLoading(true))
            createAlert()
                .onFulfilled { completeAlert(it) }
                .fail { messageBarManager.reportError(it) }
                .always { results(PriorityAlertSummaryActionResult.SetLoading(false)) }
        }
        else if (action is PriorityAlertSummaryViewAction.UpdateAlertPressed) {
            results(PriorityAlertSummaryActionResult.SetLoading(true))
            updateAlert()
                .onFulfilled { completeAlert(it) }
                .fail { messageBarManager.reportError(it) }
                .always { results(PriorityAlertSummaryActionResult.SetLoading(false)) }
        }
    }

    override fun reduce(
        currentViewState: PriorityAlertSummaryViewState,
        result: PriorityAlertSummaryActionResult
    ): PriorityAlertSummaryViewState {
        if (result is PriorityAlertSummaryActionResult.ExpandFields) {
            return currentViewState.copy(isOptionalsExpanded = result.isExpanded)
        }
        else if (result is PriorityAlertSummaryActionResult.SetFields) {
            val newFields = ArrayList<PriorityAlertField>()
            currentViewState.fields.forEach {
                // Fields are matched by type index and replaced in place, keeping list order. A
                // field whose type is not already in the list is dropped, not appended.
                if (it.getTypeIndex() == result.field.getTypeIndex()) {
                    newFields.add(result.field)
                }
                else newFields.add(it)
            }

            // Enabled only when every primary field has a value
            var enabled = true
            // With primary fields [Name set, Clubs empty] the loop stops at Clubs and disables the
            // button. If there are no primary fields, the button stays enabled.
            val primaryFields = newFields.filter { it.isPrimaryField() }
            for (f in primaryFields) {
                if (!f.hasValue()) {
                    enabled = false
                    break
                }
            }
            return currentViewState.copy(isCtaEnabled = enabled, fields = newFields)
        }
        else if (result is PriorityAlertSummaryActionResult.SetState) {
            return result.newState
        }
        else {
            // Every result not matched above is treated as SetLoading, and the cast throws for any
            // other result subtype.
            return currentViewState.copy(isCtaLoading = (result as PriorityAlertSummaryActionResult.SetLoading).isLoading)
        }
    }
}

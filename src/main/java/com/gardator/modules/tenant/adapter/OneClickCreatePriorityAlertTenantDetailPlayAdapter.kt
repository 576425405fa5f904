/*
 * Bridges the tenant detail screen's filter state to the one-click priority alert presenter. At
 * construction it subscribes to the interactor's sport, date range and selected date range, and
 * turns each change into a presenter action, or into FiltersChangedOrRemoved when the new value is
 * null. View actions pass through dispatch, which turns a toggle into a create or delete request
 * built from the interactor's current values and forwards every other action unchanged. The
 * presenter's view state is exposed as is, so the adapter keeps no state of its own beyond its
 * subscriptions.
 */
package com.gardator.modules.tenant.adapter

import com.dalsatia.model.config.Sport
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.toDayOfWeek
import com.gardator.foundation.model.toTimeRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction
import com.gardator.modules.notification.oneClickPriorityAlert.presenter.OneClickCreatePriorityAlertPresenter
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.synedor.extensions.formatTimeRange

class OneClickCreatePriorityAlertTenantDetailPlayAdapter(
    private val presenter: OneClickCreatePriorityAlertPresenter,
    private val tenantInteractor: TenantDetailInteractor,
) {

    /**
     * Collects the three subscriptions made in init.
     */
    private val disposal = Disposal()

    val viewState = presenter.viewState

    /**
     * All three handlers follow one rule: a non-null value becomes a specific action, and null
     * becomes FiltersChangedOrRemoved.
     */
    init {
        tenantInteractor.sport.observeSkippingFirst { sport -> onSportChanged(sport) }.addTo(disposal)
        tenantInteractor.dateRange.observeSkippingFirst { dateRange -> onDateChanged(dateRange) }.addTo(disposal)
        tenantInteractor.selectedDateRange.observeSkippingFirst { dateRange -> onTimeRangeChanged(dateRange) }.addTo(disposal)
    }

    private fun onSportChanged(sport: Sport?) {
        if (sport != null) {
            presenter.dispatch(
                OneClickCreatePriorityAlertViewAction.SportChanged(
                    sportId = sport.id
                )
            )
        } else {
            presenter.dispatch(
                OneClickCreatePriorityAlertViewAction.FiltersChangedOrRemoved
            )
        }
    }

    private fun onDateChanged(dateRange: DateRange?) {
        if (dateRange != null) {
            presenter.dispatch(
                OneClickCreatePriorityAlertViewAction.DateChanged(
                    date = dateRange
                )
            )
        } else {
            presenter.dispatch(
                OneClickCreatePriorityAlertViewAction.FiltersChangedOrRemoved
            )
        }
    }

    /**
     * Reacts to the selected range rather than the day's range, but sends the same DateChanged
     * action as onDateChanged.
     */
    private fun onTimeRangeChanged(dateRange: DateRange?) {
        if (dateRange != null) {
            presenter.dispatch(
                OneClickCreatePriorityAlertViewAction.DateChanged(
                    date = dateRange
                )
            )
        } else {
            presenter.dispatch(
                OneClickCreatePriorityAlertViewAction.FiltersChangedOrRemoved
            )
        }
    }

    /**
     * Only ToggleChanged is intercepted. Enabled builds CreateAlert from the interactor's current
     * values, disabled sends DeleteAlert, and any other action reaches the presenter unchanged.
     */
    fun dispatch(action: OneClickCreatePriorityAlertViewAction) {
        if (action is OneClickCreatePriorityAlertViewAction.ToggleChanged) {
            if (action.enabled) {
                val tenantId = tenantInteractor.tenantId
                val sportId = tenantInteractor.selectedSportId

                val selectedDay = tenantInteractor.dateRange.value?.from?.toDayOfWeek()

                // The selected hours are expressed in the tenant's own time zone
                val timeZone = tenantInteractor.tenant.value?.address?.timeZone
                // Needs both a tenant time zone and a selected range. If the tenant, its address
                // or its time zone is missing, the result is null.
                val selectedTimeRange = timeZone?.let { zone ->
                    tenantInteractor.selectedDateRange.value?.toTimeRange(
                        timeZone = zone,
                    )
                }
                // Gives exactly one time frame when both the day and the hours are known, and none
                // otherwise. For example, a selected day with no tenant time zone still yields an
                // empty list, and timeRangeFormattedName is then null as well.
                val timeFrames = if (selectedDay != null && selectedTimeRange != null) {
                    listOf(
                        PriorityNotificationTimeFrame(selectedDay, selectedTimeRange),
                    )
                } else {
                    emptyList()
                }

                // The validity bounds come from the selected range, while the weekday above came
                // from dateRange.from.
                val dateFrom = tenantInteractor.selectedDateRange.value?.from
                val dateTo = tenantInteractor.selectedDateRange.value?.to

                presenter.dispatch(
                    OneClickCreatePriorityAlertViewAction.CreateAlert(
                        tenantIds = if (tenantId == null) emptyList() else listOf(tenantId),
                        sportId = sportId,
                        dateRanges = timeFrames,
                        tenantName = tenantInteractor.tenant.value?.name,
                        sportName = tenantInteractor.getSportName(sportId),
                        dayOfWeekName = selectedDay?.rawValue,
                        timeRangeFormattedName = selectedTimeRange?.formatTimeRange(),
                        validFrom = dateFrom,
                        validUntil = dateTo
                    )
                )
            } else {
                presenter.dispatch(
                    OneClickCreatePriorityAlertViewAction.DeleteAlert
                )
            }
        } else {
            presenter.dispatch(action)
        }
    }

}

/*
 * Lists the inputs the one-click priority alert screen can send as ViewAction values. The
 * hierarchy is sealed, so handlers can match every case exhaustively; the data classes carry
 * payloads, and the objects are singletons that carry no data.
 */
package com.gardator.modules.notification.oneClickPriorityAlert.model

import com.dalsatia.model.config.SportId
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.DateRange
import com.gardator.mozart.architecture.mvi.ViewAction
import java.util.Date

sealed class OneClickCreatePriorityAlertViewAction : ViewAction {
    data class DateChanged(val date: DateRange) :
        OneClickCreatePriorityAlertViewAction()

    data class ToggleChanged(val enabled: Boolean) : OneClickCreatePriorityAlertViewAction()
    /**
     * Alongside the tenant ids, sport and time frames, it carries optional display names and an
     * optional validity window, and any of these may be null.
     */
    data class CreateAlert(
        val tenantIds: List<TenantId>,
        val sportId: SportId,
        val dateRanges: List<PriorityNotificationTimeFrame>,
        val tenantName: String?,
        val sportName: String?,
        val dayOfWeekName: String?,
        val timeRangeFormattedName: String?,
        val validFrom: Date?,
        val validUntil: Date?
    ) : OneClickCreatePriorityAlertViewAction()

    object DeleteAlert : OneClickCreatePriorityAlertViewAction()
    object FiltersChangedOrRemoved : OneClickCreatePriorityAlertViewAction()
    data class SportChanged(val sportId: SportId) : OneClickCreatePriorityAlertViewAction()
    object EditClicked : OneClickCreatePriorityAlertViewAction()
    object ManageAlertsClicked : OneClickCreatePriorityAlertViewAction()
}

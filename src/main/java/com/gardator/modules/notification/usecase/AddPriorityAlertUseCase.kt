/*
 * Checks the inputs for a new priority alert and, when they pass, sends a create request to the
 * alert service and returns that service's promise. When a check fails, it returns a
 * PendingPromise already rejected with the matching AddPriorityAlertError instead.
 */
package com.gardator.modules.notification.usecase

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.notification.PriorityNotificationType
import com.dalsatia.service.IPriorityAlertService
import com.dalsatia.service.request.PriorityAlertCreateRequest
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise

import java.util.Date

class AddPriorityAlertUseCase(private val priorityAlertService: IPriorityAlertService) :
    IAddPriorityAlertUseCase {

    override fun addPriorityAlert(
        userId: Id?,
        sportId: SportId?,
        type: PriorityNotificationType,
        tenants: List<TenantId>?,
        dateRanges: List<PriorityNotificationTimeFrame>?,
        tenantName: String?,
        sportName: String?,
        dayOfWeekName: String?,
        timeRangeFormattedName: String?,
        validFrom: Date?,
        validUntil: Date?
    ): Promise<PriorityNotificationAlert> {

        val pendingPromise = PendingPromise<PriorityNotificationAlert>()

        // The checks run in a fixed order (sport, tenants, date ranges, user), so only the first
        // failure is reported. For example, if both sportId and userId are null, the rejection is
        // sportIdCanNotBeNull.
        when {
            sportId == null -> pendingPromise.reject(AddPriorityAlertError.sportIdCanNotBeNull)
            tenants.isNullOrEmpty() -> pendingPromise.reject(AddPriorityAlertError.tenantsCanNotBeNullOrEmpty)
            dateRanges.isNullOrEmpty() -> pendingPromise.reject(AddPriorityAlertError.dateTimeRangeCanNotBeNullOrEmpty)
            userId == null -> pendingPromise.reject(AddPriorityAlertError.userIdCanNotBeNull)
            else -> {
                // The parts are joined with " - " in the order sport, tenant, day, time range.
                // Kotlin templates render a null part as the text null.
                val name =
                    "$sportName - $tenantName - $dayOfWeekName - $timeRangeFormattedName"
                // This returns early and bypasses pendingPromise. The null checks above smart-cast
                // userId, sportId, tenants and dateRanges to non-null here, and every new alert is
                // created enabled.
                return priorityAlertService.addPriorityAlert(
                    PriorityAlertCreateRequest(
                        userId = userId,
                        type = type,
                        alertName = name,
                        sportId = sportId,
                        tenants = tenants,
                        dateRanges = dateRanges,
                        enabled = true,
                        validFrom = validFrom,
                        validUntil = validUntil
                    )
                )
            }
        }
        // This is reached only from the rejecting branches, so the promise is already settled.
        return pendingPromise
    }

}

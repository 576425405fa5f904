/*
 * Contract for creating a priority alert. Ids and lists are nullable so callers can pass unchecked
 * form state, and the shown implementation rejects missing values. The validity dates are
 * optional.
 */
package com.gardator.modules.notification.usecase

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.notification.PriorityNotificationType
import com.gardator.foundation.promise.Promise

import java.util.Date

interface IAddPriorityAlertUseCase {
    /**
     * The sport, tenant, day and time-range names only build the alert's display name; they play
     * no part in validation.
     */
    fun addPriorityAlert(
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
    ): Promise<PriorityNotificationAlert>
}

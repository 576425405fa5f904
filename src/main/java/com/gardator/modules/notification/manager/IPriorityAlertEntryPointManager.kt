/*
 * Declares the contract for a priority-alert entry point: a check for whether the entry point is
 * offered, plus asynchronous creation and deletion of a priority notification alert, each
 * returning a Promise that yields the created alert or a Boolean outcome.
 */
package com.gardator.modules.notification.manager

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.dalsatia.model.notification.PriorityNotificationType
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.promise.Promise
import java.util.Date

interface IPriorityAlertEntryPointManager {
    fun isAvailable(): Boolean

    /**
     * Every parameter except type is nullable, so callers may omit any of the descriptive or
     * scoping values.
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
        validUntil: Date?,
    ): Promise<PriorityNotificationAlert>

    fun deletePriorityAlert(alert: PriorityNotificationAlert): Promise<Boolean>
}

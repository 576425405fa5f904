/*
 * Handles priority alerts; add and update both take a PriorityAlertCreateRequest and resolve to a
 * PriorityNotificationAlert.
 */
package com.dalsatia.service

import com.dalsatia.model.notification.PriorityNotificationAlert

import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PriorityAlertCreateRequest
import com.gardator.foundation.promise.Promise

interface IPriorityAlertService {
    fun fetchPriorityAlert(alertId: Id): Promise<Unit>
    /**
     * pagination defaults to null, so a caller may pass only userId.
     */
    fun fetchPriorityAlerts(userId: Id, pagination: PaginationOptions? = null): Promise<List<PriorityNotificationAlert>>
    fun addPriorityAlert(alert: PriorityAlertCreateRequest): Promise<PriorityNotificationAlert>
    fun updatePriorityAlert(alertId: Id, alert: PriorityAlertCreateRequest): Promise<PriorityNotificationAlert>
    /**
     * Resolves to an Int rather than to the dismissed alerts themselves.
     */
    fun dismissPriorityAlerts(userId: Id): Promise<Int>
}

/*
 * Calls the alert service with the given id and maps the fulfilled Unit result to the success
 * outcome.
 */
package com.gardator.modules.notification.usecase

import com.dalsatia.model.generic.Id
import com.dalsatia.service.IPriorityAlertService
import com.gardator.foundation.promise.Promise

class DeletePriorityAlertUseCase(private val priorityAlertService: IPriorityAlertService):
    IDeletePriorityAlertUseCase {

    override fun deleteAlert(alertId: Id): Promise<DeletePriorityAlertFlowResult> = priorityAlertService
        .fetchPriorityAlert(alertId)
        .map { toResult(it) }

    /**
     * The argument is ignored, so every fulfilled call yields the same success object.
     */
    private fun toResult(it: Unit): DeletePriorityAlertFlowResult =
        DeletePriorityAlertFlowResult.success
}

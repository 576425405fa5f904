/*
 * Contract for deleting a priority alert by id; the promise resolves to a result.
 */
package com.gardator.modules.notification.usecase

import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise

interface IDeletePriorityAlertUseCase {
    fun deleteAlert(alertId: Id): Promise<DeletePriorityAlertFlowResult>
}

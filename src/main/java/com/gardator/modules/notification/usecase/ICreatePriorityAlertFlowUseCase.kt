package com.gardator.modules.notification.usecase

import com.gardator.foundation.promise.Promise
import com.gardator.modules.notification.model.PriorityAlertCreateFlow

interface ICreatePriorityAlertFlowUseCase {

    /**
     * This gets the current alert count itself. Use determineFlow when the count is already known.
     */
    fun createFlow(): Promise<PriorityAlertCreateFlow>

    /**
     * Given the known count of current alerts, provides the result to follow based in the
     * alerts limitations and the user subscription plan.
     *
     * @return the flow to follow
     */
    fun determineFlow(currentAlertsCount: Int): PriorityAlertCreateFlow

}

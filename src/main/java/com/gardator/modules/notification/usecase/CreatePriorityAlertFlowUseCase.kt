/*
 * Chooses the creation flow the UI should follow. Premium users create immediately. Other users
 * get a confirmation step while their alert count is below the free limit, and a premium
 * requirement after that. createFlow fetches the count asynchronously and delegates to
 * determineFlow, turning a failure into an error flow instead of a rejection.
 */
package com.gardator.modules.notification.usecase

import com.dalsatia.model.people.User
import com.dalsatia.service.IPriorityAlertService
import com.dalsatia.service.IUserService
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.modules.notification.model.PriorityAlertCreateFlow

class CreatePriorityAlertFlowUseCase(
    private val userService: IUserService,
    private val priorityAlertService: IPriorityAlertService,
    val maxiumFreeAlertsCount: Int
) : ICreatePriorityAlertFlowUseCase {

    /**
     * This is read fresh on each access from the current user, and a missing user counts as not
     * premium.
     */
    private val isPremium
        get() = userService.user.value?.isPremium ?: false

    override fun createFlow(): Promise<PriorityAlertCreateFlow> {
        return if (isPremium) {
            PendingPromise<PriorityAlertCreateFlow>().also {
                it.fulfill(PriorityAlertCreateFlow.createImmediately)
            }
        } else {
            // The Int emitted by this call is treated as the user's current alert count.
            return priorityAlertService.dismissPriorityAlerts(User.me)
                .map<PriorityAlertCreateFlow> { count ->
                    flowForCount(
                        count
                    )
                }.recover {
                    errorFlow(
                        it
                    )
                }
        }
    }

    override fun determineFlow(currentAlertsCount: Int): PriorityAlertCreateFlow {
        return when {
            isPremium -> PriorityAlertCreateFlow.createImmediately

            hasFreeAlertsLeft(
                currentAlertsCount
            ) -> PriorityAlertCreateFlow.getConfirmation

            else -> PriorityAlertCreateFlow.requirePremiumPlan
        }
    }

    /**
     * With a limit of 3, a count of 2 gives true (getConfirmation) and a count of 3 gives false
     * (requirePremiumPlan). A limit of 0 never leaves free alerts.
     */
    private fun hasFreeAlertsLeft(currentAlertsCount: Int): Boolean =
        currentAlertsCount < maxiumFreeAlertsCount

    private fun flowForCount(count: Int): PriorityAlertCreateFlow = determineFlow(count)

    private fun errorFlow(it: Exception): PriorityAlertCreateFlow = PriorityAlertCreateFlow.error(it)
}

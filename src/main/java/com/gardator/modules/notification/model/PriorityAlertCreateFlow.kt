/*
 * Possible paths of alert creation, where only error carries data: the Exception behind it.
 */
package com.gardator.modules.notification.model

sealed class PriorityAlertCreateFlow {
    object requirePremiumPlan : PriorityAlertCreateFlow()
    object getConfirmation : PriorityAlertCreateFlow()
    object createImmediately : PriorityAlertCreateFlow()
    data class error(val reason: Exception) : PriorityAlertCreateFlow()
}

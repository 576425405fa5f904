/*
 * The outcome of deleting a priority alert; success is its only case.
 */
package com.gardator.modules.notification.usecase

sealed class DeletePriorityAlertFlowResult {
    object success : DeletePriorityAlertFlowResult()
}

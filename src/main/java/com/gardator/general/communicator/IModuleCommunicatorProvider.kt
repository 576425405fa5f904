/*
 * Declares the four communicators a caller can obtain: one inbox communicator and three badge
 * counters, named academy, match and competition, all of the same type.
 */
package com.gardator.general.communicator

import com.gardator.common_utils.communicators.IBadgeCounterCommunicator
import com.gardator.common_utils.communicators.IInboxCommunicator

interface IModuleCommunicatorProvider {
    val inboxCommunicator: IInboxCommunicator
    val academyBadgeCounter : IBadgeCounterCommunicator
    val matchBadgeCounter : IBadgeCounterCommunicator
    val competitionBadgeCounter : IBadgeCounterCommunicator
}

package com.gardator.general.communicator.badgeCounters

import com.gardator.common_utils.communicators.IBadgeCounterCommunicator
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.modules.home.communicator.IHomeAcademyBadgeCounter

/**
 * Adapts the shared badge counter to the home module's interface. Both calls pass straight
 * through.
 */
class HomeAcademyBadgeCounter(
    private val academyBadgeCounter: IBadgeCounterCommunicator
) : IHomeAcademyBadgeCounter {
    override fun getBadgeCount(userCoordinates: Coordinate): Promise<Int?> =
        academyBadgeCounter.fetchCount(userCoordinates).map { it as? Int }

    override fun resetBadge() {
        academyBadgeCounter.refresh()
    }
}

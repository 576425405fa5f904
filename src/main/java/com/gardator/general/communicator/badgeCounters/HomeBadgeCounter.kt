package com.gardator.general.communicator.badgeCounters

import com.gardator.common_utils.communicators.IBadgeCounterCommunicator
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.modules.home.communicator.IHomeBadgeCounter

/**
 * Each method hands off to exactly one injected counter. Coordinates are passed on unchanged.
 */
class HomeBadgeCounter(private val academyBadgeCounter: IBadgeCounterCommunicator,
                       private val competitionsBadgeCounter : IBadgeCounterCommunicator,
                       private val matchBadgeCounter: IBadgeCounterCommunicator) : IHomeBadgeCounter {

    override fun loadPlayBadgeCount(userCoordinates: Coordinate): Promise<*> = competitionsBadgeCounter.fetchCount(userCoordinates)
    override fun clearBadges() {
        competitionsBadgeCounter.refresh()
    }

    override fun loadMatchesBadgeCount(userCoordinates: Coordinate): Promise<*> = academyBadgeCounter.fetchCount(userCoordinates)

    /**
     * The match counter ignores the coordinate (it reads the location of its persisted filter), so
     * it is asked with 0,0.
     */
    override fun loadTenantsBadgeCount(): Promise<*> = matchBadgeCounter.fetchCount(Coordinate(0.0, 0.0))

    /**
     * Refreshes only the academy counter.
     */
    override fun refreshBadges() {
        academyBadgeCounter.refresh()
    }

}

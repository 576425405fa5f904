/*
 * Declares badge operations: loading matches and play counts for a coordinate and tenant counts as
 * promises, plus refreshing and clearing badges.
 */
package com.gardator.modules.home.communicator

import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

interface IHomeBadgeCounter {
    fun loadMatchesBadgeCount(userCoordinates: Coordinate): Promise<*>
    fun loadPlayBadgeCount(userCoordinates: Coordinate): Promise<*>
    fun loadTenantsBadgeCount(): Promise<*>
    fun refreshBadges()
    fun clearBadges()
}

/*
 * Contract for fetching the home academy badge count near a coordinate and clearing it.
 */
package com.gardator.modules.home.communicator

import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

interface IHomeAcademyBadgeCounter {

    fun getBadgeCount(userCoordinates: Coordinate): Promise<Int?>
    fun resetBadge()

}

/*
 * Module communicator contract: fetchCount resolves a badge count for a user coordinate as a
 * Promise with an open value type, and refresh takes no input.
 */
package com.gardator.common_utils.communicators

import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.communicator.IModuleCommunicator

interface IBadgeCounterCommunicator: IModuleCommunicator {

    fun fetchCount(userCoordinates: Coordinate): Promise<*>
    fun refresh()

}

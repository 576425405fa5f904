package com.gardator.foundation.model

/**
 * Checks if the provided coordinates are near.
 *
 * @param toleranceInMeters the tolerance in meters
 *
 * @return whether they are near
 */
fun Coordinate?.isNear(other : Coordinate?, toleranceInMeters : Double) : Boolean {
    // Two nulls count as near; a single null never does.
    if (this == other) {
        return true
    }

    if (this != null && other != null) {
        return this.distanceTo(other, false) <= toleranceInMeters;
    }

    return false
}

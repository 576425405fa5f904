/*
 * Location warning to show: a GPS error, missing permissions, or none.
 */
package com.gardator.modules.availability.model

enum class AvailabilitySearhWarningState {
    gpsError,
    permissions,
    none,
}

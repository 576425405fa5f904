package com.gardator.foundation.extension

/**
 * The unit system that distances are shown in: kilometres or miles.
 */
enum class UnitSystemMeasurement {
    metric, imperial
}

package com.gardator.foundation.model

import java.util.Date

/**
 * Represents a clock.
 */
interface IClock {
    /**
     * Returns the current [Date] by default.
     */
    fun now(): Date = Date()
}

/*
 * Helpers for booking a private class: a price reader for time frames and a fixed minute range.
 */
@file:JvmName("GetCoachAvailabilityUseCaseKt")

package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.generic.Price
import com.gardator.modules.academy.presenter.bookPrivateClass.CoachAvailabilityResult.AvailabilityResulTimeframe

/**
 * Only available frames carry a price; any other frame gives null.
 */
fun AvailabilityResulTimeframe.getTimeframePrice(): Price? {
    return when (this) {
        is AvailabilityResulTimeframe.available -> price
        else -> null
    }
}

/**
 * An inclusive range, so both 540 and 1320 are inside it.
 */
val minuteRange = 540..1320

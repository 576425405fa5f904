/*
 * Turns a coach availability result into the booking screen's view state. Each timeframe becomes
 * an option titled by its start time in the tenant's time zone, with a status built from its
 * variant. Only the first available timeframe is marked as selected.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.extension.anemone.timeZone
import com.gardator.foundation.extension.toTime
import com.gardator.modules.academy.model.bookprivateclass.CoachAvailabilityViewState
import com.synedor.extensions.formatTime
import java.util.Date

// Only the first available timeframe starts out selected.
private fun CoachAvailabilityResult.AvailabilityResulTimeframe.toBookTimeframeStatus(index: Int) =
    when (this) {
        is CoachAvailabilityResult.AvailabilityResulTimeframe.available -> CoachAvailabilityViewState.BookTimeframeOption.Status.available(
            isSelected = index == 0,
            price = this.price?.formatCurrency() ?: ""
        )
        is CoachAvailabilityResult.AvailabilityResulTimeframe.unavailable -> CoachAvailabilityViewState.BookTimeframeOption.Status.unavailable
    }

/**
 * The selected day and the day list pass through unchanged. Loading is cleared and the main button
 * is reset to its default.
 */
internal fun CoachAvailabilityResult.toCoachAvailabilityViewState(
    tenant: Tenant,
    day: Date,
    days: List<CoachAvailabilityViewState.Day>
): CoachAvailabilityViewState {
    // Each option gets its index minus the index of the first available timeframe, so only that
    // item gets zero: for [unavailable, available, available] the offsets are -1, 0, 1. If none is
    // available, the offsets are index + 1 and no option is selected.
    return CoachAvailabilityViewState(
        days = days,
        selectedDay = day,

        options = this.timeframes.mapIndexed { index, item ->
            CoachAvailabilityViewState.BookTimeframeOption(
                title = item.date.from.toTime(tenant.timeZone()).formatTime(),
                date = item.date.from,
                status = item.toBookTimeframeStatus(
                    index - this.timeframes.indexOfFirst { it is CoachAvailabilityResult.AvailabilityResulTimeframe.available }
                )
            )
        },
        mainButton = CoachAvailabilityViewState.BookTimeframeMainButton.createDefault(),
        isLoading = false,
        timeZone = tenant.timeZone()
    )
}

/*
 * Models a coach's availability as an ordered list of timeframes, each sealed as either available
 * or unavailable, so mappers can handle both cases exhaustively.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.gardator.foundation.model.DateRange

data class CoachAvailabilityResult(val timeframes: List<AvailabilityResulTimeframe>) {
    sealed class AvailabilityResulTimeframe(open val date: DateRange) {

        /**
         * A null price is shown as an empty string by the view mapper.
         */
        data class available(
            override val date: DateRange,
            val price: Price?,
            val court: Id,
        ) : AvailabilityResulTimeframe(date)

        data class unavailable(override val date: DateRange) : AvailabilityResulTimeframe(date)
    }
}

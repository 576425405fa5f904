/*
 * A sealed choice between a booking, which carries an optional time limit, a start date and an
 * optional fee, and a stateless open match.
 */
package com.gardator.common_utils.helper

import com.dalsatia.model.generic.Duration
import com.dalsatia.model.generic.Price
import java.util.Date

sealed class MatchCancellationPolicyType {
    data class booking(
        val timeLimit: Duration?,
        val startDate: Date,
        val fee: Price?
    ): MatchCancellationPolicyType()

    object openMatch : MatchCancellationPolicyType()
}

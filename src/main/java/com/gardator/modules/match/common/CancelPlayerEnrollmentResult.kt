/*
 * Outcomes of cancelling an enrollment: removal with the updated match and player, a declined
 * invitation, a skip, or the failure's exception.
 */
package com.gardator.modules.match.common

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer

sealed class CancelPlayerEnrollmentResult {
    data class successPlayerRemoved(
        val match: Match,
        val player: MatchPlayer,
    ) : CancelPlayerEnrollmentResult()

    object successDeclinedInvitation : CancelPlayerEnrollmentResult()

    object skipped : CancelPlayerEnrollmentResult()

    data class error(
        val error: Exception,
    ) : CancelPlayerEnrollmentResult()
}

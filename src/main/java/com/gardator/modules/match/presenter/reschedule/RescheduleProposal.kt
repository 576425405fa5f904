/*
 * One proposed slot: start date, match duration, and its 1-based position in the list.
 */
package com.gardator.modules.match.presenter.reschedule

import java.util.Date

data class RescheduleProposal(
    val date: Date,
    val duration: Int,
    val position: Int,
)

/*
 * A proposal row listed in RescheduleLeagueSendRequestState, keyed by a Date and carrying
 * preformatted display strings.
 */
package com.gardator.modules.match.model.reschedule

import java.util.Date

data class RescheduleProposalViewItem(
    val id: Date,
    val name: String,
    val date: String,
    val duration: String
)

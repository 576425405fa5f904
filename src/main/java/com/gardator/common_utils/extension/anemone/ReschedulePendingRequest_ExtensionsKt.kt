/*
 * Finds the first reschedule request in the list whose status is pending, or null.
 */
package com.gardator.common_utils.extension.anemone

import com.dalsatia.model.league.ReschedulePendingRequest

fun List<ReschedulePendingRequest>.firstPendingRequestOrNull() =
    this.firstOrNull { it.rescheduleRequestStatus == ReschedulePendingRequest.RescheduleProposalStatus.pending }

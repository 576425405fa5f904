/*
 * Turns each reschedule proposal into a display item keyed by its date. Its position, date, time
 * and duration are formatted as strings.
 */
package com.gardator.modules.match.presenter.reschedule

import com.gardator.modules.match.R
import com.gardator.modules.match.model.reschedule.RescheduleProposalViewItem
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

import java.util.TimeZone

fun List<RescheduleProposal>.mapToViewItems(
    timezone: TimeZone?
): List<RescheduleProposalViewItem> = map {
    // The date reads as weekday, day and short month, then a middle dot and the time of day, both
    // in the given time zone.
    RescheduleProposalViewItem(
        id = it.date,
        name = Context.getFormattedString(
            R.string.P1,
            it.position.toString()
        ),
        date = "${it.date.formatDate("E · dd MMM", timezone)} · " +
            it.date.formatTimeOfDay(
                timezone
            ),
        duration = Context.getFormattedString(
            R.string.O1,
            it.duration.toString()
        )
    )
}

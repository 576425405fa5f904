/*
 * A displayable reschedule option keyed by its Date, with preformatted text and selection flags.
 */
package com.gardator.modules.match.model.reschedule

import java.util.Date

data class RescheduleOptionViewItem(
    val id: Date,
    val name: String,
    val date: String,
    val duration: String,
    val selected: Boolean,
    val disabled: Boolean
)

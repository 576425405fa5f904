/*
 * Maps each match status to an optional string resource label and a badge style for display.
 */
package com.gardator.modules.reservation

import com.synedor.compose.components.GardatorBadgeStyle

/**
 * label holds a string resource id, not text.
 */
enum class DetailMatchStatus(
    val label: Int?,
    val style: GardatorBadgeStyle,
) {
    canceled(
        label = R.string.match_status_canceled,
        style = GardatorBadgeStyle.danger,
    ),
    paid(
        label = R.string.match_status_paid,
        style = GardatorBadgeStyle.success,
    ),
    confirmed(
        label = R.string.match_status_confirmed,
        style = GardatorBadgeStyle.info,
    ),
    /**
     * Has no label, so callers must handle a null resource id.
     */
    unknown(
        label = null,
        style = GardatorBadgeStyle.plain,
    ),
}

package com.gardator.community.groups.details.model

/**
 * A closed set of report reasons. Each is a singleton that pairs a numeric typeId from 1 to 4 with
 * an uppercase description.
 */
sealed class GroupReportBottomMenuType(
    val typeId: Int,
    val description: String
) {
    object violence : GroupReportBottomMenuType(1, "VIOLENCE")
    object harassment : GroupReportBottomMenuType(2, "HARASSMENT")
    object adult : GroupReportBottomMenuType(3, "ADULT")

    object other : GroupReportBottomMenuType(4, "OTHER")
}

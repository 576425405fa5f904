/*
 * A closed set of report reasons, each object pairing a numeric id with a string value.
 */
package com.gardator.modules.profile.model

/**
 * Ids run 1 to 5 in declaration order, and each value is the name in upper case.
 */
sealed class ProfileReportBottomMenuType(val id: Int, val value: String) {
    object suspicious : ProfileReportBottomMenuType(1, "SUSPICIOUS")
    object harrasment : ProfileReportBottomMenuType(2, "HARRASMENT")
    object violence : ProfileReportBottomMenuType(3, "VIOLENCE")
    object adult : ProfileReportBottomMenuType(4, "ADULT")
    object other : ProfileReportBottomMenuType(5, "OTHER")

}

package com.gardator.modules.match.view.detail.compose

/**
 * One row of the match detail's information section: which kind of information and its text.
 */
data class MatchDetailInformationItem(
    val type: MatchDetailInformationItemType,
    val value: String
)

/**
 * The kinds of information rows, in no particular order; the presenter decides the display order.
 */
enum class MatchDetailInformationItemType {
    registrationClosingDate,
    resourceName,
    resourceProperties,
    extrasCard,
    accessCode,
    paymentMethods
}

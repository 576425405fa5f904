/*
 * Lists the kinds of payload a SocialNotificationExtras value can carry.
 */
package com.dalsatia.model.social

enum class SocialNotificationExtrasType {
    Group,
    PriorityAlertLastMinute,
    PriorityAlertLastSpot,
    ShareMatch
}

/*
 * Holds priority alert display flags and a free-alert limit as read-only values, built either from
 * a JSON object (or a string parsed into one) or from plain arguments. Each constructor assigns
 * every field once, and a null JSON lookup becomes false or 0.
 */
package com.gardator.modules.notification.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PriorityAlertGeneralConfiguration : JSONMappable {

    /**
     * Whether the alert expiration date should be shown.
     */
    val showExpirationDate: Boolean
    val oneDayAllowed: Boolean
    val showPriorityAlertsLinkInProfile: Boolean
    val showPriorityAlertsLinkInSocialNotification: Boolean
    val maximumFreePriorityAlertsCount: Int

    /**
     * Reads each field by its snake_case key, where ?: turns a null lookup into false or 0, so an
     * empty object gives the same values as the all-defaults constructor.
     */
    constructor(json: JSONObject) : super(json) {
        showExpirationDate = json.optBoolean("notification_alert_show_expiration_date") ?: false
        oneDayAllowed = json.optBoolean("notification_alert_1_day_allowed") ?: false
        showPriorityAlertsLinkInProfile = json.optBoolean("profile_privacy_show_priority_alerts_link") ?: false
        showPriorityAlertsLinkInSocialNotification = json.optBoolean("social_notification_show_priority_alerts_link") ?: false
        maximumFreePriorityAlertsCount = json.optInt("maximum_free_priority_alerts_count") ?: 0
    }

    constructor(string: String) : this(JSONObject(string))

    /**
     * Parameter names follow the JSON keys rather than the property names, so named calls must use
     * them; for example, notificationAlertOneDayAllowed sets oneDayAllowed.
     */
    constructor(
        notificationAlertShowExpirationDate: Boolean = false,
        notificationAlertOneDayAllowed: Boolean = false,
        profilePrivacyShowPriorityAlertsLink: Boolean = false,
        socialNotificationShowPriorityAlertsLink: Boolean = false,
        maximumFreePriorityAlertsCount: Int = 0
    ) {
        showPriorityAlertsLinkInProfile = profilePrivacyShowPriorityAlertsLink
        showExpirationDate = notificationAlertShowExpirationDate
        oneDayAllowed = notificationAlertOneDayAllowed
        showPriorityAlertsLinkInSocialNotification = socialNotificationShowPriorityAlertsLink
        this.maximumFreePriorityAlertsCount = maximumFreePriorityAlertsCount
    }

}

/*
 * One row of the alerts list: the raw alert in data, plus display strings and state flags.
 */
package com.gardator.modules.notification.model

import java.util.Date

/**
 * data is untyped; the middlewares only act on it when it is a PriorityNotificationAlert.
 */
data class NotificationAlertDetail(
    val data: Any,
    val alertId: String,
    val alertTitle: String,
    val alertDescription: String,
    val expirationDescription: String?,
    val tenantCount: String,
    val enabled: Boolean,
    val expired: Boolean,
    val validUntil: Date?,
    val pendingOperation: Boolean = false
)

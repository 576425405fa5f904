/*
 * Identifies a user by id, with a name and an optional picture.
 */
package com.gardator.modules.notification.view

data class NotificationAlertWizardUserItem(
    val id: String,
    val name: String,
    val picture: String?
)

/*
 * One tenant row in the wizard, with an optional picture and a selection flag.
 */
package com.gardator.modules.notification.view

data class NotificationAlertWizardTenantItem(
    val id: String,
    val name: String,
    val picture: String?,
    val selected: Boolean
)

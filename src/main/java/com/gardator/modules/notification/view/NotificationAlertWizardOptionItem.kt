/*
 * One selectable wizard option with its id, texts, and selected and enabled flags.
 */
package com.gardator.modules.notification.view

data class NotificationAlertWizardOptionItem(
    val id: String,

    val title: String,

    val description: String?,

    val selected: Boolean,

    val enabled: Boolean
)

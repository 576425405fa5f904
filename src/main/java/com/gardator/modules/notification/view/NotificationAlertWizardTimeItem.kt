/*
 * Pairs a TimeRange with its displayed title and selection state.
 */
package com.gardator.modules.notification.view

import com.gardator.foundation.model.TimeRange

data class NotificationAlertWizardTimeItem(
    val time: TimeRange,
    val title: String,
    val isSelected: Boolean
)

package com.gardator.modules.match.model

import com.synedor.compose.components.alerts.GardatorAlertType

/**
 * Model to store different types of warnings, alerts and messages in the match details screen
 */
data class MatchWarningItem(
    val type: GardatorAlertType = GardatorAlertType.warning, // Alert component type and style
    val title: String? = null, // Optional title of the component
    val message: String, // Message to show in the component
)

/*
 * Immutable screen state for the one-click priority alert flow.
 */
package com.gardator.modules.notification.oneClickPriorityAlert.model

import com.dalsatia.model.notification.PriorityNotificationAlert
import com.gardator.mozart.architecture.mvi.ViewState

/**
 * canShowBanner has no default, so every construction must supply it.
 */
data class OneClickCreatePriorityAlertViewState(

    val createdPriorityAlert: PriorityNotificationAlert? = null,
    val toggleChecked: Boolean = false,
    val canShowBanner: Boolean,

    ) : ViewState

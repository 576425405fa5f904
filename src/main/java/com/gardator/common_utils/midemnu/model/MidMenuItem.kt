/*
 * General mid-menu entry whose display type, subtitle and navigation are all chosen by the caller.
 */
package com.gardator.common_utils.midemnu.model

import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.compose.icons.GardatorIcon

/**
 * Only icon, name and metricsViewAction are required; the defaults give a standard-type item with
 * no subtitle and no navigation.
 */
data class MidMenuItem(
        override val icon: GardatorIcon,
        override val name: String,
        override val subtitle: String? = null,
        override val type: MidMenuItemType = MidMenuItemType.standard,
        override val intent: (() -> INavigationIntent)? = null,
        override val metricsViewAction: MidMenuViewAction
): IMidMenuItem

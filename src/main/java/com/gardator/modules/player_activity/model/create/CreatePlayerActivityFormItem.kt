/*
 * A create-form entry with a required title plus nullable subtitle, icon and optional marker.
 */
package com.gardator.modules.player_activity.model.create

import com.synedor.compose.icons.GardatorIcon

data class CreatePlayerActivityFormItem(
    val title: String,
    val subtitle: String? = null,
    val icon: GardatorIcon? = null,
    val optional: Boolean? = null
)

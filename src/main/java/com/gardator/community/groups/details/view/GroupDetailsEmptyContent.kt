/*
 * Holds a composable lambda that renders nothing, usable as an empty content slot.
 */
package com.gardator.community.groups.details.view

import androidx.compose.runtime.Composable

object GroupDetailsEmptyContent {
    val emptyContent: @Composable () -> Unit = {
    }
}

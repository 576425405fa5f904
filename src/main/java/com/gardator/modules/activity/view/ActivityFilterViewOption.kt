/*
 * Holds one filter choice: its payload, name, optional icon and selection state.
 */
package com.gardator.modules.activity.view

data class ActivityFilterViewOption(
    val data: Any?,
    val name: String,
    val icon: Int?,
    val selected: Boolean,
    val isToogle: Boolean = false,
)

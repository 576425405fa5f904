/*
 * Row model for the selector list; data carries the source Sport back to the navigator.
 */
package com.gardator.modules.setting.model

data class SettingSportSelectorItem(
    val data: Any,
    val name: String,
    val isRacket: Boolean,
    val icon: Int?,
)

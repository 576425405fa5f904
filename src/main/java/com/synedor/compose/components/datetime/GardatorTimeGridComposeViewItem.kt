/*
 * Pairs a time label with its slot state for one grid cell, plus an optional private select
 * callback.
 */
package com.synedor.compose.components.datetime

data class GardatorTimeGridComposeViewItem(
    val time: String,
    val state: GardatorTimeSlotViewState,
    private val onSelect: (() -> Unit)?,
)

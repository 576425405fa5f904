/*
 * Immutable view data pairing a TimeRange with its label and selection.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.foundation.model.TimeRange

data class MatchWizardConfiguratorTimeItem(
    val time: TimeRange,
    val title: String,
    val isSelected: Boolean,
)

/*
 * Gender option data with integer title, optional subtitle and selection.
 */
package com.gardator.modules.match.wizard.view

data class MatchWizardConfiguratorGenderItem(
    val data: Any,
    val title: Int,
    val subtitle: Int?,
    val selected: Boolean
)

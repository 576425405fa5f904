/*
 * A selectable option with id, name, optional description and selection.
 */
package com.gardator.modules.match.wizard.view

data class MatchWizardConfiguratorOptionItem(
    val id: String,
    val name: String,
    val description: String? = null,
    val selected: Boolean
)

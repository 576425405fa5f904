package com.gardator.modules.match.wizard.view

/**
 * A selected court property filter as the wizard's top bar shows it: its label and the property and
 * option keys it removes when tapped.
 */
data class PropertyViewModel(
    val label: String,
    val propertyKey: String,
    val propertyOptionKey: String
)

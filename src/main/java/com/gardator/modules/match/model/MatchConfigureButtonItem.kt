/*
 * Describes one configure button: its label, loading and enabled flags, and its kind.
 */
package com.gardator.modules.match.model

data class MatchConfigureButtonItem(
    val text: String,
    val isLoading: Boolean,
    val isEnabled: Boolean,
    val type: MatchConfigureButtonType,
)

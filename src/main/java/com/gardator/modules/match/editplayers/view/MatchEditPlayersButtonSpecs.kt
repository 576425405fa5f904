/*
 * Describes one button's state; isActive defaults to true, so only isVisible is required.
 */
package com.gardator.modules.match.editplayers.view

data class MatchEditPlayersButtonSpecs(
    val isVisible: Boolean,
    val isActive: Boolean = true
)

package com.gardator.modules.match.presenter.configure

/**
 * Information about competitive mode.
 *
 * @param allowed if competitive mode is allowed in this scenario.
 * @param warningMessage the message to show if not allowed.
 */
data class MatchConfigureCompetitiveModeInfo(
    val allowed: Boolean,
    val warningMessage: Int? = null
)

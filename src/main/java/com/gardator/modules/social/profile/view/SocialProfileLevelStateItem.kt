/*
 * Pairs a decimal value with its description and optional confidence.
 */
package com.gardator.modules.social.profile.view

import java.math.BigDecimal

data class SocialProfileLevelStateItem(
    val value: BigDecimal,
    val description: String,
    val confidence: Double?
)

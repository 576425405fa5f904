/*
 * One level entry: exact decimal value, its description and an optional confidence.
 */
package com.gardator.modules.profile.model

import java.math.BigDecimal

data class ProfileLevelStateItem(val value: BigDecimal,
                                 val description: String,
                                 val confidence: Double?)

/*
 * Derives display data for a level-confidence item: badge style, raw value, status label and
 * title. The status and title are string resources chosen per case. The three valued bands share
 * one percentage title, filled with the value as formatted by levelPercentage with "%" appended.
 * Invalid gets its own fixed status and title and the plain badge.
 */
package com.gardator.modules.profile.profile.model

import com.gardator.modules.profile.R
import com.synedor.compose.components.GardatorBadgeStyle
import com.synedor.utils.Context
import java.text.NumberFormat
import java.util.Locale

/**
 * Only invalid gets the plain badge; high, medium and low all share the info style.
 */
internal fun ProfileLevelStateConfidenceItem.chipTheme(): GardatorBadgeStyle {
    return if (this == ProfileLevelStateConfidenceItem.invalid) {
        GardatorBadgeStyle.plain
    } else {
        GardatorBadgeStyle.info
    }
}

/**
 * Returns the raw stored value, not a percentage, and returns null only for invalid.
 */
internal fun ProfileLevelStateConfidenceItem.confidence(): Double? {
    return when (this) {
        is ProfileLevelStateConfidenceItem.invalid -> null
        is ProfileLevelStateConfidenceItem.high -> this.value
        is ProfileLevelStateConfidenceItem.medium -> this.value
        is ProfileLevelStateConfidenceItem.low -> this.value
    }
}

internal fun ProfileLevelStateConfidenceItem.confidenceStatus(): String {
    return when (this) {
        is ProfileLevelStateConfidenceItem.invalid -> Context.getString2(R.string.level_confidence_status_invalid)
        is ProfileLevelStateConfidenceItem.high -> Context.getString2(R.string.level_confidence_status_high)
        is ProfileLevelStateConfidenceItem.medium -> Context.getString2(R.string.level_confidence_status_medium)
        is ProfileLevelStateConfidenceItem.low -> Context.getString2(R.string.level_confidence_status_low)
    }
}

/**
 * The band does not change the title text, only the value does. For example, high 0.875 and low
 * 0.875 both produce the title filled with "87.5%".
 */
internal fun ProfileLevelStateConfidenceItem.confidenceTitle(): String {
    return when (this) {
        is ProfileLevelStateConfidenceItem.invalid -> Context.getString2(R.string.level_confidence_title_invalid)
        is ProfileLevelStateConfidenceItem.high -> Context.getFormattedString(R.string.level_confidence_title_percentage, this.value.levelPercentage() + "%")
        is ProfileLevelStateConfidenceItem.medium -> Context.getFormattedString(R.string.level_confidence_title_percentage, this.value.levelPercentage() + "%")
        is ProfileLevelStateConfidenceItem.low -> Context.getFormattedString(R.string.level_confidence_title_percentage, this.value.levelPercentage() + "%")
    }
}

/**
 * Scales a fraction to a percentage and formats it in the default locale, showing decimals only
 * when the scaled value is not whole. For example, 0.5 becomes 50.0 with fraction 0 and prints
 * "50". 0.875 becomes 87.5 with fraction 0.5 and prints "87.5", using the locale's decimal
 * separator.
 */
private fun Double.levelPercentage(): String {
        val numberValue = this * 100

        val decimalPositions = this@levelPercentage * 100
        // abs keeps the fractional-part test correct for negative inputs as well.
        val minorNumber = Math.abs(decimalPositions - decimalPositions.toInt())
        val decimals = minorNumber > 0

        val format = NumberFormat.getInstance(Locale.getDefault())
        // NumberFormat rounds past this limit, so 0.12346 becomes 12.346 and prints as "12.35".
        format.maximumFractionDigits = if (decimals) 2 else 0

        return format.format(numberValue)
    }

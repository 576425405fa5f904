/*
 * Helpers that prepare share content: a player name capped at 15 characters, a course's level
 * range as text, and a link with fixed UTM query parameters appended. Each public extension only
 * delegates to its private counterpart.
 */
package com.gardator.common_utils.manager

import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.match.MatchPlayer
import com.gardator.foundation.extension.formatDecimal
import java.math.BigDecimal

private fun MatchPlayer.truncatedPlayerName() = name?.take(15)

fun MatchPlayer.playerShareName() = truncatedPlayerName()

private fun Course.formatLevelRange(): String? {
    val minString = restrictionsConfiguration.minLevel?.let { BigDecimal(it.toDouble()).formatDecimal() }
    val maxString = restrictionsConfiguration.maxLevel?.let { BigDecimal(it.toDouble()).formatDecimal() }
    // Only when both bounds are missing is the result null; with just a minimum, the text is the
    // formatted minimum followed by " - " and an empty right side.
    return if (minString != null || maxString != null) "${minString.orEmpty()} - ${maxString.orEmpty()}"
    else null
}

fun Course.levelRestrictionText() = formatLevelRange()

private fun String.appendShareUtmParams(): String {
    val queryArguments = mapOf("utm_source" to "app_android", "utm_medium" to "share")

    return buildString {
        append(this@appendShareUtmParams)

        // An existing query string means "&" continues it, so "x?a=1" becomes
        // "x?a=1&utm_source=app_android&utm_medium=share".
        if (this@appendShareUtmParams.contains("?")) append("&") else append("?")
        queryArguments.entries.forEachIndexed { index, (key, value) ->
            append("$key=$value")
            // Separators go only between pairs, so there is no trailing "&".
            if (index < queryArguments.size - 1) {
                append("&")
            }
        }
    }
}

fun String.withShareUtmParams() = appendShareUtmParams()

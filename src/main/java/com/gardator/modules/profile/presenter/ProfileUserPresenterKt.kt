/*
 * Adds profile helpers: a localized age text for a birth date, and a placeholder match summary
 * whose -1 counts mark statistics as not yet loaded.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.MatchResultSummary
import com.gardator.R
import com.gardator.foundation.extension.yearsBetween
import com.synedor.utils.Context
import java.util.Date

/**
 * Counts whole years from this date to now and inserts them into a localized string resource.
 */
internal val Date.age: String
    get() = Context.getFormattedString(R.string.age_text_field, this.yearsBetween(Date()).toString())

internal fun MatchResultSummary.Companion.empty(): MatchResultSummary {
    // Every count is -1, which the presenter reads as not loaded.
    return MatchResultSummary(played = -1, won = -1, lost = -1, drawn = -1, rejected = -1, validating = -1)
}

/*
 * Turns level restrictions and payment frequencies into display strings for the course detail
 * view.
 */
package com.gardator.modules.academy.presenter.coursedetail

import com.gardator.modules.academy.domainmodel.AcademyClassLevelRestriction
import com.gardator.modules.academy.domainmodel.PaymentFrequency

/**
 * Shows lower and upper as the bare value and none as an empty string; inRange becomes "start -
 * end" using the inclusive end.
 */
val AcademyClassLevelRestriction.valueFromLevel
    get() = when (this) {
        is AcademyClassLevelRestriction.inRange -> "${range.start} - ${range.endInclusive}"
        is AcademyClassLevelRestriction.rawValue -> value
        is AcademyClassLevelRestriction.lower -> "$value"
        is AcademyClassLevelRestriction.upper -> "$value"
        AcademyClassLevelRestriction.none -> ""
    }

/**
 * Unlike valueFromLevel, marks an open bound with a dash: upper gives " - value" and lower gives
 * "value - ".
 */
val AcademyClassLevelRestriction.levelDisplayText
    get() = when (this) {
        AcademyClassLevelRestriction.none -> ""
        is AcademyClassLevelRestriction.rawValue -> value
        is AcademyClassLevelRestriction.upper -> " - $value"
        is AcademyClassLevelRestriction.lower -> "$value - "
        is AcademyClassLevelRestriction.inRange -> "${range.start} - ${range.endInclusive}"
    }

/**
 * The labels are fixed English strings, not localized resources.
 */
val PaymentFrequency.frequencyLabel: String
    get() = when (this) {
        PaymentFrequency.monthly -> "Monthly"
        PaymentFrequency.quarterly -> "Quarterly"
        PaymentFrequency.upfront -> "Upfront"
        PaymentFrequency.unknown -> "Unknown"
    }

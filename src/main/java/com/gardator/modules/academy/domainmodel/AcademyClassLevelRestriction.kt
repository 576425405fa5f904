/*
 * Expresses a class's level limit as a closed range, a single lower or upper value, no limit, or
 * an unparsed raw string. AcademyClassModel falls back to none when no restriction is supplied.
 */
package com.gardator.modules.academy.domainmodel

import kotlin.ranges.ClosedRange

sealed class AcademyClassLevelRestriction {
    data class inRange(val range: ClosedRange<Double>) : AcademyClassLevelRestriction()
    data class lower(val value: Double) : AcademyClassLevelRestriction()
    data class upper(val value: Double) : AcademyClassLevelRestriction()
    data object none : AcademyClassLevelRestriction()
    data class rawValue(val value: String) : AcademyClassLevelRestriction()
}

package com.gardator.modules.academy.presenter.coursedetail

import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.academy.domainmodel.AcademyClassLevelRestriction
import java.math.BigDecimal

/**
 * "min - max" with the missing side left empty, as the course share text writes a level range.
 */
fun AcademyClassLevelRestriction.levelDisplayText(): String = when (this) {
    is AcademyClassLevelRestriction.inRange -> "${range.start.levelText()} - ${range.endInclusive.levelText()}"
    is AcademyClassLevelRestriction.lower -> "${value.levelText()} - "
    is AcademyClassLevelRestriction.upper -> " - ${value.levelText()}"
    is AcademyClassLevelRestriction.rawValue -> value
    AcademyClassLevelRestriction.none -> ""
}

private fun Double.levelText() = BigDecimal.valueOf(this).formatDecimal()

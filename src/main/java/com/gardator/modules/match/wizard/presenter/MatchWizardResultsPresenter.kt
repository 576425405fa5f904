package com.gardator.modules.match.wizard.presenter

import com.gardator.modules.match.wizard.model.MatchWizardFilter
import java.math.BigDecimal

/**
 * Returns a copy with only the level replaced; the receiver is unchanged.
 */
private fun MatchWizardFilter.applyLevel(level: BigDecimal): MatchWizardFilter = copy(
    level = level
)

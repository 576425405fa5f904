/*
 * Hands out at most one tooltip between resets. It picks the first configured tooltip that the
 * manager says should auto-show, and remembers it so that later calls return null.
 */
package com.gardator.modules.match.tooltips

import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.components.tooltip.IFeatureTooltipManager

class MatchDetailShowTooltipControl(private val tooltipManager: IFeatureTooltipManager) : IMatchDetailShowTooltipControl {
    private var lastShown: IFeatureTooltip? = null
    private var tooltips: List<IFeatureTooltip> = emptyList()

    override fun reset() {
        lastShown = null
    }

    override fun configure(tooltips: List<IFeatureTooltip>) {
        this.tooltips = tooltips
    }

    override fun tooltip(): IFeatureTooltip? {
        if (lastShown != null) {
            return null
        }

        // Checks tooltips in configured order. If none qualifies, it returns null and marks
        // nothing, so the next call checks them again.
        return tooltips.firstOrNull(tooltipManager::shouldAutoShow)?.also {
            lastShown = it
        }
    }
}

package com.synedor.components.tooltip

/**
 * Manager which decides whether feature tooltips are shown automatically.
 */
interface IFeatureTooltipManager {
    /**
     * FeatureTooltipManager counts each true result as a showing; call once per display.
     */
    fun shouldAutoShow(tooltip: IFeatureTooltip): Boolean
}

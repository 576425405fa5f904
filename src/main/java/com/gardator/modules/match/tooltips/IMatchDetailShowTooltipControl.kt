/*
 * Declares how candidate tooltips are configured and reset, and how one tooltip, or none, is
 * requested.
 */
package com.gardator.modules.match.tooltips

import com.synedor.components.tooltip.IFeatureTooltip

interface IMatchDetailShowTooltipControl {
    fun configure(tooltips: List<IFeatureTooltip>)
    fun reset()
    fun tooltip(): IFeatureTooltip?
}

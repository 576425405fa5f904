/*
 * A plain IFeatureTooltip holder with an optional title, a required description, a tooltip name
 * and an autoShow flag.
 */
package com.gardator.common_utils.model

import com.synedor.components.tooltip.IFeatureTooltip

data class InfoTooltip(
    override val title: String?,
    override val description: String,
    override val tooltipName: String,
    override val autoShow: Boolean
) : IFeatureTooltip

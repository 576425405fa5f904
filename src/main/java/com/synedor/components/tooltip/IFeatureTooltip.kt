package com.synedor.components.tooltip

/** Interface which describes the properties of a tooltip */
interface IFeatureTooltip {
    /**
     * Key of the stored show count; must stay unique and stable.
     */
    val tooltipName: String
    val title: String?
    val description: String
    val autoShow: Boolean
}

/*
 * Lists feature tooltips and supplies, through IFeatureTooltip, each one's localized title and
 * description; the raw string doubles as the tooltip name, and every case shows automatically.
 */
package com.gardator.general.tooltip

import com.gardator.R
import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.utils.Context

enum class FeatureTooltip(val rawValue: String): IFeatureTooltip {
    mergeBookingTab("mergeBookingTab");

    companion object {
        fun fromRawValue(rawValue: String): FeatureTooltip? {
            // Scans the cases in order and yields null for any string that matches no raw value.
            return values().firstOrNull { it.rawValue == rawValue }
        }
    }


    override val title: String
        get() = when (this) {
            mergeBookingTab -> Context.getString2(R.string.tooltip_merged_tab_title)
        }

    override val description: String
        get() = when (this) {
            mergeBookingTab -> Context.getString2(R.string.tooltip_merged_tab_description)
        }

    override val tooltipName: String
        get() = this.rawValue

    override val autoShow: Boolean
        get() = true
}

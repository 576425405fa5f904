/*
 * Describes two home feature tooltips for the shared tooltip component. Each tooltip uses its raw
 * value as its name and reads its title and description from string resources. Each one asks to be
 * shown automatically.
 */
package com.gardator.modules.home.tooltip

import com.gardator.modules.home.R
import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.utils.getString

enum class HomeFeatureTooltip(val rawValue: String): IFeatureTooltip {
    uploadScore(rawValue = "uploadScore"),
    newPlusButton(rawValue = "newPlusButton");

    override val tooltipName: String
        get() { return this.rawValue }

    override val title: String
        get() {
            // This when covers both entries with no else branch, so a new entry must add its
            // strings here and in description.
            return when (this) {
                uploadScore -> getString(R.string.tooltip_new_item_home_title)
                newPlusButton -> getString(R.string.tooltip_new_plus_button_title)
            }
        }

    override val description: String
        get() {
            return when (this) {
                uploadScore -> getString(R.string.tooltip_new_item_home_description)
                newPlusButton -> getString(R.string.tooltip_new_plus_button_description)
            }
        }

    override val autoShow: Boolean
        get() = true
}

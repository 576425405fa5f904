/*
 * Enum of feature tooltips; each constant gives a localized title and description from string
 * resources, always auto-shows, and is named by its raw value.
 */
package com.gardator.modules.social.feed.tooltip

import com.gardator.modules.social.R
import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.utils.getString

enum class SocialFeatureTooltip(val rawValue: String) :IFeatureTooltip {
    createGroup("createGroup");


    override val autoShow: Boolean
        get() = true

    /**
     * The when is exhaustive, so a new constant won't compile until it has a description here and
     * a title below.
     */
    override val description: String
        get() = when (this) {
            createGroup -> getString(R.string.social_create_group_tooltip_description)
        }

    override val title: String
        get() = when (this) {
            createGroup -> getString(R.string.social_create_group_tooltip_title)
        }

    override val tooltipName: String
        get() = this.rawValue
}

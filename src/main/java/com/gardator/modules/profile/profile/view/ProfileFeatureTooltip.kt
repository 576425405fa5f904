/*
 * Defines profile feature tooltips as enum entries that implement IFeatureTooltip. The single
 * entry takes its name from its raw string, is set to show automatically, and reads its title and
 * description from string resources on each access.
 */
package com.gardator.modules.profile.profile.view

import com.gardator.modules.profile.R
import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.utils.Context

internal enum class ProfileFeatureTooltip(val rawValue: String) : IFeatureTooltip {
    promoteProfilePlayerPrefs("promoteProfilePlayerPrefs");

    override val tooltipName: String get() {
        return rawValue
    }

    override val autoShow: Boolean get() {
        return true
    }

    /**
     * No value is cached, so the title and description follow the current resources each time they
     * are read.
     */
    override val title: String get() {
        return Context.getString2(R.string.profile_player_prefs_tooltip_title)
    }

    override val description: String get() {
        return Context.getString2(R.string.profile_player_prefs_tooltip_description)
    }

    companion object
}

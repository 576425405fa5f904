/*
 * A bottom-menu entry for reporting a group. It carries a report type along with the title,
 * subtitle, callback and styling that IBottomMenuItem requires, and its icon is always null.
 * Equality, hashing and toString are written by hand over the six constructor properties.
 */
package com.gardator.community.groups.details.model

import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

class GroupReportBottomMenuItem(
    val type: GroupReportBottomMenuType,
    override val title: String,
    override val subtitle: String? = null,
    override val callback: ((IBottomMenuItem) -> Unit)? = null,
    override val titleFontToken: FontToken? = null,
    override val titleColorToken: SolidColorToken? = null
) : IBottomMenuItem {

    override val icon: GardatorIcon? = null

    private val typeId = type.typeId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupReportBottomMenuItem) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        // Callbacks compare by function-object equality, so two items built with separate lambda
        // instances are unequal even when every other field matches.
        if (callback != other.callback) return false
        if (titleFontToken != other.titleFontToken) return false
        if (titleColorToken != other.titleColorToken) return false

        return true
    }

    /**
     * Hashing uses exactly the fields that equals checks, with each null field contributing 0.
     * Items that are equal therefore hash equal.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (callback?.hashCode() ?: 0)
        result = 31 * result + (titleFontToken?.hashCode() ?: 0)
        result = 31 * result + (titleColorToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GroupReportBottomMenuItem(type=$type, title=$title, subtitle=$subtitle, callback=$callback, " +
            "titleFontToken=$titleFontToken, titleColorToken=$titleColorToken)"
    }

}

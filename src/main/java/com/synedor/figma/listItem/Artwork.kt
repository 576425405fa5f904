package com.synedor.figma.listItem

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorIcon
import com.synedor.extensions.dpToPxValue
import com.synedor.figma.Figma
import com.synedor.foundation.tokens.ColorToken
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.Context

/**
 * Represents the different types of visual content (artwork) for a list item.
 *
 * This sealed class defines a set of possible image content types that can be
 * presented within a list cell, corresponding to data from the Figma design system.
 */
sealed class Artwork : Figma.ListItem.Model.Artwork() {
    // --- Nested Helper Classes ---
    data class Size(val dp: Dp) : Figma.ListItem.Model.Artwork.Size()

    // --- Artwork Types ---
    /** Artwork is displayed as a remote image from a URL. */
    data class url(
        val url: String,
        val size: Size,
        val placeholder: Int? = null,
        val rounded: Boolean = false,
    ) : Artwork()

    /** Artwork is displayed from a local resource. */
    data class resource(
        val icon: Int,
        val size: Size,
        val tintColor: SolidColorToken? = null,
        val rounded: Boolean = false,
    ) : Artwork()

    /** Artwork is displayed as an icon. */
    data class icon(
        val icon: GardatorIcon,
        val color: ColorToken? = null,
        val background: ColoredBackgroundShape? = null,
    ) : Artwork()

    /** Artwork is displayed as an avatar. */
    data class avatar(
        val state: Figma.Avatar.Model.State,
        val size: Size,
    ) : Artwork()

    /** The list item does not have any artwork. */
    object none : Artwork()

    // --- Computed Properties and Functions ---
    /**
     * Whether the artwork is 48dp in size or, for icons, its drawable is at least 48dp wide.
     */
    val isLargeSize: Boolean
        get() =
            when (this) {
                is url -> this.size.dp == 48.dp
                is resource -> this.size.dp == 48.dp
                is icon -> {
                    // Icons carry no Size, so the drawable's own width decides instead. Its width
                    // is compared with 48dp converted to pixels, so both sides of the check use
                    // the same unit. The check uses at least, not equals, so any wider drawable
                    // also counts as large; the other cases need exactly 48dp. A drawable that
                    // cannot be found counts as width 0, so it is never large.
                    val drawable = Context.getDrawableCompat(this.icon.icon)
                    (drawable?.intrinsicWidth ?: 0) >= 48.dp.value.dpToPxValue()
                }
                is avatar -> this.size.dp == 48.dp
                is none -> false
            }
}

package com.synedor.compose.components.list

import androidx.compose.ui.unit.Dp
import com.synedor.compose.components.GardatorBadgeStyle
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Represents a single row of a list
 *
 * @property artwork The artwork for this row, or null if there isn't any
 * @property contentText The label/detail text to display
 * @property rightEnder The Ender to display at the trailing/right edge of this row, or null if there isn't any
 * @property leftEnder An optional Ender to display at the leading/left edge of this row.
 */
data class GardatorListItem(val artwork: Artwork?,
                             val contentText: Content,
                             val rightEnder: Ender?,
                             val leftEnder: Ender? = null) {

    /**  A convenience [List] of the [leftEnder] and the [rightEnder] combined into a single list.
     * Null values are removed when composing the list (e.g., this is safe for rows that don't
     * have one or both [leftEnder] or [rightEnder])
     */
    val enderList: List<Ender> = listOfNotNull(leftEnder, rightEnder)

    /**
     * Factories for common row shapes. Each builds its text with labelDetail, passing no detail
     * text and keeping the default unlimited max lines. None of them sets a leftEnder, so
     * enderList holds at most the trailing ender.
     */
    companion object {
        // The artwork is small, square (not rounded) and untinted. With no ender on either side,
        // enderList is empty for this row.
        fun iconListItem(iconTag: Int, text: String): GardatorListItem {
            return GardatorListItem(
                artwork = Artwork(ImageType(iconTag), Artwork.Size.small, false),
                contentText = Content.labelDetail(labelText = text),
                rightEnder = null
            )
        }

        // The row always shows a trailing chevron, even when onClick is null, so enderList has
        // exactly one element. Artwork is optional and omitted by default.
        fun navigationListItem(artwork: Artwork? = null, text: String, onClick: (() -> Unit)?): GardatorListItem {
            return GardatorListItem(artwork, Content.labelDetail(text), Ender.chevron(onClick))
        }

        // The switch's callback receives a Boolean, unlike the no-argument callbacks of the
        // chevron and the label, button and icon enders. isEnabled defaults to true.
        fun switchListItem(
            artwork: Artwork? = null,
            text: String,
            isChecked: Boolean,
            isEnabled: Boolean = true,
            onClick: ((isChecked: Boolean) -> Unit)?
        ): GardatorListItem {
            // leftEnder is passed as null explicitly, which is the same as its default, so the
            // switch is the only ender.
            return GardatorListItem(
                artwork = artwork,
                contentText = Content.labelDetail(text),
                rightEnder = Ender.switch(isChecked, isEnabled, onClick),
                leftEnder = null
            )
        }
    }

    /**
     * Both variants carry the same fields, but each requires a different text: labelDetail must
     * have labelText, and detailLabel must have detailText. The max-lines fields default to
     * Int.MAX_VALUE, so text is effectively never truncated unless a caller sets a limit.
     */
    sealed class Content {

        /**
         * Label / Detail
         * Label -> Main text ("Title")
         * Detail -> Secondary text ("Subtitle")
         *
         * @property labelText
         * @property detailText
         * @property labelTextColorToken
         * @property labelMaxLines The maximum number of lines this text should display before truncating
         * @property detailTextColorToken
         * @property detailMaxLines The maximum number of lines this text should display before truncating
         */
        data class labelDetail(val labelText: String,
                               val detailText: String? = null,
                               val labelTextColorToken: SolidColorToken? = null,
                               val labelMaxLines: Int = Int.MAX_VALUE,
                               val detailTextColorToken: SolidColorToken? = null,
                               val detailMaxLines: Int = Int.MAX_VALUE): Content()

        /**
         * Detail / Label
         * Detail -> Main Text ("Title")
         * Label -> Secondary text ("Name / Keyword")
         *
         * @property detailText
         * @property labelText
         * @property labelTextColorToken
         * @property labelMaxLines The maximum number of lines this text should display before truncating
         * @property detailTextColorToken
         * @property detailMaxLines The maximum number of lines this text should display before truncating
         */
        data class detailLabel(val detailText: String,
                               val labelText: String? = null,
                               val labelTextColorToken: SolidColorToken? = null,
                               val labelMaxLines: Int = Int.MAX_VALUE,
                               val detailTextColorToken: SolidColorToken? = null,
                               val detailMaxLines: Int = Int.MAX_VALUE): Content()
    }

    /**
     * Renders an artwork element
     *
     * @property icon The icon to display in the artwork
     * @property size The size of the artwork
     * @property rounded Set to true for rounded corners, false for square corners
     * @property tintColor The solid color token to apply to the image
     */
    data class Artwork(val icon: ImageType,
                       val size: Size = Size.big,
                       val rounded: Boolean = false,
                       val tintColor: SolidColorToken? = null) {
        /**
         * Artwork defaults to big when no size is given, while iconListItem asks for small.
         */
        enum class Size { small, big }
    }

    /**
     * Renders an Ender element.
     */
    sealed class Ender {
        companion object {
            /**
             * The return type is the concrete icon rather than Ender, so callers can still read or
             * copy its fields without a cast. A null onClick still produces the chevron; only the
             * tap handler is absent.
             */
            fun chevron(onClick: (() -> Unit)?): icon {
                // A null tintColor leaves the chevron untinted.
                return icon(GardatorIcon.navigationChevronRight24, null, onClick)
            }
        }

        /**
         * Renders the ender as a badge (pill shape)
         *
         * @property text The pill label
         * @property style The pill style
         */
        data class badge(val text: String, val style: GardatorBadgeStyle): Ender()

        /**
         * Renders the ender as a standard tappable label
         *
         * @property text The label text
         * @property color The color token to use
         * @property onClick The closure to call when the label is tapped
         */
        data class label(val text: String,
                         val color: SolidColorToken? = null,
                         val onClick: (() -> Unit)?): Ender()

        /**
         * Renders the ender as a simple icon
         *
         * @property icon The icon to display
         * @property tintColor The solid color token to use to tint the icon
         * @property onClick The closure to call when the icon is tapped
         */
        data class icon(val icon: GardatorIcon,
                        val tintColor: SolidColorToken? = null,
                        val onClick: (() -> Unit)?): Ender()

        /**
         * Renders the ender as a switch / toggle
         *
         * @property isChecked True if the switch thumb is on, false if off
         * @property isEnabled True if the toggle should be accepting user interaction
         * @property onClick The closure to call when the toggle changes
         */
        data class switch(val isChecked: Boolean,
                          val isEnabled: Boolean = true,
                          val onClick: ((Boolean) -> Unit)?): Ender()

        /**
         * Renders the ender as a cta button
         *
         * @property text The button label
         * @property style The button style to use for the button
         * @property isEnabled True if the button should be enabled an accepting user interaction
         * @property onClick The closure to call when the button is tapped
         */
        data class button(val text: String,
                          val style: ButtonStyle,
                          val isEnabled: Boolean = true,
                          val onClick: (() -> Unit)?): Ender()

        /**
         * Renders the ender as a rounded icon button
         *
         * @property icon The icon to use for the icon button
         * @property isEnabled True if the button should be enabled an accepting user interaction
         * @property onClick The closure to call when the button is tapped
         */
        data class roundButton(val icon: GardatorIcon,
                               val isEnabled: Boolean = true,
                               val onClick: (() -> Unit)?): Ender()

        /**
         * Renders the ender as a radio button
         *
         * @property isSelected True if the radio button selected, false if not selected
         * @property isEnabled True if the radio button should be enabled an accepting user interaction
         * @property onClick The closure to call when the radio button is tapped
         */
        data class radioButton(val isSelected: Boolean,
                               val isEnabled: Boolean = true,
                               val onClick: (() -> Unit)?): Ender()

        /**
         * Renders the ender as a checkbox button
         *
         * @property isChecked True if the checkbox is in the checked state, false if unchecked
         * @property isEnabled True if the checkbox should be enabled an accepting user interaction
         * @property onClick The closure to call when the checkbox changes
         */
        data class checkBox(val isChecked: Boolean,
                            val isEnabled: Boolean = true,
                            val onClick: ((Boolean) -> Unit)?): Ender()
    }
}

private val GardatorListItem.isButtonPresent: Boolean
    get() = enderList.filterIsInstance<GardatorListItem.Ender.button>().isNotEmpty()

/**
 * Rows with a button ender or big artwork use smallMedium; all others use medium.
 */
internal val GardatorListItem.verticalPadding: Dp
    get() = if (isButtonPresent || artwork?.size == GardatorListItem.Artwork.Size.big) {
        space12
    } else {
        space16
    }

/*
 * Builds a fixed tree of solid color tokens, each wrapping one entry of the Color.Gardator palette
 * or Color.Transparent. The two lazy companion properties each call build() on first access, so
 * each gets its own tree. The two trees hold equal colors but no shared token instances. The
 * nested data classes only group tokens by category: nine groups under Tokens, most with a dark
 * subgroup. Callers reach a color through a path such as default.border.dark.dark2.color, and the
 * instance is then fixed for the life of the process.
 */
package com.synedor.foundation.tokens

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.synedor.compose.theme.Gardator

/**
 * # Solid Colors
 *
 * s: Solid
 */

@Suppress("unused")
@Stable
class SolidColorToken private constructor(color: Long) : ColorToken {

    /**
     * Computed once in the constructor from the Long that build() passes in. Because the
     * constructor is private, build() is the only place tokens are made. Color(ULong) treats its
     * argument as already-packed Color bits. The Color(Long) overload instead reads its argument
     * as 0xAARRGGBB in the low 32 bits, so dropping toULong() would scramble every color built
     * from a packed value.
     */
    val color: Color = Color(color.toULong())

    /**
     * Both holders use the default lazy mode, which is synchronized. Even if several threads read
     * one of them first at the same time, build() runs at most once for that holder. Reading
     * default never builds fallback, and reading fallback never builds default.
     */
    companion object {
        /**
         * Default and static API of solid color tokens
         */
        val default: Tokens by lazy { build() }
        // Gets its own build() call, so default.border.info and fallback.border.info wrap the same
        // color but are different objects. Code that needs two sets that never share an instance
        // can rely on this.
        val fallback: Tokens by lazy { build() }

        /**
         * Default and fallback use the same values but are built independently
         */
        private fun build(): Tokens {
            // Every palette value is read when build() runs, and the lazy holders keep that
            // result. A later change to what Color.Gardator returns does not reach a set that has
            // already been built. Color.value is a ULong, and toLong() keeps the same 64 bits, so
            // a value with the top bit set becomes a negative Long. Call color.toULong() to get
            // the packed bits back unchanged. Many tokens read the same palette entry, so editing
            // one entry moves all of them. For example, background1 feeds content.inverse,
            // content.dark.inverse, contentStates.dark.active, background.dark.inverse,
            // border.inverse and both contentBrilliant tokens. Likewise, content1 feeds
            // background.inverse, background.dark.dark1 and badge.contentObscure.
            return Tokens(
                transparent = SolidColorToken(color = Color.Transparent.value.toLong()),
                content = Content(
                    content1 = SolidColorToken(color = Color.Gardator.content1.value.toLong()),
                    content2 = SolidColorToken(color = Color.Gardator.content2.value.toLong()),
                    inverse = SolidColorToken(color = Color.Gardator.background1.value.toLong()),
                    dark = ContentDark(
                        dark1 = SolidColorToken(color = Color.Gardator.background2.value.toLong()),
                        dark2 = SolidColorToken(color = Color.Gardator.border2.value.toLong()),
                        inverse = SolidColorToken(color = Color.Gardator.background1.value.toLong())
                    )
                ),
                contentStates = ContentStates(
                    hover = SolidColorToken(color = Color.Gardator.contentHover.value.toLong()),
                    active = SolidColorToken(color = Color.Gardator.border3.value.toLong()),
                    disabled = SolidColorToken(color = Color.Gardator.contentDisabled.value.toLong()),
                    dark = ContentStatesDark(
                        hover = SolidColorToken(color = Color.Gardator.backgroundHover.value.toLong()),
                        active = SolidColorToken(color = Color.Gardator.background1.value.toLong()),
                        disabled = SolidColorToken(color = Color.Gardator.contentDisabled.value.toLong())
                    )
                ),
                background = Background(
                    background1 = SolidColorToken(color = Color.Gardator.background1.value.toLong()),
                    background2 = SolidColorToken(color = Color.Gardator.background2.value.toLong()),
                    background3 = SolidColorToken(color = Color.Gardator.background3.value.toLong()),
                    inverse = SolidColorToken(color = Color.Gardator.content1.value.toLong()),
                    dark = BackgroundDark(
                        dark1 = SolidColorToken(color = Color.Gardator.content1.value.toLong()),
                        inverse = SolidColorToken(color = Color.Gardator.background1.value.toLong())
                    )
                ),
                backgroundStates = BackgroundStates(
                    hover = SolidColorToken(color = Color.Gardator.backgroundHover.value.toLong()),
                    active = SolidColorToken(color = Color.Gardator.background3.value.toLong()),
                    disabled = SolidColorToken(color = Color.Gardator.background2.value.toLong()),
                    dark = BackgroundStatesDark(
                        hover = SolidColorToken(color = Color.Gardator.content2.value.toLong()),
                        active = SolidColorToken(color = Color.Gardator.backgroundDarkActive.value.toLong()),
                        disabled = SolidColorToken(color = Color.Gardator.contentHover.value.toLong())
                    )
                ),
                border = Border(
                    border1 = SolidColorToken(color = Color.Gardator.background3.value.toLong()),
                    border2 = SolidColorToken(color = Color.Gardator.border2.value.toLong()),
                    border3 = SolidColorToken(color = Color.Gardator.border3.value.toLong()),
                    inverse = SolidColorToken(color = Color.Gardator.background1.value.toLong()),
                    info = SolidColorToken(color = Color.Gardator.infoBorder.value.toLong()),
                    danger = SolidColorToken(color = Color.Gardator.dangerBorder.value.toLong()),
                    warning = SolidColorToken(color = Color.Gardator.warningBorder.value.toLong()),
                    dark = BorderDark(
                        dark1 = SolidColorToken(color = Color.Gardator.contentHover.value.toLong()),
                        dark2 = SolidColorToken(color = Color.Gardator.backgroundDarkActive.value.toLong()),
                        dark3 = SolidColorToken(color = Color.Gardator.background1.value.toLong())
                    )
                ),
                semantic = Semantic(
                    highlight = SolidColorToken(color = Color.Gardator.highlight.value.toLong()),
                    highlightLight = SolidColorToken(color = Color.Gardator.highlightLight.value.toLong()),
                    accent = SolidColorToken(color = Color.Gardator.accent.value.toLong()),
                    premium = SolidColorToken(color = Color.Gardator.premium.value.toLong()),
                    premiumLight = SolidColorToken(color = Color.Gardator.premiumLight.value.toLong()),
                    danger = SolidColorToken(color = Color.Gardator.danger.value.toLong()),
                    dangerLight = SolidColorToken(color = Color.Gardator.dangerLight.value.toLong()),
                    warning = SolidColorToken(color = Color.Gardator.warning.value.toLong()),
                    warningLight = SolidColorToken(color = Color.Gardator.warningLight.value.toLong()),
                    success = SolidColorToken(color = Color.Gardator.success.value.toLong()),
                    successLight = SolidColorToken(color = Color.Gardator.successLight.value.toLong()),
                    info = SolidColorToken(color = Color.Gardator.info.value.toLong()),
                    infoLight = SolidColorToken(color = Color.Gardator.highlightLight.value.toLong()),
                    dark = SemanticDark(
                        highlight = SolidColorToken(color = Color.Gardator.highlight.value.toLong())
                    )
                ),
                semanticStates = SemanticStates(
                    highlightDisabled = SolidColorToken(color = Color.Gardator.highlightDisabled.value.toLong()),
                    highlightHover = SolidColorToken(color = Color.Gardator.highlightHover.value.toLong()),
                    highlightActive = SolidColorToken(color = Color.Gardator.highlightActive.value.toLong()),
                    premiumDisabled = SolidColorToken(color = Color.Gardator.premiumDisabled.value.toLong()),
                    premiumHover = SolidColorToken(color = Color.Gardator.premiumHover.value.toLong()),
                    premiumActive = SolidColorToken(color = Color.Gardator.premiumActive.value.toLong()),
                    dangerDisabled = SolidColorToken(color = Color.Gardator.dangerDisabled.value.toLong()),
                    dangerHover = SolidColorToken(color = Color.Gardator.dangerHover.value.toLong()),
                    dangerActive = SolidColorToken(color = Color.Gardator.dangerActive.value.toLong()),
                    warningDisabled = SolidColorToken(color = Color.Gardator.warningDisabled.value.toLong()),
                    warningHover = SolidColorToken(color = Color.Gardator.warningHover.value.toLong()),
                    warningActive = SolidColorToken(color = Color.Gardator.warningActive.value.toLong()),
                    successDisabled = SolidColorToken(color = Color.Gardator.successDisabled.value.toLong()),
                    successHover = SolidColorToken(color = Color.Gardator.successHover.value.toLong()),
                    successActive = SolidColorToken(color = Color.Gardator.successActive.value.toLong()),
                    dark = SemanticStatesDark(
                        highlightDisabled = SolidColorToken(color = Color.Gardator.highlightActive.value.toLong()),
                        highlightHover = SolidColorToken(color = Color.Gardator.highlightHover.value.toLong()),
                        highlightActive = SolidColorToken(color = Color.Gardator.info.value.toLong())
                    )
                ),
                components = Components(
                    button = ComponentsButton(
                        contentBrilliant = SolidColorToken(color = Color.Gardator.background1.value.toLong())
                    ),
                    badge = ComponentsBadge(
                        contentBrilliant = SolidColorToken(color = Color.Gardator.background1.value.toLong()),
                        contentObscure = SolidColorToken(color = Color.Gardator.content1.value.toLong())
                    )
                )
            )
        }
    }

    /**
     * Root of the tree that build() returns, with one property per category. Leaves are
     * SolidColorToken, a plain class without its own equals, and a Kotlin interface cannot supply
     * one. The generated equals therefore compares leaves by identity, so default == fallback is
     * false even though every color matches. Compare .color values when you need value equality.
     * copy() can replace a single group, for example tokens.copy(border = otherBorder), and the
     * other groups stay the same instances.
     */
    data class Tokens(
        val transparent: SolidColorToken,
        val content: Content,
        val contentStates: ContentStates,
        val background: Background,
        val backgroundStates: BackgroundStates,
        val border: Border,
        val semantic: Semantic,
        val semanticStates: SemanticStates,
        val components: Components
    )

    /**
     * # Content Colors
     *
     * sc: Solid Content
     */

    data class Content(
        val content1: SolidColorToken,
        val content2: SolidColorToken,
        val inverse: SolidColorToken,
        val dark: ContentDark
    )

    /**
     * Dark content variants. build() fills dark1 from background2, dark2 from border2, and inverse
     * from background1. Dark content therefore follows the light background and border entries,
     * and changing background2 also changes content.dark.dark1.
     */
    data class ContentDark(
        val dark1: SolidColorToken,
        val dark2: SolidColorToken,
        val inverse: SolidColorToken
    )

    /**
     * # Content States
     *
     * scs: Solid Content States
     */

    data class ContentStates(
        val hover: SolidColorToken,
        val active: SolidColorToken,
        val disabled: SolidColorToken,
        val dark: ContentStatesDark
    )

    /**
     * build() fills hover from backgroundHover and active from background1. disabled reads
     * contentDisabled, the same entry as the light contentStates.disabled, so the two disabled
     * tokens always carry the same color.
     */
    data class ContentStatesDark(
        val hover: SolidColorToken,
        val active: SolidColorToken,
        val disabled: SolidColorToken
    )

    /**
     * # Background Colors
     *
     * sb: Solid Background
     */

    data class Background(
        val background1: SolidColorToken,
        val background2: SolidColorToken,
        val background3: SolidColorToken,
        val inverse: SolidColorToken,
        val dark: BackgroundDark
    )

    /**
     * Holds only two tokens, with no dark2 or dark3. dark1 reads content1, the same entry as
     * background.inverse, so those two tokens always match.
     */
    data class BackgroundDark(
        val dark1: SolidColorToken,
        val inverse: SolidColorToken
    )

    /**
     * # Background States
     *
     * sbs: Solid Background States
     */

    data class BackgroundStates(
        val hover: SolidColorToken,
        val active: SolidColorToken,
        val disabled: SolidColorToken,
        val dark: BackgroundStatesDark
    )

    /**
     * build() fills hover from content2, active from backgroundDarkActive, and disabled from
     * contentHover. None of these read a background entry, so editing background1 through
     * background3 leaves this group unchanged.
     */
    data class BackgroundStatesDark(
        val hover: SolidColorToken,
        val active: SolidColorToken,
        val disabled: SolidColorToken
    )

    /**
     * # Border
     *
     * sbr: Solid Border
     */

    data class Border(
        val border1: SolidColorToken,
        val border2: SolidColorToken,
        val border3: SolidColorToken,
        val inverse: SolidColorToken,
        val info: SolidColorToken,
        val danger: SolidColorToken,
        val warning: SolidColorToken,
        val dark: BorderDark,
    )

    /**
     * dark1 reads contentHover, the same entry as backgroundStates.dark.disabled. dark2 reads
     * backgroundDarkActive, the same entry as backgroundStates.dark.active. Editing either of
     * those palette entries moves a border token and a background-state token together.
     */
    data class BorderDark(
        val dark1: SolidColorToken,
        val dark2: SolidColorToken,
        val dark3: SolidColorToken
    )

    /**
     * # Semantic Colors
     *
     * ss: Solid Semantic
     */

    data class Semantic(
        val highlight: SolidColorToken,
        val highlightLight: SolidColorToken,
        val accent: SolidColorToken,
        val premium: SolidColorToken,
        val premiumLight: SolidColorToken,
        val danger: SolidColorToken,
        val dangerLight: SolidColorToken,
        val warning: SolidColorToken,
        val warningLight: SolidColorToken,
        val success: SolidColorToken,
        val successLight: SolidColorToken,
        val info: SolidColorToken,
        val infoLight: SolidColorToken,
        val dark: SemanticDark
    )

    /**
     * Holds a single token. It reads the same highlight entry as semantic.highlight, so light and
     * dark highlight are equal in color but are separate instances.
     */
    data class SemanticDark(
        val highlight: SolidColorToken
    )

    /**
     * # Semantic States
     *
     * sss: Solid Semantic State
     */

    data class SemanticStates(
        val highlightDisabled: SolidColorToken,
        val highlightHover: SolidColorToken,
        val highlightActive: SolidColorToken,
        val premiumDisabled: SolidColorToken,
        val premiumHover: SolidColorToken,
        val premiumActive: SolidColorToken,
        val dangerDisabled: SolidColorToken,
        val dangerHover: SolidColorToken,
        val dangerActive: SolidColorToken,
        val warningDisabled: SolidColorToken,
        val warningHover: SolidColorToken,
        val warningActive: SolidColorToken,
        val successDisabled: SolidColorToken,
        val successHover: SolidColorToken,
        val successActive: SolidColorToken,
        val dark: SemanticStatesDark
    )

    /**
     * build() fills highlightDisabled from the highlightActive entry, highlightHover from
     * highlightHover, and highlightActive from the info entry. Editing info therefore also changes
     * semantic.info, and editing highlightActive changes both semanticStates.highlightActive and
     * this highlightDisabled.
     */
    data class SemanticStatesDark(
        val highlightDisabled: SolidColorToken,
        val highlightHover: SolidColorToken,
        val highlightActive: SolidColorToken
    )

    /**
     * Components
     */

    data class Components(
        val button: ComponentsButton,
        val badge: ComponentsBadge
    )

    /**
     * contentBrilliant reads background1, so it follows every other token built from that entry.
     */
    data class ComponentsButton(
        val contentBrilliant: SolidColorToken
    )

    /**
     * Both tokens read palette entries that other groups also use. contentBrilliant reads
     * background1, equal in color to button.contentBrilliant, and contentObscure reads content1,
     * equal to content.content1. Each is still its own instance.
     */
    data class ComponentsBadge(
        val contentBrilliant: SolidColorToken,
        val contentObscure: SolidColorToken
    )
}

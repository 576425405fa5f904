/*
 * Builds the button themes a composable can ask for. Each public function forwards to a private
 * builder, which reads the current color set from LocalSolidButtonColors and fills a
 * GardatorButtonTheme with per-state text, background and, in some builders, border colors. Size
 * variants take the base builder's result and pass it through applyLargeDimensions or
 * applyCompactDimensions, which copy in a height and font and, for compact, padding and icon size.
 * Font variants then pass that result through applyFontToken, so the font set last wins. Every
 * function is @Composable; those that read CompositionLocals run only during composition, and each
 * call builds a new theme object.
 */
package com.synedor.compose.theme

import androidx.compose.runtime.Composable
import com.synedor.compose.components.button.GardatorButtonColors
import com.synedor.foundation.tokens.FontToken

/**
 * Declarative button theme provider that composes font dimension utilities into concrete button styles.
 */

// ===== Button Theme Providers =====

/**
 * Plain button theme.
 */
@Composable
fun plainTheme() = buildPlain()

/**
 * Plain large button theme.
 */
@Composable
fun plainLargeTheme() = buildPlainLarge()

/**
 * Plain compact button theme.
 */
@Composable
fun plainCompactTheme() = buildPlainCompact()

/**
 * Warning button theme.
 */
@Composable
fun warningTheme() = buildWarning()

/**
 * Warning large button theme.
 */
@Composable
fun warningLargeTheme() = buildWarningLarge()

/**
 * Warning compact button theme.
 */
@Composable
fun warningCompactTheme() = buildWarningCompact()

/**
 * Info button theme.
 */
@Composable
fun infoTheme() = buildInfo()

/**
 * Info large button theme.
 */
@Composable
fun infoLargeTheme() = buildInfoLarge()

/**
 * Info compact button theme.
 */
@Composable
fun infoCompactTheme() = buildInfoCompact()

/**
 * Filled button theme.
 */
@Composable
fun filledTheme() = buildFilled()

/**
 * Filled font large button theme.
 */
@Composable
fun filledFontLargeTheme() = buildFilledLargeFont()

/**
 * Filled font compact button theme.
 */
@Composable
fun filledFontCompactTheme() = buildFilledCompactFont()

/**
 * Outlined button theme.
 */
@Composable
fun outlinedTheme() = buildOutlined()

/**
 * Outlined font large button theme.
 */
@Composable
fun outlinedFontLargeTheme() = buildOutlinedLargeFont()

/**
 * Outlined font compact button theme.
 */
@Composable
fun outlinedFontCompactTheme() = buildOutlinedCompactFont()

/**
 * Applies large button sizing defaults (height, font preset) to a base theme.
 */
@Composable
private fun applyLargeDimensions(theme: GardatorButtonTheme): GardatorButtonTheme {
    // The font set comes from the nearest LocalGardatorFonts provider, so the same call can return
    // a different font under a different provider.
    val fonts = LocalGardatorFonts.current
    // Only height and font are replaced; padding, iconSize and all color fields keep the base
    // theme's values, unlike the compact helper.
    return theme.copy(
        height = height36,
        font = fonts.button.letterSpacing
    )
}

/**
 * Applies compact button sizing defaults (height, padding, icon size, font preset) to a base theme.
 */
@Composable
private fun applyCompactDimensions(theme: GardatorButtonTheme): GardatorButtonTheme {
    // Read here rather than passed in, so callers need only the base theme.
    val fonts = LocalGardatorFonts.current
    // Four fields change at once: height26, padding space12, iconSize space16 and a font from the
    // current set. Colors are kept, so any base builder can be shrunk without restating its
    // palette.
    return theme.copy(
        height = height26,
        padding = space12,
        iconSize = space16,
        font = fonts.button.size
    )
}

/**
 * Replaces the font token of a theme.
 */
@Composable
private fun applyFontToken(
    theme: GardatorButtonTheme,
    font: FontToken
): GardatorButtonTheme {
    // Callers apply this after a dimension helper, because both helpers also write font; in the
    // reverse order the dimension helper's font would overwrite this one.
    return theme.copy(font = font)
}

/**
 * Contained large button theme.
 */
@Composable
fun containedLargeTheme() = buildContainedLarge()

/**
 * Contained compact button theme.
 */
@Composable
fun containedCompactTheme() = buildContainedCompact()

/**
 * Text button theme.
 */
@Composable
fun textTheme() = buildText()

/**
 * Text font large button theme.
 */
@Composable
fun textFontLargeTheme() = buildTextLargeFont()

/**
 * Text font compact button theme.
 */
@Composable
fun textFontCompactTheme() = buildTextCompactFont()

/**
 * Ghost button theme.
 */
@Composable
fun ghostTheme() = buildGhost()

/**
 * Ghost large button theme.
 */
@Composable
fun ghostLargeTheme() = buildGhostLarge()

/**
 * Ghost compact button theme.
 */
@Composable
fun ghostCompactTheme() = buildGhostCompact()

/**
 * Icon button theme.
 */
@Composable
fun iconTheme() = buildIcon()

/**
 * Icon large button theme.
 */
@Composable
fun iconLargeTheme() = buildIconLarge()

/**
 * Icon compact button theme.
 */
@Composable
fun iconCompactTheme() = buildIconCompact()

/**
 * Link button theme.
 */
@Composable
fun linkTheme() = buildLink()

/**
 * Link font large button theme.
 */
@Composable
fun linkFontLargeTheme() = buildLinkLargeFont()

/**
 * Link font compact button theme.
 */
@Composable
fun linkFontCompactTheme() = buildLinkCompactFont()

/**
 * Danger button theme.
 */
@Composable
fun dangerTheme() = buildDanger()

/**
 * Danger large button theme.
 */
@Composable
fun dangerLargeTheme() = buildDangerLarge()

/**
 * Success button theme.
 */
@Composable
fun successTheme() = buildSuccess()

/**
 * Success large button theme.
 */
@Composable
fun successLargeTheme() = buildSuccessLarge()

/**
 * Gradient button theme.
 */
@Composable
fun gradientTheme() = buildGradient()

/**
 * Gradient large button theme.
 */
@Composable
fun gradientLargeTheme() = buildGradientLarge()

/**
 * Gradient compact button theme.
 */
@Composable
fun gradientCompactTheme() = buildGradientCompact()

/**
 * Surface button theme.
 */
@Composable
fun surfaceTheme() = buildSurface()

/**
 * Surface large button theme.
 */
@Composable
fun surfaceLargeTheme() = buildSurfaceLarge()

/**
 * Surface compact button theme.
 */
@Composable
fun surfaceCompactTheme() = buildSurfaceCompact()

/**
 * Tonal button theme.
 */
@Composable
fun tonalTheme() = buildTonal()

// ===== Theme builders =====
@Composable
private fun buildPlain(): GardatorButtonTheme {
    // Plain and Danger read the same three background tokens but different text tokens. A change
    // to one builder does not reach the other.
    val colors = LocalSolidButtonColors.current
    // Border is not passed, so it keeps the GardatorButtonTheme constructor default, as do height,
    // padding, iconSize and font.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.content.bold,
            enabled = colors.accent.light,
            pressed = colors.accent.light
        ),
        background = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.fill.strong,
            pressed = colors.contentAlt.base
        )
    )
}

@Composable
private fun buildPlainLarge(): GardatorButtonTheme {
    // Wraps the freshly built plain theme, so large and base plain always share colors.
    return applyLargeDimensions(buildPlain())
}

@Composable
private fun buildPlainCompact(): GardatorButtonTheme {
    // Result: plain colors with height26, padding space12 and iconSize space16.
    return applyCompactDimensions(buildPlain())
}

@Composable
private fun buildWarning(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Warning is the first builder here to set a border, and its border reads exactly the same
    // three tokens as its text.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.fixed.soft,
            enabled = colors.accent.light,
            pressed = colors.accent.light
        ),
        background = GardatorButtonColors.solid(
            disabled = colors.fillAlt.fixed.soft,
            enabled = colors.fill.inverse.base,
            pressed = colors.fillAlt.fixed.base
        ),
        border = GardatorButtonColors.solid(
            disabled = colors.contentAlt.fixed.soft,
            enabled = colors.accent.light,
            pressed = colors.accent.light
        )
    )
}

@Composable
private fun buildWarningLarge(): GardatorButtonTheme {
    // Only height and font differ from warningTheme.
    return applyLargeDimensions(buildWarning())
}

@Composable
private fun buildWarningCompact(): GardatorButtonTheme {
    // Shrinks the warning theme; border colors survive because the compact helper copies only size
    // and font fields.
    return applyCompactDimensions(buildWarning())
}

@Composable
private fun buildInfo(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Info and Success read identical tokens in all three color groups but are built separately,
    // so editing one does not change the other.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.content.base,
            pressed = colors.contentAlt.base
        ),
        background = GardatorButtonColors.solid(
            disabled = colors.fillAlt.subtle,
            enabled = colors.fill.base,
            pressed = colors.fillAlt.base
        ),
        border = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.stroke.subtle,
            pressed = colors.contentAlt.base
        )
    )
}

@Composable
private fun buildInfoLarge(): GardatorButtonTheme {
    // Large info adds height36 and a font; colors are unchanged.
    return applyLargeDimensions(buildInfo())
}

@Composable
private fun buildInfoCompact(): GardatorButtonTheme {
    // Compact info keeps the info border, now drawn around a height26 button.
    return applyCompactDimensions(buildInfo())
}

@Composable
private fun buildFilled(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Base builders that set font explicitly (filled, outlined, text, link) are the ones that have
    // FontLarge and FontCompact variants below.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.fixed.soft,
            enabled = colors.content.onFill.subtle,
            pressed = colors.content.onFill.subtle
        ),
        background = GardatorButtonColors.solid(
            pressed = colors.fillAlt.fixed.base
        ),
        font = LocalGardatorFonts.current.button.base
    )
}


/**
 * Worked trace: buildFilled gives font button.base; applyLargeDimensions sets height36 and a
 * different font; applyFontToken then sets bodyLink.base. Final theme: filled colors, height36,
 * font bodyLink.base.
 */
@Composable
private fun buildFilledLargeFont(): GardatorButtonTheme {
    // Locals are read inline here; buildTextLargeFont reads the same value into a local variable
    // first, with the same result.
    return applyFontToken(applyLargeDimensions(buildFilled()), LocalGardatorFonts.current.bodyLink.base)
}

@Composable
private fun buildFilledCompactFont(): GardatorButtonTheme {
    // Same order as the large variant: the compact helper's font is overwritten by the token
    // passed last.
    return applyFontToken(applyCompactDimensions(buildFilled()), LocalGardatorFonts.current.bodyLink.family)
}

@Composable
private fun buildOutlined(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Outlined and Info read the same text tokens; outlined sets no border and sets a background
    // only for the pressed state.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.content.base,
            pressed = colors.contentAlt.base
        ),
        background = GardatorButtonColors.solid(
            pressed = colors.fillAlt.base
        ),
        font = LocalGardatorFonts.current.button.base
    )
}

@Composable
private fun buildOutlinedLargeFont(): GardatorButtonTheme {
    // Outlined large font: outlined colors, height36, then the font replaced as the last step.
    return applyFontToken(applyLargeDimensions(buildOutlined()), LocalGardatorFonts.current.bodyLink.base)
}

@Composable
private fun buildOutlinedCompactFont(): GardatorButtonTheme {
    // Compact sizing first, then the font token, so padding space12 and iconSize space16 stay in
    // place while only the font changes.
    return applyFontToken(applyCompactDimensions(buildOutlined()), LocalGardatorFonts.current.bodyLink.family)
}

/**
 * Has no public plain variant in this file; it is reachable only through containedLargeTheme and
 * containedCompactTheme.
 */
@Composable
private fun buildContained(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // As in Warning, border and text read the same three tokens, so the outline always matches the
    // label color in each state.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.accent.strong,
            pressed = colors.accentAlt.strong
        ),
        background = GardatorButtonColors.solid(
            disabled = colors.fillAlt.subtle,
            enabled = colors.fill.base,
            pressed = colors.accent.muted
        ),
        border = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.accent.strong,
            pressed = colors.accentAlt.strong
        )
    )
}

@Composable
private fun buildContainedLarge(): GardatorButtonTheme {
    // Contained large: contained colors with height36.
    return applyLargeDimensions(buildContained())
}

@Composable
private fun buildContainedCompact(): GardatorButtonTheme {
    // Contained compact: contained colors with height26, padding space12 and iconSize space16.
    return applyCompactDimensions(buildContained())
}

@Composable
private fun buildText(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Text's background, like filled, outlined and link, passes only pressed; the disabled and
    // enabled states take the parameter defaults of GardatorButtonColors.solid.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.accentAlt.muted,
            enabled = colors.accent.strong,
            pressed = colors.accentAlt.strong
        ),
        background = GardatorButtonColors.solid(
            pressed = colors.fillAlt.base
        ),
        font = LocalGardatorFonts.current.button.base
    )
}

@Composable
private fun buildTextLargeFont(): GardatorButtonTheme {
    val fonts = LocalGardatorFonts.current
    // Equivalent to the inline form in buildFilledLargeFont; the local only avoids repeating the
    // lookup.
    return applyFontToken(applyLargeDimensions(buildText()), fonts.bodyLink.base)
}

@Composable
private fun buildTextCompactFont(): GardatorButtonTheme {
    val fonts = LocalGardatorFonts.current
    // Text compact font: text colors, compact sizing, then the final font replacement.
    return applyFontToken(applyCompactDimensions(buildText()), fonts.bodyLink.family)
}

@Composable
private fun buildGhost(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Ghost fills all three background states from the inverse accent tokens and sets no border.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.fixed.soft,
            enabled = colors.content.onFill.subtle,
            pressed = colors.content.onFill.subtle
        ),
        background = GardatorButtonColors.solid(
            disabled = colors.accentAlt.inverse.soft,
            enabled = colors.accent.inverse.base,
            pressed = colors.accentAlt.inverse.base
        )
    )
}

@Composable
private fun buildGhostLarge(): GardatorButtonTheme {
    // Large ghost differs from ghostTheme only in height and font.
    return applyLargeDimensions(buildGhost())
}

@Composable
private fun buildGhostCompact(): GardatorButtonTheme {
    // Compact ghost keeps all ghost colors.
    return applyCompactDimensions(buildGhost())
}

@Composable
private fun buildIcon(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Icon's text reads the same tokens as Filled, Ghost and Link. Its background leaves enabled
    // to the solid() default, and its border differs from its text only in the pressed state.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.fixed.soft,
            enabled = colors.content.onFill.subtle,
            pressed = colors.content.onFill.subtle
        ),
        background = GardatorButtonColors.solid(
            disabled = colors.fillAlt.fixed.soft,
            pressed = colors.fillAlt.fixed.base
        ),
        border = GardatorButtonColors.solid(
            disabled = colors.contentAlt.fixed.soft,
            enabled = colors.content.onFill.subtle,
            pressed = colors.stroke.elevated.soft
        )
    )
}

@Composable
private fun buildIconLarge(): GardatorButtonTheme {
    // Large icon: icon colors and border with height36.
    return applyLargeDimensions(buildIcon())
}

@Composable
private fun buildIconCompact(): GardatorButtonTheme {
    // Compact icon sets iconSize space16 alongside height26 and padding space12.
    return applyCompactDimensions(buildIcon())
}

@Composable
private fun buildLink(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Link has the same text and pressed background tokens as Filled, and the same font.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.fixed.soft,
            enabled = colors.content.onFill.subtle,
            pressed = colors.content.onFill.subtle
        ),
        background = GardatorButtonColors.solid(
            pressed = colors.fillAlt.fixed.base
        ),
        font = LocalGardatorFonts.current.button.base
    )
}

@Composable
private fun buildLinkLargeFont(): GardatorButtonTheme {
    // Link large font: link colors, height36, then the font replaced last.
    return applyFontToken(applyLargeDimensions(buildLink()), LocalGardatorFonts.current.bodyLink.base)
}

@Composable
private fun buildLinkCompactFont(): GardatorButtonTheme {
    // Same order as the other compact font variants; reversing the two calls would let the compact
    // font win instead.
    return applyFontToken(applyCompactDimensions(buildLink()), LocalGardatorFonts.current.bodyLink.family)
}

@Composable
private fun buildDanger(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Text uses content.bold in all three states, so the label color does not change when the
    // button is pressed or disabled.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.content.bold,
            enabled = colors.content.bold,
            pressed = colors.content.bold
        ),
        background = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.fill.strong,
            pressed = colors.contentAlt.base
        )
    )
}

@Composable
private fun buildDangerLarge(): GardatorButtonTheme {
    // Danger has only a large size variant here; no compact builder exists for it.
    return applyLargeDimensions(buildDanger())
}

@Composable
private fun buildSuccess(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Border is set, unlike Danger; disabled and pressed border tokens equal the text tokens for
    // those states.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.content.base,
            pressed = colors.contentAlt.base
        ),
        background = GardatorButtonColors.solid(
            disabled = colors.fillAlt.subtle,
            enabled = colors.fill.base,
            pressed = colors.fillAlt.base
        ),
        border = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.stroke.subtle,
            pressed = colors.contentAlt.base
        )
    )
}

@Composable
private fun buildSuccessLarge(): GardatorButtonTheme {
    // Success large: success colors and border with height36.
    return applyLargeDimensions(buildSuccess())
}

@Composable
private fun buildGradient(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // A second CompositionLocal is read, so this builder follows both the solid and the gradient
    // color providers.
    val gradients = LocalGradientButtonColors.current
    // Background uses GardatorButtonColors.gradient while text stays solid; only the background is
    // built from gradient tokens.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.fixed.soft,
            enabled = colors.fill.inverse.base,
            pressed = colors.fill.inverse.base
        ),
        background = GardatorButtonColors.gradient(
            disabled = gradients.semanticStates.colorEnd,
            enabled = gradients.semantic.tokens,
            pressed = gradients.semanticStates.tokens
        )
    )
}

@Composable
private fun buildGradientLarge(): GardatorButtonTheme {
    // The size helpers copy only size and font fields, so the gradient background carries over
    // unchanged.
    return applyLargeDimensions(buildGradient())
}

@Composable
private fun buildGradientCompact(): GardatorButtonTheme {
    // Compact gradient keeps the gradient background at height26.
    return applyCompactDimensions(buildGradient())
}

@Composable
private fun buildSurface(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Starting from Danger means every field except text and background comes from buildDanger's
    // result. Since buildDanger sets only those two, the rest are the GardatorButtonTheme
    // constructor defaults, but a field later added to buildDanger would reach Surface too.
    val danger = buildDanger()
    // Both color groups Danger set are replaced, so none of Danger's colors remain in the result.
    return danger.copy(
        text = GardatorButtonColors.solid(
            disabled = colors.overlay.fixed.base,
            enabled = colors.overlay.fixed.base,
            pressed = colors.overlay.fixed.base
        ),
        background = GardatorButtonColors.solid(
            disabled = colors.accentAlt.muted,
            enabled = colors.accent.strong,
            pressed = colors.accentAlt.strong
        )
    )
}

@Composable
private fun buildSurfaceLarge(): GardatorButtonTheme {
    // Surface large: surface colors with height36.
    return applyLargeDimensions(buildSurface())
}

@Composable
private fun buildSurfaceCompact(): GardatorButtonTheme {
    // Surface compact: surface colors with height26, padding space12 and iconSize space16.
    return applyCompactDimensions(buildSurface())
}

@Composable
private fun buildTonal(): GardatorButtonTheme {
    val colors = LocalSolidButtonColors.current
    // Tonal has no size variants. As in Warning and Contained, its border repeats its text tokens
    // for every state, and its background leaves enabled to the solid() default.
    return GardatorButtonTheme(
        text = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.accent.soft,
            pressed = colors.accentAlt.base
        ),
        background = GardatorButtonColors.solid(
            disabled = colors.fillAlt.subtle,
            pressed = colors.accent.subtle
        ),
        border = GardatorButtonColors.solid(
            disabled = colors.contentAlt.subtle,
            enabled = colors.accent.soft,
            pressed = colors.accentAlt.base
        )
    )
}

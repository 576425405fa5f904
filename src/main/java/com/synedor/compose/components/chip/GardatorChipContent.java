/*
 * Keeps the fourteen arguments of one GardatorChip call and forwards them, in the order they were
 * captured, from invoke to GardatorChipComposeKt.GardatorChip, adding the composer and changed
 * values. Nothing is reassigned after construction, so each invoke repeats the same chip call.
 */
package com.synedor.compose.components.chip;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback that re-invokes the chip composable with the captured arguments.
public final class GardatorChipContent implements Function2 {

    public final Modifier modifier;

    public final String label;

    public final GardatorChipIcon icon;

    public final float iconSize;

    public final boolean selected;

    public final PaddingValues contentPadding;

    public final MutableInteractionSource interactionSource;

    public final boolean enabled;
    public final boolean clickable;

    public final Shape shape;

    /**
     * Click handler forwarded unchanged; this class never runs it itself.
     */
    public final Function0 onClick;

    /**
     * The trailing ints flags, colorStyle and changedFlags are forwarded in this order after
     * onClick; their bits are not read here.
     */
    public final int flags;

    public final int colorStyle;

    public final int changedFlags;

    /**
     * Parameter order matches both the field declarations and the argument order in invoke; keep
     * all three in step when adding a parameter.
     */
    public GardatorChipContent(Modifier modifier, String label, GardatorChipIcon icon,
                         float iconSize, boolean selected, PaddingValues contentPadding,
                         MutableInteractionSource interactionSource, boolean enabled,
                         boolean clickable, Shape shape, Function0 onClick,
                         int flags, int colorStyle, int changedFlags) {
        this.modifier = modifier;
        this.label = label;
        this.icon = icon;
        this.iconSize = iconSize;
        this.selected = selected;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.clickable = clickable;
        this.shape = shape;
        this.onClick = onClick;
        this.flags = flags;
        this.colorStyle = colorStyle;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return GardatorChipComposeKt.GardatorChip(this.modifier,
                this.label,
                this.icon,
                this.iconSize,
                this.selected,
                this.contentPadding,
                this.interactionSource,
                this.enabled,
                this.clickable,
                this.shape, this.onClick,
                this.flags,
                this.colorStyle,
                this.changedFlags,
                (Composer) composer,
                (Integer) changed);
    }
}

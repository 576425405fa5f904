/*
 * Keeps the seventeen arguments of one sliding card list call and, on invoke, copies them into
 * locals and sends them in the same order to SlidingCardListKt.invokeSlidingCardList, adding the
 * composer and changed values. The list and the callbacks are kept as references, so a later
 * change to the items list is seen by the next invoke.
 */
package com.synedor.compose.components.slidingCard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;

// Recomposition callback that re-invokes the sliding card list composable with the captured arguments.
public final class SlidingCardListContent implements Function2 {
    public final Modifier modifier;

    /**
     * Raw List, stored by reference, with no copy or check for null or empty here.
     */
    public final List items;

    /**
     * Passed through beside items without any check that it is one of them.
     */
    public final Object selectedItem;

    public final float cardWidth;

    public final float cardHeight;

    public final float cardSpacing;

    public final float contentPadding;

    public final boolean enabled;

    public final boolean scrollable;

    public final boolean snapEnabled;

    /**
     * Six-argument item renderer and two-argument header, both forwarded unchanged and never
     * called in this class.
     */
    public final Function6 itemContent;

    public final Function2 header;

    /**
     * onSelect and onScroll are both raw Function1, so swapping them would compile but mix up the
     * two handlers.
     */
    public final Function1 onSelect;

    public final Function1 onScroll;

    public final int flags;
    public final int colorStyle;

    public final int changedFlags;

    public SlidingCardListContent(Modifier modifier, List items, Object selectedItem, float cardWidth,
                           float cardHeight, float cardSpacing, float contentPadding, boolean enabled,
                           boolean scrollable, boolean snapEnabled, Function6 itemContent, Function2 header,
                           Function1 onSelect, Function1 onScroll, int flags, int colorStyle, int changedFlags) {
        this.modifier = modifier;
        this.items = items;
        this.selectedItem = selectedItem;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.cardSpacing = cardSpacing;
        this.contentPadding = contentPadding;
        this.enabled = enabled;
        this.scrollable = scrollable;
        this.snapEnabled = snapEnabled;
        this.itemContent = itemContent;
        this.header = header;
        this.onSelect = onSelect;
        this.onScroll = onScroll;
        this.flags = flags;
        this.colorStyle = colorStyle;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Modifier modifier = this.modifier;

        List items = this.items;

        Object selectedItem = this.selectedItem;

        float cardWidth = this.cardWidth;

        float cardHeight = this.cardHeight;

        float cardSpacing = this.cardSpacing;

        float contentPadding = this.contentPadding;

        boolean enabled = this.enabled;

        boolean scrollable = this.scrollable;

        boolean snapEnabled = this.snapEnabled;

        Function6 itemContent = this.itemContent;

        Function2 header = this.header;

        Function1 onSelect = this.onSelect;

        Function1 onScroll = this.onScroll;

        int flags = this.flags;

        int colorStyle = this.colorStyle;

        int changedFlags = this.changedFlags;

        return SlidingCardListKt.invokeSlidingCardList(modifier,
                items,
                selectedItem,
                cardWidth,
                cardHeight,
                cardSpacing,
                contentPadding,
                enabled,
                scrollable,
                snapEnabled,
                itemContent,
                header,
                onSelect,
                onScroll,
                flags,
                colorStyle,
                changedFlags,
                (Composer) composer,
                (Integer) changed);
    }
}

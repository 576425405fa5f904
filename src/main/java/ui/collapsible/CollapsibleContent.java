/*
 * Stores the twenty-two arguments of one GardatorCollapsibleViewKt.c call and replays it whenever
 * invoke runs with a Composer and an Integer. Besides plain values it captures four callbacks, two
 * Function2 and two Function3, which are handed to the target as objects and never called here.
 * Fields are final and set only in the constructor, so repeated invokes pass identical arguments,
 * followed by the two invoke arguments.
 */
package ui.collapsible;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.synedor.compose.components.headerview.GardatorCollapsibleViewKt;
import com.synedor.foundation.tokens.SolidColorToken;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Re-invokes the collapsible view composable with the captured arguments when it is recomposed.
 */
public final class CollapsibleContent implements Function2 {
    public final Modifier $modifier;
    public final String $subtitle;
    /**
     * The two lists are held by reference, so later changes a caller makes to them are visible to
     * the next replay.
     */
    public final List $items;
    public final List $extraItems;
    public final boolean $isEnabled;
    public final boolean $isClickable;
    public final boolean $showDivider;
    public final float $paddingStart;
    public final float $paddingEnd;
    public final Function2 $headerContent;
    public final Function2 $bodyContent;
    public final Function3 $headerIndicator;
    public final Function3 $bodyIndicator;
    public final String $title;
    /**
     * Boxed Integer, so null can be stored and forwarded without any check here.
     */
    public final Integer $badgeCount;
    public final boolean $isExpanded;
    public final SolidColorToken $headerColor;
    public final float $headerHeight;
    public final boolean $hasIndicator;
    public final int $default;
    public final int $default1;
    public final int $default2;

    /**
     * Parameter order mirrors the order of the target call in invoke; keep the two aligned when
     * changing the signature.
     */
    public CollapsibleContent(Modifier modifier, String title, Integer badgeCount, boolean isExpanded, SolidColorToken headerColor, String subtitle, List items, List extraItems, boolean isEnabled, boolean isClickable, float headerHeight, boolean showDivider, float paddingStart, float paddingEnd, boolean hasIndicator, Function2 headerContent, Function2 bodyContent, Function3 headerIndicator, Function3 bodyIndicator, int $default, int default1, int default2) {
        this.$modifier = modifier;
        this.$title = title;
        this.$badgeCount = badgeCount;
        this.$isExpanded = isExpanded;
        this.$headerColor = headerColor;
        this.$subtitle = subtitle;
        this.$items = items;
        this.$extraItems = extraItems;
        this.$isEnabled = isEnabled;
        this.$isClickable = isClickable;
        this.$headerHeight = headerHeight;
        this.$showDivider = showDivider;
        this.$paddingStart = paddingStart;
        this.$paddingEnd = paddingEnd;
        this.$hasIndicator = hasIndicator;
        this.$headerContent = headerContent;
        this.$bodyContent = bodyContent;
        this.$headerIndicator = headerIndicator;
        this.$bodyIndicator = bodyIndicator;
        this.$default = $default;
        this.$default1 = default1;
        this.$default2 = default2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts fail with ClassCastException if invoke receives anything but a Composer and an
        // Integer; the target's return value is passed back untouched.
        return GardatorCollapsibleViewKt.c(this.$modifier, this.$title, this.$badgeCount, this.$isExpanded, this.$headerColor, this.$subtitle, this.$items, this.$extraItems, this.$isEnabled, this.$isClickable, this.$headerHeight, this.$showDivider, this.$paddingStart, this.$paddingEnd, this.$hasIndicator, this.$headerContent, this.$bodyContent, this.$headerIndicator, this.$bodyIndicator, this.$default, this.$default1, this.$default2, (Composer) obj, (Integer) obj2);
    }
}

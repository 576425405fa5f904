/*
 * Captures the seventeen arguments of one GardatorButtonKt.d call in final fields and repeats that
 * call each time invoke receives a Composer and an Integer. Because the fields never change after
 * construction, every repeat uses the same label, colors, icon, flags, click handler and trailing
 * ints. The two invoke arguments are appended after them, and the target's result is returned
 * unchanged.
 */
package ui.button;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.synedor.compose.components.button.GardatorButtonColors;
import com.synedor.compose.components.button.GardatorButtonKt;
import com.synedor.compose.icons.GardatorIcon;
import com.synedor.foundation.tokens.FontToken;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes the button composable with the captured arguments when it is recomposed.
 */
public final class ButtonContent implements Function2 {
    public final FontToken $font;
    public final GardatorButtonColors $containerColors;
    public final GardatorButtonColors $disabledColors;
    public final Modifier $modifier;
    public final GardatorButtonColors $contentColors;
    public final GardatorIcon $icon;
    /**
     * Boxed, so it may hold null; it is passed on without a check, alongside $icon.
     */
    public final Integer $iconResId;
    public final boolean $isEnabled;
    public final boolean $isSelected;
    public final MutableInteractionSource $interactionSource;
    public final Function0 $onClick;
    /**
     * The three ints are forwarded untouched as the final captured arguments.
     */
    public final int $default;
    public final String $label;
    public final float $cornerRadius;
    public final int $default1;
    public final float $borderWidth;
    public final int $default2;

    /**
     * Values arrive in the same order invoke hands them to the target; field declaration order
     * differs and has no effect.
     */
    public ButtonContent(String label, FontToken font, float cornerRadius, GardatorButtonColors containerColors, GardatorButtonColors disabledColors, Modifier modifier, GardatorButtonColors contentColors, float borderWidth, GardatorIcon icon, Integer iconResId, boolean isEnabled, boolean isSelected, MutableInteractionSource interactionSource, Function0 onClick, int $default, int $default1, int $default2) {
        this.$label = label;
        this.$font = font;
        this.$cornerRadius = cornerRadius;
        this.$containerColors = containerColors;
        this.$disabledColors = disabledColors;
        this.$modifier = modifier;
        this.$contentColors = contentColors;
        this.$borderWidth = borderWidth;
        this.$icon = icon;
        this.$iconResId = iconResId;
        this.$isEnabled = isEnabled;
        this.$isSelected = isSelected;
        this.$interactionSource = interactionSource;
        this.$onClick = onClick;
        this.$default = $default;
        this.$default1 = $default1;
        this.$default2 = $default2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A Composer or Integer of the wrong type fails the cast with ClassCastException before
        // the button call is made.
        return GardatorButtonKt.d(this.$label, this.$font, this.$cornerRadius, this.$containerColors, this.$disabledColors, this.$modifier, this.$contentColors, this.$borderWidth, this.$icon, this.$iconResId, this.$isEnabled, this.$isSelected, this.$interactionSource, this.$onClick, this.$default, this.$default1, this.$default2, (Composer) obj, (Integer) obj2);
    }
}

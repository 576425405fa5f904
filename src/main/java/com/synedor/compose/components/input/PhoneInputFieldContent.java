/*
 * Keeps the fourteen arguments of one phone input call and sends them to
 * PhoneInputFieldKt.updatePhoneInputField from invoke, in the captured order, adding the composer
 * and changed values. The fields stay fixed after construction, so every invoke passes the same
 * text, styling and callbacks.
 */
package com.synedor.compose.components.input;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.synedor.foundation.tokens.FontToken;
import com.synedor.foundation.tokens.SolidColorToken;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback that re-invokes the phone input composable with the captured arguments.
public final class PhoneInputFieldContent implements Function2 {

    public final Modifier modifier;

    public final String value;

    public final String placeholder;

    public final String label;

    public final FontToken font;

    public final SolidColorToken color;

    /**
     * onValueChange and onFocusChange are both raw Function1, so swapping them anywhere would
     * compile but wire each handler to the wrong event.
     */
    public final Function1 onValueChange;

    public final Function1 onFocusChange;

    public final String countryCode;

    public final boolean enabled;

    public final int flags;

    public final int colorStyle;

    public final int inputType;

    public final int changedFlags;

    /**
     * Positional parameters line up one-to-one with the call in invoke; the four Strings value,
     * placeholder, label and countryCode need particular care because a swap would not be caught.
     */
    public PhoneInputFieldContent(Modifier modifier, String value, String placeholder, String label,
                           FontToken font, SolidColorToken color, Function1 onValueChange,
                           Function1 onFocusChange, String countryCode, boolean enabled, int flags,
                           int colorStyle, int inputType, int changedFlags) {
        this.modifier = modifier;
        this.value = value;
        this.placeholder = placeholder;
        this.label = label;
        this.font = font;
        this.color = color;
        this.onValueChange = onValueChange;
        this.onFocusChange = onFocusChange;
        this.countryCode = countryCode;
        this.enabled = enabled;
        this.flags = flags;
        this.colorStyle = colorStyle;
        this.inputType = inputType;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return PhoneInputFieldKt.updatePhoneInputField(this.modifier,
                this.value,
                this.placeholder,
                this.label,
                this.font,
                this.color,
                this.onValueChange,
                this.onFocusChange,
                this.countryCode,
                this.enabled,
                this.flags,
                this.colorStyle,
                this.inputType,
                this.changedFlags,
                (Composer) composer,
                (Integer) changed);
    }
}

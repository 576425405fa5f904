/*
 * Stores nineteen arguments for GardatorHintTextField in public final fields when constructed,
 * then replays them on every invoke. invoke receives its two arguments as plain Objects, casts the
 * first to Composer and the second to Integer, and appends them after the stored values; the
 * called function's result is returned as is. No field changes after construction, so every invoke
 * passes the same references and flags.
 */
package dalveLin;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import com.synedor.compose.components.textfield.GardatorHintTextFieldKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function2 capturing the arguments of one GardatorHintTextField call. leadingIcon and
 * trailingIcon are Function2 values passed on as they are.
 */
public final class HintTextFieldLambda implements Function2 {
    public final Modifier modifier;
    public final String value;
    public final String hint;
    /**
     * onValueChange is a raw Function1, so its argument and result types are not checked here.
     */
    public final Function1 onValueChange;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    public final TextStyle hintStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final boolean singleLine;
    public final int maxLines;
    public final TextFieldColors colors;
    public final Shape shape;
    /**
     * changed, changed1 and defaultMask are forwarded unchanged; this class never reads or
     * combines them.
     */
    public final int changed;
    public final int changed1;
    public final int defaultMask;

    /**
     * Each parameter is copied to the field of the same name with no checks, so null values reach
     * GardatorHintTextField as given.
     */
    public HintTextFieldLambda(Modifier modifier, String value, String hint, Function1 onValueChange, boolean enabled, boolean readOnly, TextStyle textStyle, TextStyle hintStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, Function2 leadingIcon, Function2 trailingIcon, boolean singleLine, int maxLines, TextFieldColors colors, Shape shape, int changed, int changed1, int defaultMask) {
        this.modifier = modifier;
        this.value = value;
        this.hint = hint;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.hintStyle = hintStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.colors = colors;
        this.shape = shape;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultMask = defaultMask;
    }

    /**
     * Passing a first argument that is not a Composer, or a second that is not an Integer, throws
     * ClassCastException before the call runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Order follows GardatorHintTextField. Swapping value and hint, or enabled and readOnly,
        // would still compile but pass each to the other's parameter.
        return GardatorHintTextFieldKt.GardatorHintTextField(this.modifier, this.value, this.hint, this.onValueChange, this.enabled, this.readOnly, this.textStyle, this.hintStyle, this.keyboardOptions, this.keyboardActions, this.leadingIcon, this.trailingIcon, this.singleLine, this.maxLines, this.colors, this.shape, this.changed, this.changed1, this.defaultMask, (Composer) obj, (Integer) obj2);
    }
}

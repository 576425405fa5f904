/*
 * Records twenty arguments for GardatorTextFieldInput and replays them through invoke, which casts
 * its two Object parameters to Composer and Integer and appends them last. It differs from
 * TextFieldContentLambda in carrying a FocusRequester and KeyboardActions instead of the items
 * list and onAction callback, and it calls GardatorTextFieldInput rather than
 * GardatorComposeTextField. Whatever that call returns is passed back unchanged.
 */
package dalveLin;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.TextStyle;

import com.synedor.components.textfield.GardatorTextField;
import com.synedor.compose.components.textfield.GardatorComposeTextFieldKt;
import com.synedor.foundation.tokens.FontToken;
import com.synedor.foundation.tokens.SolidColorToken;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function2 that holds the arguments of a GardatorTextFieldInput call and replays that call
 * unchanged each time invoke runs.
 */
public final class TextFieldInputLambda implements Function2 {
    public final String value;
    public final String hint;
    public final boolean enabled;
    public final boolean readOnly;
    public final GardatorTextField.InputType inputType;
    public final boolean singleLine;
    public final String label;
    public final TextStyle textStyle;
    public final FontToken fontToken;
    public final SolidColorToken colorToken;
    public final TextStyle hintStyle;
    public final FontToken hintFontToken;
    public final SolidColorToken hintColorToken;
    /**
     * focusRequester is held by reference, so every invoke hands over the same FocusRequester
     * instance.
     */
    public final FocusRequester focusRequester;
    public final KeyboardActions keyboardActions;
    public final Modifier modifier;
    /**
     * onValueChange is a raw Function1 and is passed on without being called here.
     */
    public final Function1 onValueChange;
    /**
     * The three trailing ints are forwarded as stored; nothing in this class reads them.
     */
    public final int changed;
    public final int changed1;
    public final int defaultMask;

    /**
     * Parameter order differs from TextFieldContentLambda: value comes first and modifier near the
     * end, matching GardatorTextFieldInput.
     */
    public TextFieldInputLambda(String value, String hint, boolean enabled, boolean readOnly, GardatorTextField.InputType inputType, boolean singleLine, String label, TextStyle textStyle, FontToken fontToken, SolidColorToken colorToken, TextStyle hintStyle, FontToken hintFontToken, SolidColorToken hintColorToken, FocusRequester focusRequester, KeyboardActions keyboardActions, Modifier modifier, Function1 onValueChange, int changed, int changed1, int defaultMask) {
        // Assignments copy each argument unchecked; adjacent same-typed parameters such as value
        // and hint, enabled and readOnly, or fontToken and hintFontToken would silently swap if
        // reordered.
        this.value = value;
        this.hint = hint;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.inputType = inputType;
        this.singleLine = singleLine;
        this.label = label;
        this.textStyle = textStyle;
        this.fontToken = fontToken;
        this.colorToken = colorToken;
        this.hintStyle = hintStyle;
        this.hintFontToken = hintFontToken;
        this.hintColorToken = hintColorToken;
        this.focusRequester = focusRequester;
        this.keyboardActions = keyboardActions;
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultMask = defaultMask;
    }

    /**
     * Wrong argument types throw ClassCastException at the casts, before GardatorTextFieldInput is
     * reached.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return GardatorComposeTextFieldKt.GardatorTextFieldInput(this.value, this.hint, this.enabled, this.readOnly, this.inputType, this.singleLine, this.label, this.textStyle, this.fontToken, this.colorToken, this.hintStyle, this.hintFontToken, this.hintColorToken, this.focusRequester, this.keyboardActions, this.modifier, this.onValueChange, this.changed, this.changed1, this.defaultMask, (Composer) obj, (Integer) obj2);
    }
}

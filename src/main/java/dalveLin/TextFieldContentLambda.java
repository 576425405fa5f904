/*
 * Captures twenty arguments for GardatorComposeTextField at construction and forwards them, in the
 * same order, on each invoke, followed by the two invoke arguments cast to Composer and Integer.
 * The result of that call is returned without change. Fields are final, so repeated invocations
 * use identical references; mutable objects such as items are shared rather than copied, and any
 * change made to them between calls is seen by the next one.
 */
package dalveLin;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.synedor.components.textfield.GardatorTextField;
import com.synedor.compose.components.textfield.GardatorComposeTextFieldKt;
import com.synedor.foundation.tokens.FontToken;
import com.synedor.foundation.tokens.SolidColorToken;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function2 that captures every argument of one GardatorComposeTextField call and repeats that
 * call on each invoke.
 */
public final class TextFieldContentLambda implements Function2 {
    public final Modifier modifier;
    public final Function1 onValueChange;
    public final boolean enabled;
    public final String value;
    public final String hint;
    public final String label;
    public final TextStyle textStyle;
    public final TextStyle hintStyle;
    public final FontToken fontToken;
    public final SolidColorToken colorToken;
    public final FontToken hintFontToken;
    public final SolidColorToken hintColorToken;
    /**
     * items is a raw List, so nothing here constrains its element type.
     */
    public final List items;
    public final Function1 onAction;
    public final GardatorTextField.InputType inputType;
    public final boolean singleLine;
    public final boolean readOnly;
    /**
     * changed, changed1 and defaultMask pass through untouched.
     */
    public final int changed;
    public final int changed1;
    public final int defaultMask;

    /**
     * Parameter order starts with modifier and onValueChange and must stay aligned with the field
     * assignments below, since several neighbours share a type (String value, hint and label;
     * TextStyle textStyle and hintStyle) and a swap would still compile.
     */
    public TextFieldContentLambda(Modifier modifier, Function1 onValueChange, boolean enabled, String value, String hint, String label, TextStyle textStyle, TextStyle hintStyle, FontToken fontToken, SolidColorToken colorToken, FontToken hintFontToken, SolidColorToken hintColorToken, List items, Function1 onAction, GardatorTextField.InputType inputType, boolean singleLine, boolean readOnly, int changed, int changed1, int defaultMask) {
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.value = value;
        this.hint = hint;
        this.label = label;
        this.textStyle = textStyle;
        this.hintStyle = hintStyle;
        this.fontToken = fontToken;
        this.colorToken = colorToken;
        this.hintFontToken = hintFontToken;
        this.hintColorToken = hintColorToken;
        this.items = items;
        this.onAction = onAction;
        this.inputType = inputType;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultMask = defaultMask;
    }

    /**
     * A first argument that is not a Composer, or a second that is not an Integer, throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return GardatorComposeTextFieldKt.GardatorComposeTextField(this.modifier, this.onValueChange, this.enabled, this.value, this.hint, this.label, this.textStyle, this.hintStyle, this.fontToken, this.colorToken, this.hintFontToken, this.hintColorToken, this.items, this.onAction, this.inputType, this.singleLine, this.readOnly, this.changed, this.changed1, this.defaultMask, (Composer) obj, (Integer) obj2);
    }
}

/*
 * Holds every argument for one call to GardatorBaseAlertViewKt.a and replays that call whenever
 * invoke runs with a Composer and an Integer, appending those two after the captured values. The
 * constructor copies its fourteen parameters into final fields, so each replay sees exactly the
 * values captured at construction. The onDismiss callback is handed to the target as an object and
 * is never run here. The target's result is returned without change.
 */
package ui.alert;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.synedor.compose.components.alerts.IconData;
import com.synedor.compose.components.alerts.GardatorBaseAlertViewKt;
import com.synedor.foundation.tokens.FontToken;
import com.synedor.foundation.tokens.SolidColorToken;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes the base alert composable with the captured arguments when it is recomposed.
 */
public final class AlertContent implements Function2 {
    public final Modifier $modifier;
    public final IconData $icon;
    public final SolidColorToken $titleColor;
    public final SolidColorToken $messageColor;
    public final SolidColorToken $buttonColor;
    public final FontToken $titleFont;
    public final FontToken $messageFont;
    public final float $elevation;
    public final Function0 $onDismiss;
    /**
     * The three int fields are forwarded unchanged as the last captured arguments; nothing in this
     * class reads or modifies them.
     */
    public final int $default;
    public final int $default1;
    public final String $title;
    public final String $message;
    public final int $default2;

    /**
     * Parameter order matches the order invoke passes values to the target, so adding or moving an
     * argument means changing both in step. Field declaration order differs and has no effect on
     * the call.
     */
    public AlertContent(Modifier modifier, String title, String message, IconData icon, SolidColorToken titleColor, SolidColorToken messageColor, SolidColorToken buttonColor, FontToken titleFont, FontToken messageFont, float elevation, Function0 onDismiss, int $default, int default1, int default2) {
        this.$modifier = modifier;
        this.$title = title;
        this.$message = message;
        this.$icon = icon;
        this.$titleColor = titleColor;
        this.$messageColor = messageColor;
        this.$buttonColor = buttonColor;
        this.$titleFont = titleFont;
        this.$messageFont = messageFont;
        this.$elevation = elevation;
        this.$onDismiss = onDismiss;
        this.$default = $default;
        this.$default1 = default1;
        this.$default2 = default2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return GardatorBaseAlertViewKt.a(this.$modifier, this.$title, this.$message, this.$icon, this.$titleColor, this.$messageColor, this.$buttonColor, this.$titleFont, this.$messageFont, this.$elevation, this.$onDismiss, this.$default, this.$default1, this.$default2, (Composer) obj, (Integer) obj2);
    }
}

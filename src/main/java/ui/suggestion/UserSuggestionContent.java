/*
 * Captures the eleven arguments of one GardatorUserSuggestionViewKt.c call in final fields and
 * repeats that call whenever invoke gets a Composer and an Integer. Three callbacks, for click,
 * dismiss and action, are passed to the target as objects and are never run by this class.
 */
package ui.suggestion;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.synedor.compose.components.card.GardatorUserSuggestionViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes the user suggestion composable with the captured arguments when it is recomposed.
 */
public final class UserSuggestionContent implements Function2 {
    public final Modifier $modifier;
    public final String $subtitle;
    public final String $imageUrl;
    public final boolean $isSelected;
    public final String $actionLabel;
    public final Function0 $onClick;
    public final Function0 $onDismiss;
    public final Function0 $onAction;
    /**
     * Declared before $default, yet invoke passes $default first; declaration order does not
     * affect the call.
     */
    public final int $default1;
    public final String $title;
    public final int $default;

    public UserSuggestionContent(Modifier modifier, String title, String subtitle, String imageUrl, boolean isSelected, String actionLabel, Function0 onClick, Function0 onDismiss, Function0 onAction, int $default, int default1) {
        this.$modifier = modifier;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$imageUrl = imageUrl;
        this.$isSelected = isSelected;
        this.$actionLabel = actionLabel;
        this.$onClick = onClick;
        this.$onDismiss = onDismiss;
        this.$onAction = onAction;
        this.$default = $default;
        this.$default1 = default1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Mis-typed invoke arguments fail the cast with ClassCastException; otherwise the target's
        // result is returned as is.
        return GardatorUserSuggestionViewKt.c(this.$modifier, this.$title, this.$subtitle, this.$imageUrl, this.$isSelected, this.$actionLabel, this.$onClick, this.$onDismiss, this.$onAction, this.$default, this.$default1, (Composer) obj, (Integer) obj2);
    }
}

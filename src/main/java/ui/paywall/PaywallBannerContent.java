/*
 * Keeps the ten arguments of one PaywallBannerInjectableViewKt.a call in final fields and repeats
 * that call each time invoke gets a Composer and an Integer, appending those two after the
 * captured values. The click callback is captured and passed along but is not invoked here.
 */
package ui.paywall;

import androidx.compose.runtime.Composer;

import com.gardator.modules.entrypoint.model.PaywallBannerLocation;
import com.gardator.modules.entrypoint.type.banner.view.PaywallBannerInjectableViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes the injectable paywall banner composable with the captured arguments when it is recomposed.
 */
public final class PaywallBannerContent implements Function2 {
    public final boolean $isVisible;
    public final String $title;
    public final String $message;
    public final PaywallBannerLocation $location;
    public final boolean $isDismissible;
    public final boolean $isCompact;
    public final boolean $isAnimated;
    public final Function0 $onClick;
    /**
     * The two ints go to the target unchanged as its last captured arguments.
     */
    public final int $default;
    public final int $default1;

    /**
     * Constructor parameter order equals the argument order used in invoke.
     */
    public PaywallBannerContent(boolean isVisible, String title, String message, PaywallBannerLocation location, boolean isDismissible, boolean isCompact, boolean isAnimated, Function0 onClick, int $default, int default1) {
        this.$isVisible = isVisible;
        this.$title = title;
        this.$message = message;
        this.$location = location;
        this.$isDismissible = isDismissible;
        this.$isCompact = isCompact;
        this.$isAnimated = isAnimated;
        this.$onClick = onClick;
        this.$default = $default;
        this.$default1 = default1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A wrong argument type fails at the cast with ClassCastException before the banner call
        // starts.
        return PaywallBannerInjectableViewKt.a(this.$isVisible, this.$title, this.$message, this.$location, this.$isDismissible, this.$isCompact, this.$isAnimated, this.$onClick, this.$default, this.$default1, (Composer) obj, (Integer) obj2);
    }
}

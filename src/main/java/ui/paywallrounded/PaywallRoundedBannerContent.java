/*
 * Saves the eight arguments of one PaywallRoundedBannerViewKt.a call and repeats it whenever
 * invoke receives a Composer and an Integer, which are passed after the saved values. No callback
 * is captured, and the fields are final, so each repeat is identical.
 */
package ui.paywallrounded;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.gardator.modules.entrypoint.view.PaywallRoundedBannerViewKt;

import kotlin.jvm.functions.Function2;

/**
 * Re-invokes the rounded paywall banner composable with the captured arguments when it is recomposed.
 */
public final class PaywallRoundedBannerContent implements Function2 {
    public final Modifier $modifier;
    public final String $title;
    public final String $subtitle;
    public final boolean $isDismissible;
    public final boolean $isCompact;
    public final boolean $isAnimated;
    public final int $default;
    public final int $default1;

    /**
     * Parameters are stored in the order the target takes them; the two trailing ints are
     * forwarded untouched.
     */
    public PaywallRoundedBannerContent(Modifier modifier, String title, String subtitle, boolean isDismissible, boolean isCompact, boolean isAnimated, int $default, int default1) {
        this.$modifier = modifier;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$isDismissible = isDismissible;
        this.$isCompact = isCompact;
        this.$isAnimated = isAnimated;
        this.$default = $default;
        this.$default1 = default1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return PaywallRoundedBannerViewKt.a(this.$modifier, this.$title, this.$subtitle, this.$isDismissible, this.$isCompact, this.$isAnimated, this.$default, this.$default1, (Composer) obj, (Integer) obj2);
    }
}

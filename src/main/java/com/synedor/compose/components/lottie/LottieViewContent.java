/*
 * Keeps the eleven arguments of one LottieView call and forwards them unchanged from invoke, in
 * the same order, along with the composer and changed values. Because the stored values never
 * change, every invoke repeats the same animation settings.
 */
package com.synedor.compose.components.lottie;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.airbnb.lottie.compose.LottieClipSpec;

import kotlin.jvm.functions.Function2;

// Recomposition callback that re-invokes the Lottie composable with the captured arguments.
public final class LottieViewContent implements Function2 {

    public final Modifier modifier;

    public final String url;

    public final LottieScaleType scaleType;

    public final float speed;

    public final int iterations;

    public final LottieClipSpec clipSpec;

    /**
     * Boxed Float, so it may be null; it is forwarded as is.
     */
    public final Float progress;

    public final Color background;

    /**
     * Two-argument callback forwarded as is; this class never calls it.
     */
    public final Function2 onLoaded;

    public final int flags;

    public final int changedFlags;

    public LottieViewContent(Modifier modifier, String url, LottieScaleType scaleType, float speed, int iterations,
                      LottieClipSpec clipSpec, Float progress, Color background,
                      Function2 onLoaded, int flags, int changedFlags) {
        this.modifier = modifier;
        this.url = url;
        this.scaleType = scaleType;
        this.speed = speed;
        this.iterations = iterations;
        this.clipSpec = clipSpec;
        this.progress = progress;
        this.background = background;
        this.onLoaded = onLoaded;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return LottieViewKt.LottieView(this.modifier,
                this.url,
                this.scaleType,
                this.speed,
                this.iterations,
                this.clipSpec,
                this.progress,
                this.background,
                this.onLoaded,
                this.flags,
                this.changedFlags,
                (Composer) composer,
                (Integer) changed);
    }
}

/*
 * Binds a GardatorCarousel root to two children found by R.id.A and R.id.B, and fails as soon as
 * either is missing. The carousel field and the root are the same object.
 */
package com.synedor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.synedor.R;
import com.synedor.components.carousel.GardatorCarousel;

public final class GardatorCarouselBinding implements ViewBinding {

    private final GardatorCarousel root;

    public final GardatorCarousel carousel;

    public final LinearLayout indicatorLayout;

    public final ViewPager viewPager;

    private GardatorCarouselBinding(GardatorCarousel root,
                                     GardatorCarousel carousel,
                                     LinearLayout indicatorLayout,
                                     ViewPager viewPager) {
        this.root = root;
        this.carousel = carousel;
        this.indicatorLayout = indicatorLayout;
        this.viewPager = viewPager;
    }

    public static GardatorCarouselBinding bind(View view) {
        // The cast happens before any lookup, so a root of the wrong type fails with
        // ClassCastException instead of the missing-view error.
        GardatorCarousel gardatorCarousel = (GardatorCarousel) view;
        // i always holds the ID of the last lookup, so the error below names the child that was
        // not found.
        int i = R.id.A;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.B;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, i);
            if (viewPager != null) {
                return new GardatorCarouselBinding(gardatorCarousel, gardatorCarousel,
                        linearLayout, viewPager);
            }
        }
        // Example: if R.id.A resolves but R.id.B does not, i is R.id.B and the message ends with
        // that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)));
    }

    @Override
    public final GardatorCarousel getRoot() {
        return this.root;
    }
}

/*
 * Binds a GardatorRangeSlider root to nine children, including a RangeSeekBar, by looking them up
 * in the order s, t, X, Z, a0, o0, p0, y0, z0. Each null check nests the next lookup, so the first
 * missing child ends the chain and the error names it. The binding exists only when all nine are
 * present.
 */
package com.synedor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.synedor.R;
import com.synedor.components.slider.GardatorRangeSlider;

public final class GardatorRangeSliderBinding implements ViewBinding {

    private final GardatorRangeSlider root;

    public final RangeSeekBar rangeSeekBar;

    public final TextView tickLabelEnd;

    public final TextView tickLabelStart;

    public final LinearLayout endTickLayout;

    public final LinearLayout leftLayout;

    public final TextView maxLabel;

    public final TextView minLabel;

    public final LinearLayout rightLayout;

    public final LinearLayout startTickLayout;

    /**
     * The constructor takes the children in lookup order, not in field declaration order; the call
     * in bind passes them positionally, so both must stay in step. Several neighbours share a
     * type, such as the four LinearLayouts and the TextView pairs, so a swap would compile
     * unnoticed.
     */
    private GardatorRangeSliderBinding(GardatorRangeSlider root,
                                        TextView minLabel, TextView maxLabel,
                                        RangeSeekBar rangeSeekBar,
                                        LinearLayout leftLayout, LinearLayout rightLayout,
                                        LinearLayout startTickLayout,
                                        LinearLayout endTickLayout,
                                        TextView tickLabelStart, TextView tickLabelEnd) {
        this.root = root;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.rangeSeekBar = rangeSeekBar;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.startTickLayout = startTickLayout;
        this.endTickLayout = endTickLayout;
        this.tickLabelStart = tickLabelStart;
        this.tickLabelEnd = tickLabelEnd;
    }

    public static GardatorRangeSliderBinding bind(View view) {
        // Lookups run in a fixed sequence and i is reassigned before each one, which keeps the
        // reported ID tied to the first failure.
        int i = R.id.s;
        TextView minLabel = (TextView) ViewBindings.findChildViewById(view, i);
        if (minLabel != null) {
            i = R.id.t;
            TextView maxLabel = (TextView) ViewBindings.findChildViewById(view, i);
            if (maxLabel != null) {
                i = R.id.X;
                RangeSeekBar rangeSeekBar = (RangeSeekBar) ViewBindings.findChildViewById(view, i);
                if (rangeSeekBar != null) {
                    i = R.id.Z;
                    LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (leftLayout != null) {
                        i = R.id.a0;
                        LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (rightLayout != null) {
                            i = R.id.o0;
                            LinearLayout startTickLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (startTickLayout != null) {
                                i = R.id.p0;
                                LinearLayout endTickLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (endTickLayout != null) {
                                    i = R.id.y0;
                                    TextView tickLabelStart = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (tickLabelStart != null) {
                                        i = R.id.z0;
                                        TextView tickLabelEnd = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (tickLabelEnd != null) {
                                            // The root cast happens only after all nine children
                                            // are found, so a wrong root type throws
                                            // ClassCastException here.
                                            return new GardatorRangeSliderBinding(
                                                    (GardatorRangeSlider) view, minLabel, maxLabel,
                                                    rangeSeekBar, leftLayout, rightLayout,
                                                    startTickLayout, endTickLayout, tickLabelStart,
                                                    tickLabelEnd);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if s, t and X resolve but Z does not, i is R.id.Z and the message ends with
        // that resource name; later IDs are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)));
    }

    @Override
    public final GardatorRangeSlider getRoot() {
        return this.root;
    }
}

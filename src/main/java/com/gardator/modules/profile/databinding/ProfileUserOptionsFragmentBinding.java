/*
 * Binds a layout with a LinearLayout root to fourteen typed children: five TextViews, four
 * ProgressBars and five RelativeLayouts. bind looks each one up under the root in a fixed order,
 * and the first missing id ends the search with a NullPointerException naming that id. When all
 * fourteen are present, the private constructor stores them in public final fields. Callers read
 * those fields directly, and getRoot returns the root.
 */
package com.gardator.modules.profile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.profile.R;

public final class ProfileUserOptionsFragmentBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * titleText and the four value TextViews share one type, so a mix-up of their ids in the
     * layout would not be caught by bind.
     */
    @androidx.annotation.NonNull
    public final TextView titleText;

    @androidx.annotation.NonNull
    public final ProgressBar firstProgressBar;

    @androidx.annotation.NonNull
    public final RelativeLayout firstRelativeLayout;

    @androidx.annotation.NonNull
    public final TextView firstValueText;

    @androidx.annotation.NonNull
    public final TextView secondValueText;

    @androidx.annotation.NonNull
    public final TextView thirdValueText;

    @androidx.annotation.NonNull
    public final TextView fourthValueText;

    @androidx.annotation.NonNull
    public final ProgressBar secondProgressBar;

    @androidx.annotation.NonNull
    public final RelativeLayout secondRelativeLayout;

    @androidx.annotation.NonNull
    public final ProgressBar thirdProgressBar;

    @androidx.annotation.NonNull
    public final RelativeLayout thirdRelativeLayout;

    @androidx.annotation.NonNull
    public final RelativeLayout fourthRelativeLayout;

    @androidx.annotation.NonNull
    public final ProgressBar fourthProgressBar;

    @androidx.annotation.NonNull
    public final RelativeLayout fifthRelativeLayout;

    /**
     * Only assigns; bind has already null-checked every argument before it gets here.
     */
    private ProfileUserOptionsFragmentBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull TextView titleText, @androidx.annotation.NonNull ProgressBar firstProgressBar, @androidx.annotation.NonNull RelativeLayout firstRelativeLayout, @androidx.annotation.NonNull TextView firstValueText, @androidx.annotation.NonNull TextView secondValueText, @androidx.annotation.NonNull TextView thirdValueText, @androidx.annotation.NonNull TextView fourthValueText, @androidx.annotation.NonNull ProgressBar secondProgressBar, @androidx.annotation.NonNull RelativeLayout secondRelativeLayout, @androidx.annotation.NonNull ProgressBar thirdProgressBar, @androidx.annotation.NonNull RelativeLayout thirdRelativeLayout, @androidx.annotation.NonNull RelativeLayout fourthRelativeLayout, @androidx.annotation.NonNull ProgressBar fourthProgressBar, @androidx.annotation.NonNull RelativeLayout fifthRelativeLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstProgressBar = firstProgressBar;
        this.firstRelativeLayout = firstRelativeLayout;
        this.firstValueText = firstValueText;
        this.secondValueText = secondValueText;
        this.thirdValueText = thirdValueText;
        this.fourthValueText = fourthValueText;
        this.secondProgressBar = secondProgressBar;
        this.secondRelativeLayout = secondRelativeLayout;
        this.thirdProgressBar = thirdProgressBar;
        this.thirdRelativeLayout = thirdRelativeLayout;
        this.fourthRelativeLayout = fourthRelativeLayout;
        this.fourthProgressBar = fourthProgressBar;
        this.fifthRelativeLayout = fifthRelativeLayout;
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProfileUserOptionsFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the id of the lookup in progress, so the failure path after the block reports the
        // exact view that was missing.
        int id;
        missingId: {
            // Lookups stop at the first miss. For example, if the views under R.id.z and R.id.M
            // are both absent, the message names only R.id.z, because the lookups never reach
            // R.id.M.
            id = R.id.x;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.y;
            // Like every typed lookup here, a view of another class under this id throws
            // ClassCastException at the assignment rather than taking the missing-view path.
            ProgressBar firstProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (firstProgressBar == null) {
                break missingId;
            }

            id = R.id.z;
            RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstRelativeLayout == null) {
                break missingId;
            }

            id = R.id.G;
            // The four value TextViews are looked up back to back under ids G through J, and each
            // is checked separately.
            TextView firstValueText = ViewBindings.findChildViewById(rootView, id);
            if (firstValueText == null) {
                break missingId;
            }

            id = R.id.H;
            TextView secondValueText = ViewBindings.findChildViewById(rootView, id);
            if (secondValueText == null) {
                break missingId;
            }

            id = R.id.I;
            TextView thirdValueText = ViewBindings.findChildViewById(rootView, id);
            if (thirdValueText == null) {
                break missingId;
            }

            id = R.id.J;
            TextView fourthValueText = ViewBindings.findChildViewById(rootView, id);
            if (fourthValueText == null) {
                break missingId;
            }

            id = R.id.K;
            ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (secondProgressBar == null) {
                break missingId;
            }

            id = R.id.L;
            RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondRelativeLayout == null) {
                break missingId;
            }

            id = R.id.M;
            ProgressBar thirdProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (thirdProgressBar == null) {
                break missingId;
            }

            id = R.id.N;
            RelativeLayout thirdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdRelativeLayout == null) {
                break missingId;
            }

            // Here the RelativeLayout is looked up before its ProgressBar, unlike the earlier
            // pairs where the ProgressBar comes first. The order only decides which id a failure
            // reports.
            id = R.id.O;
            RelativeLayout fourthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthRelativeLayout == null) {
                break missingId;
            }

            id = R.id.P;
            ProgressBar fourthProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (fourthProgressBar == null) {
                break missingId;
            }

            id = R.id.Q;
            RelativeLayout fifthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (fifthRelativeLayout == null) {
                break missingId;
            }

            // All fourteen children were found; the root must be a LinearLayout or this cast
            // throws.
            return new ProfileUserOptionsFragmentBinding((LinearLayout) rootView, titleText, firstProgressBar,
                    firstRelativeLayout, firstValueText, secondValueText, thirdValueText, fourthValueText, secondProgressBar,
                    secondRelativeLayout, thirdProgressBar, thirdRelativeLayout, fourthRelativeLayout, fourthProgressBar,
                    fifthRelativeLayout);
        }
        // Reached only through a break; getResourceName gives the readable package:type/entry name
        // of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

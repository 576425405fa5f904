/*
 * Binds twelve descendant views of a RelativeLayout root (TextViews, LinearLayouts,
 * RelativeLayouts, a FrameLayout, an ImageView and a Button) to final public fields. bind requests
 * them in ascending ID order, and the IDs here follow one another without gaps. The first null
 * result ends the sequence with an exception naming that resource. Only a fully successful pass
 * calls the private constructor, so a binding never holds a partial set, and getRoot returns the
 * root passed to bind.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvailabilitySearchMapFragmentBinding implements ViewBinding {

    /**
     * Unlike the other fields, rootView is not found by ID; bind casts its argument to
     * RelativeLayout and stores it here.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout firstRelativeLayout;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final RelativeLayout secondRelativeLayout;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final LinearLayout thirdLinearLayout;

    /**
     * Parameter order follows bind's lookup order, not the field declarations; four TextViews,
     * three LinearLayouts and two RelativeLayouts sit among the parameters, so a swap between
     * same-typed arguments compiles and binds the wrong views.
     */
    private AvailabilitySearchMapFragmentBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull FrameLayout frameLayout,
                                                 @NonNull RelativeLayout firstRelativeLayout,
                                                 @NonNull TextView firstTextView,
                                                 @NonNull LinearLayout firstLinearLayout,
                                                 @NonNull LinearLayout secondLinearLayout,
                                                 @NonNull RelativeLayout secondRelativeLayout,
                                                 @NonNull ImageView imageView,
                                                 @NonNull TextView secondTextView,
                                                 @NonNull LinearLayout thirdLinearLayout,
                                                 @NonNull TextView thirdTextView,
                                                 @NonNull TextView fourthTextView,
                                                 @NonNull Button button) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.firstRelativeLayout = firstRelativeLayout;
        this.firstTextView = firstTextView;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.imageView = imageView;
        this.secondTextView = secondTextView;
        this.thirdLinearLayout = thirdLinearLayout;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.button = button;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvailabilitySearchMapFragmentBinding bind(@NonNull View rootView) {
        // Holds the ID of the step in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each break missingId skips the return at the end of the block and lands on the throw
        // below it.
        missingId: {
            id = 2131363067;
            // findChildViewById looks only inside the children of rootView, never at rootView
            // itself, and returns null when none matches; a match of another class throws
            // ClassCastException at this assignment.
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131363068;
            RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstRelativeLayout == null) {
                break missingId;
            }

            id = 2131363069;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131363070;
            LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLinearLayout == null) {
                break missingId;
            }

            id = 2131363071;
            LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLinearLayout == null) {
                break missingId;
            }

            id = 2131363072;
            RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondRelativeLayout == null) {
                break missingId;
            }

            id = 2131363073;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131363074;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = 2131363075;
            LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLinearLayout == null) {
                break missingId;
            }

            id = 2131363076;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = 2131363077;
            TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = 2131363078;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Runs only when all twelve lookups are non-null; a root that is not a RelativeLayout
            // throws ClassCastException here.
            return new AvailabilitySearchMapFragmentBinding((RelativeLayout) rootView, frameLayout,
                    firstRelativeLayout, firstTextView, firstLinearLayout, secondLinearLayout,
                    secondRelativeLayout, imageView, secondTextView, thirdLinearLayout, thirdTextView,
                    fourthTextView, button);
        }
        // Example: if the first six views are found and the ImageView lookup returns null, id is
        // 2131363073, and getResourceName converts it to the resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException is the only failure signal; bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

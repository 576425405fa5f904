package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.synedor.components.loading.GardatorLoadingView;

/**
 * Holds the views of the lesson info layout. Only bind creates an instance, so no field is ever
 * null.
 */
public final class PaymentLessonInfoFragmentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout lessonInfoLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RelativeLayout lessonDetailsLayout;

    @NonNull
    public final GardatorLoadingView loadingView;

    @NonNull
    public final ConstraintLayout continueButtonLayout;

    @NonNull
    public final TextView lessonTitle;

    @NonNull
    public final TextView lessonTextView;

    private PaymentLessonInfoFragmentBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull View divider,
            @NonNull LinearLayout lessonInfoLayout,
            @NonNull ImageView iconImage,
            @NonNull RelativeLayout lessonDetailsLayout,
            @NonNull GardatorLoadingView loadingView,
            @NonNull ConstraintLayout continueButtonLayout,
            @NonNull TextView lessonTitle,
            @NonNull TextView lessonTextView) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.lessonInfoLayout = lessonInfoLayout;
        this.iconImage = iconImage;
        this.lessonDetailsLayout = lessonDetailsLayout;
        this.loadingView = loadingView;
        this.continueButtonLayout = continueButtonLayout;
        this.lessonTitle = lessonTitle;
        this.lessonTextView = lessonTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PaymentLessonInfoFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labelled block skips the return and leaves id set to the view that
        // was not found.
        missingId: {
            // This id and several below are also bound by other payment layouts. Each search
            // starts at the given rootView, so the results stay within this layout.
            View divider = ViewBindings.findChildViewById(rootView, R.id.j);
            if (divider == null) {
                id = R.id.j;
                break missingId;
            }

            LinearLayout lessonInfoLayout = ViewBindings.findChildViewById(rootView, R.id.m);
            if (lessonInfoLayout == null) {
                id = R.id.m;
                break missingId;
            }

            ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.p);
            if (iconImage == null) {
                id = R.id.p;
                break missingId;
            }

            RelativeLayout lessonDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.F);
            if (lessonDetailsLayout == null) {
                id = R.id.F;
                break missingId;
            }

            // If the view under this id is not a GardatorLoadingView, the assignment throws
            // ClassCastException rather than the missing-view error.
            GardatorLoadingView loadingView = ViewBindings.findChildViewById(rootView, R.id.R0);
            if (loadingView == null) {
                id = R.id.R0;
                break missingId;
            }

            ConstraintLayout continueButtonLayout = ViewBindings.findChildViewById(rootView, R.id.S0);
            if (continueButtonLayout == null) {
                id = R.id.S0;
                break missingId;
            }

            TextView lessonTitle = ViewBindings.findChildViewById(rootView, R.id.L3);
            if (lessonTitle == null) {
                id = R.id.L3;
                break missingId;
            }

            TextView lessonTextView = ViewBindings.findChildViewById(rootView, R.id.O3);
            if (lessonTextView == null) {
                id = R.id.O3;
                break missingId;
            }

            // The root view is cast to ConstraintLayout, so inflating this binding over a layout
            // with another root type fails here.
            return new PaymentLessonInfoFragmentBinding((ConstraintLayout) rootView, divider,
                    lessonInfoLayout, iconImage, lessonDetailsLayout, loadingView, continueButtonLayout,
                    lessonTitle, lessonTextView);
        }
        // Gives the resource name rather than the raw integer, so the failing layout entry can be
        // identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds eight descendant views of a lesson info payment screen, whose root is a ConstraintLayout,
 * into final, non-null fields. bind receives the inflated root and resolves each child by id, from
 * R.id.j through R.id.O3, in the order the fields are declared. It builds the instance only when
 * every view was found and otherwise throws, naming the first absent id. The constructor is
 * private, so every instance comes from bind and holds a complete set of views.
 */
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

public final class PaymentLessonInfoFragmentBinding implements ViewBinding {

    /**
     * Exposed through getRoot as a ConstraintLayout; it comes from casting the view passed to
     * bind.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RelativeLayout lessonDetailsLayout;

    @NonNull
    public final GardatorLoadingView loadingView;

    @NonNull
    public final ConstraintLayout continueButtonLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow the lookup order in bind, so adding or removing a view means changing the
     * fields, this list, the assignments and the final call in bind together.
     */
    private PaymentLessonInfoFragmentBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull View divider,
            @NonNull LinearLayout headerContainer,
            @NonNull ImageView iconImage,
            @NonNull RelativeLayout lessonDetailsLayout,
            @NonNull GardatorLoadingView loadingView,
            @NonNull ConstraintLayout continueButtonLayout,
            @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.headerContainer = headerContainer;
        this.iconImage = iconImage;
        this.lessonDetailsLayout = lessonDetailsLayout;
        this.loadingView = loadingView;
        this.continueButtonLayout = continueButtonLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The labeled block is the single exit for every failure: a null check sets id and breaks,
     * skipping the remaining lookups. If R.id.p and R.id.S0 were both absent, only R.id.p would be
     * reported.
     */
    @NonNull
    public static PaymentLessonInfoFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            View divider = ViewBindings.findChildViewById(rootView, R.id.j);
            if (divider == null) {
                id = R.id.j;
                break missingId;
            }

            // R.id.m is bound here as a LinearLayout, as it also is in the league and match
            // bindings; each lookup searches only the tree under the rootView given to that
            // binding.
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, R.id.m);
            if (headerContainer == null) {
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

            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.L3);
            if (subtitleText == null) {
                id = R.id.L3;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.O3);
            if (titleText == null) {
                id = R.id.O3;
                break missingId;
            }

            // Reached only with all eight views present; the root cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new PaymentLessonInfoFragmentBinding((ConstraintLayout) rootView, divider,
                    headerContainer, iconImage, lessonDetailsLayout, loadingView, continueButtonLayout,
                    subtitleText, titleText);
        }
        // Builds the message from the resource name of the first missing id, and signals the
        // failure as NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

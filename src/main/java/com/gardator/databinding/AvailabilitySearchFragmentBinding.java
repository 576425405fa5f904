/*
 * Binds a RelativeLayout screen by looking up sixteen descendant views by resource ID and storing
 * them in final public fields. These include two FragmentContainerViews, two GardatorChips, a
 * plain View divider and an AvailabilitySearchBoxSurrogateView. bind walks the lookups in
 * ascending ID order inside a labeled block. A null result breaks out to a throw that names the
 * missing resource; otherwise every view goes to the private constructor in one call. The binding
 * keeps no other state, and getRoot returns the view passed to bind.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.availability.view.AvailabilitySearchBoxSurrogateView;
import com.synedor.components.chip.GardatorChip;
import com.synedor.components.toolbar.GardatorToolbar;

public final class AvailabilitySearchFragmentBinding implements ViewBinding {

    /**
     * rootView is the argument to bind itself, cast rather than found by ID.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout firstRelativeLayout;

    @NonNull
    public final RelativeLayout secondRelativeLayout;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final RelativeLayout thirdRelativeLayout;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final FragmentContainerView firstFragmentContainer;

    @NonNull
    public final FragmentContainerView secondFragmentContainer;

    @NonNull
    public final RelativeLayout fourthRelativeLayout;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout secondLinearLayout;

    /**
     * divider is declared as plain View, so its lookup accepts a view of any class carrying that
     * ID and no cast can fail for it.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final AvailabilitySearchBoxSurrogateView surrogateView;

    @NonNull
    public final GardatorToolbar toolbar;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final GardatorChip chip;

    @NonNull
    public final GardatorChip secondChip;

    /**
     * Parameter order (chip after fourthRelativeLayout, secondChip after surrogateView) differs
     * from field order; bind passes arguments in this parameter order, and same-typed neighbours
     * such as the two RelativeLayouts after the root would still compile if swapped.
     */
    private AvailabilitySearchFragmentBinding(@NonNull RelativeLayout rootView,
                                              @NonNull RelativeLayout firstRelativeLayout,
                                              @NonNull RelativeLayout secondRelativeLayout,
                                              @NonNull ImageView firstImageView,
                                              @NonNull RelativeLayout thirdRelativeLayout,
                                              @NonNull ImageView secondImageView,
                                              @NonNull FragmentContainerView firstFragmentContainer,
                                              @NonNull FragmentContainerView secondFragmentContainer,
                                              @NonNull RelativeLayout fourthRelativeLayout,
                                              @NonNull GardatorChip chip,
                                              @NonNull LinearLayout firstLinearLayout,
                                              @NonNull LinearLayout secondLinearLayout,
                                              @NonNull View divider,
                                              @NonNull AvailabilitySearchBoxSurrogateView surrogateView,
                                              @NonNull GardatorChip secondChip,
                                              @NonNull GardatorToolbar toolbar,
                                              @NonNull ImageButton imageButton) {
        this.rootView = rootView;
        this.firstRelativeLayout = firstRelativeLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.firstImageView = firstImageView;
        this.thirdRelativeLayout = thirdRelativeLayout;
        this.secondImageView = secondImageView;
        this.firstFragmentContainer = firstFragmentContainer;
        this.secondFragmentContainer = secondFragmentContainer;
        this.fourthRelativeLayout = fourthRelativeLayout;
        this.chip = chip;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.divider = divider;
        this.surrogateView = surrogateView;
        this.secondChip = secondChip;
        this.toolbar = toolbar;
        this.imageButton = imageButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind cast; it is never replaced.
        return rootView;
    }

    @NonNull
    public static AvailabilitySearchFragmentBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so the ID of the failed step survives the break and
        // reaches getResourceName below.
        int id;
        // Every null check leaves via break missingId, so the return inside the block runs only
        // when all sixteen lookups succeed; the later String named missingId does not clash
        // because labels live in their own namespace.
        missingId: {
            id = 2131362032;
            // findChildViewById searches the children of rootView and their subtrees, not rootView
            // itself, and returns null when none matches; the class is checked only by the cast at
            // this assignment, so a view of another class with this ID throws ClassCastException
            // here rather than reaching the missing-ID path.
            RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstRelativeLayout == null) {
                break missingId;
            }

            id = 2131362033;
            RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondRelativeLayout == null) {
                break missingId;
            }

            id = 2131362034;
            ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = 2131362036;
            RelativeLayout thirdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdRelativeLayout == null) {
                break missingId;
            }

            id = 2131362037;
            ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            // The FragmentContainerView is only located here; nothing in bind adds or reads a
            // fragment in it.
            id = 2131362050;
            FragmentContainerView firstFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstFragmentContainer == null) {
                break missingId;
            }

            id = 2131362052;
            FragmentContainerView secondFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondFragmentContainer == null) {
                break missingId;
            }

            id = 2131362054;
            RelativeLayout fourthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthRelativeLayout == null) {
                break missingId;
            }

            // chip and secondChip are both GardatorChip, so exchanging their IDs would still
            // compile and bind the wrong views.
            id = 2131362460;
            GardatorChip chip = ViewBindings.findChildViewById(rootView, id);
            if (chip == null) {
                break missingId;
            }

            id = 2131363036;
            LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLinearLayout == null) {
                break missingId;
            }

            id = 2131363047;
            LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLinearLayout == null) {
                break missingId;
            }

            id = 2131364068;
            // With View as the declared type, this step fails only when the ID is absent, never
            // because of the view's class.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131364237;
            AvailabilitySearchBoxSurrogateView surrogateView = ViewBindings.findChildViewById(rootView, id);
            if (surrogateView == null) {
                break missingId;
            }

            id = 2131364503;
            GardatorChip secondChip = ViewBindings.findChildViewById(rootView, id);
            if (secondChip == null) {
                break missingId;
            }

            id = 2131364814;
            GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131364818;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            // The root's type is checked only by this cast, so even with every child found the
            // call throws ClassCastException if the root is not a RelativeLayout.
            return new AvailabilitySearchFragmentBinding((RelativeLayout) rootView,
                    firstRelativeLayout, secondRelativeLayout, firstImageView, thirdRelativeLayout,
                    secondImageView, firstFragmentContainer, secondFragmentContainer,
                    fourthRelativeLayout, chip, firstLinearLayout, secondLinearLayout, divider,
                    surrogateView, secondChip, toolbar, imageButton);
        }
        // Worked case: if the first eight lookups succeed and chip's lookup returns null, id still
        // holds 2131362460, and the exception message carries the name of that resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller either gets a binding with all sixteen
        // fields non-null or none at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

/*
 * Wraps an already-inflated RelativeLayout screen and exposes seventeen of its descendant views as
 * typed, final public fields. The static bind method is the only way to build an instance. It
 * looks up each child by resource ID under the given root, in a fixed order. It then either passes
 * all of them to the private constructor or throws on the first one that is absent. After
 * construction the fields and the root never change, so callers can read them without null checks,
 * and getRoot hands back the same view that was given to bind.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.components.tab.GardatorTabLayout;
import com.synedor.components.toolbar.GardatorToolbar;

/**
 * ViewBinding for the Activity List Fragment screen.
 * This class holds references to all the view components displayed in the screen.
 */
public final class ActivityListFragmentBinding implements ViewBinding {

    /**
     * rootView is the view passed to bind, stored after a cast rather than found by ID, so it has
     * no lookup step of its own and no public field.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final RelativeLayout firstRelativeLayout;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final LinearLayout thirdLinearLayout;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final GardatorTabLayout tabLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout secondRelativeLayout;

    @NonNull
    public final RelativeLayout thirdRelativeLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final GardatorToolbar toolbar;

    /**
     * Parameter order differs from field declaration order, and several parameters share a type
     * (three Buttons, three LinearLayouts, two TextViews, four RelativeLayouts counting the root),
     * so the call in bind must match positions exactly; swapping same-typed arguments still
     * compiles but binds the wrong views.
     */
    private ActivityListFragmentBinding(@NonNull RelativeLayout rootView,
                                        @NonNull FrameLayout frameLayout,
                                        @NonNull Button firstButton,
                                        @NonNull LinearLayout firstLinearLayout,
                                        @NonNull Button secondButton,
                                        @NonNull RelativeLayout firstRelativeLayout,
                                        @NonNull ImageButton imageButton,
                                        @NonNull LinearLayout secondLinearLayout,
                                        @NonNull Button thirdButton,
                                        @NonNull LinearLayout thirdLinearLayout,
                                        @NonNull TextView firstTextView,
                                        @NonNull TextView secondTextView,
                                        @NonNull GardatorTabLayout tabLayout,
                                        @NonNull RelativeLayout secondRelativeLayout,
                                        @NonNull RelativeLayout thirdRelativeLayout,
                                        @NonNull ImageView imageView,
                                        @NonNull RecyclerView recyclerView,
                                        @NonNull GardatorToolbar toolbar) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.firstButton = firstButton;
        this.firstLinearLayout = firstLinearLayout;
        this.secondButton = secondButton;
        this.firstRelativeLayout = firstRelativeLayout;
        this.imageButton = imageButton;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdButton = thirdButton;
        this.thirdLinearLayout = thirdLinearLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.tabLayout = tabLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.thirdRelativeLayout = thirdRelativeLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Overrides ViewBinding.getRoot with a narrower return type, so callers get the
        // RelativeLayout without casting.
        return rootView;
    }

    @NonNull
    public static ActivityListFragmentBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the ID
        // whose lookup just failed and the code below can name it.
        int id;
        // Each lookup that returns null leaves the block with break missingId, skipping the return
        // and landing on the throw; the String local of the same name further down is legal
        // because Java keeps labels and variables in separate namespaces.
        missingId: {
            id = 2131361947;
            // findChildViewById searches the subtrees of rootView's children and returns null when
            // none holds this ID; the view's class is checked only by the cast at this assignment,
            // so a view of another class with this ID throws ClassCastException here instead of
            // taking the missing-ID path. Lookups run in ascending ID order and only the first
            // missing one is reported.
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131361948;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131361949;
            LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLinearLayout == null) {
                break missingId;
            }

            id = 2131361950;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131361951;
            RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstRelativeLayout == null) {
                break missingId;
            }

            id = 2131361953;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = 2131361954;
            LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLinearLayout == null) {
                break missingId;
            }

            id = 2131361955;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = 2131361956;
            LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLinearLayout == null) {
                break missingId;
            }

            id = 2131361957;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131361958;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = 2131361961;
            GardatorTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131361962;
            RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondRelativeLayout == null) {
                break missingId;
            }

            id = 2131361963;
            RelativeLayout thirdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdRelativeLayout == null) {
                break missingId;
            }

            id = 2131362034;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131364185;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131364814;
            GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; the cast assumes the root is a
            // RelativeLayout, so any other root type throws ClassCastException here even though
            // every child was found.
            return new ActivityListFragmentBinding((RelativeLayout) rootView, frameLayout, firstButton,
                    firstLinearLayout, secondButton, firstRelativeLayout, imageButton,
                    secondLinearLayout, thirdButton, thirdLinearLayout, firstTextView, secondTextView,
                    tabLayout, secondRelativeLayout, thirdRelativeLayout, imageView, recyclerView,
                    toolbar);
        }
        // Worked case: if frameLayout is found but firstButton is not, id still holds 2131361948
        // from the second step, and getResourceName turns that value into the resource name used
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is a NullPointerException carrying the resource name, not a null return, so
        // callers of bind never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

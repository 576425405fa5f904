/*
 * Binds the largest layout here: a RelativeLayout root with fifteen typed children. These are two
 * NestedScrollViews, three FrameLayouts, two RelativeLayouts, a NavBarContainerView, an
 * AppBarLayout, a CollapsingToolbarLayout, a ConstraintLayout, a FragmentContainerView, an
 * ImageView, a GardatorTabLayout and a GardatorToolbar. bind checks the ids one after another
 * under the root, and the first missing one stops the search and throws with its resource name.
 * Only when all fifteen are present does the private constructor run. It stores each reference in
 * a public final field that callers read directly, while getRoot returns the root.
 */
package com.gardator.modules.profile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardator.common_utils.navbar.NavBarContainerView;
import com.gardator.modules.profile.R;
import com.synedor.components.tab.GardatorTabLayout;
import com.synedor.components.toolbar.GardatorToolbar;

public final class ProfileParentFragmentBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /**
     * contentScrollView and nestedScrollView share the type NestedScrollView, so only their ids
     * keep them apart; a swap of those ids in the layout would bind without error.
     */
    @androidx.annotation.NonNull
    public final NestedScrollView contentScrollView;

    /**
     * contentFrame, headerFrame and frameLayout are all FrameLayout; as with the scroll views,
     * their types do not guard against mixed-up ids.
     */
    @androidx.annotation.NonNull
    public final FrameLayout contentFrame;

    @androidx.annotation.NonNull
    public final NavBarContainerView navBar;

    @androidx.annotation.NonNull
    public final AppBarLayout appBar;

    @androidx.annotation.NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @androidx.annotation.NonNull
    public final FrameLayout headerFrame;

    @androidx.annotation.NonNull
    public final NestedScrollView nestedScrollView;

    @androidx.annotation.NonNull
    public final FrameLayout frameLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout constraintLayout;

    @androidx.annotation.NonNull
    public final FragmentContainerView fragmentContainer;

    @androidx.annotation.NonNull
    public final ImageView imageView;

    @androidx.annotation.NonNull
    public final RelativeLayout firstRelativeLayout;

    @androidx.annotation.NonNull
    public final RelativeLayout secondRelativeLayout;

    @androidx.annotation.NonNull
    public final GardatorTabLayout tabLayout;

    @androidx.annotation.NonNull
    public final GardatorToolbar toolbar;

    /**
     * Called only from bind, which has already checked all fifteen arguments for null; the
     * constructor only assigns them.
     */
    private ProfileParentFragmentBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull NestedScrollView contentScrollView, @androidx.annotation.NonNull FrameLayout contentFrame, @androidx.annotation.NonNull NavBarContainerView navBar, @androidx.annotation.NonNull AppBarLayout appBar, @androidx.annotation.NonNull CollapsingToolbarLayout collapsingToolbar, @androidx.annotation.NonNull FrameLayout headerFrame, @androidx.annotation.NonNull NestedScrollView nestedScrollView, @androidx.annotation.NonNull FrameLayout frameLayout, @androidx.annotation.NonNull ConstraintLayout constraintLayout, @androidx.annotation.NonNull FragmentContainerView fragmentContainer, @androidx.annotation.NonNull ImageView imageView, @androidx.annotation.NonNull RelativeLayout firstRelativeLayout, @androidx.annotation.NonNull RelativeLayout secondRelativeLayout, @androidx.annotation.NonNull GardatorTabLayout tabLayout, @androidx.annotation.NonNull GardatorToolbar toolbar) {
        this.rootView = rootView;
        this.contentScrollView = contentScrollView;
        this.contentFrame = contentFrame;
        this.navBar = navBar;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.headerFrame = headerFrame;
        this.nestedScrollView = nestedScrollView;
        this.frameLayout = frameLayout;
        this.constraintLayout = constraintLayout;
        this.fragmentContainer = fragmentContainer;
        this.imageView = imageView;
        this.firstRelativeLayout = firstRelativeLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @androidx.annotation.NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProfileParentFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
        // Set before each lookup and left unchanged by the break, so after a failure it holds the
        // id that returned null.
        int id;
        missingId: {
            // The lookups form a fixed chain of fifteen. If, say, the views under R.id.f and
            // R.id.D are both absent, only R.id.f is reported, because the chain stops before
            // reaching R.id.D.
            id = R.id.a;
            NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollView == null) {
                break missingId;
            }

            id = R.id.c;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.e;
            // NavBarContainerView comes from com.gardator.common_utils. The generic lookup casts
            // on assignment, so the view under this id must be that class or a subclass, or
            // ClassCastException is thrown here.
            NavBarContainerView navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.f;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.j;
            // CollapsingToolbarLayout and AppBarLayout are both Material components; each is
            // checked on its own, and bind does not verify how they are nested.
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.k;
            FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
            if (headerFrame == null) {
                break missingId;
            }

            id = R.id.l;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.m;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.n;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.w;
            // bind only keeps a reference to this container; nothing here attaches fragments to
            // it.
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.A;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.B;
            RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstRelativeLayout == null) {
                break missingId;
            }

            id = R.id.C;
            RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondRelativeLayout == null) {
                break missingId;
            }

            id = R.id.D;
            GardatorTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // The final lookup, so a missing toolbar is reported only after all fourteen earlier
            // children were found.
            id = R.id.R;
            GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root passed in must be a RelativeLayout, or this cast throws ClassCastException
            // after all the lookups have succeeded.
            return new ProfileParentFragmentBinding((RelativeLayout) rootView, contentScrollView, contentFrame,
                    navBar, appBar, collapsingToolbar, headerFrame, nestedScrollView, frameLayout, constraintLayout, fragmentContainer,
                    imageView, firstRelativeLayout, secondRelativeLayout, tabLayout, toolbar);
        }
        // Only reached through a break; the message names the failed id in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the players screen's layout: a ConstraintLayout root and six child views.
 * inflate builds the tree and passes it to bind, which finds each child by id in a fixed order
 * before calling the private constructor, so every field is non-null. The first id not found stops
 * the lookups and is named in a NullPointerException.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;

public final class SocialProfilePlayersFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout profilePlayersContainerView;

    @NonNull
    public final TextView profilePlayersEmptyLabel;

    @NonNull
    public final RelativeLayout profilePlayersEmptyView;

    /**
     * A HorizontalScrollView holds at most one direct child, so items added here go inside that
     * child rather than into this view.
     */
    @NonNull
    public final HorizontalScrollView profilePlayersLoadedView;

    @NonNull
    public final GardatorShimmerFrameLayout profilePlayersLoadingView;

    @NonNull
    public final TextView profilePlayersTitleLabel;

    /**
     * Assigns only; bind is the sole caller and has already rejected every null.
     */
    private SocialProfilePlayersFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout profilePlayersContainerView, @NonNull TextView profilePlayersEmptyLabel, @NonNull RelativeLayout profilePlayersEmptyView, @NonNull HorizontalScrollView profilePlayersLoadedView, @NonNull GardatorShimmerFrameLayout profilePlayersLoadingView, @NonNull TextView profilePlayersTitleLabel) {
        this.rootView = rootView;
        this.profilePlayersContainerView = profilePlayersContainerView;
        this.profilePlayersEmptyLabel = profilePlayersEmptyLabel;
        this.profilePlayersEmptyView = profilePlayersEmptyView;
        this.profilePlayersLoadedView = profilePlayersLoadedView;
        this.profilePlayersLoadingView = profilePlayersLoadingView;
        this.profilePlayersTitleLabel = profilePlayersTitleLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SocialProfilePlayersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so root layout_ attributes stay unapplied until the view is
        // placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SocialProfilePlayersFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives LayoutParams of parent's type while leaving the
        // adding to the next line.
        View root = inflater.inflate(R.layout.social_profile_players_fragment, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SocialProfilePlayersFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out with its id.
        int id;
        missingId: {
            // Order matters for the error: if both the container and the title are missing, the
            // message names profile_players_container_view, which is checked first.
            id = R.id.profile_players_container_view;
            LinearLayout profilePlayersContainerView = rootView.findViewById(id);
            if (profilePlayersContainerView == null) {
                break missingId;
            }

            id = R.id.profile_players_empty_label;
            TextView profilePlayersEmptyLabel = rootView.findViewById(id);
            if (profilePlayersEmptyLabel == null) {
                break missingId;
            }

            id = R.id.profile_players_empty_view;
            RelativeLayout profilePlayersEmptyView = rootView.findViewById(id);
            if (profilePlayersEmptyView == null) {
                break missingId;
            }

            id = R.id.profile_players_loaded_view;
            HorizontalScrollView profilePlayersLoadedView = rootView.findViewById(id);
            if (profilePlayersLoadedView == null) {
                break missingId;
            }

            id = R.id.profile_players_loading_view;
            GardatorShimmerFrameLayout profilePlayersLoadingView = rootView.findViewById(id);
            if (profilePlayersLoadingView == null) {
                break missingId;
            }

            id = R.id.profile_players_title_label;
            TextView profilePlayersTitleLabel = rootView.findViewById(id);
            if (profilePlayersTitleLabel == null) {
                break missingId;
            }

            // Runs only when all six lookups found a view; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new SocialProfilePlayersFragmentBinding((ConstraintLayout) rootView, profilePlayersContainerView, profilePlayersEmptyLabel, profilePlayersEmptyView, profilePlayersLoadedView, profilePlayersLoadingView, profilePlayersTitleLabel);
        }
        // id still holds the lookup that failed, and getResourceName gives its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

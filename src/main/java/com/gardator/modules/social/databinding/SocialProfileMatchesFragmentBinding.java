/*
 * Gives typed access to the matches screen's layout: a ConstraintLayout root and eleven child
 * views covering the loading, empty and loaded states. inflate creates the tree from the layout
 * resource and hands it to bind. bind looks up each child by id in a fixed order before calling
 * the private constructor, so a returned instance has every field non-null. The first id it cannot
 * find ends the lookups and is reported in a NullPointerException.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;

public final class SocialProfileMatchesFragmentBinding implements ViewBinding {
    /**
     * Private, returned by getRoot, and always the view given to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout contentCardView;

    /**
     * Declared as plain View, so bind accepts any view class at this id, and callers must cast to
     * reach anything beyond View methods.
     */
    @NonNull
    public final View profileMatchesLoadingMatchView;

    @NonNull
    public final FrameLayout socialProfileMatchesEmptyCardViewContainer;

    @NonNull
    public final LinearLayout socialProfileMatchesEmptyCellMatchActionView;

    @NonNull
    public final TextView socialProfileMatchesEmptyCellMatchTitleTextView;

    @NonNull
    public final RelativeLayout socialProfileMatchesEmptyMatchesView;

    /**
     * The RecyclerView comes with no adapter or layout manager from this class; whoever uses the
     * binding must set both before it shows items.
     */
    @NonNull
    public final RecyclerView socialProfileMatchesLoadedMatchesRecyclerView;

    @NonNull
    public final RelativeLayout socialProfileMatchesLoadingCardViewContainer;

    /**
     * Typed as the shimmer component, so the layout must use that class here or bind fails with
     * ClassCastException at the assignment.
     */
    @NonNull
    public final GardatorShimmerFrameLayout socialProfileMatchesLoadingMatchesView;

    @NonNull
    public final TextView socialProfileMatchesSeeAllMatchesButton;

    @NonNull
    public final TextView socialProfileMatchesTitleTextView;

    /**
     * Only assigns fields; the non-null guarantee comes from bind, the sole caller.
     */
    private SocialProfileMatchesFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout contentCardView, @NonNull View profileMatchesLoadingMatchView, @NonNull FrameLayout socialProfileMatchesEmptyCardViewContainer, @NonNull LinearLayout socialProfileMatchesEmptyCellMatchActionView, @NonNull TextView socialProfileMatchesEmptyCellMatchTitleTextView, @NonNull RelativeLayout socialProfileMatchesEmptyMatchesView, @NonNull RecyclerView socialProfileMatchesLoadedMatchesRecyclerView, @NonNull RelativeLayout socialProfileMatchesLoadingCardViewContainer, @NonNull GardatorShimmerFrameLayout socialProfileMatchesLoadingMatchesView, @NonNull TextView socialProfileMatchesSeeAllMatchesButton, @NonNull TextView socialProfileMatchesTitleTextView) {
        this.rootView = rootView;
        this.contentCardView = contentCardView;
        this.profileMatchesLoadingMatchView = profileMatchesLoadingMatchView;
        this.socialProfileMatchesEmptyCardViewContainer = socialProfileMatchesEmptyCardViewContainer;
        this.socialProfileMatchesEmptyCellMatchActionView = socialProfileMatchesEmptyCellMatchActionView;
        this.socialProfileMatchesEmptyCellMatchTitleTextView = socialProfileMatchesEmptyCellMatchTitleTextView;
        this.socialProfileMatchesEmptyMatchesView = socialProfileMatchesEmptyMatchesView;
        this.socialProfileMatchesLoadedMatchesRecyclerView = socialProfileMatchesLoadedMatchesRecyclerView;
        this.socialProfileMatchesLoadingCardViewContainer = socialProfileMatchesLoadingCardViewContainer;
        this.socialProfileMatchesLoadingMatchesView = socialProfileMatchesLoadingMatchesView;
        this.socialProfileMatchesSeeAllMatchesButton = socialProfileMatchesSeeAllMatchesButton;
        this.socialProfileMatchesTitleTextView = socialProfileMatchesTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SocialProfileMatchesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not applied until the view is added to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SocialProfileMatchesFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent but attach false lets the inflater pick LayoutParams for parent's type
        // while this method controls the adding.
        View root = inflater.inflate(R.layout.social_profile_matches_fragment, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing child throws while root already sits in parent.
        return bind(root);
    }

    @NonNull
    public static SocialProfileMatchesFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out with its id.
        int id;
        // A break is the only way out of the block other than the return, so falling past it
        // always means a lookup returned null.
        missingId: {
            // Lookup order fixes the reported id: if the card container and the recycler view are
            // both absent, the message names content_card_view, which is checked first.
            id = R.id.content_card_view;
            RelativeLayout contentCardView = rootView.findViewById(id);
            if (contentCardView == null) {
                break missingId;
            }

            id = R.id.profile_matches_loading_match_view;
            View profileMatchesLoadingMatchView = rootView.findViewById(id);
            if (profileMatchesLoadingMatchView == null) {
                break missingId;
            }

            id = R.id.social_profile_matches_empty_card_view_container;
            FrameLayout socialProfileMatchesEmptyCardViewContainer = rootView.findViewById(id);
            if (socialProfileMatchesEmptyCardViewContainer == null) {
                break missingId;
            }

            id = R.id.social_profile_matches_empty_cell_match_action_view;
            LinearLayout socialProfileMatchesEmptyCellMatchActionView = rootView.findViewById(id);
            if (socialProfileMatchesEmptyCellMatchActionView == null) {
                break missingId;
            }

            id = R.id.social_profile_matches_empty_cell_match_title_text_view;
            TextView socialProfileMatchesEmptyCellMatchTitleTextView = rootView.findViewById(id);
            if (socialProfileMatchesEmptyCellMatchTitleTextView == null) {
                break missingId;
            }

            id = R.id.social_profile_matches_empty_matches_view;
            RelativeLayout socialProfileMatchesEmptyMatchesView = rootView.findViewById(id);
            if (socialProfileMatchesEmptyMatchesView == null) {
                break missingId;
            }

            // Example: if only this id is missing, the six earlier lookups succeed, id then holds
            // R.id.social_profile_matches_loaded_matches_recycler_view, and the break skips the
            // last four.
            id = R.id.social_profile_matches_loaded_matches_recycler_view;
            RecyclerView socialProfileMatchesLoadedMatchesRecyclerView = rootView.findViewById(id);
            if (socialProfileMatchesLoadedMatchesRecyclerView == null) {
                break missingId;
            }

            id = R.id.social_profile_matches_loading_card_view_container;
            RelativeLayout socialProfileMatchesLoadingCardViewContainer = rootView.findViewById(id);
            if (socialProfileMatchesLoadingCardViewContainer == null) {
                break missingId;
            }

            id = R.id.social_profile_matches_loading_matches_view;
            GardatorShimmerFrameLayout socialProfileMatchesLoadingMatchesView = rootView.findViewById(id);
            if (socialProfileMatchesLoadingMatchesView == null) {
                break missingId;
            }

            id = R.id.social_profile_matches_see_all_matches_button;
            TextView socialProfileMatchesSeeAllMatchesButton = rootView.findViewById(id);
            if (socialProfileMatchesSeeAllMatchesButton == null) {
                break missingId;
            }

            id = R.id.social_profile_matches_title_text_view;
            TextView socialProfileMatchesTitleTextView = rootView.findViewById(id);
            if (socialProfileMatchesTitleTextView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new SocialProfileMatchesFragmentBinding((ConstraintLayout) rootView, contentCardView, profileMatchesLoadingMatchView, socialProfileMatchesEmptyCardViewContainer, socialProfileMatchesEmptyCellMatchActionView, socialProfileMatchesEmptyCellMatchTitleTextView, socialProfileMatchesEmptyMatchesView, socialProfileMatchesLoadedMatchesRecyclerView, socialProfileMatchesLoadingCardViewContainer, socialProfileMatchesLoadingMatchesView, socialProfileMatchesSeeAllMatchesButton, socialProfileMatchesTitleTextView);
        }
        // getResourceName turns the failed numeric id back into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null means callers never get a binding with unset
        // fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the level screen's layout: the root LinearLayout plus twenty-three named
 * child views, so callers need no repeated lookups. inflate builds the view tree from the layout
 * resource and then passes it to bind. bind finds each child by id in a fixed order and only then
 * calls the private constructor, so every instance holds all fields non-null. If any child is
 * absent, bind stops at the first one missing and throws a NullPointerException that names that
 * id. The references are fixed once built, while the views they point to belong to the tree held
 * by whoever owns the root.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.gardator.modules.social.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;

/**
 * Its only constructor is private, so instances come only from inflate or bind, and generic
 * ViewBinding code reaches the tree through getRoot.
 */
public final class SocialProfileLevelFragmentBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot; it is the same object passed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout profileLoadingLevelAccuracyMarker;

    @NonNull
    public final RelativeLayout socialProfileLevelAccuracyContainer;

    @NonNull
    public final TextView socialProfileLevelAccuracyLabel;

    @NonNull
    public final RelativeLayout socialProfileLevelAccuracyMarker;

    @NonNull
    public final ImageView socialProfileLevelAccuracyMarkerBubble;

    /**
     * Typed as the charting library's LineChart, so the layout must place that class at this id,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LineChart socialProfileLevelChart;

    /**
     * Held as a plain View, so any view class at this id passes bind, but callers get only View
     * methods without a cast.
     */
    @NonNull
    public final View socialProfileLevelChartButton;

    @NonNull
    public final FrameLayout socialProfileLevelChartContainer;

    @NonNull
    public final ImageView socialProfileLevelDiffIcon;

    @NonNull
    public final TextView socialProfileLevelDiffLabel;

    @NonNull
    public final FrameLayout socialProfileLevelEmptyActionContainer;

    @NonNull
    public final ImageView socialProfileLevelEmptyActionIcon;

    @NonNull
    public final LinearLayout socialProfileLevelEmptyView;

    @NonNull
    public final TextView socialProfileLevelHistoryAmountLabel;

    @NonNull
    public final LinearLayout socialProfileLevelHistoryContainer;

    @NonNull
    public final ImageView socialProfileLevelInfoImageView;

    @NonNull
    public final LinearLayout socialProfileLevelLoadedView;

    /**
     * Typed as the shimmer component class; the same ClassCastException rule applies if the layout
     * puts another type here.
     */
    @NonNull
    public final GardatorShimmerFrameLayout socialProfileLevelLoadingView;

    @NonNull
    public final TextView socialProfileLevelTitle;

    @NonNull
    public final TextView socialProfileLevelValueLabel;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final ImageButton toolbarBackButton;

    @NonNull
    public final TextView toolbarTitleTextView;

    /**
     * Stores references and checks nothing itself; it relies on bind having rejected every null,
     * which is why it stays private.
     */
    private SocialProfileLevelFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout profileLoadingLevelAccuracyMarker, @NonNull RelativeLayout socialProfileLevelAccuracyContainer, @NonNull TextView socialProfileLevelAccuracyLabel, @NonNull RelativeLayout socialProfileLevelAccuracyMarker, @NonNull ImageView socialProfileLevelAccuracyMarkerBubble, @NonNull LineChart socialProfileLevelChart, @NonNull View socialProfileLevelChartButton, @NonNull FrameLayout socialProfileLevelChartContainer, @NonNull ImageView socialProfileLevelDiffIcon, @NonNull TextView socialProfileLevelDiffLabel, @NonNull FrameLayout socialProfileLevelEmptyActionContainer, @NonNull ImageView socialProfileLevelEmptyActionIcon, @NonNull LinearLayout socialProfileLevelEmptyView, @NonNull TextView socialProfileLevelHistoryAmountLabel, @NonNull LinearLayout socialProfileLevelHistoryContainer, @NonNull ImageView socialProfileLevelInfoImageView, @NonNull LinearLayout socialProfileLevelLoadedView, @NonNull GardatorShimmerFrameLayout socialProfileLevelLoadingView, @NonNull TextView socialProfileLevelTitle, @NonNull TextView socialProfileLevelValueLabel, @NonNull RelativeLayout toolbar, @NonNull ImageButton toolbarBackButton, @NonNull TextView toolbarTitleTextView) {
        this.rootView = rootView;
        this.profileLoadingLevelAccuracyMarker = profileLoadingLevelAccuracyMarker;
        this.socialProfileLevelAccuracyContainer = socialProfileLevelAccuracyContainer;
        this.socialProfileLevelAccuracyLabel = socialProfileLevelAccuracyLabel;
        this.socialProfileLevelAccuracyMarker = socialProfileLevelAccuracyMarker;
        this.socialProfileLevelAccuracyMarkerBubble = socialProfileLevelAccuracyMarkerBubble;
        this.socialProfileLevelChart = socialProfileLevelChart;
        this.socialProfileLevelChartButton = socialProfileLevelChartButton;
        this.socialProfileLevelChartContainer = socialProfileLevelChartContainer;
        this.socialProfileLevelDiffIcon = socialProfileLevelDiffIcon;
        this.socialProfileLevelDiffLabel = socialProfileLevelDiffLabel;
        this.socialProfileLevelEmptyActionContainer = socialProfileLevelEmptyActionContainer;
        this.socialProfileLevelEmptyActionIcon = socialProfileLevelEmptyActionIcon;
        this.socialProfileLevelEmptyView = socialProfileLevelEmptyView;
        this.socialProfileLevelHistoryAmountLabel = socialProfileLevelHistoryAmountLabel;
        this.socialProfileLevelHistoryContainer = socialProfileLevelHistoryContainer;
        this.socialProfileLevelInfoImageView = socialProfileLevelInfoImageView;
        this.socialProfileLevelLoadedView = socialProfileLevelLoadedView;
        this.socialProfileLevelLoadingView = socialProfileLevelLoadingView;
        this.socialProfileLevelTitle = socialProfileLevelTitle;
        this.socialProfileLevelValueLabel = socialProfileLevelValueLabel;
        this.toolbar = toolbar;
        this.toolbarBackButton = toolbarBackButton;
        this.toolbarTitleTextView = toolbarTitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the very object given to bind, so adding it to a container elsewhere moves the
        // whole bound tree with it.
        return rootView;
    }

    @NonNull
    public static SocialProfileLevelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no matching LayoutParams until the
        // view is added to some container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SocialProfileLevelFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater build LayoutParams of
        // parent's type, yet leaves the adding to the next step.
        View root = inflater.inflate(R.layout.social_profile_level_fragment, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly; a
        // null parent here throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child is missing the exception is thrown while root
        // is already inside parent.
        return bind(root);
    }

    @NonNull
    public static SocialProfileLevelFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out with its id.
        int id;
        // The block can only end through its return, so the code after it runs only after a break,
        // with id still holding the lookup that failed.
        missingId: {
            // The order of these lookups decides which id the error names: if the chart and the
            // toolbar are both absent but every earlier id is present, the message names the
            // chart.
            id = R.id.profile_loading_level_accuracy_marker;
            LinearLayout profileLoadingLevelAccuracyMarker = rootView.findViewById(id);
            if (profileLoadingLevelAccuracyMarker == null) {
                break missingId;
            }

            id = R.id.social_profile_level_accuracy_container;
            RelativeLayout socialProfileLevelAccuracyContainer = rootView.findViewById(id);
            if (socialProfileLevelAccuracyContainer == null) {
                break missingId;
            }

            id = R.id.social_profile_level_accuracy_label;
            TextView socialProfileLevelAccuracyLabel = rootView.findViewById(id);
            if (socialProfileLevelAccuracyLabel == null) {
                break missingId;
            }

            id = R.id.social_profile_level_accuracy_marker;
            RelativeLayout socialProfileLevelAccuracyMarker = rootView.findViewById(id);
            if (socialProfileLevelAccuracyMarker == null) {
                break missingId;
            }

            id = R.id.social_profile_level_accuracy_marker_bubble;
            ImageView socialProfileLevelAccuracyMarkerBubble = rootView.findViewById(id);
            if (socialProfileLevelAccuracyMarkerBubble == null) {
                break missingId;
            }

            // Example: a layout without this id leaves id set to R.id.social_profile_level_chart;
            // the break skips all later lookups, and the message ends with that id's resource
            // name.
            id = R.id.social_profile_level_chart;
            LineChart socialProfileLevelChart = rootView.findViewById(id);
            if (socialProfileLevelChart == null) {
                break missingId;
            }

            id = R.id.social_profile_level_chart_button;
            View socialProfileLevelChartButton = rootView.findViewById(id);
            if (socialProfileLevelChartButton == null) {
                break missingId;
            }

            id = R.id.social_profile_level_chart_container;
            FrameLayout socialProfileLevelChartContainer = rootView.findViewById(id);
            if (socialProfileLevelChartContainer == null) {
                break missingId;
            }

            id = R.id.social_profile_level_diff_icon;
            ImageView socialProfileLevelDiffIcon = rootView.findViewById(id);
            if (socialProfileLevelDiffIcon == null) {
                break missingId;
            }

            id = R.id.social_profile_level_diff_label;
            TextView socialProfileLevelDiffLabel = rootView.findViewById(id);
            if (socialProfileLevelDiffLabel == null) {
                break missingId;
            }

            id = R.id.social_profile_level_empty_action_container;
            FrameLayout socialProfileLevelEmptyActionContainer = rootView.findViewById(id);
            if (socialProfileLevelEmptyActionContainer == null) {
                break missingId;
            }

            id = R.id.social_profile_level_empty_action_icon;
            ImageView socialProfileLevelEmptyActionIcon = rootView.findViewById(id);
            if (socialProfileLevelEmptyActionIcon == null) {
                break missingId;
            }

            id = R.id.social_profile_level_empty_view;
            LinearLayout socialProfileLevelEmptyView = rootView.findViewById(id);
            if (socialProfileLevelEmptyView == null) {
                break missingId;
            }

            id = R.id.social_profile_level_history_amount_label;
            TextView socialProfileLevelHistoryAmountLabel = rootView.findViewById(id);
            if (socialProfileLevelHistoryAmountLabel == null) {
                break missingId;
            }

            id = R.id.social_profile_level_history_container;
            LinearLayout socialProfileLevelHistoryContainer = rootView.findViewById(id);
            if (socialProfileLevelHistoryContainer == null) {
                break missingId;
            }

            id = R.id.social_profile_level_info_image_view;
            ImageView socialProfileLevelInfoImageView = rootView.findViewById(id);
            if (socialProfileLevelInfoImageView == null) {
                break missingId;
            }

            id = R.id.social_profile_level_loaded_view;
            LinearLayout socialProfileLevelLoadedView = rootView.findViewById(id);
            if (socialProfileLevelLoadedView == null) {
                break missingId;
            }

            id = R.id.social_profile_level_loading_view;
            GardatorShimmerFrameLayout socialProfileLevelLoadingView = rootView.findViewById(id);
            if (socialProfileLevelLoadingView == null) {
                break missingId;
            }

            id = R.id.social_profile_level_title;
            TextView socialProfileLevelTitle = rootView.findViewById(id);
            if (socialProfileLevelTitle == null) {
                break missingId;
            }

            id = R.id.social_profile_level_value_label;
            TextView socialProfileLevelValueLabel = rootView.findViewById(id);
            if (socialProfileLevelValueLabel == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_back_button;
            ImageButton toolbarBackButton = rootView.findViewById(id);
            if (toolbarBackButton == null) {
                break missingId;
            }

            // The mixed case in toolbar_title_textView matches the resource name as written, since
            // R.id field names mirror resource names exactly.
            id = R.id.toolbar_title_textView;
            TextView toolbarTitleTextView = rootView.findViewById(id);
            if (toolbarTitleTextView == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups are non-null; the cast still throws
            // ClassCastException if the root is not a LinearLayout, even though every child was
            // found.
            return new SocialProfileLevelFragmentBinding((LinearLayout) rootView, profileLoadingLevelAccuracyMarker, socialProfileLevelAccuracyContainer, socialProfileLevelAccuracyLabel, socialProfileLevelAccuracyMarker, socialProfileLevelAccuracyMarkerBubble, socialProfileLevelChart, socialProfileLevelChartButton, socialProfileLevelChartContainer, socialProfileLevelDiffIcon, socialProfileLevelDiffLabel, socialProfileLevelEmptyActionContainer, socialProfileLevelEmptyActionIcon, socialProfileLevelEmptyView, socialProfileLevelHistoryAmountLabel, socialProfileLevelHistoryContainer, socialProfileLevelInfoImageView, socialProfileLevelLoadedView, socialProfileLevelLoadingView, socialProfileLevelTitle, socialProfileLevelValueLabel, toolbar, toolbarBackButton, toolbarTitleTextView);
        }
        // getResourceName yields the package:type/entry form, for example one ending in
        // id/social_profile_level_title, which makes the message point at the exact layout id.
        String missingId = rootView.getResources().getResourceName(id);
        // A mismatch between layout and binding is reported as an exception rather than as null,
        // so callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the rankings fragment layout: the title, the container, the
 * shimmer loading view and the horizontally scrolling loaded view. Both inflate overloads end in
 * bind, which resolves every child once and either returns a fully populated instance or throws,
 * so no binding with a null field is ever built.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;

public final class SocialProfileRankingsFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the interface's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout profileRankingsContainerView;

  @NonNull
  public final HorizontalScrollView profileRankingsLoadedView;

  @NonNull
  public final GardatorShimmerFrameLayout profileRankingsLoadingView;

  @NonNull
  public final TextView profileRankingsTitleLabel;

  private SocialProfileRankingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout profileRankingsContainerView,
      @NonNull HorizontalScrollView profileRankingsLoadedView,
      @NonNull GardatorShimmerFrameLayout profileRankingsLoadingView,
      @NonNull TextView profileRankingsTitleLabel) {
    this.rootView = rootView;
    this.profileRankingsContainerView = profileRankingsContainerView;
    this.profileRankingsLoadedView = profileRankingsLoadedView;
    this.profileRankingsLoadingView = profileRankingsLoadingView;
    this.profileRankingsTitleLabel = profileRankingsTitleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialProfileRankingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialProfileRankingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is deferred, so the inflater can still build layout
    // params from it; attaching here as well would make the addView below fail on a view that
    // already has a parent.
    View root = inflater.inflate(R.layout.social_profile_rankings_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialProfileRankingsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.profile_rankings_container_view;
      LinearLayout profileRankingsContainerView = rootView.findViewById(id);
      if (profileRankingsContainerView == null) {
        break missingId;
      }

      id = R.id.profile_rankings_loaded_view;
      HorizontalScrollView profileRankingsLoadedView = rootView.findViewById(id);
      if (profileRankingsLoadedView == null) {
        break missingId;
      }

      id = R.id.profile_rankings_loading_view;
      GardatorShimmerFrameLayout profileRankingsLoadingView = rootView.findViewById(id);
      if (profileRankingsLoadingView == null) {
        break missingId;
      }

      id = R.id.profile_rankings_title_label;
      TextView profileRankingsTitleLabel = rootView.findViewById(id);
      if (profileRankingsTitleLabel == null) {
        break missingId;
      }

      // The cast needs the layout's top-level view to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new SocialProfileRankingsFragmentBinding((LinearLayout) rootView,
          profileRankingsContainerView, profileRankingsLoadedView, profileRankingsLoadingView,
          profileRankingsTitleLabel);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

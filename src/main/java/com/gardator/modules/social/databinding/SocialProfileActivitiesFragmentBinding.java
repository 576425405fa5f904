/*
 * Binds the profile activities layout, whose root is a NestedScrollView, and exposes a recycler
 * view and a selector view. bind looks up the recycler view first, then the selector, and builds
 * the binding only when both are found under the root. A null result stops the search and throws
 * with the missing id's resource name. inflate builds the tree from the layout and routes it
 * through bind, attaching it to the parent only on request.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;
import com.synedor.components.dropdown.GardatorSelector;

public final class SocialProfileActivitiesFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView fragmentsRecyclerView;

  @NonNull
  public final GardatorSelector socialProfileSportDropdown;

  private SocialProfileActivitiesFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView fragmentsRecyclerView,
      @NonNull GardatorSelector socialProfileSportDropdown) {
    this.rootView = rootView;
    this.fragmentsRecyclerView = fragmentsRecyclerView;
    this.socialProfileSportDropdown = socialProfileSportDropdown;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialProfileActivitiesFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes that depend on a parent are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialProfileActivitiesFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.social_profile_activities_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialProfileActivitiesFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.fragments_recycler_view;
      RecyclerView fragmentsRecyclerView = rootView.findViewById(id);
      if (fragmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.social_profile_sport_dropdown;
      // If a view under this id is not the selector type, this assignment throws
      // ClassCastException.
      GardatorSelector socialProfileSportDropdown = rootView.findViewById(id);
      if (socialProfileSportDropdown == null) {
        break missingId;
      }

      // getRoot later returns this same NestedScrollView, cast from rootView.
      return new SocialProfileActivitiesFragmentBinding((NestedScrollView) rootView,
          fragmentsRecyclerView, socialProfileSportDropdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

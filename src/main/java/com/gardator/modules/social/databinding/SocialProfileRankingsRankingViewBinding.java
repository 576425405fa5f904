/*
 * Gives typed access to every view of the ranking view layout: a card container, the position,
 * name, points and points unit labels, an empty view with its icon and action label, and the
 * ranking view itself. bind looks up all nine children in a fixed order and builds the instance
 * only once each is found, so every public field is non-null. Both inflate overloads create the
 * view tree from the layout and then hand it to bind, which makes bind the one place that checks
 * the layout.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;

public final class SocialProfileRankingsRankingViewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is narrowed to RelativeLayout from
   * the interface's View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final TextView profileRankingsRankingEmptyActionLabel;

  @NonNull
  public final ImageView profileRankingsRankingEmptyIcon;

  @NonNull
  public final RelativeLayout profileRankingsRankingEmptyView;

  @NonNull
  public final TextView profileRankingsRankingNameLabel;

  @NonNull
  public final TextView profileRankingsRankingPointsLabel;

  @NonNull
  public final TextView profileRankingsRankingPointsUnitLabel;

  @NonNull
  public final TextView profileRankingsRankingPositionLabel;

  @NonNull
  public final RelativeLayout profileRankingsRankingView;

  private SocialProfileRankingsRankingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer,
      @NonNull TextView profileRankingsRankingEmptyActionLabel,
      @NonNull ImageView profileRankingsRankingEmptyIcon,
      @NonNull RelativeLayout profileRankingsRankingEmptyView,
      @NonNull TextView profileRankingsRankingNameLabel,
      @NonNull TextView profileRankingsRankingPointsLabel,
      @NonNull TextView profileRankingsRankingPointsUnitLabel,
      @NonNull TextView profileRankingsRankingPositionLabel,
      @NonNull RelativeLayout profileRankingsRankingView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.profileRankingsRankingEmptyActionLabel = profileRankingsRankingEmptyActionLabel;
    this.profileRankingsRankingEmptyIcon = profileRankingsRankingEmptyIcon;
    this.profileRankingsRankingEmptyView = profileRankingsRankingEmptyView;
    this.profileRankingsRankingNameLabel = profileRankingsRankingNameLabel;
    this.profileRankingsRankingPointsLabel = profileRankingsRankingPointsLabel;
    this.profileRankingsRankingPointsUnitLabel = profileRankingsRankingPointsUnitLabel;
    this.profileRankingsRankingPositionLabel = profileRankingsRankingPositionLabel;
    this.profileRankingsRankingView = profileRankingsRankingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialProfileRankingsRankingViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialProfileRankingsRankingViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the addView below, while the parent still lets the inflater
    // create layout params for the root; attaching during inflation too would make addView fail
    // because the view would already have a parent.
    View root = inflater.inflate(R.layout.social_profile_rankings_ranking_view, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialProfileRankingsRankingViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several children are absent, because
      // the first missing one in this sequence wins; if the points label and the position label
      // are both gone, the message names the points label.
      id = R.id.card_view_container;
      FrameLayout cardViewContainer = rootView.findViewById(id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.profile_rankings_ranking_empty_action_label;
      TextView profileRankingsRankingEmptyActionLabel = rootView.findViewById(id);
      if (profileRankingsRankingEmptyActionLabel == null) {
        break missingId;
      }

      id = R.id.profile_rankings_ranking_empty_icon;
      ImageView profileRankingsRankingEmptyIcon = rootView.findViewById(id);
      if (profileRankingsRankingEmptyIcon == null) {
        break missingId;
      }

      id = R.id.profile_rankings_ranking_empty_view;
      RelativeLayout profileRankingsRankingEmptyView = rootView.findViewById(id);
      if (profileRankingsRankingEmptyView == null) {
        break missingId;
      }

      id = R.id.profile_rankings_ranking_name_label;
      TextView profileRankingsRankingNameLabel = rootView.findViewById(id);
      if (profileRankingsRankingNameLabel == null) {
        break missingId;
      }

      id = R.id.profile_rankings_ranking_points_label;
      TextView profileRankingsRankingPointsLabel = rootView.findViewById(id);
      if (profileRankingsRankingPointsLabel == null) {
        break missingId;
      }

      id = R.id.profile_rankings_ranking_points_unit_label;
      TextView profileRankingsRankingPointsUnitLabel = rootView.findViewById(id);
      if (profileRankingsRankingPointsUnitLabel == null) {
        break missingId;
      }

      id = R.id.profile_rankings_ranking_position_label;
      TextView profileRankingsRankingPositionLabel = rootView.findViewById(id);
      if (profileRankingsRankingPositionLabel == null) {
        break missingId;
      }

      id = R.id.profile_rankings_ranking_view;
      RelativeLayout profileRankingsRankingView = rootView.findViewById(id);
      if (profileRankingsRankingView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type fails here with
      // ClassCastException, even after all nine lookups succeeded.
      return new SocialProfileRankingsRankingViewBinding((RelativeLayout) rootView, cardViewContainer,
          profileRankingsRankingEmptyActionLabel, profileRankingsRankingEmptyIcon,
          profileRankingsRankingEmptyView, profileRankingsRankingNameLabel,
          profileRankingsRankingPointsLabel, profileRankingsRankingPointsUnitLabel,
          profileRankingsRankingPositionLabel, profileRankingsRankingView);
    }
    // Only reached via break missingId, so id holds the failed lookup; getResourceName gives the
    // full package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the league_group_cell_view layout: two cards, a RecyclerView and a name label under a
 * ConstraintLayout root. Inflation always passes through bind, which checks that each child exists
 * before it builds the private constructor's arguments. A missing child ends in a
 * NullPointerException that names its resource, so an instance never holds a null view.
 */
package com.gardator.modules.league.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.league.R;

public final class LeagueGroupCellViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both cards are required by bind but only exposed here; nothing in this class changes their
   * visibility.
   */
  @NonNull
  public final CardView leagueGroupEmptyView;

  @NonNull
  public final CardView leagueGroupLoadingView;

  @NonNull
  public final RecyclerView leagueGroupMatchesRecyclerview;

  @NonNull
  public final TextView leagueGroupNameLabel;

  private LeagueGroupCellViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView leagueGroupEmptyView, @NonNull CardView leagueGroupLoadingView,
      @NonNull RecyclerView leagueGroupMatchesRecyclerview,
      @NonNull TextView leagueGroupNameLabel) {
    this.rootView = rootView;
    this.leagueGroupEmptyView = leagueGroupEmptyView;
    this.leagueGroupLoadingView = leagueGroupLoadingView;
    this.leagueGroupMatchesRecyclerview = leagueGroupMatchesRecyclerview;
    this.leagueGroupNameLabel = leagueGroupNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueGroupCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeagueGroupCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters, because inflation never attaches. When
    // attachToParent is true, the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.league_group_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueGroupCellViewBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so a break reports the first missing child. For
    // example, if both cards are found but the RecyclerView is not, the message carries
    // league_group_matches_recyclerview's resource name and the label is never searched.
    int id;
    missingId: {
      id = R.id.league_group_empty_view;
      CardView leagueGroupEmptyView = rootView.findViewById(id);
      if (leagueGroupEmptyView == null) {
        break missingId;
      }

      id = R.id.league_group_loading_view;
      CardView leagueGroupLoadingView = rootView.findViewById(id);
      if (leagueGroupLoadingView == null) {
        break missingId;
      }

      id = R.id.league_group_matches_recyclerview;
      RecyclerView leagueGroupMatchesRecyclerview = rootView.findViewById(id);
      if (leagueGroupMatchesRecyclerview == null) {
        break missingId;
      }

      id = R.id.league_group_name_label;
      TextView leagueGroupNameLabel = rootView.findViewById(id);
      if (leagueGroupNameLabel == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new LeagueGroupCellViewBinding((ConstraintLayout) rootView, leagueGroupEmptyView,
          leagueGroupLoadingView, leagueGroupMatchesRecyclerview, leagueGroupNameLabel);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

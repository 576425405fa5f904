/*
 * Binds match_detail_status_join_request_view: a ConstraintLayout root with a counter TextView, an
 * icon ImageView, a players LinearLayout container and a status TextView. inflate creates the tree
 * and passes it to bind, which checks the four ids in field order under the root and builds the
 * binding only when all are present; otherwise it throws NullPointerException naming the first
 * missing id. Fields are final and set once in the private constructor, so a binding keeps
 * referring to the same four views.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchDetailStatusJoinRequestViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView matchDetailStatusJoinRequestViewCounter;

  @NonNull
  public final ImageView matchDetailStatusJoinRequestViewIconImageView;

  /**
   * A container typed as LinearLayout, so callers can add or remove child views on it directly.
   */
  @NonNull
  public final LinearLayout matchDetailStatusJoinRequestViewPlayersContainer;

  @NonNull
  public final TextView matchDetailStatusJoinRequestViewStatusLabel;

  private MatchDetailStatusJoinRequestViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView matchDetailStatusJoinRequestViewCounter,
      @NonNull ImageView matchDetailStatusJoinRequestViewIconImageView,
      @NonNull LinearLayout matchDetailStatusJoinRequestViewPlayersContainer,
      @NonNull TextView matchDetailStatusJoinRequestViewStatusLabel) {
    this.rootView = rootView;
    this.matchDetailStatusJoinRequestViewCounter = matchDetailStatusJoinRequestViewCounter;
    this.matchDetailStatusJoinRequestViewIconImageView = matchDetailStatusJoinRequestViewIconImageView;
    this.matchDetailStatusJoinRequestViewPlayersContainer = matchDetailStatusJoinRequestViewPlayersContainer;
    this.matchDetailStatusJoinRequestViewStatusLabel = matchDetailStatusJoinRequestViewStatusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchDetailStatusJoinRequestViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root is returned detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchDetailStatusJoinRequestViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the inflated root, not parent; attachment, when
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.match_detail_status_join_request_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchDetailStatusJoinRequestViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.match_detail_status_join_request_view_counter;
      // The variable's type fixes the cast inside findChildViewById, so a view of another class
      // under this id throws ClassCastException rather than being reported missing.
      TextView matchDetailStatusJoinRequestViewCounter = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailStatusJoinRequestViewCounter == null) {
        break missingId;
      }

      id = R.id.match_detail_status_join_request_view_iconImageView;
      ImageView matchDetailStatusJoinRequestViewIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailStatusJoinRequestViewIconImageView == null) {
        break missingId;
      }

      id = R.id.match_detail_status_join_request_view_playersContainer;
      LinearLayout matchDetailStatusJoinRequestViewPlayersContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailStatusJoinRequestViewPlayersContainer == null) {
        break missingId;
      }

      id = R.id.match_detail_status_join_request_view_statusLabel;
      TextView matchDetailStatusJoinRequestViewStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailStatusJoinRequestViewStatusLabel == null) {
        break missingId;
      }

      // Cast to ConstraintLayout; bind given a root of another class fails here, after the
      // children were found.
      return new MatchDetailStatusJoinRequestViewBinding((ConstraintLayout) rootView,
          matchDetailStatusJoinRequestViewCounter, matchDetailStatusJoinRequestViewIconImageView,
          matchDetailStatusJoinRequestViewPlayersContainer,
          matchDetailStatusJoinRequestViewStatusLabel);
    }
    // If the counter and icon resolve but playersContainer does not, id is that container's id and
    // the status label is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

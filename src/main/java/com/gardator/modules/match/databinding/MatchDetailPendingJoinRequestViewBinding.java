/*
 * Binds match_detail_pending_join_request_view and exposes its widgets as public final fields: two
 * ImageButtons, two LinearLayout containers, four TextViews and a GardatorUserView. inflate turns
 * the layout into a view tree and sends it to bind; bind searches below the ConstraintLayout root
 * for each id in field order and calls the private constructor once all are present. Since only
 * bind reaches the constructor, a caller that holds a binding can use every field without null
 * checks, and each field keeps pointing at the same view for the binding's life.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.user.GardatorUserView;

/**
 * Binds match_detail_pending_join_request_view: a ConstraintLayout root and nine required
 * children, including a GardatorUserView. bind throws on the first absent child rather than
 * leaving a field null.
 */
public final class MatchDetailPendingJoinRequestViewBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout, so callers get the root's real type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton matchDetailPendingJoinRequestViewAcceptedButton;

  @NonNull
  public final LinearLayout matchDetailPendingJoinRequestViewButtonsContainer;

  @NonNull
  public final LinearLayout matchDetailPendingJoinRequestViewLabelsContainer;

  @NonNull
  public final TextView matchDetailPendingJoinRequestViewLevelLabel;

  @NonNull
  public final TextView matchDetailPendingJoinRequestViewNameLabel;

  /**
   * Held as GardatorUserView rather than View, so callers use it without a cast.
   */
  @NonNull
  public final GardatorUserView matchDetailPendingJoinRequestViewGardatorUserView;

  @NonNull
  public final ImageButton matchDetailPendingJoinRequestViewRejectedButton;

  @NonNull
  public final TextView matchDetailPendingJoinRequestViewVotesLabel;

  @NonNull
  public final TextView matchDetailPendingJoinRequestViewYourPendingRequestVotes;

  /**
   * Private, so bind is the only path to an instance; it relies on bind having checked every
   * argument and stores them as given.
   */
  private MatchDetailPendingJoinRequestViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton matchDetailPendingJoinRequestViewAcceptedButton,
      @NonNull LinearLayout matchDetailPendingJoinRequestViewButtonsContainer,
      @NonNull LinearLayout matchDetailPendingJoinRequestViewLabelsContainer,
      @NonNull TextView matchDetailPendingJoinRequestViewLevelLabel,
      @NonNull TextView matchDetailPendingJoinRequestViewNameLabel,
      @NonNull GardatorUserView matchDetailPendingJoinRequestViewGardatorUserView,
      @NonNull ImageButton matchDetailPendingJoinRequestViewRejectedButton,
      @NonNull TextView matchDetailPendingJoinRequestViewVotesLabel,
      @NonNull TextView matchDetailPendingJoinRequestViewYourPendingRequestVotes) {
    this.rootView = rootView;
    this.matchDetailPendingJoinRequestViewAcceptedButton = matchDetailPendingJoinRequestViewAcceptedButton;
    this.matchDetailPendingJoinRequestViewButtonsContainer = matchDetailPendingJoinRequestViewButtonsContainer;
    this.matchDetailPendingJoinRequestViewLabelsContainer = matchDetailPendingJoinRequestViewLabelsContainer;
    this.matchDetailPendingJoinRequestViewLevelLabel = matchDetailPendingJoinRequestViewLevelLabel;
    this.matchDetailPendingJoinRequestViewNameLabel = matchDetailPendingJoinRequestViewNameLabel;
    this.matchDetailPendingJoinRequestViewGardatorUserView = matchDetailPendingJoinRequestViewGardatorUserView;
    this.matchDetailPendingJoinRequestViewRejectedButton = matchDetailPendingJoinRequestViewRejectedButton;
    this.matchDetailPendingJoinRequestViewVotesLabel = matchDetailPendingJoinRequestViewVotesLabel;
    this.matchDetailPendingJoinRequestViewYourPendingRequestVotes = matchDetailPendingJoinRequestViewYourPendingRequestVotes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchDetailPendingJoinRequestViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root comes back detached and its layout_
    // attributes get no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchDetailPendingJoinRequestViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attachToParent is true: inflate would otherwise return parent, and
    // bind must receive the inflated ConstraintLayout itself.
    View root = inflater.inflate(R.layout.match_detail_pending_join_request_view, parent, false);
    if (attachToParent) {
      // Runs only when asked, and needs parent to be non-null then; the root ends up as parent's
      // last child.
      parent.addView(root);
    }
    // bind on a freshly inflated tree fails only if the layout resource lacks one of the ids.
    return bind(root);
  }

  /**
   * Accepts any View; a root that is not a ViewGroup has no children to search, so the first
   * lookup returns null and the error names accepted_button.
   */
  @NonNull
  public static MatchDetailPendingJoinRequestViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Checks go in field order; with both buttons missing, only accepted_button is reported,
      // since the break skips the rest.
      id = R.id.match_detail_pending_join_request_view_accepted_button;
      ImageButton matchDetailPendingJoinRequestViewAcceptedButton = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailPendingJoinRequestViewAcceptedButton == null) {
        break missingId;
      }

      id = R.id.match_detail_pending_join_request_view_buttons_container;
      // Containers are looked up like widgets; a child nested inside a container is still found,
      // as the search covers all descendants below the root.
      LinearLayout matchDetailPendingJoinRequestViewButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailPendingJoinRequestViewButtonsContainer == null) {
        break missingId;
      }

      id = R.id.match_detail_pending_join_request_view_labels_container;
      LinearLayout matchDetailPendingJoinRequestViewLabelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailPendingJoinRequestViewLabelsContainer == null) {
        break missingId;
      }

      id = R.id.match_detail_pending_join_request_view_levelLabel;
      TextView matchDetailPendingJoinRequestViewLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailPendingJoinRequestViewLevelLabel == null) {
        break missingId;
      }

      id = R.id.match_detail_pending_join_request_view_nameLabel;
      TextView matchDetailPendingJoinRequestViewNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailPendingJoinRequestViewNameLabel == null) {
        break missingId;
      }

      id = R.id.match_detail_pending_join_request_view_gardatorUserView;
      // The result is assigned to GardatorUserView, so a view of another class under this id
      // throws ClassCastException here rather than the missing-view message.
      GardatorUserView matchDetailPendingJoinRequestViewGardatorUserView = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailPendingJoinRequestViewGardatorUserView == null) {
        break missingId;
      }

      id = R.id.match_detail_pending_join_request_view_rejected_button;
      ImageButton matchDetailPendingJoinRequestViewRejectedButton = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailPendingJoinRequestViewRejectedButton == null) {
        break missingId;
      }

      id = R.id.match_detail_pending_join_request_view_votesLabel;
      TextView matchDetailPendingJoinRequestViewVotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailPendingJoinRequestViewVotesLabel == null) {
        break missingId;
      }

      // Last check; reaching the return means all nine lookups succeeded.
      id = R.id.match_detail_pending_join_request_view_your_pending_request_votes;
      TextView matchDetailPendingJoinRequestViewYourPendingRequestVotes = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailPendingJoinRequestViewYourPendingRequestVotes == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong class raises ClassCastException only
      // after all nine children were found.
      return new MatchDetailPendingJoinRequestViewBinding((ConstraintLayout) rootView,
          matchDetailPendingJoinRequestViewAcceptedButton,
          matchDetailPendingJoinRequestViewButtonsContainer,
          matchDetailPendingJoinRequestViewLabelsContainer,
          matchDetailPendingJoinRequestViewLevelLabel, matchDetailPendingJoinRequestViewNameLabel,
          matchDetailPendingJoinRequestViewGardatorUserView,
          matchDetailPendingJoinRequestViewRejectedButton,
          matchDetailPendingJoinRequestViewVotesLabel,
          matchDetailPendingJoinRequestViewYourPendingRequestVotes);
    }
    // id holds the last lookup tried; getResourceName expands it to the full package:id/entry
    // name, e.g. ending in id/match_detail_pending_join_request_view_votesLabel when the first
    // seven resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

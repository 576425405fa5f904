/*
 * Holds typed references to the views of a single player row: two text views and a
 * GardatorUserView, all under a RelativeLayout root. inflate creates the layout and passes its
 * root to bind, which finds the three children by ID in order and throws with the name of the
 * first one missing. The root serves as both rootView and tournamentDetailPlayerView, so both
 * fields point to one object.
 */
package com.gardator.modules.tournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tournament.R;
import com.synedor.components.user.GardatorUserView;

public final class TournamentDetailPlayerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tournamentDetailPlayerLevelTextView;

  @NonNull
  public final TextView tournamentDetailPlayerNameTextView;

  @NonNull
  public final GardatorUserView tournamentDetailPlayerUserView;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of searching for
   * it.
   */
  @NonNull
  public final RelativeLayout tournamentDetailPlayerView;

  private TournamentDetailPlayerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tournamentDetailPlayerLevelTextView,
      @NonNull TextView tournamentDetailPlayerNameTextView,
      @NonNull GardatorUserView tournamentDetailPlayerUserView,
      @NonNull RelativeLayout tournamentDetailPlayerView) {
    this.rootView = rootView;
    this.tournamentDetailPlayerLevelTextView = tournamentDetailPlayerLevelTextView;
    this.tournamentDetailPlayerNameTextView = tournamentDetailPlayerNameTextView;
    this.tournamentDetailPlayerUserView = tournamentDetailPlayerUserView;
    this.tournamentDetailPlayerView = tournamentDetailPlayerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TournamentDetailPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TournamentDetailPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attachToParent set to true needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.tournament_detail_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TournamentDetailPlayerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID being searched for,
    // which the code after the block reports.
    missingId: {
      id = R.id.tournament_detail_player_level_text_view;
      TextView tournamentDetailPlayerLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.tournament_detail_player_name_text_view;
      TextView tournamentDetailPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.tournament_detail_player_user_view;
      GardatorUserView tournamentDetailPlayerUserView = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailPlayerUserView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the search covers only views under the root.
      // A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout tournamentDetailPlayerView = (RelativeLayout) rootView;

      return new TournamentDetailPlayerViewBinding((RelativeLayout) rootView,
          tournamentDetailPlayerLevelTextView, tournamentDetailPlayerNameTextView,
          tournamentDetailPlayerUserView, tournamentDetailPlayerView);
    }
    // Converts the numeric ID into its resource name for the message. If two views are missing,
    // only the one checked first is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

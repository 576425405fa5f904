/*
 * Binds the tenant_detail_play_matches_players_cell layout, whose root is a LinearLayout, to three
 * required children: the number_of_players text and two nested LinearLayouts. inflate builds the
 * tree and always ends in bind. bind checks each id in turn and constructs the binding only when
 * all three are present. Otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailPlayMatchesPlayersCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView numberOfPlayers;

  @NonNull
  public final LinearLayout playersBubbleLinearLayout;

  @NonNull
  public final LinearLayout playersContainerView;

  /**
   * Private, so bind's checks are the only way to obtain an instance. All three arguments are
   * non-null by the time this runs.
   */
  private TenantDetailPlayMatchesPlayersCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView numberOfPlayers, @NonNull LinearLayout playersBubbleLinearLayout,
      @NonNull LinearLayout playersContainerView) {
    this.rootView = rootView;
    this.numberOfPlayers = numberOfPlayers;
    this.playersBubbleLinearLayout = playersBubbleLinearLayout;
    this.playersContainerView = playersContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is typed as LinearLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static TenantDetailPlayMatchesPlayersCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailPlayMatchesPlayersCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the parent only supplies layout params. The
    // optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.tenant_detail_play_matches_players_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailPlayMatchesPlayersCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in field order. Example: if number_of_players exists but
    // players_bubble_linear_layout does not, id is left at the bubble layout's id when the block
    // breaks, and players_container_view is never checked.
    missingId: {
      id = R.id.number_of_players;
      TextView numberOfPlayers = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPlayers == null) {
        break missingId;
      }

      id = R.id.players_bubble_linear_layout;
      LinearLayout playersBubbleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (playersBubbleLinearLayout == null) {
        break missingId;
      }

      id = R.id.players_container_view;
      LinearLayout playersContainerView = ViewBindings.findChildViewById(rootView, id);
      if (playersContainerView == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type, and that
      // happens only after all three children were found.
      return new TenantDetailPlayMatchesPlayersCellBinding((LinearLayout) rootView, numberOfPlayers,
          playersBubbleLinearLayout, playersContainerView);
    }
    // Converts the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

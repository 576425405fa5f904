/*
 * Holds references to a player row whose root is a RelativeLayout. Two player slots are exposed as
 * nested bindings, made by calling GardatorPlayerViewBinding.bind on each slot's container view.
 * bind looks up the views in a fixed order and throws a NullPointerException naming the first id
 * it cannot find. Each nested bind runs as soon as its container is found, in the middle of that
 * sequence.
 */
package com.gardator.modules.tournament.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tournament.R;
import com.synedor.databinding.GardatorPlayerViewBinding;

/**
 * Holds one player row. Its two player slots are kept as nested GardatorPlayerViewBinding
 * objects, not as raw views.
 */
public final class TournamentPlayerListCellBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final View separatorView;

  public final RelativeLayout infoLayout;

  public final LinearLayout playersLayout;

  /**
   * A nested binding for the slot's inner views, not a View itself.
   */
  public final GardatorPlayerViewBinding firstPlayer;

  public final CardView playerCard;

  public final TextView nameText;

  public final GardatorPlayerViewBinding secondPlayer;

  private TournamentPlayerListCellBinding(RelativeLayout rootView,
      View separatorView, RelativeLayout infoLayout,
      LinearLayout playersLayout, GardatorPlayerViewBinding firstPlayer,
      CardView playerCard, TextView nameText,
      GardatorPlayerViewBinding secondPlayer) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.infoLayout = infoLayout;
    this.playersLayout = playersLayout;
    this.firstPlayer = firstPlayer;
    this.playerCard = playerCard;
    this.nameText = nameText;
    this.secondPlayer = secondPlayer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TournamentPlayerListCellBinding bind(View rootView) {
    int id;
    missingId: {
      // separatorView comes from the shared divider id, which the list row layout also binds,
      // there as dividerView.
      id = R.id.divider;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.player_info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.player_players_layout;
      LinearLayout playersLayout = ViewBindings.findChildViewById(rootView, id);
      if (playersLayout == null) {
        break missingId;
      }

      // Only the container of the included player layout is found here. Its inner views are bound
      // by GardatorPlayerViewBinding.bind below.
      id = R.id.first_player;
      View firstPlayer = ViewBindings.findChildViewById(rootView, id);
      if (firstPlayer == null) {
        break missingId;
      }
      // This runs right after first_player is found and before player_card is searched, so the
      // first slot is bound even when a later id then turns out to be missing.
      GardatorPlayerViewBinding firstPlayerBinding = GardatorPlayerViewBinding.bind(firstPlayer);

      id = R.id.player_card;
      CardView playerCard = ViewBindings.findChildViewById(rootView, id);
      if (playerCard == null) {
        break missingId;
      }

      id = R.id.player_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The second slot's container follows the same steps as the first: a missing container
      // breaks out here, before its nested bind.
      id = R.id.second_player;
      View secondPlayer = ViewBindings.findChildViewById(rootView, id);
      if (secondPlayer == null) {
        break missingId;
      }
      GardatorPlayerViewBinding secondPlayerBinding = GardatorPlayerViewBinding.bind(secondPlayer);

      // The nested bindings, not the raw container views, go to the constructor, so callers reach
      // the slots only through firstPlayer and secondPlayer.
      return new TournamentPlayerListCellBinding((RelativeLayout) rootView, separatorView,
          infoLayout, playersLayout, firstPlayerBinding, playerCard, nameText,
          secondPlayerBinding);
    }
    // Reached only through a break, so id names the first missing container or view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

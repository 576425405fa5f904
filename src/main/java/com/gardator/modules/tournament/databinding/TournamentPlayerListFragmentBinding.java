/*
 * Holds typed references to five required views of a player list screen whose root is a
 * RelativeLayout: a content layout, a RecyclerView, a toolbar and two buttons. bind looks them up
 * in order and returns a binding only when all are found. Otherwise it reports the first missing
 * id by resource name in a NullPointerException.
 */
package com.gardator.modules.tournament.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tournament.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class TournamentPlayerListFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout contentLayout;

  public final RecyclerView playerList;

  public final GardatorToolbar toolbar;

  public final Button inviteButton;

  public final Button removeButton;

  private TournamentPlayerListFragmentBinding(RelativeLayout rootView,
      LinearLayout contentLayout, RecyclerView playerList,
      GardatorToolbar toolbar, Button inviteButton,
      Button removeButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.playerList = playerList;
    this.toolbar = toolbar;
    this.inviteButton = inviteButton;
    this.removeButton = removeButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: the root is a RelativeLayout, or the cast on the return line fails after all
   * lookups succeed.
   */
  public static TournamentPlayerListFragmentBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of this block with id naming that view. Example: if
    // player_list_invite_button is absent, id stays on it and player_list_remove_button is never
    // searched.
    missingId: {
      id = R.id.player_list_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Read from the shared recycler_view id, which the list screen also binds as its
      // RecyclerView.
      id = R.id.recycler_view;
      RecyclerView playerList = ViewBindings.findChildViewById(rootView, id);
      if (playerList == null) {
        break missingId;
      }

      // Under the shared toolbar id, this layout must put a GardatorToolbar.
      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.player_list_invite_button;
      Button inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.player_list_remove_button;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The argument order must match the constructor, which has two Button parameters in a row.
      return new TournamentPlayerListFragmentBinding((RelativeLayout) rootView, contentLayout,
          playerList, toolbar, inviteButton, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

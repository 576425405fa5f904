/*
 * Resolves the views of a team cell from a root view that has already been inflated, and holds
 * them in final fields. bind is the only way to build an instance. It looks up each required child
 * by id in a fixed order and wraps the two player sub-views in their own
 * GardatorPlayerViewBinding. It returns a binding only when every lookup succeeds; otherwise the
 * first missing id becomes a NullPointerException naming that resource.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.league.R;
import com.synedor.databinding.GardatorPlayerViewBinding;

public final class LeagueTeamCellViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout captainLayout;

  @NonNull
  public final View divider;

  /**
   * A nested binding rather than a view: the player's own child views are reached through this
   * object's fields.
   */
  @NonNull
  public final GardatorPlayerViewBinding firstPlayerBinding;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final LinearLayout playersLayout;

  @NonNull
  public final GardatorPlayerViewBinding secondPlayerBinding;

  /**
   * The constructor only stores its arguments, because all null checking happens in bind before it
   * is called.
   */
  private LeagueTeamCellViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameTextView, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout infoLayout, @NonNull GardatorPlayerViewBinding firstPlayerBinding,
      @NonNull CardView cardView, @NonNull LinearLayout playersLayout,
      @NonNull LinearLayout captainLayout, @NonNull GardatorPlayerViewBinding secondPlayerBinding,
      @NonNull View divider) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.firstPlayerBinding = firstPlayerBinding;
    this.cardView = cardView;
    this.playersLayout = playersLayout;
    this.captainLayout = captainLayout;
    this.secondPlayerBinding = secondPlayerBinding;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that was passed to bind, not contentLayout, which is a child of it.
    return rootView;
  }

  @NonNull
  public static LeagueTeamCellViewBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw below.
    missingId: {
      id = R.id.teamCellNameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.teamCellContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.teamCellInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.teamCellFirstPlayer;
      // Fetched as a plain View because only its subtree matters here; the typed children are
      // resolved by the nested bind call.
      View firstPlayer = ViewBindings.findChildViewById(rootView, id);
      if (firstPlayer == null) {
        break missingId;
      }
      // Bound right after its own null check, so if a later view turns out to be missing, this
      // nested binding is dropped with the rest.
      GardatorPlayerViewBinding firstPlayerBinding = GardatorPlayerViewBinding.bind(firstPlayer);

      id = R.id.teamCellCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.teamCellPlayersLayout;
      LinearLayout playersLayout = ViewBindings.findChildViewById(rootView, id);
      if (playersLayout == null) {
        break missingId;
      }

      id = R.id.teamCellCaptainLayout;
      LinearLayout captainLayout = ViewBindings.findChildViewById(rootView, id);
      if (captainLayout == null) {
        break missingId;
      }

      id = R.id.teamCellSecondPlayer;
      View secondPlayer = ViewBindings.findChildViewById(rootView, id);
      if (secondPlayer == null) {
        break missingId;
      }
      // Same as the first player: only the root is looked up here, and the rest is left to
      // GardatorPlayerViewBinding.
      GardatorPlayerViewBinding secondPlayerBinding = GardatorPlayerViewBinding.bind(secondPlayer);

      id = R.id.teamCellDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has passed, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException instead of the missing-view message.
      return new LeagueTeamCellViewBinding((ConstraintLayout) rootView, nameTextView, contentLayout,
          infoLayout, firstPlayerBinding, cardView, playersLayout, captainLayout, secondPlayerBinding,
          divider);
    }
    // getResourceName turns the int id into its full "package:id/name" form, so a missing divider
    // is reported with the name teamCellDivider rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one standings row rooted in a FrameLayout. bind first finds the rank, team and points
 * TextViews. It then finds the played, won, drawn, lost, goals-for, goals-against,
 * goal-difference, form and extra TextViews, each by a fixed id. The root itself is also stored as
 * frameLayout. A missing id stops the lookups and throws; otherwise all fourteen references go to
 * the private constructor.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.league.R;

public final class LeagueGroupStandingsCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView drawnText;

  @NonNull
  public final TextView extraText;

  /**
   * Same object as rootView: bind casts the root view itself and passes it twice, so a change made
   * through either field affects the same view.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView formText;

  @NonNull
  public final TextView goalDiffText;

  @NonNull
  public final TextView goalsAgainstText;

  @NonNull
  public final TextView goalsForText;

  @NonNull
  public final TextView lostText;

  @NonNull
  public final TextView playedText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView teamText;

  @NonNull
  public final TextView wonText;

  /**
   * Parameters are in alphabetical name order, not column order. Nearly all are TextView, so a
   * swapped argument in bind compiles and puts a value in the wrong column.
   */
  private LeagueGroupStandingsCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView drawnText, @NonNull TextView extraText, @NonNull FrameLayout frameLayout,
      @NonNull TextView formText, @NonNull TextView goalDiffText,
      @NonNull TextView goalsAgainstText, @NonNull TextView goalsForText,
      @NonNull TextView lostText, @NonNull TextView playedText, @NonNull TextView pointsText,
      @NonNull TextView rankText, @NonNull TextView teamText, @NonNull TextView wonText) {
    this.rootView = rootView;
    this.drawnText = drawnText;
    this.extraText = extraText;
    this.frameLayout = frameLayout;
    this.formText = formText;
    this.goalDiffText = goalDiffText;
    this.goalsAgainstText = goalsAgainstText;
    this.goalsForText = goalsForText;
    this.lostText = lostText;
    this.playedText = playedText;
    this.pointsText = pointsText;
    this.rankText = rankText;
    this.teamText = teamText;
    this.wonText = wonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueGroupStandingsCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first three lookups cover rank, team and points; if any of them is missing, bind
      // throws before the root is cast.
      id = R.id.b;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.c;
      TextView teamText = ViewBindings.findChildViewById(rootView, id);
      if (teamText == null) {
        break missingId;
      }

      id = R.id.d;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      // The root is cast here, midway through the lookups. A root that is not a FrameLayout
      // therefore fails with ClassCastException after rank, team and points were found, but before
      // the remaining columns are checked.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.A2;
      TextView playedText = ViewBindings.findChildViewById(rootView, id);
      if (playedText == null) {
        break missingId;
      }

      id = R.id.B2;
      TextView wonText = ViewBindings.findChildViewById(rootView, id);
      if (wonText == null) {
        break missingId;
      }

      id = R.id.C2;
      TextView drawnText = ViewBindings.findChildViewById(rootView, id);
      if (drawnText == null) {
        break missingId;
      }

      id = R.id.D2;
      TextView lostText = ViewBindings.findChildViewById(rootView, id);
      if (lostText == null) {
        break missingId;
      }

      id = R.id.E2;
      TextView goalsForText = ViewBindings.findChildViewById(rootView, id);
      if (goalsForText == null) {
        break missingId;
      }

      // The ids jump from R.id.E2 to R.id.J2 here; each lookup only needs its id to exist under
      // the root, not the ids to be adjacent.
      id = R.id.J2;
      TextView goalsAgainstText = ViewBindings.findChildViewById(rootView, id);
      if (goalsAgainstText == null) {
        break missingId;
      }

      id = R.id.K2;
      TextView goalDiffText = ViewBindings.findChildViewById(rootView, id);
      if (goalDiffText == null) {
        break missingId;
      }

      id = R.id.L2;
      TextView formText = ViewBindings.findChildViewById(rootView, id);
      if (formText == null) {
        break missingId;
      }

      id = R.id.Q2;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it already passed the earlier cast, so
      // this one cannot fail.
      return new LeagueGroupStandingsCellBinding((FrameLayout) rootView, drawnText, extraText,
          frameLayout, formText, goalDiffText, goalsAgainstText, goalsForText, lostText, playedText,
          pointsText, rankText, teamText, wonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

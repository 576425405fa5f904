/*
 * Binds a team cell whose root is a ConstraintLayout. bind looks up a name TextView and two
 * LinearLayouts, left and right, by id, and builds the binding only when all three exist. If one
 * is missing, bind throws a NullPointerException naming its resource id.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.league.R;

public final class LeagueGroupStandingsTeamCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * leftLayout and rightLayout share a type, so swapping them in bind's call would still compile
   * but bind each field to the other side's view.
   */
  private LeagueGroupStandingsTeamCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout leftLayout, @NonNull TextView nameText,
      @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.nameText = nameText;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueGroupStandingsTeamCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order name, left, right, which decides which missing view the error
    // reports when several are absent.
    missingId: {
      id = R.id.F2;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.G2;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.P2;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LeagueGroupStandingsTeamCellBinding((ConstraintLayout) rootView, leftLayout,
          nameText, rightLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds a ConstraintLayout root with a LinearLayout and a name TextView, all in final fields set
 * once by the private constructor.
 */
package com.gardator.modules.league.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LeagueDetailTeamViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final, so the references never change after construction; only the contents of the views can
   * change.
   */
  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView nameText;

  private LeagueDetailTeamViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout detailLayout, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

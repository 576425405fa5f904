/*
 * Wraps a ConstraintLayout root together with a nested GardatorPlayerViewBinding: callers reach
 * the inner views through playerBinding and the outer container through getRoot.
 */
package com.gardator.modules.league.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synedor.databinding.GardatorPlayerViewBinding;

public final class LeagueDetailPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding inside a binding; the nested views are reached through this object's own fields.
   */
  @NonNull
  public final GardatorPlayerViewBinding playerBinding;

  private LeagueDetailPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GardatorPlayerViewBinding playerBinding) {
    this.rootView = rootView;
    this.playerBinding = playerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

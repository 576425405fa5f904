/*
 * Holds only the root FrameLayout of a header layout, with no child view references, and returns
 * it from getRoot.
 */
package com.gardator.modules.tournament.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class TournamentPlayerListHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  private TournamentPlayerListHeaderBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}

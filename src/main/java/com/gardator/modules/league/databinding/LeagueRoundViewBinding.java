/*
 * Pairs a LinearLayout root with a single TextView, roundText, in final fields set once by the
 * private constructor.
 */
package com.gardator.modules.league.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LeagueRoundViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roundText;

  /**
   * Stores both references unchanged; getRoot returns the same LinearLayout given here.
   */
  private LeagueRoundViewBinding(@NonNull LinearLayout rootView, @NonNull TextView roundText) {
    this.rootView = rootView;
    this.roundText = roundText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

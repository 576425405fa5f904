/*
 * Pairs a LinearLayout root with a single TextView, matchdayText; both are final and set once by
 * the private constructor.
 */
package com.gardator.modules.league.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LeagueMatchdayViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Marked non-null only by annotation, which is not checked at runtime; the field holds whatever
   * the constructor received.
   */
  @NonNull
  public final TextView matchdayText;

  private LeagueMatchdayViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView matchdayText) {
    this.rootView = rootView;
    this.matchdayText = matchdayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

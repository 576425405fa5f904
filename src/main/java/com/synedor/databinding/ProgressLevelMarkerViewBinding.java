/*
 * Pairs a FrameLayout root with its levelText child; both references are final and fixed by the
 * private constructor.
 */
package com.synedor.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressLevelMarkerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView levelText;

  private ProgressLevelMarkerViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView levelText) {
    this.rootView = rootView;
    this.levelText = levelText;
  }

  /**
   * Returns the stored root, typed as FrameLayout rather than plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

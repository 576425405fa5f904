package com.synedor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synedor.components.chip.GardatorChip;

/**
 * Holds a FrameLayout root wrapping a GardatorChip. The references are final and set only by the
 * private constructor.
 */
public final class SelectableTagCollectionViewCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GardatorChip chip;

  private SelectableTagCollectionViewCellBinding(@NonNull FrameLayout rootView,
      @NonNull GardatorChip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

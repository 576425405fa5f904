/*
 * Wraps a FrameLayout as the root of a view binding that has no child view fields; getRoot()
 * returns it, and only the private constructor sets it.
 */
package com.gardator.mozart.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ComposeRecyclerViewCellLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComposeRecyclerViewCellLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

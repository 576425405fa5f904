/*
 * Holds a LinearLayout root and the FrameLayout fragmentContainer inside it, both marked non-null.
 * getRoot() returns the root typed as LinearLayout, and only the private constructor sets either
 * field.
 */
package com.gardator.mozart.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentContainerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

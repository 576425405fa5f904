/*
 * Holds a RelativeLayout root and one RelativeLayout child field, headerLayout, both set once by
 * the private constructor. getRoot returns the root already typed as RelativeLayout, so callers
 * need no cast.
 */
package com.gardator.modules.match.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatchPublicListHeaderInvisibleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  private MatchPublicListHeaderInvisibleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

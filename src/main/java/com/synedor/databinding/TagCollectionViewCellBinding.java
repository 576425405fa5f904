/*
 * Binds a FrameLayout root and its tagText view, stored once in final fields and read through
 * getRoot and the public field.
 */
package com.synedor.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TagCollectionViewCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tagText;

  private TagCollectionViewCellBinding(@NonNull FrameLayout rootView, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  /**
   * getRoot narrows the ViewBinding return type to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

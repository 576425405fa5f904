/*
 * Holds a LinearLayout root and a single TextView label for a dropdown view, with getRoot
 * returning that root.
 */
package com.gardator.modules.social.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SportDropdownViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView labelText;

  private SportDropdownViewBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText) {
    this.rootLayout = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}

/*
 * Holds a RelativeLayout root with a TextView child and a RelativeLayout child, storing all three
 * through its private constructor and returning the root from getRoot.
 */
package com.gardator.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ChatDetailUnknownCellBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView text;

  public final RelativeLayout layout;

  private ChatDetailUnknownCellBinding(RelativeLayout rootView, TextView text,
      RelativeLayout layout) {
    this.rootView = rootView;
    this.text = text;
    this.layout = layout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}

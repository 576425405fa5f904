/*
 * Holds a LinearLayout root plus a second LinearLayout, container, and the messageText view, each
 * set once in the private constructor.
 */
package com.synedor.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GardatorWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView messageText;

  /**
   * rootView and container share a type, so swapping these two arguments would still compile.
   */
  private GardatorWarningBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.container = container;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

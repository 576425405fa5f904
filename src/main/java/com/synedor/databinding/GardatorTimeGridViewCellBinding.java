/*
 * Holds a RelativeLayout root and its timeText child as final references set once by the private
 * constructor; getRoot hands back the root.
 */
package com.synedor.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GardatorTimeGridViewCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView timeText;

  /**
   * Both arguments are marked NonNull and stored without checks.
   */
  private GardatorTimeGridViewCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Pairs a RelativeLayout root with the remainingText TextView. Both are set once in the private
 * constructor without checks, and getRoot returns the root with its concrete RelativeLayout type.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TenantDetailFilterTimeRemainingPlayersViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView remainingText;

  private TenantDetailFilterTimeRemainingPlayersViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView remainingText) {
    this.rootView = rootView;
    this.remainingText = remainingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

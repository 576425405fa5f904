/*
 * Holds a RelativeLayout root and the player user view inside it as a final field. getRoot hands
 * back the root already typed as RelativeLayout, and the constructor stores both references
 * unchecked.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synedor.components.user.GardatorUserView;

public final class TenantDetailFilterTimePlayerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GardatorUserView playerView;

  private TenantDetailFilterTimePlayerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GardatorUserView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

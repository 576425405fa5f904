/*
 * Holds a RelativeLayout root and two child views, a GardatorCircularImageView and a
 * GardatorUserView, in final fields; getRoot returns the root.
 */
package com.gardator.modules.payment.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synedor.components.image.GardatorCircularImageView;
import com.synedor.components.user.GardatorUserView;

public final class PaymentPlayerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GardatorCircularImageView profileImageView;

  @NonNull
  public final GardatorUserView userNameTextview;

  /**
   * This only stores its arguments. With no bind method declared in the class, nothing here checks
   * that they are non-null.
   */
  private PaymentPlayerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GardatorCircularImageView profileImageView,
      @NonNull GardatorUserView userNameTextview) {
    this.rootView = rootView;
    this.profileImageView = profileImageView;
    this.userNameTextview = userNameTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

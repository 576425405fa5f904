/*
 * Keeps a RelativeLayout root and a LinearLayout content view in final fields, assigned once in
 * the private constructor. getRoot hands back that root, and no lookup method is declared here.
 */
package com.gardator.modules.social.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SocialFeedPrivatePostFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private SocialFeedPrivatePostFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Wraps the profile feed layout, whose root is a ConstraintLayout, and binds no child views. bind
 * only checks and casts the root, and inflate routes its result through bind.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;

public final class SocialProfileFeedFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SocialProfileFeedFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialProfileFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialProfileFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.social_profile_feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialProfileFeedFragmentBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail and report an id, so a null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new SocialProfileFeedFragmentBinding((ConstraintLayout) rootView);
  }
}

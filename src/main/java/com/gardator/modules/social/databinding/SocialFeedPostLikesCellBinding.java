/*
 * Binds a RelativeLayout cell holding a GardatorShimmerFrameLayout, a GardatorUserView, a Button,
 * a TextView and a FrameLayout, all of them required. bind checks their ids in the order l, u1,
 * v1, w1, z1 and stops at the first that finds nothing. In that case it reports the id's resource
 * name in a NullPointerException. Otherwise it casts the root and stores each view in a public
 * final field for callers to use directly.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;
import com.synedor.components.user.GardatorUserView;

public final class SocialFeedPostLikesCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final GardatorShimmerFrameLayout shimmerLayout;

  @NonNull
  public final GardatorUserView userView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final FrameLayout container;

  private SocialFeedPostLikesCellBinding(@NonNull RelativeLayout root,
      @NonNull GardatorShimmerFrameLayout shimmerLayout, @NonNull GardatorUserView userView,
      @NonNull Button actionButton, @NonNull TextView countText, @NonNull FrameLayout container) {
    this.root = root;
    this.shimmerLayout = shimmerLayout;
    this.userView = userView;
    this.actionButton = actionButton;
    this.countText = countText;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedPostLikesCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The shimmer layout is checked first. If it is missing, the message names R.id.l even when
      // later views are also absent.
      id = R.id.l;
      GardatorShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.u1;
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.v1;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.w1;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.z1;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast comes after all five lookups. A root of another type throws ClassCastException
      // here instead of the missing-view error.
      return new SocialFeedPostLikesCellBinding((RelativeLayout) rootView, shimmerLayout, userView,
          actionButton, countText, container);
    }
    // getResourceName gives the full package:type/entry name of the id left by the failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated screen layout rooted at a RelativeLayout, exposing 18 descendant views plus
 * one nested binding for an included carousel. bind resolves the children by resource ID in a
 * fixed order and reports a failed lookup by name. The carousel child is found as a plain View and
 * wrapped by its own binding class's bind before the remaining lookups continue. Once all lookups
 * succeed, the root is cast and everything is handed to the private constructor.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.modules.tenant.R;
import com.synedor.components.tab.GardatorTabLayout;
import com.synedor.databinding.GardatorCarouselBinding;

public final class TenantDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GardatorTabLayout tabLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout errorLayout;

  /**
   * Holds a binding object rather than a view; callers reach the included carousel's children
   * through it instead of through fields of this class.
   */
  @NonNull
  public final GardatorCarouselBinding carouselBinding;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView footerText;

  /**
   * Stores each reference as given. The parameter list must stay aligned with the argument order
   * in bind, because several neighbours share a type, such as the ImageButtons and the
   * RelativeLayouts, and a swapped pair would still compile.
   */
  private TenantDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull GardatorTabLayout tabLayout, @NonNull RelativeLayout contentLayout,
      @NonNull TextView titleText, @NonNull Button actionButton, @NonNull ImageButton backButton,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout searchLayout,
      @NonNull ImageButton filterButton, @NonNull RelativeLayout emptyLayout,
      @NonNull RelativeLayout errorLayout, @NonNull GardatorCarouselBinding carouselBinding,
      @NonNull LottieAnimationView loadingView, @NonNull ImageView avatarImage,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView subtitleText,
      @NonNull FrameLayout overlayLayout, @NonNull ImageButton closeButton,
      @NonNull ImageButton shareButton, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.searchLayout = searchLayout;
    this.filterButton = filterButton;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.carouselBinding = carouselBinding;
    this.loadingView = loadingView;
    this.avatarImage = avatarImage;
    this.bottomLayout = bottomLayout;
    this.subtitleText = subtitleText;
    this.overlayLayout = overlayLayout;
    this.closeButton = closeButton;
    this.shareButton = shareButton;
    this.footerText = footerText;
  }

  /**
   * Narrows the return type to RelativeLayout, matching the cast that bind applies to the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a fully populated binding or throws. A view found with a class other than its local's
   * type fails with ClassCastException at that assignment, and a root that is not a RelativeLayout
   * fails only at the final cast, after all 19 lookups.
   */
  @NonNull
  public static TenantDetailFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the ID that failed.
      // If tabLayout and contentLayout are found but nothing exists under R.id.D0, the message
      // names the resource of R.id.D0.
      id = R.id.w;
      GardatorTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.W;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.D0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.L0;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.N0;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.O0;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.S0;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.T0;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.a1;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.b1;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.c1;
      // The included carousel is first required as a plain View, so a missing include still takes
      // the common error path with id equal to R.id.c1.
      View carouselBinding = ViewBindings.findChildViewById(rootView, id);
      if (carouselBinding == null) {
        break missingId;
      }
      // The included view is bound inside the block, before the later lookups. Anything
      // GardatorCarouselBinding.bind throws is not caught here and leaves bind directly, so the
      // message below is never built for it.
      GardatorCarouselBinding binding_carouselBinding = GardatorCarouselBinding.bind(carouselBinding);

      id = R.id.d1;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.e1;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.f1;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.H1;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.I1;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.w2;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.x2;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The constructor receives binding_carouselBinding, not the raw carousel view, and stores it
      // in carouselBinding.
      return new TenantDetailFragmentBinding((RelativeLayout) rootView, tabLayout, contentLayout,
          titleText, actionButton, backButton, headerLayout, searchLayout, filterButton, emptyLayout,
          errorLayout, binding_carouselBinding, loadingView, avatarImage, bottomLayout, subtitleText,
          overlayLayout, closeButton, shareButton, footerText);
    }
    // On failure only, getResourceName converts the saved id to its package:type/entry form for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

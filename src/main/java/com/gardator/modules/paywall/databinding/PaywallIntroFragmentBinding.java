/*
 * Binds the intro screen under a RelativeLayout root: a content area, a header, a background
 * image, a footer and a ViewPager2 of slides. bind walks the ids in that order and hands the
 * header and the footer to PaywallHeaderLogoBinding and PaywallIntroFooterBinding as soon as each
 * is found, so their inner views are checked before later siblings. The result is complete, or
 * bind throws naming the first missing id.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gardator.modules.paywall.R;

public final class PaywallIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * A child RelativeLayout separate from the root; getRoot returns the outer layout, not this one.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final PaywallIntroFooterBinding footer;

  /**
   * Nested binding whose root is the child view found under the header id.
   */
  @NonNull
  public final PaywallHeaderLogoBinding headerLogo;

  @NonNull
  public final ViewPager2 slidePager;

  private PaywallIntroFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull PaywallHeaderLogoBinding headerLogo,
      @NonNull ImageView backgroundImage, @NonNull PaywallIntroFooterBinding footer,
      @NonNull ViewPager2 slidePager) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.footer = footer;
    this.headerLogo = headerLogo;
    this.slidePager = slidePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallIntroFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.o;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.y;
      // Held as a plain View, since only the nested binding's bind knows its inner layout and
      // checks those children.
      View headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }
      PaywallHeaderLogoBinding binding_headerLogo = PaywallHeaderLogoBinding.bind(headerLogo);

      id = R.id.z;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.B;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      PaywallIntroFooterBinding binding_footer = PaywallIntroFooterBinding.bind(footer);

      id = R.id.G;
      // If the view under this id is not a ViewPager2, the assignment throws ClassCastException
      // instead of returning null.
      ViewPager2 slidePager = ViewBindings.findChildViewById(rootView, id);
      if (slidePager == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. Arguments must match the constructor's parameter
      // order, which differs from the field order.
      return new PaywallIntroFragmentBinding((RelativeLayout) rootView, contentLayout,
          binding_headerLogo, backgroundImage, binding_footer, slidePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

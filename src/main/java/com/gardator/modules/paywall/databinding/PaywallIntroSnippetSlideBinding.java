/*
 * Binds one intro slide, made of a title, an image and a description under a RelativeLayout root.
 * bind looks them up in that order and returns the binding only if all three exist; otherwise it
 * throws naming the first missing id. Nothing here inflates the layout, so the caller supplies an
 * already inflated slide view.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.paywall.R;

public final class PaywallIntroSnippetSlideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  /**
   * Takes title, image and description in the order bind finds them. The two TextViews can be
   * swapped without a compile error, which would attach them to the wrong fields.
   */
  private PaywallIntroSnippetSlideBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleView, @NonNull ImageView imageView,
      @NonNull TextView descriptionView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallIntroSnippetSlideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.D;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.E;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.F;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      return new PaywallIntroSnippetSlideBinding((RelativeLayout) rootView, titleView,
          imageView, descriptionView);
    }
    // Reached only through a break. It resolves the missing id's resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

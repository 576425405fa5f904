/*
 * Binds a small header layout, made of a logo image and two text lines, to a RelativeLayout root.
 * bind looks up the logo, the title and the subtitle in that order. It either returns all three or
 * throws naming the first missing id. Other bindings reuse this class by calling bind on a nested
 * header view.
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

public final class PaywallHeaderLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Arguments arrive as logo, title, subtitle. Title and subtitle are both TextViews, so the
   * compiler does not check their order in the call from bind.
   */
  private PaywallHeaderLogoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logoImage,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallHeaderLogoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The same id constant is used for the image in the alert layout. Lookups are scoped to the
      // root passed in, so each layout resolves its own child.
      id = R.id.s;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.K;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.L;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new PaywallHeaderLogoBinding((RelativeLayout) rootView, logoImage, titleView,
          subtitleView);
    }
    // The message shows the id's resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
